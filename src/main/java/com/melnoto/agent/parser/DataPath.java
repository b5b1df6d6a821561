/*
 * Value object that ties one value to a record name, a primary key name and a data key name, plus
 * an original value. The four-argument constructor uses the value as its own original.
 */
package com.melnoto.agent.parser;

public class DataPath 
{   
    private String m_RecordName;
    private String m_PKName;
    private String m_DKName;
    private String m_Value;
    private String m_OriginalValue;
    
    public DataPath(String rName, String pkName, String dkName, String value)
    {
        this(rName, pkName, dkName, value, value);
    }
    
    public DataPath(String rName, String pkName, String dkName, String value, String origValue)
    {
        m_RecordName = rName;
        m_PKName = pkName;
        m_DKName = dkName;
        m_Value = value;
        m_OriginalValue = origValue;     
    }
    
    /**
     * For record "cpu", primary key "host1" and data key "load" this gives "cpu:host1:load";
     * toString adds " = " and the value.
     */
    public String getFullPath() {
    	return m_RecordName + ":" + m_PKName + ":" + m_DKName;
    }
    
    public String getRecordName()
    {
        return m_RecordName;
    }
    
    public String getPrimaryKeyName()
    {
        return m_PKName;
    }
    
    public String getDataKeyName()
    {
        return m_DKName;
    }
    
    public String getValue()
    {
        return m_Value;
    }
    
    public String getOriginalValue()
    {
        return m_OriginalValue;
    }
    
    public String toString() {
    	return m_RecordName + ":" + m_PKName + ":" + m_DKName + " = " + m_Value;
    }
    
}
