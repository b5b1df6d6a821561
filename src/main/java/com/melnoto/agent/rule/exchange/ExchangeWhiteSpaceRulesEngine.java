/*
 * Extends event-log rule checking so that each event the parent accepts also has its message read
 * for Exchange store details. isValid runs the parent check first and, only when it passes, clears
 * the two name fields and calls parseEventMessage. That call fills the storage group and store
 * names as a side effect and returns a free-space figure in bytes, which isValid ignores and only
 * logs. The name fields are the only state carried between calls, and each accepted event resets
 * them.
 */
package com.melnoto.agent.rule.exchange;

import com.melnoto.agent.rule.eventlog.EventLogRecord;
import com.melnoto.agent.rule.eventlog.EventLogRulesEngine;

import org.apache.log4j.Logger;

public class ExchangeWhiteSpaceRulesEngine extends EventLogRulesEngine
{

	//=================================================================================================================
	// STATIC VARIABLES
	//=================================================================================================================

	public static final String WHITE_SPACE_PRECURSOR = "\" has ";
	public static final String MEGABYTES_PRECURSOR = "megabytes";
	/**
	 * 1024 × 1024, so 3 megabytes becomes 3145728 bytes.
	 */
	public static final long MB_TO_BYTES = 1048576;

	//=================================================================================================================
	// INSTANCE VARIABLES
	//=================================================================================================================
	private Logger m_Logger = Logger.getLogger(ExchangeWhiteSpaceRulesEngine.class.getName());

	/**
	 * isValid clears both names and reads them again from the event; they are set only when a
	 * quoted name contains a backslash.
	 */
	private String m_StorageGroupName;

	private String m_StoreName;

	//=================================================================================================================
	// CONSTRUCTORS
	//=================================================================================================================
	public ExchangeWhiteSpaceRulesEngine(String sourceName, int ruleCategoryId)
	{
		super(sourceName, ruleCategoryId);
	}

	public boolean isValid(Object obj)
	{
		boolean retVal = super.isValid(obj);
		
		if (retVal)
		{
			// Clearing first keeps names from an earlier event from surviving when this message
			// has none.
			m_StoreName = null;
			m_StorageGroupName = null;
			try
			{
				parseEventMessage(obj);
			}
			catch (NumberFormatException e)
			{
				m_Logger.warn("ExchangeWhiteSpaceRulesEngine could not read white space figure: "+e.getMessage());
			}
			if ((m_StoreName == null)||(m_StorageGroupName == null))
			{
				m_Logger.warn("ExchangeWhiteSpaceRulesEngine store name ("+m_StoreName+") or storage group name ("+m_StorageGroupName+") are null");
			}
			else
			{
				m_Logger.warn("ExchangeWhiteSpaceRulesEngine starting exchange store monitoring");
			}
			
		}
		
		return retVal;
	}

	
	
	public long parseEventMessage(Object obj)
	{
		// Anything but an EventLogRecord throws ClassCastException, which isValid does not catch.
		EventLogRecord fd = (EventLogRecord)obj;
		
		String eventMessage = fd.getMessage();
		String tempStr = "";
		long whiteSpaceMB=0;
		
		int pos = eventMessage.indexOf("\"");
		if (pos!=-1)
		{
			int pos2 = eventMessage.indexOf("\"", pos+1);
			if (pos2!=-1)
			{
				// The name is the text between the first two double quotes.
				tempStr = eventMessage.substring(pos+1, pos2);
				String nameStr = tempStr;
				if ((nameStr!=null)&&(nameStr.length()>0))
				{
					nameStr = nameStr.trim();
				int loc = nameStr.indexOf("\\");
				// Splits at the first backslash, so "SG1\Store2" gives group "SG1" and store
				// "Store2"; without one, both names stay null.
				if (loc!=-1)
				{
					m_StorageGroupName = nameStr.substring(0,loc);
					m_StoreName = nameStr.substring(loc+1);
				}
				m_Logger.warn("ExchangeWhiteSpaceRulesEngine Exchange Store Name-->"+m_StoreName);
				m_Logger.warn("ExchangeWhiteSpaceRulesEngine Exchange Storage Group Name-->"+m_StorageGroupName);
				}
				// Searched from the start of the message, not from after the name.
				int pos3 = eventMessage.indexOf(ExchangeWhiteSpaceRulesEngine.WHITE_SPACE_PRECURSOR);
				if (pos3!=-1)
				{
					int pos4 = eventMessage.indexOf(ExchangeWhiteSpaceRulesEngine.MEGABYTES_PRECURSOR);
					if (pos4!=-1)
					{
						// For `"SG1\Store2" has 250 megabytes`, the text " 250 " trims to 250 and
						// 262144000 bytes are returned.
						String spaceStr = eventMessage.substring(pos3+ExchangeWhiteSpaceRulesEngine.WHITE_SPACE_PRECURSOR.length(),pos4);
						if ((spaceStr!=null)&&(spaceStr.length()>0))
						{
							spaceStr = spaceStr.trim();
							whiteSpaceMB = new Long(spaceStr).longValue();
							m_Logger.info("ExchangeWhiteSpaceRulesEngine Exchange Store White Space-->"+whiteSpaceMB);
							return whiteSpaceMB*ExchangeWhiteSpaceRulesEngine.MB_TO_BYTES;
						}
					}
				}
			}
		}
		// Zero also covers messages with no quoted name or no space markers.
		return 0;
	}



	
}
