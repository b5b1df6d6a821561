/*
 * Keeps one SAX element's name, attributes, accumulated body text and an outputted flag, so the
 * content handler can still act on an element after its start callback has returned.
 */
package com.melnoto.agent.parser.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/** XmlNode is used by XmlContentHandler to maintain application state of an object
 * within the SAX parser. */
public class XmlNode {
  
  private String m_Name;
  private String m_BodyText;
  private Attributes m_Attributes;
  private boolean m_IsOutputted;

  public XmlNode(String name, Attributes atts) {
    m_Name = name;
    // Copies the attributes, because a SAX parser may reuse the Attributes object it passed once
    // startElement returns.
    m_Attributes = new AttributesImpl(atts);
  }

  public Attributes getAttributes() {
    return m_Attributes;
  }

  /**
   * Unlike the constructor, stores the given object itself without copying it.
   */
  public void setAttributes(Attributes attributes) {
    m_Attributes = attributes;
  }

  public String getBodyText() {
    return m_BodyText;
  }

  public void setBodyText(String bodyText) {
    m_BodyText = bodyText;
  }

  public boolean isNodeOutputted() {
    return m_IsOutputted;
  }

  /**
   * Stays false until set, which the handler reads to decide whether an element's opening line
   * still has to be sent.
   */
  public void setOutputted(boolean isOutputted) {
    m_IsOutputted = isOutputted;
  }

  public String getName() {
    return m_Name;
  }
  
  public void setName(String name) {
    m_Name = name;
  }
}
