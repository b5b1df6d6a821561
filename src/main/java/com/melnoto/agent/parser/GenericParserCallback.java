package com.melnoto.agent.parser;

/**
 * <code>GenericParserCallback</code> receives the parsed, error and
 * unparsed data for a <code>Callback</code>.
 */
public interface GenericParserCallback
{
   
    /**
     * Each method receives the Callback that produced the data.
     */
    void handleParsedData(Callback callback, String[] recordNames);
    
    void handleErrorData(Callback callback, String line, Exception e);

    void handleUnparsedData(Callback callback, String line);
    
}
