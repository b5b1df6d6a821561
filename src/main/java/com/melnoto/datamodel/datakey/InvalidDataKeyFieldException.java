package com.melnoto.datamodel.datakey;

/**
 * This exception signals that a reference is made against an unknown
 * DataKey field.
 *
 */
public class InvalidDataKeyFieldException extends Exception {
	
	static final long serialVersionUID = -1410364238739628151L;

	/**
	 * Construct an InvalidDataKeyFieldException with a detail message
	 *
	 * @param message - the detail message
	 */
	public InvalidDataKeyFieldException(String message) {
        // The message is wrapped; DataKeyManager's messages already start with ERROR.
        super("ERROR: I(" + message + ") is an unknown datakey ");
    }
    
}
