package com.melnoto.kernel.persist;

/**
 * Provides an interface for persistent collection access
 * 
 */
public interface Encoder {

    /**
     * Write object to the encoder
     *
     * @param object object to be written to encoder
     * @throws Exception thrown when errors occur during the writing
     */
    public void writeObject(final Object object) throws Exception;

    /**
     * Closes the output and/or any associated streams
     *
     * @throws Exception thrown when errors occur during closing
     */
    public void close() throws Exception;
}
