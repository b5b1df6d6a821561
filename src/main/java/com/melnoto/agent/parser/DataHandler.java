/*
 * Base for handlers bound to one Callback. The constructor looks up the callback's Parser through
 * ParserMgr and registers the handler with the module. Parsed record names arrive through
 * handleParsedData, which stores them in m_RecordNames before running the subclass hook that reads
 * them.
 */
package com.melnoto.agent.parser;

import org.apache.log4j.Logger;

public abstract class DataHandler 
{
    private static final String CN = "DataHandler";
    
    private Logger m_Logger = Logger.getLogger(DataHandler.class.getName());
    
    // Name used for identification.
    private String  m_Name;

    /**
     * The <code>Parser</code> this action will act on
     */
    protected Parser  m_Parser;
    
    /**
     * The <code>Callback</code> this action will act on
     */
    protected Callback m_Callback;
    
    /**
     * The <b>ParserMgr</b> that provides the parser for the callback
     */
    protected ParserMgr m_ParserMgr;
    
    protected String[] m_RecordNames;
   
    protected DataHandler(GenericParserModule gpm, ParserMgr parserMgr, Callback cb, String name)
	throws ParserNotFoundException
    {
        String logPrefix = CN + ".cstr(): ";
        m_Name = name;
        m_ParserMgr = parserMgr;
        m_Callback = cb;
        m_Parser = m_ParserMgr.getParser(m_Callback);
        
        // Registration happens before the null-parser check, so the module already holds this
        // handler even when the constructor then throws ParserNotFoundException.
        gpm.registerDataHandler(this, cb);
        
        if (m_Parser == null) {
        	String error = "DataHandler parser not found for callback-->" + m_Callback.getName();
			ParserNotFoundException pnfe = new ParserNotFoundException(error);
			m_Logger.error(logPrefix, pnfe);
			throw pnfe;        	
        }
    }
 
    protected String getName()
    {
        return m_Name;
    }
    
    void handleParsedData(String[] recordNames)
    {
        m_RecordNames = recordNames;
        handleParsedData();
    }

    protected abstract void handleParsedData();
}
