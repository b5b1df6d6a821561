/*
 * Contract for each rule a RulesEngine runs: a named, negatable, case-aware check of one object.
 */
package com.melnoto.agent.rule;

public interface Rule{
    public boolean isValid(Object o);
    public String getName();
    public void setNegation(boolean flag);
    public boolean isRuleNegated();
    public int getPriority();
    public boolean isCaseSensitive();
    public void setCaseSensitive(boolean b);
}
