package com.melnoto.agent.parser.cmd;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.parser.GenericParserCallback;

/**
 * CommandCallback class to execute commands on regular basis and parse the output.
 * 
 */
public class CommandCallback extends Callback
{
	/**
	 * Initialize this class
	 * @param gpc The generic parser callback this callback belongs to
	 * @param categoryName Name of the category of this callback
	 */
	public CommandCallback(final GenericParserCallback gpc, final String categoryName)
	{
		// Each callback gets its own parser and settings, keyed by the "command" tag and this
		// callback's category name.
		super(gpc, categoryName, new CommandParser(new ConfigFileSettings("command", categoryName)), (short) 0);
	}
	
}
