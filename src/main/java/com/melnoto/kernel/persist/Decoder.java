package com.melnoto.kernel.persist;

/**
 * Provides an interface for persistent collection access
 * 
 */
public interface Decoder {

    /**
     * Returns the next object by reading it from the decoder
     *
     * @return next object read from the decoder--or null if decoder was
     * 		   empty/decoded completely
     * @throws Exception thrown when errors occur during the reading
     */
    public Object readObject() throws Exception;

    /**
     * Closes the decoder input and/or any associated streams
     *
     * @throws Exception thrown when errors occur during closing
     */
    public void close() throws Exception;
}
