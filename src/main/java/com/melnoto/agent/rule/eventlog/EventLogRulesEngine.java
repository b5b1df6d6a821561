/*
 * Rules engine variant whose isValid does not throw NoRulesFoundException: a missing rule set is
 * logged and treated as failure, and other exceptions raised while validating are caught and
 * logged. After a passing validation it walks a list of action-mode names, matching each non-empty
 * entry case-insensitively against "collect" and "notify". Both constructors leave fail-fast mode
 * on.
 */
package com.melnoto.agent.rule.eventlog;

import com.melnoto.agent.rule.NoRulesFoundException;
import com.melnoto.agent.rule.RulesEngine;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EventLogRulesEngine extends RulesEngine{

    private static String COLLECT_MODE="collect";
    private static String NOTIFY_MODE="notify";
    
    private Logger m_Logger = Logger.getLogger(EventLogRulesEngine.class.getName());
    
    /**
     * List of Strings that identify mode of action ex) "collect"
     */
    private List m_ModeOfActionList;
    
    public EventLogRulesEngine(String name, long id){
    	super(name,id);
    	m_ModeOfActionList = new ArrayList();
    }
    
    public EventLogRulesEngine(String name, long id, List modeOfActionList){
    	super(name,id);
    	// The caller's list is kept by reference, not copied, so later changes to it are seen
    	// here.
    	m_ModeOfActionList = modeOfActionList;
    }
    
    @Override
    public boolean isValid(Object o){
        boolean retVal = false;
        try{
        	try{
        		// A missing-rules exception is caught here, so it is logged at info level instead
        		// of reaching the outer handlers.
        		retVal = super.isValid(o);
        	}
        	catch(NoRulesFoundException nrfe){
        		retVal = false;
        		m_Logger.info("EventLogRulesEngine no rules to handle object-->"+o.getClass().getName());
        	}
        	if (retVal){
        		// we need to take appropriate action on the object
        		for (int cnt=0;cnt<m_ModeOfActionList.size();cnt++){
        			// Entries must be Strings. Any other type throws ClassCastException after
        			// retVal is already true, so the outer catch logs it and true is still
        			// returned.
        			String modeOfAction = (String)m_ModeOfActionList.get(cnt);
        			if ((modeOfAction!=null)&&(modeOfAction.length() > 0)){
        				if (modeOfAction.equalsIgnoreCase(COLLECT_MODE)){
        						
        				}
        				// not implemented yet
        				if (modeOfAction.equalsIgnoreCase(NOTIFY_MODE)){
        					
        				}
        			}
        		}
        	}
        	
        }
        catch (ClassCastException cce){
        	m_Logger.error("EventLogRulesEngine.isValid() invalid object passed to rules engine-->"+o.getClass().getName(),cce);
        }
        catch (Exception e){
        	m_Logger.error("EventLogRulesEngine.isValid unexpected exception caught-->"+e.getMessage(),e);
        }
        return retVal;
    }

    public List getModeOfActionList() {
    	return m_ModeOfActionList;
    }

    public void setModeOfActionList(List m_ModeOfActionList) {
    	this.m_ModeOfActionList = m_ModeOfActionList;
    }
}
