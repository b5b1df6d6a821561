/*
 * Checked exception for bad policy configuration; its message carries the given object's class
 * name.
 */
package com.melnoto.agent.policy;

public class PolicyConfigException extends java.lang.Exception
{
	static final long serialVersionUID = -6135571247673670018L;

	public PolicyConfigException(Object o)
	{
		super("Policy Config Exception "+o.getClass().getName());
	}

}
