package com.melnoto.agent.parser;

import com.melnoto.kernel.config.ConfigurationException;

/**
 * Exception thrown whenever a data key specified in a parser record could not be located
 * in the definition of a ObjectDefinition
 */
public class InvalidDatakeyException extends ConfigurationException {
    /**
     * A fixed serial version keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = -3904946979227452513L;

    /**
     * Constructor
     * 
     * @param objectDef
     *            Name of ObjectDefinition that record references
     * @param dk
     *            Data key that was not found in data key collection
     */
    InvalidDatakeyException(String objectDef, String dk) {
        // The message names both the definition and the missing key.
        super("ObjectDefinition (" + objectDef + ") does not contain specified data key: " + dk);
    }
}
