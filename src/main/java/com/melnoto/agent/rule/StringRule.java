/*
 * Membership rule that passes a String found as a key in the given map. When the rule is not
 * case-sensitive, it lower-cases both the input and any keys added later.
 */
package com.melnoto.agent.rule;

import java.util.Map;

public class StringRule extends AbstractRule{

 private Map m_Strings;

 public StringRule(String name, Map strings, boolean isNegated){
  super(name, isNegated);
  m_Strings = strings;
 }

 @Override
 public boolean isValid(Object o){
  boolean retVal = false;
  try{
   String stringToLookup = (String)o;
   if (!isCaseSensitive()){
           // Rules built through this constructor start case-insensitive, so "Admin" is looked up
           // as "admin".
           stringToLookup = stringToLookup.toLowerCase();
   }
   String result = (String)m_Strings.get(stringToLookup);
   if (result != null){
    retVal = true;
   }
   if (isRuleNegated()){
    retVal = !retVal;
   }
  }
  catch(ClassCastException cce){
   // Negation runs inside the try, so a non-String fails even when the rule is negated.
   retVal = false;
  }
  return retVal;
 }

 public void addString(String name){
  if (!isCaseSensitive()){
   name = name.toLowerCase();
   m_Strings.put(name, name);
  }else{
   m_Strings.put(name, name);
  }
 }

 public void removeString(String name){
  // keys are stored lower-cased when the rule is case-insensitive
  if (!isCaseSensitive() && name != null){
   name = name.toLowerCase();
  }
  m_Strings.remove(name);
 }

}
