/*
 * Stores strings as a sequence of modified-UTF-8 records, written with DataOutputStream.writeUTF
 * and read with DataInputStream.readUTF. Each record is the toString of the object written.
 * Overwrite is on and archiving is off by default. Readers must take records in the order they
 * were written, because each typed reader interprets the next record in its own way.
 */
package com.melnoto.kernel.persist.text;

import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.Decoder;
import com.melnoto.kernel.persist.Encoder;
import com.melnoto.kernel.persist.PersistorImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A very simple persistor, which allows a user to read and write
 * strings.
 */
public class TextPersistor extends PersistorImpl
{
    public static final short TYPE = 3;
    
    /**
     * Wrapper for <code>java.io.DataOutputStream</code>
     */
    private static class TextEncoder implements Encoder
    {
		private final DataOutputStream dos;
	
		public TextEncoder( OutputStream os ) throws Exception
		{ dos = new DataOutputStream( os ); }
	
		/**
		 * Each record carries a two-byte length prefix, so a string whose encoded form exceeds
		 * 65535 bytes makes writeUTF throw UTFDataFormatException.
		 */
		public void writeObject ( Object obj ) throws Exception
		{ dos.writeUTF( obj.toString() ); }
	
		public void close() throws Exception
		{ dos.close(); }
    }
		
    /**
     * Wrapper for <code>java.io.DataInputStream</code>
     */
    private static class TextDecoder implements Decoder
    {
		private final DataInputStream dis;
	
		public TextDecoder( InputStream is ) throws Exception
		{ dis = new DataInputStream( is ); }
	
		public Object readObject() throws Exception
		{ return dis.readUTF(); }
	
		public void close() throws Exception
		{ dis.close(); }
    }
	
    public TextPersistor( LoadRecord contextRecord, String identifier )
    {
        super( contextRecord, identifier );
        setOverwrite( true );
    }
    
    protected Encoder getEncoder( OutputStream os ) throws Exception
    {
        return new TextEncoder( os );
    }
    
    protected Decoder getDecoder( InputStream is ) throws Exception
    {
        return new TextDecoder( is );
    }
    
    public short getType() { return TYPE; }
    public String getTypeAsString() { return "txt"; }
    
    public boolean getArchiveByDefault() { return false; }
    
    /**
     * The code is stored as its decimal text: writeChar(65) writes the record "65", which readChar
     * parses back to 65.
     */
    public synchronized void writeChar( int c ) { write( new Integer(c) ); }
    public synchronized void writeChars( char[] c ) { write( new String( c ) ); }

    public synchronized int readChar() {
        return Integer.parseInt( (String)read() );
	}

    public synchronized int[] readChars() {
        // Returns the UTF-16 code units of the record, so writeChars with {'h','i'} reads back as
        // {104, 105}.
        return ( (String)read() ).chars().toArray();
	}

}
