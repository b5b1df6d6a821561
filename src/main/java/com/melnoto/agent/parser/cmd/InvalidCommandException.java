/*
 * Checked exception that carries only a message, passed unchanged to the Exception constructor.
 */
package com.melnoto.agent.parser.cmd;

public class InvalidCommandException extends Exception
{
    private static final long serialVersionUID = -5448747618195255134L;
	
    public InvalidCommandException(final String msg)
    {
        super(msg);
    }
    
} //end class
