package com.melnoto.agent.shared.netware;

import com.melnoto.kernel.config.ConfigurationException;

/**
 * This exception gets thrown when the setup for Netware change doesn't jive.
 */
public class InvalidNetwareRecordException extends ConfigurationException {

    static final long   serialVersionUID = -5546368812503427498L;

    /**
     * @param msg
     *            Exception message
     */
    InvalidNetwareRecordException(String msg) {
	// The constructor is package-private, so only this package raises it; callers catch it as a
	// ConfigurationException.
	super(msg);
    }
}
