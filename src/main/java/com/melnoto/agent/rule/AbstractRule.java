/*
 * Base for rules that keeps a rule's name, negation flag and case-sensitivity, leaving subclasses
 * only the isValid check. Negation is folded into the name with a "_Negated" suffix. Equality
 * compares names alone, so a rule and its negated form count as different rules.
 */
package com.melnoto.agent.rule;

public abstract class AbstractRule implements Rule{

    private String m_Name;
    private int m_Priority;
 private boolean m_IsNegated;
 private boolean m_IsCaseSensitive;

 public AbstractRule(String name, boolean isNegated){
  this(name, isNegated, false);
 }

 public AbstractRule(String name, boolean isNegated, boolean isCaseSensitive){
  m_IsNegated = isNegated;
  if (m_IsNegated){
   m_Name = name + "_Negated";
  }else{
   m_Name = name;
  }
  setCaseSensitive(isCaseSensitive);
 }

 @Override
 public String getName() {
  return m_Name;
 }

 @Override
 public void setNegation(boolean flag) {
  // The name changes only when the flag actually changes: "Port" becomes "Port_Negated" and then
  // back to "Port", while repeating the same flag leaves the name as it is.
  if (flag && !m_IsNegated){
   m_Name = m_Name + "_Negated";
  }else if (!flag && m_IsNegated){
   m_Name = m_Name.substring(0, m_Name.length() - "_Negated".length());
  }
  m_IsNegated = flag;
 }

 @Override
 public boolean isRuleNegated() {
  return m_IsNegated;
 }

    @Override
    public int getPriority() {
        return m_Priority;
    }

    @Override
    public boolean equals(Object o){
        boolean retVal = false;
        try{
            Rule rule = (Rule)o;
            if (rule.getName().equals(this.getName())){
                retVal = true;
            }
        }
        catch(Exception e){
            retVal = false;
        }
        return retVal;
    }

    @Override
    public abstract boolean isValid(Object o);

 @Override
 public boolean isCaseSensitive() {
  return m_IsCaseSensitive;
 }

 @Override
 public void setCaseSensitive(boolean b) {
  m_IsCaseSensitive = b;
 }
}
