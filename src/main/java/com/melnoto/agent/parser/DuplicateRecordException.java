/*
 * A ConfigurationException subtype with a message; only code in this package can construct it.
 */
package com.melnoto.agent.parser;

import com.melnoto.kernel.config.ConfigurationException;

public class DuplicateRecordException extends ConfigurationException
{
	private static final long serialVersionUID = -1565935459826990183L;

	DuplicateRecordException(String msg) 
	{
		super(msg);
	}
}
