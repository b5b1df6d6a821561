package com.melnoto.agent.parser.xml;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XMLContentHandler does the work of parsing the XML and getting the data into
 * records within the parser.  XML data does not conform to the same manner as a typical
 * config parser, so this class is used to do a little prep work before sending the data
 * to the parser itself.
 * 
 * 
 */
public class XmlContentHandler extends DefaultHandler {
  
  private static final String CLASS_NAME_PREFIX = "XmlContentHandler";

  /** < Xml Start Element Open bracket */
  public static String CONST_XML_START_ELEMENT_OPEN = "<";
  /** > Xml Start Element Close bracket */
  public static String CONST_XML_START_ELEMENT_CLOSE = ">";
  /** < Xml End Element Open bracket */
  public static String CONST_XML_END_ELEMENT_OPEN = "</";
  /** > Xml End Element Close bracket */
  public static String CONST_XML_END_ELEMENT_CLOSE = ">"; 
  
  private Logger m_Logger = Logger.getLogger(XmlContentHandler.class.getName());
  
  private XmlParser m_Parser;
  
  private XmlNode m_CurrentNode;
  private XmlNode m_LastNode;
  /**
   * Text gathered since the last start tag. It is one buffer shared by all nodes rather than kept
   * per node.
   */
  private StringBuffer m_CurrentBodyText;
  
  /**
   * This is a constructor that takes a Parser as a parameter, this is the 
   * value that will be sent to all derived classes
   * 
   *@param parser
   */
  public XmlContentHandler(XmlParser parser) {
    m_Parser = parser;    
  }
  
  
  /**
   * Resets the handler state before the document is parsed.
   * 
   * @throws SAXException
   */
  public void startDocument() throws SAXException {
    m_CurrentBodyText = new StringBuffer();
    m_CurrentNode = null;
    m_LastNode = null;
    
  }

  /**
   * Sends the first line of the xml data to the parser to set up the object
   * but strips the namespace off of it as there is little use for this info
   * to be part of the parser
   * 
   * 
   */
  public void startElement(String namespaceURI, String localName,
                           String qName, Attributes atts) throws SAXException {

    String logPrefix = CLASS_NAME_PREFIX + ".startElement(): ";
    
    // Cleared at every start tag, so a parent's text before its first child is dropped. Text after
    // a child's end is appended to the child's body but never sent.
    m_CurrentBodyText.setLength(0);
    
    // A parent's start line is emitted late, when its first child starts, because only then is it
    // known not to be a leaf. Example: <a x="1"><b>2</b></a> yields "<a>", "<a.x>1</a.x>",
    // "<b>2</b>", "</a>".
    m_LastNode = m_CurrentNode;
    m_CurrentNode = new XmlNode(localName, atts);
    
    if (m_Logger.isDebugEnabled()) {
      m_Logger.debug(logPrefix + "entering method: localName (" + localName +
                     "), currentNode (" + m_CurrentNode.getName() + ", atts: " + 
                     atts.getLength() + "), lastNode (" + 
                     ((m_LastNode == null) ? "null" : m_LastNode.getName() + 
                      ", " + m_LastNode.getAttributes().getLength()) + ")");
    }    
    
    //already checked to ensure m_LastNode is not null
    if (m_CurrentNode != null && m_LastNode != null &&
        !m_LastNode.isNodeOutputted() &&
        !m_LastNode.getName().equals(m_CurrentNode.getName())) {
      // Reached only when the previous start was not yet emitted and has a different name. A
      // closed sibling is marked outputted and so is not re-emitted, and a child named like its
      // parent does not trigger the parent's start line.
      String preparedLine = prepareTagElement(m_LastNode.getName(), true);
      // prepareTagElement never returns null, so this check always passes.
      if (preparedLine != null) {
        m_Logger.debug(logPrefix + "Sending start Element line to GenericParser-->" + preparedLine);
        
        sendLine(preparedLine, "startElement");
        
        parseNodeAttributes(m_LastNode.getName(), m_LastNode.getAttributes());            
      }      
    }
    
    if (m_Logger.isDebugEnabled()) {
      m_Logger.debug(logPrefix + "leaving method: localName (" + localName +
          "), currentNode (" + m_CurrentNode.getName() + ")");      
    }
  }

  /**
   * Characters does the work of saving the data so that it can be inserted into the
   * parser once the closing tag is reached.  Addresses the issue where the SAX parser
   * may go to this tag more than once, in fact the characters() method may be called
   * a good many times and this would cause saved data to be overwritten.
   * 
   * @param buffer the buffer containing the characters
   * @param start start of the characters
   * @param length number of characters to take from the buffer
   */
  public void characters(char[] buffer, int start, int length) {
    // SAX may deliver one text node in several calls, so chunks are appended and the node's body
    // text is refreshed each time.
    m_CurrentBodyText.append(buffer, start, length);
    m_CurrentNode.setBodyText(m_CurrentBodyText.toString());
  }

  /**
   * Handles the closing tag of the xml element and sends our line to the parser
   * 
   * 
   */
  public void endElement(String url, String localName, String qname)
      throws SAXException {

    String logPrefix = CLASS_NAME_PREFIX + ".endElement(): ";
    if (m_Logger.isDebugEnabled()) {
      m_Logger.debug(logPrefix + "entering method, localName (" + localName +
                     "), m_CurrentNode (" + m_CurrentNode.getName() + "), qname (" + 
                     qname + ")");      
    }
    
    String preparedLine = null;
    //check if localName == m_CurrentName (the data that was gathered from start element
    //if yes, then send to gen parser prepared current node line
    if (localName.equals(m_CurrentNode.getName())) {
      preparedLine = prepareCompleteElement(localName, m_CurrentBodyText.toString());

      if (preparedLine != null) {

        m_Logger.debug(logPrefix + "Sending end Element line to GenericParser and parsing attributes-->" + 
                       preparedLine);
        
        sendLine(preparedLine, "endElement.1");
      }      
      
      //parse attributes for current element
      parseNodeAttributes(m_CurrentNode.getName(), m_CurrentNode.getAttributes());

    } else {
      //else send the closing tag for the last tag seen
      preparedLine = prepareTagElement(localName, false);
      
      if (preparedLine != null) {
        m_Logger.debug(logPrefix + "Sending end line to GenericParser-->" + preparedLine);
        
        sendLine(preparedLine, "endElement.2");
      }
      
      //localName is never == to m_CurrentNode.getName() at this point, so always set current node to 
      // the values of this node......HOWEVER it is possible that the last node happened to be
      // <a></a> and was printed to the output stream, then the next node also ends in /a
      // some special parsing needs to take care of this one case only, however it's presence
      // does not alter the workings of this handler which outputs <parent><parent> 
      // into the core parser
      m_CurrentNode.setName(localName);
    }
      
    preparedLine = null;
    // Marks the node so the next start element does not emit it as a parent.
    m_CurrentNode.setOutputted(true);
    
    if (m_Logger.isDebugEnabled()) {
      m_Logger.debug(logPrefix + "leaving method");
    }
    
  }

  private void parseNodeAttributes(String nodeName, Attributes attributes) {
    if (attributes != null) {
      String logPrefix = CLASS_NAME_PREFIX + ".parseNodeAttributes(): ";
      if (m_Logger.isDebugEnabled()) {
        m_Logger.debug(logPrefix + "entering method.  Parsing attributes for node-->" + nodeName);
      }
      
      if (attributes != null) {
        for (int i = 0; i < attributes.getLength(); i++) {
          String elementName = nodeName + "." + attributes.getLocalName(i);
          String elementValue = attributes.getValue(i);
          
          
          // Attributes with an empty value are not sent.
          if (elementName != null && elementName.length()>0 && 
              elementValue != null && elementValue.length()>0) {
            String preparedLine = prepareCompleteElement(elementName, elementValue);
            if (preparedLine != null) {
              m_Logger.debug("   " + logPrefix + "Sending attribute line to GenericParser-->" + 
                  preparedLine);
             
              
              // Sending attribute data
              sendLine(preparedLine, "parseNodeAttributes");
            }              
          }        
        }        
      }
      if (m_Logger.isDebugEnabled()) {
        m_Logger.debug(logPrefix + "leaving method.  Parsed attributes for node-->" + nodeName);
      }
    } 
    
  }

  /**
   * Drops all state, so startDocument must run again before this handler is reused.
   */
  public void endDocument() throws SAXException {
    m_CurrentNode = null;
    m_LastNode = null;
    m_CurrentBodyText = null;
  }
  
  /**
   * Prepares a string of xml data that has a start tag, the data and then the
   * closing tag that all appear on the same line.
   * 
   * @param elementName the name of the element
   * @param elementValue the value of the element
   * 
   * @return the prepared line to be sent to the parser
   */
  private String prepareCompleteElement(String elementName,
                                        String elementValue) {
    String logPrefix = CLASS_NAME_PREFIX + ".prepareCompleteElement(): ";
    // A null name gives an empty string, not null.
    String retVal = "";
    
    if (elementName == null) {
      m_Logger.info(logPrefix + "Element Name is null");
      return retVal;
    }
    
    StringBuffer preparedElement = new StringBuffer();

    
    preparedElement.append(CONST_XML_START_ELEMENT_OPEN);
    preparedElement.append(elementName);
    preparedElement.append(CONST_XML_START_ELEMENT_CLOSE);

    // Body text is inserted as is, e.g. ("vdsk.id", "3") gives "<vdsk.id>3</vdsk.id>". A null
    // value appears as "null".
    preparedElement.append(elementValue);

    preparedElement.append(CONST_XML_END_ELEMENT_OPEN);
    preparedElement.append(elementName);
    preparedElement.append(CONST_XML_END_ELEMENT_CLOSE);

    retVal = preparedElement.toString();
    preparedElement = null;

    return retVal;
  }
  
  /**
   * Prepares a string which represents a tag indicator, either a start element tag 
   * or a closing tag for a node
   * 
   * @param elementName the name of the tag
   * @param startElement whether or not this is a start element tag
   * 
   * @return the prepared string of data
   */
  private String prepareTagElement(String elementName, boolean startElement) {
    String logPrefix = CLASS_NAME_PREFIX + ".prepareTagElement(): ";
    String retVal = "";
    
    if (elementName == null) {
      m_Logger.info(logPrefix + "Element Name is null");
      return retVal;
    }
    
    StringBuffer preparedElement = new StringBuffer();

    
    if (startElement) {
      preparedElement.append(CONST_XML_START_ELEMENT_OPEN);      
    } else {
      preparedElement.append(CONST_XML_END_ELEMENT_OPEN);      
    }
    preparedElement.append(elementName);
    // The closing bracket is the same for start and end tags.
    preparedElement.append(CONST_XML_START_ELEMENT_CLOSE);

    retVal = preparedElement.toString();
    preparedElement = null;

    return retVal;    
  }

  private void sendLine(String line, String methodName) {
    	sendLine(line);
  }
  
  /**
   * Calls the parse method of the parser to add a line to the parser
   * 
   * @param line the line to be parsed
   */
  protected void sendLine(String line) {
    // When the parser thread is no longer runnable, lines are dropped without notice.
    if (m_Parser.isThreadRunnable()) {    	
      m_Parser.parseLine(line);
    }
  }
  
  
}
