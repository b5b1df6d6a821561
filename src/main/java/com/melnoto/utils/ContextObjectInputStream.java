package com.melnoto.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * An ObjectInputStream that resolves classes through a given class loader.
 */
public class ContextObjectInputStream extends ObjectInputStream
{
    private final ClassLoader m_Loader;

    /**
     * @param in     the stream to read objects from
     * @param loader the class loader to resolve classes with
     * @throws IOException if the stream header cannot be read
     */
    public ContextObjectInputStream(InputStream in, ClassLoader loader) throws IOException
    {
        super(in);
        m_Loader = loader;
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
    {
        try {
            return Class.forName(desc.getName(), false, m_Loader);
        } catch (ClassNotFoundException e) {
            // primitive types and classes only the default loader sees
            return super.resolveClass(desc);
        }
    }
}
