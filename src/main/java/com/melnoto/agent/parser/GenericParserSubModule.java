/*
 * Base for sub-modules of a GenericParserModule: the constructor registers the instance as a
 * sub-module callback, and subclasses supply start, stop and parsed-data handling. Errors are
 * logged and passed to Module.redirectException, unparsed lines are only logged, and raw-data
 * notices trigger a repository refresh for the callback.
 */
package com.melnoto.agent.parser;

import com.melnoto.kernel.Module;

import org.apache.log4j.Logger;

public abstract class GenericParserSubModule implements GenericParserSubModuleCallback {

	private static final String CN = "GenericParserSubModule";

	private Logger m_Logger = Logger.getLogger(GenericParserSubModule.class.getName());

	// Reference to <parent> owner
	protected final GenericParserModule m_GenericParserModule;
	protected final ParserMgr m_ParserMgr;


	public GenericParserSubModule(GenericParserModule gpm, ParserMgr parserMgr)
	{
		m_GenericParserModule = gpm;
		m_ParserMgr = parserMgr;

		gpm.registerSubModuleCallback(this);
	}
	public void handleErrorData(Callback cb, String line, Exception e)
	{
		String logPrefix = CN + ".handleErrorData(): ";

		String cbName = (cb != null) ? cb.getFullName() : "unknown";
		String error = logPrefix + "handling error message (" + cbName + ")-->" + line;
		// When no exception is given, one is built that holds the callback's full name and the
		// line, so there is always something to log and redirect.
		if (e == null)
			e = new Exception(error);

		m_Logger.error(logPrefix, e);
		Module.redirectException(e);
	}                   

	public void handleUnparsedData(Callback cb, String line, boolean isParserFinished)
	{
		String logPrefix = CN + ".handleUnparsedData(): ";
		// Logging at the logger's effective level means this message is written whenever this
		// logger is enabled.
		m_Logger.log(m_Logger.getEffectiveLevel(), logPrefix + "line NOT parsed-->" + line);      
	}      

	public abstract void startSubModule();

	public abstract void stopSubModule();
	
	//---------------------------------------------------------------------------------------------------------------
	// GenericParserSubModuleCallback implementation 
	//---------------------------------------------------------------------------------------------------------------    
	public final void notifyRawData(Callback cb, String[] recordNames, boolean isParserFinished)
	{
		// Forwards the callback and the finished flag to the parent module's repository refresh.
		m_GenericParserModule.refreshRepository(cb, isParserFinished);
	}                       

}
