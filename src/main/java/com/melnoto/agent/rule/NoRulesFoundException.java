/*
 * Thrown by RulesEngine.isValid when it holds no rules; the message names the validated object's
 * class.
 */
package com.melnoto.agent.rule;

public class NoRulesFoundException extends Exception{

   static final long serialVersionUID = -6254637092315750610L;

   public NoRulesFoundException(Object o){
        super("No rules found in RulesEngine to validate object: " + o.getClass().getName());
    }
}
