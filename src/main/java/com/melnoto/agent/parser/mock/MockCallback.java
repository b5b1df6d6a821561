/*
 * Wraps a MockParser built from the given settings in a callback and keeps the data name, so tests
 * can identify each callback.
 */
package com.melnoto.agent.parser.mock;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.ConfigParserSettings;
import com.melnoto.agent.parser.GenericParserCallback;

/**
 * MockCallback is used by unit tests.
 *
 */
public class MockCallback extends Callback
{
	/**
	 * Joined before the data name to form the category name, so data name "cpu" gives
	 * "MockCallback_cpu".
	 */
	public static final String MOCKCALLBACK = "MockCallback_";
	
	private String m_DataName;
    
	public MockCallback(final GenericParserCallback gpc, final ConfigParserSettings cps, final String dataName)
	{
		super(gpc, MOCKCALLBACK + dataName, new MockParser(cps), (short) 2, false);
		m_DataName = dataName;
	}//end constructor
	
	public String getDataName()
	{
		return m_DataName;
	}
	
}//end class
