package com.melnoto.utils;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * A BufferedInputStream whose close() leaves the wrapped stream open.
 */
public class UncloseableBufferedInputStream extends BufferedInputStream
{
    /**
     * @param in the stream to wrap
     */
    public UncloseableBufferedInputStream(InputStream in)
    {
        super(in);
    }

    /**
     * Does nothing, so the wrapped stream stays open.
     */
    public void close()
    {
    }
}
