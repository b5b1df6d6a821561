package com.melnoto.agent.parser.xml;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.parser.GenericParserCallback;

/**
 * XmlCallback is used to get data added to GenericParser data store from within a SAX parser.
 * 
 *  
 */
public class XmlCallback extends Callback {
  public XmlCallback(GenericParserCallback gpc, String categoryName) {
    // Uses content handler type 0 when none is given.
    this(gpc, categoryName, 0);
  }
  
  
  public XmlCallback(GenericParserCallback gpc, String categoryName, int contentHandlerType) {
    // Builds an XmlParser with "xml" settings for this category and the given content handler
    // type.
    super(gpc, categoryName, new XmlParser(new ConfigFileSettings("xml",
        categoryName), contentHandlerType), (short) 5);
  }

}
