package com.melnoto.kernel.persist.bean;

import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.Decoder;
import com.melnoto.kernel.persist.Encoder;
import com.melnoto.kernel.persist.PersistorImpl;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes <code>java.lang.Object</code>s to a stream.
 * This uses Java's XMLEncoder to serialize the Object, and XMLDecoder
 * to deserialize the object.
 * <p>
 * An object must obey the JavaBeans specifications to be
 * serialized with an XMLEncoder. The object will need a no-argument
 * constructor.
 */
public class BeanPersistor extends PersistorImpl implements ExceptionListener
{

    public static final short TYPE = 0;

    /**
     * Wrapper for <code>java.beans.XMLEncoder</code>
     */
    private static class BeanEncoder implements Encoder
    {
        private final XMLEncoder xmle;

        public BeanEncoder( OutputStream os ) throws Exception
        { xmle = new XMLEncoder( os ); }

        public void writeObject( Object obj ) throws Exception
        { xmle.writeObject( obj ); }

        public void close() throws Exception
        { xmle.close(); }
    }

    /**
     * Wrapper for <code>java.beans.XMLDecoder</code>
     */
    private static class BeanDecoder implements Decoder
    {

        private final XMLDecoder xmld;

        public BeanDecoder( InputStream is ) throws Exception
        { xmld = new XMLDecoder( is ); }

        public Object readObject() throws Exception {
            try {
                return xmld.readObject();
            }
            catch(ArrayIndexOutOfBoundsException aioobe) {
                // XMLDecoder signals the end of its objects this way
                throw new EOFException();
            }
        }

        public void close() throws Exception
        { xmld.close(); }
    }

    public BeanPersistor( LoadRecord contextRecord, String identifier )
    {
        super( contextRecord, identifier );
        setOverwrite( false );
    }

    protected Encoder getEncoder( OutputStream os ) throws Exception
    {
        return new BeanEncoder( os );
    }

    protected Decoder getDecoder( InputStream is ) throws Exception
    {
        return new BeanDecoder( is );
    }

    public short getType() { return TYPE; }
    public String getTypeAsString() { return "bean"; }
    public boolean getArchiveByDefault() { return true; }

}
