package com.melnoto.agent.parser.mock;

import com.melnoto.agent.parser.ConfigParserSettings;
import com.melnoto.agent.parser.Parser;
import com.melnoto.agent.parser.ParserMap;

/**
 * MockParser is used in unit tests; it parses nothing and
 * only holds the data map it is given.
 * 
 */
public class MockParser extends Parser
{
	MockParser(final ConfigParserSettings cps)
	{
		// Delegates with no data, so the parser starts with an empty map.
		this(cps, null);
	}
	
	MockParser(final ConfigParserSettings cps, ParserMap data)
	{
		super(cps);
		// A null map is replaced with an empty one, so the parser always has a data map.
		if(data == null)
			data = new ParserMap();
		super.setDataMap(data);
	}
	
	/**
     * Starts parsing; does nothing.
     */
	public void startParsing()
	{
		//do nothing
	}
	
	/**
     * Stops parsing; does nothing.
     */
	public void stopParsing()
	{
		//do nothing
	}
}//end class
