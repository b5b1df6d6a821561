package com.melnoto.datamodel.datakey;

/**
 * This exception signals that a reference is made against an unknown
 * table name.
 *
 */
public class InvalidTableNameException extends Exception {
	
	static final long serialVersionUID = 15506898128424692L;

	/**
	 * Construct an InvalidTableNameException with a detail message
	 *
	 * @param message - the detail message
	 */
	public InvalidTableNameException(String message) {
        // The message is wrapped; DataKeyManager's messages already start with ERROR.
        super("ERROR: I(" + message + ") is an unknown table name ");
    }
    
}
