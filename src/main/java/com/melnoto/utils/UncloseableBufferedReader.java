package com.melnoto.utils;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * A BufferedReader whose close() leaves the wrapped reader open.
 */
public class UncloseableBufferedReader extends BufferedReader
{
    /**
     * @param in the reader to wrap
     */
    public UncloseableBufferedReader(Reader in)
    {
        super(in);
    }

    /**
     * Does nothing, so the wrapped reader stays open.
     */
    public void close()
    {
    }
}
