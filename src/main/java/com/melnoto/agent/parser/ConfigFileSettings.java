/*
 * Holds file-oriented parser settings (a file name, parameter and environment variable arrays,
 * timing values and stdout, stderr and offset flags) loaded from module options under the category
 * prefix. The category constructor turns stderr reading on and then calls parseTekcfg, which reads
 * ten options and passes them to setConfigFileSettings; resetDefaults runs the same read again.
 * The file name, the params and the environment variables each have a flag in m_Lock. Setting a
 * non-null value locks it, and later sets are then ignored and logged until setLock clears the
 * flag, or appendToParams clears it for params. Config errors are logged and redirected to the
 * module instead of being thrown to the caller.
 */
package com.melnoto.agent.parser;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.config.ConfigurationException;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

public class ConfigFileSettings extends ConfigParserSettings
{
    private static final String CN = "ConfigFileSettings";
    
    static final long serialVersionUID = -2869991071913568532L;
    private Logger m_Logger = Logger.getLogger(ConfigFileSettings.class.getName());

    /**
     * Indexes into m_Lock for the three lockable properties; setLock takes one of these as its id.
     */
    public static byte FILENAME_LOCK = 0;
    public static byte PARAM_LOCK    = 1;
    public static byte ENV_LOCK      = 2;
    
    private String   m_FileName;
    private String[] m_Params;
    private boolean  m_UseModDirForPath;
    private String[] m_EnvironmentVariables;
    private Long     m_Frequency; // aka, frequencyInSecs in tekcfg
    private Long     m_Interval;
    private boolean  m_CloseStdout;
    private boolean  m_DoReadStderr;
    private boolean  m_DoPersistOffset;
    private Long     m_PollInputFrequencyInMs;
    
    /**
     * One flag per lockable property, indexed by the lock constants; it is also the monitor that
     * the three setters and appendToParams synchronize on.
     */
    private boolean[] m_Lock = new boolean[3];
    /**
     * Fallback environment that setEnvs stores when given null. Field initializers run before the
     * constructor body, so this is already set when parseTekcfg runs.
     */
    private final String[] m_DefaultEnv =
    	{ "@path.separator@PATH=" + Module.getPath().getAbsolutePath() };
    
    public ConfigFileSettings()
    {
        super();
    }
    
    public ConfigFileSettings(String categoryType, String categoryName)
    {
        super(categoryType, categoryName);
        // Set before parseTekcfg so that stderr reading stays on unless a readStderr option is
        // present and says otherwise.
        m_DoReadStderr = true;
        parseTekcfg(getPrefix());
    }
    
    public final synchronized Object clone()
    {
        return super.clone();
    }
    
    public final synchronized void printDetails(String spacing)
    {
    	if (okToPrintDetails()) {
    		// Logs at the logger's own effective level, so these lines appear whenever the logger
    		// is enabled at all.
    		Priority priority = Priority.toPriority(m_Logger.getEffectiveLevel().toInt());
    		String logPrefix = CN + ".printDetails(): ";
        
			m_Logger.log(priority, "----------------------------------------------------------------------------------------------------------");
			m_Logger.log(priority, logPrefix + "details.......");
			m_Logger.log(priority, spacing + "file" +        "-->" + m_FileName);
			m_Logger.log(priority, spacing + "params" +      "-->" + ParserUtils.stringArrayToCSV(m_Params));
			m_Logger.log(priority, spacing + "useModDirForPath" +   "-->" + m_UseModDirForPath);
			m_Logger.log(priority, spacing + "envVars" +     "-->" + ParserUtils.stringArrayToCSV(m_EnvironmentVariables));
			m_Logger.log(priority, spacing + "frequencyInSecs" + " (in secs)" + "-->" + m_Frequency);
			m_Logger.log(priority, spacing + "interval" +    "-->" + m_Interval);
			m_Logger.log(priority, spacing + "pollInputFreqInMs" + "-->" + m_PollInputFrequencyInMs);
			m_Logger.log(priority, spacing + "closeStdout" +"-->" + m_CloseStdout);
			m_Logger.log(priority, spacing + "readStderr" +  "-->" + m_DoReadStderr);
			m_Logger.log(priority, spacing + "persistOffset"+ "-->" + m_DoPersistOffset);
        	super.printDetails(spacing);
        	// After the file-level fields, each record name is listed with its own record
        	// settings, or with a note when none are found.
        	String[] recordNames = getRecordNames() ;
            if ( recordNames != null) {
            	m_Logger.log(priority, "   " + logPrefix + "records: " + recordNames.length);
            	for (int x = 0; x < recordNames.length; x++) {
            		m_Logger.log(priority, "   " + logPrefix + "record-->" + recordNames[x]);
            		ConfigRecordSettings crs = (ConfigRecordSettings)getConfigRecordSettings(recordNames[x]);
            		if (crs != null)
            			crs.printDetails("      ");
              
            		else
            			m_Logger.log(priority, "      " + logPrefix + "No ConfigRecordSettings found for record-->" + recordNames[x]);
            	}
        	}
			m_Logger.log(priority, "----------------------------------------------------------------------------------------------------------");
		}
    }
    
    final void setConfigFileSettings(String file, String params, String freq, String interval, String pollInputFreqInMs,
    		                         String closeStdout, String readStderr, String persistOffset, String useModDir, String envVars)
    	throws InvalidFileConfigException
    {
        Long num;
        
        // For each flag, a null option keeps the current value, so a default such as
        // readStderr=true survives a missing option.
        m_CloseStdout = (closeStdout == null) ? m_CloseStdout : ParserUtils.to_boolean(closeStdout);
        m_DoReadStderr = (readStderr == null) ? m_DoReadStderr : ParserUtils.to_boolean(readStderr);
        m_DoPersistOffset = (persistOffset == null) ? m_DoPersistOffset : ParserUtils.to_boolean(persistOffset);
        m_UseModDirForPath = (useModDir == null) ? m_UseModDirForPath : ParserUtils.to_boolean(useModDir);
        // Module directory with a trailing separator, used to prefix a relative file name and as
        // the directory in the PATH entry added to the environment variables.
        String modDir = Module.getPath().getAbsolutePath() + File.separator;
    
    	// A null or blank file leaves the name unchanged. With useModDirForPath true, "app.log"
    	// becomes the module path plus a separator plus "app.log". Once a non-null name is set it
    	// is locked, so later calls leave it as is.
    	if (file != null && file.trim().length() > 0) {
    		if (m_UseModDirForPath)
    			this.setFileName(modDir + file);
    		else
    			this.setFileName(file);
    	}
        
    	// A value containing "ttnull" counts as no params and clears them through setParams(null).
    	// Any other value, null included, is split on the config separator, and any failure there
    	// becomes InvalidFileConfigException.
    	if (params == null || (params != null && params.indexOf("ttnull") == -1))
    		try {
                setParams(ParserUtils.toStringArray(params, getConfigSep()), false);
            }
            catch (Exception e) {
                throw new InvalidFileConfigException("Invalid parameters (" + params + ") for category: " + getCategoryName());
            }
        else {
       	    setParams(null,false);
        }

        // Numeric options are skipped when null or containing "ttnull". A null result from to_Long
        // leaves the previous value, so an unparsable option does not erase an earlier setting.
        if (freq != null && freq.indexOf("ttnull") < 0) {			
            num = ParserUtils.to_Long(freq);
            if (num != null)
                m_Frequency = num;
        }

        if (interval != null && interval.indexOf("ttnull") < 0) {
            num = ParserUtils.to_Long(interval);
            if (num != null)
                m_Interval = num;
        }        

        if (pollInputFreqInMs != null && pollInputFreqInMs.indexOf("ttnull") < 0) {
            num = ParserUtils.to_Long(pollInputFreqInMs);
            if (num != null)
                m_PollInputFrequencyInMs = num;
        }        

        String[] envVarsArray = null;
        
        if (envVars != null && envVars.indexOf("ttnull") < 0) {
            try {
            	// The default PATH entry with the module directory is appended to the configured
            	// list before splitting, so it ends up as the last element.
            	String sep = getConfigSep();
                // tack on default environment variables
                envVars = envVars + sep + "@path.separator@PATH=" + modDir;
                envVarsArray = ParserUtils.toStringArray(envVars, sep);
                if (envVarsArray != null) {
                	boolean valid = true;
                    // Each entry needs an "=" after at least one character. "A=1" passes, while
                    // "=1" (index 0) or "A" (index -1) marks the whole list invalid.
                    for (int x = 0; x < envVarsArray.length; x++)
                        if (envVarsArray[x].indexOf("=") < 1) {
                            valid = false;
                            break;
                        }
                    // Only a fully valid list reaches setEnvs; any exception thrown while
                    // splitting becomes InvalidFileConfigException.
                    if (valid)
                        setEnvs(envVarsArray, false);
                	return;
                }
            }
            catch (Exception e)
            {
                throw new InvalidFileConfigException("Invalid environment variables (" + envVars + ") for category: " + getCategoryName());
            }
        }
        else {
            // With no usable envVars, setEnvs(null) stores m_DefaultEnv without locking it, so a
            // later call can still set real values.
            setEnvs(null, false);
        }
    }
    
    /**
     * Reads each option as the prefix plus a key, e.g. prefix "cat." gives "cat.file" and
     * "cat.frequencyInSecs", and hands all ten to setConfigFileSettings.
     */
    protected final void parseTekcfg(String prefix)
    {	
    	String logPrefix = CN + ".parseTekcfg(): ";
    	String errorMessage = null;
        try {
            String file = Module.getOption(prefix + "file");
        	String params = Module.getOption(prefix + "params");
        	String freq = Module.getOption(prefix + "frequencyInSecs");
        	String interval = Module.getOption(prefix + "interval");
        	String pollInput = Module.getOption(prefix + "pollInputFreqInMs");
        	String closeStdout = Module.getOption(prefix + "closeStdout");
        	String readStderr = Module.getOption(prefix + "readStderr");
        	String persistOffset = Module.getOption(prefix + "persistOffset");
        	String useModDirForPath = Module.getOption(prefix + "useModDirForPath");
        	String envVars = Module.getOption(prefix + "envVars");
    
        	setConfigFileSettings(file, params, freq, interval, pollInput,
        			              closeStdout, readStderr, persistOffset, useModDirForPath, envVars);
        }
        catch (InvalidFileConfigException ifce) {
        	errorMessage = ifce.getMessage();
        }
     
        // Invalid params or env vars are wrapped in a ConfigurationException, logged and passed to
        // Module.redirectException; the settings keep whatever was set before the failure.
        if (errorMessage != null) {
            ConfigurationException cee = new ConfigurationException(errorMessage);
            m_Logger.error(logPrefix + "exception", cee);
            Module.redirectException(cee);
        }
    }

    public final void setFileName(String fileName)
    {
        String logPrefix = CN + ".setFileName(): ";
        synchronized(m_Lock) {
            // A new name is ignored while the lock is on. Setting null leaves the lock off, so a
            // null name never blocks a later set.
            if (!m_Lock[FILENAME_LOCK]) {
            	m_FileName = fileName;
            	m_Lock[FILENAME_LOCK] = fileName != null;
            
            }
            else
            	m_Logger.info(logPrefix + "filename property is locked, cannot set");
        }
    }
    
    public final void setParams(String[] params, boolean printDetails)
    {
        String logPrefix = CN + ".setParams(): ";
        synchronized(m_Lock) {
            if (!m_Lock[PARAM_LOCK]) {
            	m_Params = params;
            	// Same lock rule as the file name: a non-null array locks params, and null does
            	// not.
            	m_Lock[PARAM_LOCK] = (params != null);
            }
            else
            	m_Logger.info(logPrefix + "parameters property is locked, cannot set");
        }
        
        // The dump reads m_Params after the lock is released, so it shows what is stored, which is
        // the older value if the set was ignored because of the lock.
        if ( printDetails && !isDetailHidden() ) {
			if (m_Params != null) {
	            m_Logger.info(logPrefix + "num of new params set for file (" + m_FileName + ")-->" + m_Params.length);
	            for (int x = 0; x < m_Params.length; x++)
	                m_Logger.info("   " + logPrefix + "new param[" + x + "]-->" + m_Params[x]);
	        }
	        else
	        	m_Logger.info(logPrefix + "params set to null for file-->" + m_FileName);
            printDetails("   "); 
		}
    }

    public final void setEnvs(String[] envs, boolean printDetails)
    {
        String logPrefix = CN + ".setEnvs(): ";
        synchronized(m_Lock) {
            if (!m_Lock[ENV_LOCK]) {
            	// Null envs stores m_DefaultEnv and leaves the lock off; a non-null array is
            	// stored as given and locks the property.
            	m_EnvironmentVariables = (envs == null) ? m_DefaultEnv : envs;
            	m_Lock[ENV_LOCK] = (envs != null);
            }
            else
            	m_Logger.info(logPrefix + "environment property is locked, cannot set environment variables");
        }
        if (printDetails) {
	        if (m_EnvironmentVariables != null) {
	            m_Logger.info(logPrefix + "num of new envs set for file (" + m_FileName + ")-->" + m_EnvironmentVariables.length);

	            for (int x = 0; x < m_EnvironmentVariables.length; x++)	            
	                m_Logger.info("   " + logPrefix + "new env[" + x + "]-->" + m_EnvironmentVariables[x]);
	        }
	        else
	        	m_Logger.info(logPrefix + "env set to null for file-->" + m_FileName);
	        printDetails("   ");
        }
    }
    
    /**
     * Appends newParams after the current params, e.g. {"-a"} plus {"-b","-c"} gives
     * {"-a","-b","-c"}. With no current params the new array is used directly, and null or empty
     * input changes nothing.
     */
    public final void  appendToParams(String[] newParams)
    {
    	// if the passed in params is non null/non empty we will append them to the current params.
    	if (newParams != null && newParams.length > 0) {
    		String[] params = getParams();
    		
    		if (params != null) {
    			// merge to get the new params to set
    		    ArrayList<String> list = new ArrayList<>();
    		    for (int x = 0; x < params.length; x++)
    		        list.add(params[x]);
    		    for (int x = 0; x < newParams.length; x++)
    		    	list.add(newParams[x]);
    		    params = (String[])list.toArray(new String[list.size()]);
    		}
    		else
    			params = newParams;
    		
    		// Clearing the lock and setting happen inside one block on m_Lock, so no other guarded
    		// setter can relock in between. setParams then re-enters the same monitor, which Java
    		// allows.
    		synchronized(m_Lock) {
    			m_Lock[PARAM_LOCK] = false; // unlock the lock to allow set
    			this.setParams(params, false);
            }
    	}
    }
    
    public final boolean doCloseStdoutImmediately()
    {
        return m_CloseStdout;
    }
    
    public final boolean doReadFromStderr()
    {
        return m_DoReadStderr;
    }
    
    public final boolean doPersistOffset()
    {
        return m_DoPersistOffset;
    }
    
    public final String getFileName()
    {
        return m_FileName;
    }
    
    final Long getFrequencyInSecs()
    {
        return m_Frequency;
    }
    
    final Long getInterval()
    {
        return m_Interval;
    }
    
    public final String[] getParams()
    {
        return m_Params;
    }
    
    public final String[] getEnvironmentVariables()
    {
        return m_EnvironmentVariables;
    }
    
    public final Long getPollInputFrequencyInMs()
    {
        return m_PollInputFrequencyInMs;
    }  
    
    /**
     * Re-reads the options, but a locked file name, params or env vars keep their current values
     * because their setters ignore writes while locked.
     */
    public final void resetDefaults()
    {
    	parseTekcfg(getPrefix());
    }
    
    /**
     * Sets or clears one lock flag directly by index (FILENAME_LOCK, PARAM_LOCK or ENV_LOCK); an
     * id outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    public final void setLock(byte id, boolean on)
    {
    	m_Lock[id] = on;
    }
}
