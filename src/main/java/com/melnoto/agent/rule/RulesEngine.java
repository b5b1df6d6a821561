/*
 * Holds an ordered list of rules and checks an object against them in insertion order, recording
 * which rules passed and which failed. Each isValid call resets the pass and fail lists, and the
 * name getters read them afterwards, so those getters describe only the latest validation.
 * Counting, lookup and removal match rules by name through Rule.equals. Most public methods are
 * synchronized on the engine.
 */
package com.melnoto.agent.rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulesEngine {

    private String m_Name;
    /**
     * When true, isValid stops at the first failing rule; the two-argument constructor turns it
     * on.
     */
    private boolean m_DoesFailFast;
    private List m_FailedRules;
    private List m_SuccessfulRules;
    private List m_Rules;
    private long m_ID;

    public RulesEngine(String name, boolean doesFailFast, long id){
        m_Name = name;
        m_DoesFailFast = doesFailFast;
        m_ID = id;
        m_Rules = new ArrayList();
        init();
    }

    public RulesEngine(String name, long id){
        this(name, true, id);
    }

    public synchronized void addRule(Rule rule){
        m_Rules.add(rule);
    }

    public synchronized int getNumOfRules(){
        return m_Rules.size();
    }

    /**
     * Counts the rules that share ruleType's name, because Rule.equals compares names only.
     */
    public synchronized int getNumOfRuleOfType(Rule ruleType){
        int retVal = 0;
        Rule rule = null;
        for (int x=0; x<m_Rules.size(); x++){
            rule = (Rule)m_Rules.get(x);
            if (rule.equals(ruleType)){
                retVal++;
            }
        }
        return retVal;
    }

    public synchronized int getNumOfUniqueRules(){
        Map uniqueRules = new HashMap();
        Rule rule = null;
        for (int x=0; x<m_Rules.size(); x++){
            rule = (Rule)m_Rules.get(x);
            // Names are map keys, so duplicates collapse: two rules named "A" and one named "B"
            // give 2.
            uniqueRules.put(rule.getName(), null);
        }
        return uniqueRules.size();
    }

    public synchronized boolean removeRule(Rule rule){
        // List.remove drops the first rule whose name matches. The result reports only whether
        // this first pass removed anything.
        boolean retVal = m_Rules.remove(rule);
        if (retVal){
            System.out.println("RulesEngine.removeRule(): removing rule-->" + rule.getName());
            // repeat until every occurrence of the rule is gone
            removeRule(rule);
        }
        return retVal;
    }

    public synchronized boolean isValid(Object o) throws NoRulesFoundException{
        boolean retVal = false;
        boolean finalStatus = true;
        Rule rule = null;
        // Resets the previous call's results so the getters below reflect only this object.
        clearFailedSuccessfulRules();
        if (m_Rules.size() > 0){
            for (int x=0; x<m_Rules.size(); x++){
                rule = (Rule)m_Rules.get(x);
                retVal = rule.isValid(o);
                if (retVal){
                    m_SuccessfulRules.add(rule);
                }
                else{
                    m_FailedRules.add(rule);
                }
                // In fail-fast mode, rules after the first failure are not run and appear in
                // neither list. Otherwise every rule runs, and any failure makes the result false.
                if ((!retVal) && (m_DoesFailFast == true)){
                    finalStatus = false;
                    break;
                }
                else if (!retVal){
                    finalStatus = false;
                }
            }
        }
        else{
            finalStatus = false;
            // An empty engine throws instead of returning a result.
            throw new NoRulesFoundException(o);
        }
        return finalStatus;
    }

    private void clearFailedSuccessfulRules(){
        if ((m_FailedRules != null) && (m_SuccessfulRules != null)){
            m_FailedRules.clear();
            m_SuccessfulRules.clear();
        }
        else{
            init();
        }
    }

    public synchronized String[] getFailedRuleNames(){
        String retVal[] = new String[0];
        if (m_FailedRules.size() > 0){
            retVal = new String[m_FailedRules.size()];
            for (int x=0; x<m_FailedRules.size(); x++){
                retVal[x] = ((Rule)m_FailedRules.get(x)).getName();
            }
        }
        return retVal;
    }

    /**
     * Returns the first failed rule's name, which in fail-fast mode is the only one, or null when
     * nothing failed.
     */
    public synchronized String getFailedRuleName(){
        String retVal = null;
        if (!m_FailedRules.isEmpty()){
            retVal = ((Rule)m_FailedRules.get(0)).getName();
        }
        return retVal;
    }

    public synchronized String[] getSuccessfulRuleNames(){
        String retVal[] = new String[0];
        if (m_SuccessfulRules.size() > 0){
            retVal = new String[m_SuccessfulRules.size()];
            for (int x=0; x<m_SuccessfulRules.size(); x++){
                retVal[x] = ((Rule)m_SuccessfulRules.get(x)).getName();
            }
        }
        return retVal;
    }

    public synchronized boolean removeAllRules(){
        boolean retVal = false;
        try{
            m_Rules.clear();
            retVal = true;
        }
        catch(Exception e){
            retVal = false;
        }
        return retVal;
    }

    /**
     * Unlike the other name getters, returns null rather than an empty array when the engine holds
     * no rules.
     */
    public synchronized String[] getRuleNames(){
        String[] retVal = null;
        if (m_Rules.size() > 0){
            retVal = new String[m_Rules.size()];
            for (int x=0; x<m_Rules.size(); x++){
                retVal[x] = ((Rule)m_Rules.get(x)).getName();
            }
        }
        return retVal;
    }

    /**
     * Returns the engine's own list rather than a copy, so adding to it changes the rules isValid
     * runs.
     */
    public synchronized List getRules(){
        return m_Rules;
    }

    /**
     * Collects every rule with exactly this name and returns null, not an empty list, when none
     * match.
     */
    public synchronized List getRule(String ruleName){
        List retVal = new ArrayList();
        Rule rule = null;
        for (int x=0; x<m_Rules.size(); x++){
            rule = (Rule)m_Rules.get(x);
            if (rule.getName().equals(ruleName)){
                retVal.add(rule);
            }
        }
        if (retVal.size() == 0){
            retVal = null;
        }
        return retVal;
    }

    public String getName(){
        return m_Name;
    }

    public long getId(){
        return m_ID;
    }

    public synchronized void setID(long id){
        m_ID = id;
    }

    private void init(){
        m_FailedRules = new ArrayList();
        m_SuccessfulRules = new ArrayList();
    }
}
