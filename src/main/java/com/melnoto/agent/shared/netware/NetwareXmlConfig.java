package com.melnoto.agent.shared.netware;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class representation of a Netware XML config
 */
public class NetwareXmlConfig {

    /**
     * Built by NetwareUtils.parseXmlConfig with the category name as ident.
     */
    private String m_Ident, m_XmlBaseDir, m_XmlFileName, m_XmlRulesName;

    private List m_RecordsList;

    /**
     * Constructor
     * 
     * @param ident
     *            Text identifier for record
     * @param xml
     *            xml file name
     * @param xmlDir
     *            Base directory for xml file
     * @param rules
     *            rules file name
     * @param recordsList
     *            List of NetwareRecordConfig
     */
    public NetwareXmlConfig(String ident, String xml, String xmlDir, String rules, List recordsList) {
        // The file name parameter comes before the base directory, the reverse of the six-argument
        // NetwareRecordsConfig constructor.
        m_Ident = ident;
        m_XmlBaseDir = xmlDir;
        m_XmlFileName = xml;
        m_XmlRulesName = rules;
        // The list is kept by reference, so changes the caller makes to it later show through in
        // every lookup here.
        m_RecordsList = recordsList;
    }

    /**
     * @return Returns the m_Ident.
     */
    public String getIdent() {
        return m_Ident;
    }

    /**
     * @param ident
     *            The m_Ident to set.
     */
    public void setIdent(String ident) {
        m_Ident = ident;
    }

    /**
     * @return Returns the m_RecordsList.
     */
    public List getRecordsList() {
        return m_RecordsList;
    }

    /**
     * @param recordsList
     *            Set Records list
     */
    public void setObjMappingsMap(List recordsList) {
        // Replaces the whole records list used by the subscriber and record lookups below.
        m_RecordsList = recordsList;
    }

    /**
     * @return Returns the m_XmlBaseDir.
     */
    public String getXmlBaseDir() {
        return m_XmlBaseDir;
    }

    /**
     * @param xmlBaseDir
     *            The m_XmlBaseDir to set.
     */
    public void setXmlBaseDir(String xmlBaseDir) {
        m_XmlBaseDir = xmlBaseDir;
    }

    /**
     * @return Returns the m_XmlFileName.
     */
    public String getXmlName() {
        return m_XmlFileName;
    }

    /**
     * @param xmlName
     *            The m_XmlFileName to set.
     */
    public void setXmlName(String xmlName) {
        m_XmlFileName = xmlName;
    }

    /**
     * @return Returns the m_XmlRulesName.
     */
    public String getXmlRulesName() {
        return m_XmlRulesName;
    }

    /**
     * @param xmlRulesName
     *            The m_XmlRulesName to set.
     */
    public void setXmlRulesName(String xmlRulesName) {
        m_XmlRulesName = xmlRulesName;
    }

    /**
     * Returns Subscribers Map
     * 
     * @return Map
     */
    public Map getSubscribersMap() {
        Map retVal = new HashMap();
        // Records with a null or empty name or subscriber are left out; when two records share a
        // name, the later one's subscriber wins.
        for (int i = 0; i < m_RecordsList.size(); i++) {
            NetwareRecordConfig recordConfig = (NetwareRecordConfig) m_RecordsList.get(i);
            if (recordConfig != null) {
                String recName = recordConfig.getRecordName();
                String subscriber = recordConfig.getSubscriber();
                if (recName != null && recName.length() > 0 && subscriber != null && subscriber.length() > 0) {
                    retVal.put(recName, subscriber);
                }
            }
        }
        return retVal;
    }

    /**
     * Returns Subscribers Set
     * 
     * @return Set
     */
    public Set getSubscribersSet() {
        // Holds each distinct subscriber once, filtered the same way as getSubscribersMap.
        Set retVal = new HashSet();
        for (int i = 0; i < m_RecordsList.size(); i++) {
            NetwareRecordConfig recordConfig = (NetwareRecordConfig) m_RecordsList.get(i);
            if (recordConfig != null) {
                String recName = recordConfig.getRecordName();
                String subscriber = recordConfig.getSubscriber();
                if (recName != null && recName.length() > 0 && subscriber != null && subscriber.length() > 0) {
                    retVal.add(subscriber);
                }
            }
        }
        return retVal;
    }

    /**
     * Searches for the subscriber and returns it.
     * 
     * @param recName
     *            Name of record to find a subscriber for
     * @return String Subscriber Name
     */
    public String findSubscriber(String recName) {
        String retVal = null;
        // Null both when no record matches and when the matching record has no subscriber.
        NetwareRecordConfig recConfig = findRecord(recName);
        if (recConfig != null) {
            retVal = recConfig.getSubscriber();
        }
        return retVal;
    }

    /**
     * Searches the record list and returns the NetwareRecordConfig found.
     * 
     * @param recName
     *            Name of record to find
     * @return NetwareRecordConfig
     */
    public NetwareRecordConfig findRecord(String recName) {
        NetwareRecordConfig retVal = null;
        // Matching is exact and case-sensitive, and the first match wins; names carry the OS
        // prefix unless ignoreOs was set when the list was built.
        for (int i = 0; i < m_RecordsList.size(); i++) {
            NetwareRecordConfig recordConfig = (NetwareRecordConfig) m_RecordsList.get(i);
            if (recordConfig != null) {
                String thisName = recordConfig.getRecordName();
                if (thisName != null && thisName.equals(recName)) {
                    retVal = recordConfig;
                    break;
                }
            }
        }
        return retVal;
    }

}
