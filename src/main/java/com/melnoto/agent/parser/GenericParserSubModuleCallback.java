/*
 * Package-private contract through which parser code hands a sub-module its parsed data, raw-data
 * notices, errors and unparsed lines.
 */
package com.melnoto.agent.parser;

interface GenericParserSubModuleCallback
{
   
    void handleParsedData(Callback cb, String[] recordNames, boolean isParserFinished);

    void notifyRawData(Callback cb, String[] recordNames, boolean isParserFinished);
    
    void handleErrorData(Callback cb, String line, Exception e);
    
	void handleUnparsedData(Callback cb, String line, boolean isParserFinished);    

}
