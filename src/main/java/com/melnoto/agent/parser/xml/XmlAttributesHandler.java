package com.melnoto.agent.parser.xml;

import com.melnoto.agent.parser.ConfigRecordSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * The XmlAttributesHandler is used to handle the attributes in XML data and map it to short hand record names 
 * and then send the data to the parser. This handler does not override the character data and cannot handle
 * records within records scenarios. It also cannot handle records which have attributes as well as character data
 * in them.
 *  
 */
public class XmlAttributesHandler extends DefaultHandler {

  private static final String CLASS_NAME_PREFIX = "XmlAttributesHandler";
  private Logger m_Logger = Logger.getLogger(XmlAttributesHandler.class.getName());

  private XmlParser m_Parser;
  /**
   * Counter for elements without an id. It is reset to 0 at the start of every document.
   */
  private int m_primaryCounter;

  /** < xml start element open bracket */
  public static String CONST_XML_START_ELEMENT_OPEN = "<";
  /** > xml start element close bracket */
  public static String CONST_XML_START_ELEMENT_CLOSE = ">";
  
  /** This map is used to capture the mapping between the name of the tag in config and Recordname on first
   * parsing.
   */
  public Map<String, String> m_recordNameMap = new HashMap<String, String>();

  /**
   * This is a constructor that takes a Parser as a parameter, this is the 
   * value that will be sent to all derived classes
   * 
   * @param xmlParser to be returned to clients of handlers.   
   */
  public XmlAttributesHandler(XmlParser xmlParser) {  	
	m_Parser = xmlParser;
  }
   
  public void startDocument() throws SAXException {
	  m_primaryCounter = 0;
  }

  public void startElement(String namespaceURI, String localName,
                           String qName, Attributes atts) throws SAXException {

  	String logPrefix = CLASS_NAME_PREFIX + ".startElement(): ";
    if (m_Logger.isDebugEnabled()) {
      m_Logger.debug(logPrefix + "entering method: localName (" + localName +
                     ")");
    }    
    
    // With null attributes the element is skipped entirely and no record is looked up.
    if (atts != null) {
        if (m_Logger.isDebugEnabled()) {
        	m_Logger.debug(logPrefix + "entering method: localName (" + localName +
                                        "),  atts: " + atts.getLength() + ")," );
        }
        
        String recordName = null;
        
        // Only successful lookups are cached. A tag with no matching record rescans all config
        // record settings each time it appears.
        if(m_recordNameMap.get(localName) == null) {
        	if (m_Logger.isDebugEnabled()) {
            	m_Logger.debug(logPrefix + " Record name not found in recordNameMap for localName (" + localName +
                                                    "). Finding it from config record settings.");
            }
        	
        	HashMap recordNames_to_ConfigRecordSettings = m_Parser.getConfigParserSettings().getRecordNamesToConfigRecordSettings();
        	
        	Iterator kIterator = recordNames_to_ConfigRecordSettings.keySet().iterator();
        	
        	while (kIterator.hasNext() ) {
        		String key = kIterator.next().toString();
        		ConfigRecordSettings recordSettings = (ConfigRecordSettings) recordNames_to_ConfigRecordSettings.get(key);
        		// The pattern text must equal the tag in brackets exactly, e.g. "<vdsk>" for local
        		// name "vdsk". Any other pattern never matches here.
        		if(recordSettings != null && recordSettings.getMLIndicatorPattern() != null 
        				&& recordSettings.getMLIndicatorPattern().pattern().equals(CONST_XML_START_ELEMENT_OPEN + localName + CONST_XML_START_ELEMENT_CLOSE)) {
        			recordName = key;
        			if(m_Logger.isDebugEnabled()) {
        				m_Logger.debug(logPrefix + " Found recordName for localName (" + localName + ") in config record settings, adding it to recordNameMap.");
        			}
        			m_recordNameMap.put(localName, key);
        			break;
        		}
        	}
        } else {
        	recordName = m_recordNameMap.get(localName);
        	if(m_Logger.isDebugEnabled()) {
        		m_Logger.debug(logPrefix + " Record name (" + recordName + ") found in recordNameMap for localName (" + localName + ").");
            }
        }
        
        if(recordName != null) {
		    int primaryKeyCounter = 0;
	  		// One key is made per element, so all its attributes go into the same record instance.
	  		// The counter advances only for elements without an id.
	  		String primaryKeyId = getPrimaryKeyId(localName, atts);
	  		if (primaryKeyId == null) {
	  			//  this will ensure that the primary key is not null! 
	  		     primaryKeyCounter = getPrimaryKeyCounter();
	  		}
	  		 
	  	  for (int i=0; i<atts.getLength(); i++) { 
			// Attribute names are qualified by the element, e.g. "vdsk.id".
			String attName = localName + "." + atts.getLocalName(i);
	    	
			// This is checked per attribute, so a stop request leaves the rest of this element's
			// attributes unsent.
			if (!m_Parser.isThreadRunnable()) {
			    return;  
			  } 
	    	
			  m_Parser.addValue(recordName, createPrimaryKey(primaryKeyId, primaryKeyCounter), attName, atts.getValue(i), false);
	    }
        } else {
        	m_Logger.warn(logPrefix + "No matching recordnames for localName(" + localName + 
        			"). Ignoring the data, treating it as invalid record.");
        }
          
    }
    

  }

  public void endElement(String url, String localName, String qname)
      throws SAXException {

    String logPrefix = CLASS_NAME_PREFIX + ".endElement(): ";
    if (m_Logger.isDebugEnabled()) {
      m_Logger.debug(logPrefix + "entering method, localName (" + localName +
                     "), qname (" + qname + ")");
    }

  }

  /**
   * Set the parser so it knows it is finished
   * 
   * @throws SAXException
   */
  public void endDocument() throws SAXException {
    m_Parser.setIsParserFinished(true);
  }
  
  /** Utility method to allow for overriding the primary key creation
   */
  public String createPrimaryKey(String id, int primaryCounter) {
	    // Examples: id "vdsk_3" gives "attribute_vdsk_3"; no id with counter 0 gives
	    // "attribute_0".
	    StringBuilder pkName = new StringBuilder("attribute_");
	    if (id != null) {
	    	pkName.append(id);
	    } else {
	    	// use counter
	    	pkName.append(primaryCounter);
	    }
	    return pkName.toString();  
  }

  /** getPrimaryKeyId provides a mechanism that handlers can use to extend the primary key.  It is called
   * by startElement() before the primary key is created.
   *  
   *  If the return value is null, then the key counter is used instead
   * 
   * @return String ID
   */
  public String getPrimaryKeyId(String localName, Attributes attributes) {
	  // The base version always returns null, so here every element is keyed by the counter.
	  return null;
  }

  /** Getter for the Primary Key counter, increments it after each call
   */
  public int getPrimaryKeyCounter() {
	  // Returns the value before incrementing, so the first call after startDocument returns 0.
	  return m_primaryCounter++;
  }
  
}
