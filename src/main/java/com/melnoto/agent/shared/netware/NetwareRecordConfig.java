package com.melnoto.agent.shared.netware;

/**
 * This class holds config info from module.config about the records we are
 * checking for.
 */
public class NetwareRecordConfig {

    /**
     * Any field may be null, because parseRecords passes module option values through unchecked
     * and requires only the record stanza itself to exist.
     */
    private String m_RecordName, m_ObjectMapping, m_ObjectDefinition, m_FindPattern, m_FindField, m_Subscriber;

    public NetwareRecordConfig(String recName, String oMapping, String oDef, String fPattern, String fField,
            String subscriber) {
        // The record name carries the OS prefix (for example "Linux.cpu") unless the module's
        // ignoreOs option is true, so lookups by name must use the same form.
        m_RecordName = recName;
        m_ObjectMapping = oMapping;
        // An object definition of "ttnull" makes addNewRecordAndObjectDefToParser skip this record
        // and log its object mapping instead.
        m_ObjectDefinition = oDef;
        m_FindPattern = fPattern;
        m_FindField = fField;
        // A null or empty subscriber keeps the record out of the NetwareXmlConfig subscriber map
        // and set.
        m_Subscriber = subscriber;
    }

    /**
     * @return Returns the recordName.
     */
    public String getRecordName() {
        return m_RecordName;
    }

    /**
     * @param recordName
     *            The recordName to set.
     */
    public void setRecordName(String recordName) {
        m_RecordName = recordName;
    }

    /**
     * @return Returns the findField.
     */
    public String getFindField() {
        return m_FindField;
    }

    /**
     * @param findField
     *            The findField to set.
     */
    public void setFindField(String findField) {
        m_FindField = findField;
    }

    /**
     * @return Returns the findPattern.
     */
    public String getFindPattern() {
        return m_FindPattern;
    }

    /**
     * @param findPattern
     *            The findPattern to set.
     */
    public void setFindPattern(String findPattern) {
        m_FindPattern = findPattern;
    }

    /**
     * @return Returns the objectDefinition.
     */
    public String getObjectDefinition() {
        return m_ObjectDefinition;
    }

    /**
     * @param objectDefinition
     *            The objectDefinition to set.
     */
    public void setObjectDefinition(String objectDefinition) {
        m_ObjectDefinition = objectDefinition;
    }

    /**
     * @return Returns the objectMapping.
     */
    public String getObjectMapping() {
        return m_ObjectMapping;
    }

    /**
     * @param objectMapping
     *            The objectMapping to set.
     */
    public void setObjectMapping(String objectMapping) {
        m_ObjectMapping = objectMapping;
    }

    /**
     * @return Returns the subscriber.
     */
    public String getSubscriber() {
        return m_Subscriber;
    }

    /**
     * @param subscriber
     *            The subscriber to set.
     */
    public void setSubscriber(String subscriber) {
        m_Subscriber = subscriber;
    }
}
