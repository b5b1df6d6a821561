package com.melnoto.agent.rule.fa;

import com.melnoto.agent.rule.NoRulesFoundException;
import com.melnoto.agent.rule.RulesEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class FileAnalysisRulesEngine extends RulesEngine
{

	//=================================================================================================================
	// STATIC VARIABLES
	//=================================================================================================================
	public static final String NAME = "FileAnalysisRulesEngine"; 
	/**
	 * Each limit type is a single bit, and the constructor maps each one to the name that
	 * setLimitType accepts.
	 */
	public static final short LIMIT_TYPE_SIZE = 0x01;
	public static final short LIMIT_TYPE_AGE_LAST_ACCESS = 0x02;
	public static final short LIMIT_TYPE_AGE_MODIFIED = 0x04;
	public static final int LIMIT_SIZE = 1000;
	public static final char NORMALIZED_FILE_SEP = '/';
	

	//=================================================================================================================
	// INSTANCE VARIABLES
	//=================================================================================================================
	private Logger m_Logger = Logger.getLogger(FileAnalysisRulesEngine.class.getName());

	private short m_LimitType;

	private int m_LimitSize;

	private LinkedList m_ValidFiles = new LinkedList();
	
	/**
	 * Total number of valid files encountered.
	 */
	private int m_TotNumOfValidFiles;
	
	/**
	 * Total size in bytes of all valid files encountered.
	 */
	private long m_TotSizeBytesOfAllValidFiles;

	/**
	 * Total size in bytes of all valid files in the list. 
	 */
	private long	m_TotSizeBytesOfValidFilesInList;	
	
	/**
	 * Map of possible limit types to their names.  Each key (value of the Short)
	 * has only one bit set (2^0, 2^1, 2^2, etc).
	 */
	private Map m_LimitMapShortKeys = new HashMap();
	
	private int m_NumOfFilesTrimmed;
	
	private long m_StartTime;
	
	private long m_EndTime;
	
	
	//=================================================================================================================
	// CONSTRUCTORS
	//=================================================================================================================

	public FileAnalysisRulesEngine(int ruleCategoryId, boolean blockCompoundRuleActionFlag, String limitType, int limitSize)
	{
		super(NAME, blockCompoundRuleActionFlag, ruleCategoryId);
		
		// initialize map of limit types
		m_LimitMapShortKeys.put(new Short(LIMIT_TYPE_AGE_LAST_ACCESS), "age");
		m_LimitMapShortKeys.put(new Short(LIMIT_TYPE_AGE_MODIFIED), "age_modified");
		m_LimitMapShortKeys.put(new Short(LIMIT_TYPE_SIZE), "size");

		// These defaults stay when an argument is rejected: a negative size keeps 1000, and an
		// unknown or null type name keeps size ordering.
		m_LimitType = LIMIT_TYPE_SIZE;
		m_LimitSize = LIMIT_SIZE; // Java would default to zero, so initialize to the LIMIT_SIZE value.

		setLimitSize(limitSize);
		setLimitType(limitType);
	}
	
	public FileAnalysisRulesEngine(int ruleCategoryId, String limitType, int limitSize)
	{
		this(ruleCategoryId, true, limitType, limitSize);
	}

	public FileAnalysisRulesEngine(int ruleCategoryId)
	{
		// Passing null and -1 selects the defaults, ordering by size with at most 1000 files.
		this(ruleCategoryId, true, null, -1);
	}
	
	public boolean isValid(Object obj)
	{
		boolean retVal = false;
		FileDescription fd = null;
		
		try
		{
			fd = (FileDescription)obj;
            
            /*
             * If there are rules, check the file against them.  Otherwise just
             * consider the file valid.
             */
			try
			{
				// With no rules, or when the base engine reports none apply, every file is
				// accepted.
				if (getNumOfRules() > 0)
				{
					retVal = super.isValid(obj);
				}
				else
				{
					retVal = true;
				}
			}
			catch (NoRulesFoundException nrfe)
			{
				retVal = true;
				m_Logger.warn("No rules to handle object-->"+obj.getClass().getName()); // just warn, might be useful to know when this occurs
			}
	
            /*
             * if it's a valid file, increment the totNumOfValidFiles counter 
             * and insert at the appropriate location in the list.
             */
			if (retVal)
			{
				// The totals count every accepted file, including ones later trimmed and ones that
				// failed to insert.
				m_TotNumOfValidFiles++;
				m_TotSizeBytesOfAllValidFiles+=fd.getSize();
				if (m_ValidFiles.isEmpty())
				{
					m_ValidFiles.add(fd);
					m_Logger.warn("List started w/ file-->"+fd.getPrimaryFilename()+" size-->"+fd.getSize());
				}
				else
				{
					// add numbers so that they are in order
					try
					{					
						insertFileDescription(fd, 0, m_ValidFiles.size() - 1);
					}
					catch (Exception ex)
					{
						// log that the file wasn't properly inserted
						m_Logger.error("Problem adding file-->"+fd.getPrimaryFilename(), ex);
					}
				}
			}
		}
		catch (ClassCastException cce)
		{
            // log an invalid object being passed in
			m_Logger.error("Invalid object passed to rules engine-->"+obj.getClass().getName(), cce);
		}
		catch (Exception ex)
		{
            // log unexpected exceptions and carry on
			m_Logger.error("Unexpected exception caught-->"+ex.getMessage());
			if (fd != null)
			{                
				m_Logger.error("FileAnalysisRulesEngine.isValid():    fd filename-->"+fd.getPrimaryFilename());
				m_Logger.error("FileAnalysisRulesEngine.isValid():    fd fileSystem-->"+fd.getFileSystem());
			}
			m_Logger.error("", ex);
		}

		return retVal;
	}

	
	// binary insert keeping the list ordered from highest to lowest value
	private void insertFileDescription(FileDescription newFd, int beginIndex, int endIndex)
	{
		// Keeps the list ordered from highest to lowest by the current limit type, and an equal
		// value goes ahead of the existing entry. The list must not be empty.
		long newVal = getValueBasedOnLimitType(newFd);
		
		if (beginIndex >= endIndex)
		{
			long curVal = getValueBasedOnLimitType((FileDescription)m_ValidFiles.get(beginIndex));
			
			if (newVal >= curVal)
			{
				m_ValidFiles.add(beginIndex, newFd);
			}
			else
			{
				m_ValidFiles.add(beginIndex+1, newFd);
			}
			
			// Trimming after each insertion leaves the top limitSize files: the largest, or the
			// latest accessed or modified. The first file is added without trimming.
			trimExcessFileDescriptions();
		}
		else
		{
			// For the range 0..5 the midpoint is 2; a higher value then searches 0..1 and a lower
			// one searches 3..5.
			int curIndex = ((endIndex - beginIndex)/2) + beginIndex;
			long curVal = getValueBasedOnLimitType((FileDescription)m_ValidFiles.get(curIndex));
			
			if (newVal == curVal)
			{
				insertFileDescription(newFd, curIndex, curIndex);
			}
			else if (newVal > curVal)
			{
				insertFileDescription(newFd, beginIndex, curIndex - 1);
			}
			else
			{
				insertFileDescription(newFd, curIndex + 1, endIndex);
			}
		}
	}
	
	/**
	 * Returns -1 for null, and an unrecognized type orders by size.
	 */
	private long getValueBasedOnLimitType(FileDescription fd)
	{
		long retVal = -1;
		
		if (fd != null)
		{
			switch (m_LimitType)
			{
				case LIMIT_TYPE_AGE_LAST_ACCESS:
					retVal = fd.getAccessTime();
					break;
					
				case LIMIT_TYPE_AGE_MODIFIED:
					retVal = fd.getModifiedTime();
					break;

				case LIMIT_TYPE_SIZE :
					retVal = fd.getSize();
					break;
					
				default :
					retVal = fd.getSize();
			}
		}
		
		return retVal;
	}
	
	private void trimExcessFileDescriptions()
	{
		// find out how many files we need to lop off the end of the list
		int numToRemove = (m_ValidFiles.size() - getLimitSize());
		// With a limit of 1000 and 1001 entries, one entry is removed from the low end and counted
		// as trimmed.
		if (numToRemove > 0)
		{
			m_NumOfFilesTrimmed += numToRemove;
			for (int x = 0; x < numToRemove; x++)
			{
				m_ValidFiles.removeLast();
			}
		}
	}
	
	public int getLimitSize()
	{
		return m_LimitSize;
	}
	
    public String getLimitType()
    {
    	return (String)m_LimitMapShortKeys.get(new Short(m_LimitType));
    }
    
    public int getTotNumOfValidFiles()
    {
		return m_TotNumOfValidFiles;
	}
    
    public int getNumOfFilesTrimmed()
    {
		return m_NumOfFilesTrimmed;
	}
    
   public int getNumOfFilesWrittenToXML()
	{
		return m_ValidFiles.size();
	}
    
    /**
     * Returns the live list, so changes made by the caller alter the engine's ordering and counts.
     */
    public List getValidFiles()
    {
    	return m_ValidFiles;
    }
    
    public void setLimitSize(int limitSize)
    {
    	if (limitSize >= 0)
    	{
    		m_LimitSize = limitSize;
    	}
    }
    
    /**
     * Matching ignores case, and a null or unknown name leaves the type unchanged. The list stays
     * ordered by the old value, so set the type before adding files or after reset.
     */
    public void setLimitType(String limitType)
    {
        Iterator it = m_LimitMapShortKeys.keySet().iterator();
        while(it.hasNext()) 
        {
        	Short key = (Short)it.next();
        	String val = (String)m_LimitMapShortKeys.get(key);
        
            if (val.equalsIgnoreCase(limitType))
            {
                m_LimitType = key.shortValue();
            }
        }
    }
    
    /**
     * Clears the list and counters, while the limit settings and the start and end times are kept.
     */
    protected void reset()
    {
    	m_ValidFiles.clear();
		m_TotNumOfValidFiles = 0;
		m_NumOfFilesTrimmed = 0;

		m_TotSizeBytesOfAllValidFiles = 0;
		m_TotSizeBytesOfValidFilesInList = 0;
    }
    
    public long getEndTime()
	{
		return m_EndTime;
	}

	public long getStartTime()
	{
		return m_StartTime;
	}

	public void setEndTime(long endTime)
	{
		// An end time equal to the start is accepted, and an earlier one is logged and ignored.
		if (endTime >= getStartTime())
		{
			m_EndTime = endTime;
		}
		else
		{
			m_Logger.warn("Error setting end time for file analysis.  The time specified ("+endTime+") must be greater than start time ("+getStartTime()+")");
		}
	}

	public void setStartTime(long startTime)
	{
		// A zero or negative start time is ignored and the previous value is kept.
		if (startTime > 0)
		{
			m_StartTime = startTime;
		}
	}
    
	// compute size of valid files in list
	private void computeSizeBytesInList()
	{
		m_TotSizeBytesOfValidFilesInList = 0;
		if(m_ValidFiles != null)
		{
			FileDescription fd = null;
			for(int x = 0; x < m_ValidFiles.size(); x++)
			{
				fd = (FileDescription)m_ValidFiles.get(x);
				m_TotSizeBytesOfValidFilesInList+= fd.getSize();
			}
		}		
	}
	
	// total size of valid files encountered, but not necessarily inserted in list
    public long getTotSizeBytesOfAllValidFiles()
    {
		return m_TotSizeBytesOfAllValidFiles;
	}

    // total size of valid files in list
    public long getTotSizeBytesOfValidFilesInList()
    {
    	// Recomputed on every call by walking the whole list.
    	computeSizeBytesInList();
		return m_TotSizeBytesOfValidFilesInList;
	}
    
}
