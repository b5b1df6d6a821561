package com.melnoto.agent.parser;

import com.melnoto.kernel.config.ConfigurationException;

/**
 * The InvalidRecordException is thrown if record values from tekcfg are invalid.
 */
public class InvalidRecordException extends ConfigurationException {
    private static final long serialVersionUID = 954901715284866643L;

    /**
     * Constructor, calls super() with arguments
     * 
     * @param msg
     *            Message
     */
    InvalidRecordException(String msg) {
        // The message is passed unchanged, so callers supply the full text.
        super(msg);
    }
}
