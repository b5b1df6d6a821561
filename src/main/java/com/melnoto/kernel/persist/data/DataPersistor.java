/*
 * Stores primitive values, strings and byte arrays as a sequence of Java-serialized objects: the
 * inherited write and read methods of PersistorImpl pass each value through the encoder or decoder
 * built here. Each typed writer boxes its argument, and each typed reader casts and unboxes
 * whatever read returns. Values must therefore be read back in the order and with the types they
 * were written, or the cast fails. Overwrite is enabled at construction, and archiving is off by
 * default.
 */
package com.melnoto.kernel.persist.data;

import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.Decoder;
import com.melnoto.kernel.persist.Encoder;
import com.melnoto.kernel.persist.PersistorImpl;
import com.melnoto.utils.ContextObjectInputStream;

import java.io.EOFException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;

/**
 * A <em>very</em> simple persistor, which allows a user to read and write
 * primitive java types and <code>java.lang.String</code>s.
 */
public class DataPersistor extends PersistorImpl
{
    public static final short TYPE = 2;

    /**
     * Wrapper for <code>java.io.ObjectOutputStream</code>
     */
    private static class DataEncoder implements Encoder
    {
		private final ObjectOutputStream oos;
	
		public DataEncoder( OutputStream os ) throws Exception
		{
			oos = new ObjectOutputStream( os );
		}

		public void writeObject ( Object obj ) throws Exception {
			oos.writeObject( obj );
		}

        public void close() throws Exception {
			oos.close();
		}
    }


    /**
     * Wrapper for <code>com.melnoto.utils.ContextObjectInputStream</code>
     */
    private static class DataDecoder implements Decoder
    {

        private final ObjectInputStream ois;

        /**
         * Classes are resolved with the context classloader of the thread that builds the decoder,
         * so that loader must be able to see the classes of the stored objects.
         */
        public DataDecoder( InputStream is ) throws Exception
        { ois = new ContextObjectInputStream( is, Thread.currentThread().getContextClassLoader() ); }

        /**
         * Reads the next object; an end of stream reported as
         * OptionalDataException is rethrown as EOFException.
         */
        public Object readObject() throws Exception {
			Object retval = null;
			try {
				retval = ois.readObject();
			} catch (OptionalDataException e) {
				// Only a real end of data becomes EOFException; primitive data found where an
				// object was expected is rethrown unchanged.
				if (e.eof)  // reached the end of stream
					throw new EOFException();
				else
					throw e;
			} catch (Exception e) {
				throw e;
			}
			return retval;
		}

        public void close() throws Exception
        { ois.close(); }
    }

    public DataPersistor( LoadRecord contextRecord, String identifier )
    {
        super( contextRecord, identifier );
        setOverwrite( true );
    }

    protected Encoder getEncoder( OutputStream os ) throws Exception
    {
        return new DataEncoder( os );
    }

    protected Decoder getDecoder( InputStream is ) throws Exception
    {
        return new DataDecoder( is );
    }
    
    public short getType() { return TYPE; }
    public String getTypeAsString() { return "dat"; }
    public boolean getArchiveByDefault() { return false; }

    /**
     * The int is narrowed to a Byte, which keeps only its low 8 bits: writeByte(200) stores
     * (byte)-56.
     */
    public synchronized void writeByte( int b ) { write( new Byte((byte)b) ); }
    public synchronized void writeBytes( byte[] b ) { write( b ); }
    public synchronized void writeInt( int i ) { write( new Integer(i) ); }
    public synchronized void writeLong( long l ) { write( new Long(l) ); }
    public synchronized void writeFloat( float f ) { write( new Float(f) ); }
    public synchronized void writeUTF( String s ) { write( s ); }

    public synchronized int readByte() {
        Byte b = (Byte)read();
        // Because of sign extension, a byte written from 200 comes back as -56, not 200.
        return (int)b.intValue();
	}

    public synchronized byte[] readBytes() {
        byte[] b = (byte[])read();
        return b;
	}

    public synchronized int readInt() {
        // A stored value of another type, such as a Long from writeLong, fails this cast with
        // ClassCastException.
        Integer i = (Integer)read();
        return i;
	}

    public synchronized long readLong() {
        Long l = (Long)read();
        return l;
	}

    public synchronized float readFloat() {
        Float f = (Float)read();
        return f;
	}

    public synchronized String readUTF() {
        String s = (String)read();
        return s;
	}

}
