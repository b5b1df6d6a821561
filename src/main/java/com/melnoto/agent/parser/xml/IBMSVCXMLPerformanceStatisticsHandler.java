package com.melnoto.agent.parser.xml;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * IBMSVCXMLPerformanceStatisticsHandler is used by Performance Stats for Type SVC, it add the 'id' to primarykey generation.
 * 
 */
public class IBMSVCXMLPerformanceStatisticsHandler extends XmlAttributesHandler {

    private static final String CLASS_NAME_PREFIX = "IBMSVCXMLPerformanceStatisticsHandler";

    private Logger m_Logger = Logger.getLogger(IBMSVCXMLPerformanceStatisticsHandler.class.getName());

    private String CONST_XML_ATTRIBUTE_ID = "id";
    private String CONST_XML_ATTRIBUTE_NODE_ID = "node_id";
    private String CONST_XML_TAG_NODE = "node";
    private String CONST_XML_TAG_DISKSTATSCOLL = "diskStatsColl";
    /**
     * Local name of the last start element seen, including a "ca" that was skipped. It is null
     * before the first element.
     */
    private String m_PreviousTag = null;

    /**
     * This is a constructor that takes a Parser as a parameter, this is the value that will be sent
     * to all derived classes
     * 
     * @param xmlParser to be returned to clients of handlers.
     */
    public IBMSVCXMLPerformanceStatisticsHandler(XmlParser xmlParser) {
        super(xmlParser);
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        // mdsk have data like this <ca>30145</ca>, which are not been added to the datastore
        String LOG_PREFIX = CLASS_NAME_PREFIX + ".startElement() : ";
        // A "ca" element right after an mdsk, vdsk, partition, uca or cpy start is dropped without
        // reaching the base handler. The previous tag then becomes "ca", so a second "ca" in a row
        // is passed through.
        if (localName != null && localName.equals("ca") && m_PreviousTag != null
            && (m_PreviousTag.equals("mdsk") || m_PreviousTag.equals("vdsk") || m_PreviousTag.equals("partition") || m_PreviousTag.equals("uca") || m_PreviousTag.equals("cpy"))) {
            m_Logger.debug(LOG_PREFIX + " Ignoring CA tag as previous tag is : " + m_PreviousTag);
            // update the previous tag that IBMSVC CA is ignored.
            m_PreviousTag = localName;
            return;
        }
        m_PreviousTag = localName;
        super.startElement(namespaceURI, localName, qName, atts);

    }

    /**
     * Create the "primary log value" object that will be cached
     * 
     * @return string containing the primary key id.  will add "primary key" and a counter for the primary key
     */
    public String getPrimaryKeyId(String localName, Attributes attributes) {

        String logPrefix = CLASS_NAME_PREFIX + ".getPrimaryId(): ";
        // Generating the primary key with attribute value, if available.
        // since node has node_id as an attribute, and it attribute id is not there, so special handling to read node_id.
        for (int i = 0; i < attributes.getLength(); i++) {
            String attName = attributes.getLocalName(i);
            // if local name is diskStatsColl then the returnValue should be null.
            if (CONST_XML_TAG_DISKSTATSCOLL.equals(localName)) {
                return null;
            }
            // return node name, with node_id as a PK, since node_id is in hex than it has to be converted to decimal.
            if (CONST_XML_TAG_NODE.equals(localName) && CONST_XML_ATTRIBUTE_NODE_ID.equals(attName)) {
                // Expects a two-character prefix followed by hex digits that fit a long, e.g.
                // "0x1A" gives "node_26". A shorter or non-hex value throws out of the SAX
                // callback.
                String nodeIdHex = attributes.getValue(i).substring(2); // ignore "0x"
                StringBuilder returnValue = new StringBuilder();
                returnValue.append(localName).append("_").append(String.valueOf(Long.parseLong(nodeIdHex, 16)));
                if (m_Logger.isDebugEnabled()) {
                    m_Logger.debug(logPrefix + " created primarykey for localname (" + localName + ") is " + returnValue);
                }
                return returnValue.toString();
            } else if (!CONST_XML_TAG_NODE.equals(localName) && CONST_XML_ATTRIBUTE_ID.equals(attName)) {
                // return any local name (other than node) that has id has an attribute.
                StringBuilder returnValue = new StringBuilder();
                returnValue.append(localName).append("_").append(attributes.getValue(i));
                if (m_Logger.isDebugEnabled()) {
                    m_Logger.debug(logPrefix + " created primarykey for localname (" + localName + ") is " + returnValue);
                }
                return returnValue.toString();
            }
        }
        return null;
    }
}
