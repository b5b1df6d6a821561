package com.melnoto.agent.parser.cmd;

import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.parser.Parser;
import com.melnoto.kernel.Module;
import com.melnoto.utils.ExternalCommand;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * CommandParser class to execute commands on regular basis and parse the output.<br><br>
 * The command's output is passed line by line to the parser; lines read from the
 * error stream are passed as parse errors.
 */
public class CommandParser extends Parser
{	
	private static final String CN = "CommandParser";
	
	private Command m_Command;
	
	private Logger m_Logger = Logger.getLogger(CommandParser.class.getName());
	
	private long m_PollInputFreqInMs;
	
    /**
     * Initialize this class
     * @param fileSettings Settings holding the command to execute, its parameters and environment
     */
    CommandParser(final ConfigFileSettings fileSettings)
    {
        super(fileSettings);
    }
    
    /**
     * Sets the command polling input period.  This is only used during parsing.
     * 
     * @param pollInputFreqInMs The period in milliseconds in which to see if there is input ready to parse.
     */
    public void setPollInputFreqInMs(final long pollInputFreqInMs)
    {
    	m_PollInputFreqInMs = pollInputFreqInMs;
    }
    
    /**
     * Starts executing the desired command.
     */
    protected final void startParsing()
    {
    	final String logPrefix = "CommandParser.startParsing(): ";
    	final ConfigFileSettings cfs = getConfigFileSettings();
        try
        {
            //execute the command
        	m_Command = new Command(cfs.getFileName(), cfs.getParams(), cfs.getEnvironmentVariables());
        	// These options are copied into the Command before startExec so that they apply to
        	// this run.
        	m_Command.setCloseStdoutImmediately(cfs.doCloseStdoutImmediately());
        	m_Command.setReadStderr(cfs.doReadFromStderr());
        	m_Command.setDetailHidden(cfs.isDetailHidden());
        	m_Command.setPollInputFreqInMs(m_PollInputFreqInMs);
        	
        	m_Command.startExec(getCallbackName());
        }
        catch (final IOException ioe) 
        {
        	// The IOException is logged and handed to Module instead of propagating. The finally
        	// block still releases all three locks, so a failed run does not block the next one.
        	m_Logger.error(logPrefix + "caught IOException (" + ioe.getMessage() + ") executing command for callback-->" + getCallbackName(), ioe);
        	Module.redirectException(ioe);
        }
        finally
        {
        	//done executing, give callback permission to start over
        	cfs.setLock(ConfigFileSettings.FILENAME_LOCK, false);
        	cfs.setLock(ConfigFileSettings.PARAM_LOCK, false);
        	cfs.setLock(ConfigFileSettings.ENV_LOCK, false);
        }
    }
    
    /**
     * Stops the execution of the controlling thread.
     */
    protected final void stopParsing()
    {
        // m_Command is assigned only in startParsing, so this acts on the command from the latest
        // run; before the first run there is nothing to stop.
        if (m_Command != null)
            m_Command.stopExec();
    }
    
    /**
     * Returns the amount of time parsing the command took (populated after the command is done executing).
     * @return The amount of time it took to parse the command.
     */
    public final long getParsingTimeInMS()
    {
    	// This reports the command from the latest run.
    	return m_Command.getExecutionTimeInMs();
    }
    
    /**
     * Returns the set of parameters to use for the command.
     * @return A string array containing the set of command parameters
     */
    public String[] getParams()
    {
        return getConfigFileSettings().getParams();
    }
    
    /**
     * Sets the set of parameters to use for the command.
     * @param params A string array containing the set of parameters
     */
    public void setParams(final String[] params)
    {
        getConfigFileSettings().setParams(params, true);
    }
    
    /**
     * Returns the set of environment variables to set for the command.
     * @return The environment variables
     */
    public String[] getEnvs()
    {
    	return getConfigFileSettings().getEnvironmentVariables();
    }
    
    /**
     * Sets the set of environment variables to set for the command.
     * @param envs The environment variables
     */
    public void setEnvs(final String[] envs)
    {
    	getConfigFileSettings().setEnvs(envs, true);
    }
    
    /**
     * Returns the name of the command to execute.
     * @return The name of the command to execute
     */
    public String getFileName()
    {
    	return getConfigFileSettings().getFileName();
    }
    
    /**
     * Sets the name of the command to execute.
     * @param fileName The name of the command to execute
     */
    public final void setFileName(final String fileName)
    {
        getConfigFileSettings().setFileName(fileName);
    }
    
    /**
     * Appends parameters to the current parameters.
     * 
     * @param newParams New parameters to append
     */
    public final void appendToParams(final String[] newParams)
    {
    	getConfigFileSettings().appendToParams(newParams);
    }
    
    /**
     * Returns the ConfigFileSettings object.
     * @return The ConfigFileSettings object
     */
    public final ConfigFileSettings getConfigFileSettings()
    {
    	return (ConfigFileSettings) getConfigParserSettings();
    }

    /**
     * This is an inner, non-static class so the process output can reach the enclosing parser's
     * parseLine and parseLineError.
     */
    private class Command extends ExternalCommand
    {       
        private Command(final String cmd, final String[] cmdParams, final String[] envVars)
        {
            super(cmd, cmdParams, envVars);
        }
        
    	/**
    	 * Parses what is read from the process' output stream.
    	 * 
    	 * Sends the parsed line back to the parent parser.
    	 */
		public void parseStdin(final String line)
		{
			// Each line of standard output goes to the parser as a normal line.
			parseLine(line);
		}

		/**
		 * Parses what is read from the process' StandardError stream.
		 * 
		 * Sends the line on which the error happened to the parent parser.
		 */
		public void parseStderr(final String line)
		{
			// An error line carries no second argument, so null is passed.
			parseLineError(line, null);
		}	
    }
    
}
