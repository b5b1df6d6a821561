package com.melnoto.agent.parser.log;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.parser.GenericParserCallback;

/**
 * LogCallback class to parse log files at intervals.
 * 
 *
 */
public class LogCallback extends Callback
{
	/**
	 * Initialize this class.
	 * 
	 * @param gpc The generic parser callback this callback belongs to
	 * @param categoryName Name of the category of this callback
	 */
	public LogCallback(final GenericParserCallback gpc, final String categoryName)
	{
		// Each callback gets its own parser and settings, keyed by the "log" tag and this
		// callback's category name.
		super(gpc, categoryName, new LogParser(new ConfigFileSettings("log", categoryName)), (short) 1);
	}
}
