package com.melnoto.datamodel;

/**
 * Exception reported when the Container cannot handle a data object.
 */
public class ContainerErrorException extends Exception
{

	/**
	 * A fixed value keeps the serialized form of the exception compatible.
	 */
	static final long serialVersionUID = 6747834733634742867L;

	public ContainerErrorException()
    {
    	super();
    }

	public ContainerErrorException(String msg)
    {
    	super(msg);
    }
}
