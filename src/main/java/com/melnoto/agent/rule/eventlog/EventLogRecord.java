/*
 * Plain data holder for one event log entry. Source, ID, type and message come from construction,
 * and every other field comes through setters. Fields that are never set stay at null or 0. Each
 * time value is kept twice, as a long and as a preformatted string, and no code here derives one
 * from the other, so both forms must be set separately.
 */
package com.melnoto.agent.rule.eventlog;

public class EventLogRecord{

    private long m_RecNumber;
    private long m_EventID;
    private String m_EventType;
    private String m_EventSource;
    private String m_User;
    private String m_Message;
    /**
     * The numeric times are stored exactly as given, with no unit conversion or check.
     */
    private long m_TimeGenerated;
    private long m_TimeWritten;
 private String m_ComputerName;
 /**
  * Text forms of the two times, returned as set; they stay null until their setters run.
  */
 private String m_TimeGeneratedStr;
 private String m_TimeWrittenStr;

    /**
     * desc becomes the message; record number, user, computer name and times are left unset.
     */
    public EventLogRecord(String source, long id, String desc, String type){
        m_EventSource = source;
        m_EventID = id;
        m_Message = desc;
        m_EventType = type;
    }

    public long getRecNumber(){
        return m_RecNumber;
    }

    public long getEventID(){
        return m_EventID;
    }

    public String getEventType(){
        return m_EventType;
    }

    public String getEventSource(){
        return m_EventSource;
    }

    public String getUser(){
        return m_User;
    }

    public String getMessage(){
        return m_Message;
    }

    public long getTimeGenerated(){
        return m_TimeGenerated;
    }

    public long getTimeWritten(){
        return m_TimeWritten;
    }

    public String getComputerName() {
        return m_ComputerName;
    }

    public String getTimeGeneratedAsString() {
     return m_TimeGeneratedStr;
    }

    public String getTimeWrittenAsString() {
     return m_TimeWrittenStr;
    }

    public void setComputerName(String computerName) {
        m_ComputerName = computerName;
    }

    public void setRecNum(long recNum){
        m_RecNumber = recNum;
    }

    public void setEventID(long eventId){
        m_EventID = eventId;
    }

    public void setEventSource(String eventSource){
        m_EventSource = eventSource;
    }

    public void setEventType(String eventType){
        m_EventType = eventType;
    }

    public void setMessage(String message){
        m_Message = message;
    }

    public void setTimeGenerated(long timeGenerated){
        m_TimeGenerated = timeGenerated;
    }

    public void setTimeGeneratedStr(String timeGeneratedStr) {
     m_TimeGeneratedStr = timeGeneratedStr;
    }

    public void setTimeWritten(long timeWritten){
        m_TimeWritten = timeWritten;
    }

    public void setTimeWrittenStr(String timeWrittenStr) {
     m_TimeWrittenStr = timeWrittenStr;
    }

    public void setUser(String user){
        m_User = user;
    }

}
