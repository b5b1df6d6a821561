package com.melnoto.agent.shared.netware;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a class to propagate the config of a section ie : threads.
 * 
 * We will store this in HashMap.
 */
public class NetwareRecordsConfig {

    /**
     * Built by NetwareUtils.getNetwareRecordsFromConfig, which keys each instance by its ident.
     */
    private String m_Ident, m_XmlBaseDir, m_XmlName, m_XmlRulesName;
    /**
     * Each map holds the first token of an "a,b" option as key and the second as value:
     * objectMappings for the first map, recordMappings for the second.
     */
    private Map m_ObjMappingsMap, m_ObjRecordsMap;

    /**
     * Default constructor
     */
    public NetwareRecordsConfig() {
        // Defaults are empty strings and empty maps, never null; the other constructors store
        // their values as given, so nulls are possible there.
        m_Ident = "";
        m_XmlBaseDir = "";
        m_XmlName = "";
        m_XmlRulesName = "";
        m_ObjMappingsMap = new HashMap();
        m_ObjRecordsMap = new HashMap();
    }

    /**
     * Overload constructor
     * 
     * @param identifier
     *            Text identifier for record
     * @param xml
     *            xml file name
     * @param rules
     *            rules file name
     * @param mappings
     *            Mappings map
     * @param records
     *            Records map
     */
    public NetwareRecordsConfig(String identifier, String xml, String rules, Map mappings, Map records) {
        m_Ident = identifier;
        // Without a base directory argument the base dir is the empty string, not null;
        // getNetwareRecordsFromConfig picks this constructor when xmlBasedir is unset or empty.
        m_XmlBaseDir = "";
        m_XmlName = xml;
        m_XmlRulesName = rules;
        // Maps are kept by reference, not copied; later changes by the caller show through, and
        // the getters hand back the same instances.
        m_ObjMappingsMap = mappings;
        m_ObjRecordsMap = records;
    }

    /**
     * Overload constructor
     * 
     * @param identifier
     *            Text identifier for record
     * @param xmlDir
     *            Base directory for xml file
     * @param xml
     *            xml file name
     * @param rules
     *            rules file name
     * @param mappings
     *            Mappings map
     * @param records
     *            Records map
     */
    public NetwareRecordsConfig(String identifier, String xmlDir, String xml, String rules, Map mappings, Map records) {
        m_Ident = identifier;
        m_XmlBaseDir = xmlDir;
        m_XmlName = xml;
        m_XmlRulesName = rules;
        m_ObjMappingsMap = mappings;
        m_ObjRecordsMap = records;
    }

    /**
     * @return Returns the m_ObjMappingsMap.
     */
    public Map getObjMappingsMap() {
        return m_ObjMappingsMap;
    }

    /**
     * @param objMappingsMap
     *            The m_ObjMappingsMap to set.
     */
    public void setObjMappingsMap(Map objMappingsMap) {
        m_ObjMappingsMap = objMappingsMap;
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
     * @return Returns the m_XmlName.
     */
    public String getXmlName() {
        return m_XmlName;
    }

    /**
     * @param xmlName
     *            The m_XmlName to set.
     */
    public void setXmlName(String xmlName) {
        m_XmlName = xmlName;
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
     * @return Returns the m_ObjRecordsMap.
     */
    public Map getObjRecordsMap() {
        return m_ObjRecordsMap;
    }

    /**
     * @param objRecordsMap
     *            The m_ObjRecordsMap to set.
     */
    public void setObjRecordsMap(Map objRecordsMap) {
        m_ObjRecordsMap = objRecordsMap;
    }
}
