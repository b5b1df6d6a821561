package com.melnoto.kernel.persist.xml;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.Decoder;
import com.melnoto.kernel.persist.Encoder;
import com.melnoto.kernel.persist.PersistorImpl;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Streams XML fragments to a temporary file in the load record's data directory. On endDocument
 * the file is parsed, and its bytes reach the superclass write only if the parse succeeds.
 */
public class XmlPersistor extends PersistorImpl
{

   public static final short TYPE = 1;
   
   /**
    * Strings are written as bytes in the platform default charset and byte arrays as they are. Any
    * other type fails with ClassCastException.
    */
   private static class XmlEncoder implements Encoder
   {
      private final DataOutputStream dos;
      
      public XmlEncoder( OutputStream os ) throws Exception
      {
         dos = new DataOutputStream( os );
      }
      
      public void writeObject( final Object object ) throws Exception
      {
         dos.write( ( object instanceof String ) ? ( ( String ) object ).getBytes() : ( byte[] ) object );
      }
      
      public void close() throws Exception
      {
         dos.close();
      }
   }
   
   private static class XmlDecoder implements Decoder
   {
      private final DataInputStream dis;
      
      public XmlDecoder( final InputStream is ) throws Exception
      {
         dis = new DataInputStream( is );
      }
      
      /**
       * Reads everything left in the stream as one String, so one archive decodes to one object.
       * An empty remainder throws EOFException, so a second call after the stream is used up fails
       * that way.
       */
      public Object readObject() throws Exception
      {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         int c;
         while( ( c = dis.read() ) != -1 )
            baos.write( c );
         baos.close();
         if ( baos.size() == 0 )
            throw new EOFException();
         return baos.toString( "UTF-8" );
      }
      
      public void close() throws Exception
      {
         dis.close();
      }
   }
   
   private BufferedWriter m_Bwriter = null;
   private boolean m_DocumentStarted = false;

   private File m_File;
   private File m_Directory;
   private FileDescriptor m_FileDescriptor;

   private int m_FlushRate;
   private int m_ItemsWritten;
   private int m_TagLevel = 0;

   public XmlPersistor( LoadRecord contextRecord, String identifier )
   {
      super( contextRecord, identifier );
      setOverwrite( false );
      m_Directory = contextRecord.getDataDirectory();
   }

   protected Encoder getEncoder( final OutputStream os ) throws Exception
   {
      return new XmlEncoder( os );
   }
   
   protected Decoder getDecoder( final InputStream is ) throws Exception
   {
      return new XmlDecoder( is );
   }
   
   public short getType()
   {
      return TYPE;
   }

   public String getTypeAsString()
   {
      return "xml";
   }

   /**
    * Overrides the PersistorImpl.getArchiveByDefault() function to return
    * <code>true</code> always.
    * @return boolean True.
    */
   public boolean getArchiveByDefault()
   {
      return true;
   }

   /**
    * obj.toString() is written without escaping, so it must already be XML markup. It counts as
    * one item only when no element is open.
    */
   public synchronized void write( final Object obj )
   {
      try
      {
         preWrite();
         m_Bwriter.write( obj.toString() );
         postWrite();
      }
      catch (InterruptedIOException iioe)
      {
         Thread.currentThread().interrupt();
         Module.redirectException( iioe );
      }
      catch (IOException ioe)
      {
         getErrorHandler().handleError(ioe);
      }
   }

   public Object read()
   {
      throw new UnsupportedOperationException( "Read not supported for XmlPersistor" );
   }

   private void writeEscaped( char[] chars, boolean attribute ) throws IOException
   {
      for (int i = 0; i < chars.length; i++)
      {
         switch( chars[i] )
         {
            case '&':
               m_Bwriter.write( "&amp;" );
               break;

            case '>':
               m_Bwriter.write( "&gt;" );
               break;

            case '<':
               m_Bwriter.write( "&lt;" );
               break;

            case '"':
               if (attribute)
                  m_Bwriter.write( "&quot;" );
               else
                  m_Bwriter.write( '\"' );
               break;

            default:
               if ((chars[i] == '\t') || (chars[i] == '\n') || (chars[i] == '\r'))
               {
                  m_Bwriter.write( chars[i] );
               }
               else if ((chars[i] >= 0x0) && (chars[i] < 0x20))
                  m_Bwriter.write( '.' );
               else
                  m_Bwriter.write( chars[i] );

               break;
         }
      }
   }


   /**
    * Returns true only if the whole SAX parse completes. Parse and I/O errors go to the error
    * handler. An interruption restores the thread's interrupt flag and returns false without
    * reporting anything.
    */
   private boolean isArchiveValid( final File archive )
   {
      if ( archive == null )
         throw new IllegalArgumentException( "Archive file cannot be null" );

      boolean valid = false;
      BufferedInputStream bis = null;

      try
      {
         XMLReader reader = new SAXParser();
         // Don't resolve external entities while validating
         reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
         reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
         bis = new BufferedInputStream( new FileInputStream( archive ) );
         reader.parse( new InputSource( bis ) );
         valid = true;
      }
      catch (SAXException saxe)
      {
         getErrorHandler().handleError( saxe );
         valid = false;
      }
      catch (InterruptedIOException iioe)
      {
         Thread.currentThread().interrupt();
      }
      catch (IOException ioe)
      {
         getErrorHandler().handleError( ioe );
         valid = false;
      }
      finally
      {
         try
         {
            if (bis != null)
               bis.close();
         }
         catch (IOException ignore)
         {
            // DO NOTHING.
         }
      }
      return valid;
   }

   /**
    * Reads the whole temp file into memory and passes it to the superclass write as one byte
    * array. The temp file is deleted even if reading or writing fails.
    */
   private void writeContents() throws IOException
   {
      BufferedInputStream bis = null;

      try
      {
         bis = new BufferedInputStream( new FileInputStream( m_File ) );
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         int c;
         while( ( c = bis.read() ) != -1 )
            baos.write( c );
         baos.close();
         super.write( baos.toByteArray() );
      }
      finally
      {
         if (bis != null)
         {
            try
            {
               bis.close();
            }
            catch (IOException ignore)
            {
               // DO NOTHING.
            }
         }
         m_File.delete();
      }
   }

   /**
    * Called before every write.
    * <p />
    * This method initializes the temporary file if necessary and performs
    * all preliminary operations for a write.
    * @throws IOException
    */
   protected void preWrite() throws IOException
   {
      // Opens the temp file on the first write after construction, endDocument or delete. An
      // existing file named identifier + ".tmp" is overwritten. If opening fails, the IOException
      // goes to the calling write method, which hands it to the handler and skips the write;
      // m_Bwriter stays null, and the next call tries again.
      if ( m_Bwriter == null )
      {
         // Create the temp file
         m_File = new File( m_Directory, getIdentifier() + ".tmp" );
         try
         {
            FileOutputStream fos = new FileOutputStream( m_File );
            // Kept so that flush() can sync the file to the device.
            m_FileDescriptor = fos.getFD();
            m_Bwriter = new BufferedWriter( new OutputStreamWriter( fos, "UTF-8" ) );
            m_Bwriter.write( "<archive>" );
         }
         catch (IOException e)
         {
            throw e;
         }
      }
   }

   /**
    * Called after every write.
    * <p />
    * This method performs all post-write operations.
    * @throws IOException
    */
   protected void postWrite() throws IOException
   {
      // Only writes that leave the nesting level at 0 count as items, so each completed top-level
      // element counts once. A rate of 0 or less turns flushing off. Example: with a rate of 3,
      // the third completed top-level element triggers a flush and the count restarts at 0.
      if (m_TagLevel == 0)
      {
         m_ItemsWritten++;
         if (m_FlushRate > 0 && m_ItemsWritten >= m_FlushRate)
         {
            flush();
            m_ItemsWritten = 0;
         }
      }
   }

   /**
    * Writes an element complete with qualified name and characters to the
    * persistor. This method is a convienence wrapper around the prerequisite
    * convention of first using writeStartElement(String qName, Map atts), then
    * writeCharacter(String) and finally writeEndElement(String qName).
    * @param qName Qualified name (including any namespace prefix) of the xml tag.
    * @param value String representing the value between the tags.
    * @return The Persistor instance for chaining of xml operations.
    */
   public synchronized XmlPersistor writeElement( String qName, String value )
   {
      writeStartElement( qName );
      writeCharacters( value );
      writeEndElement( qName );
      return this;
   }

   /**
    * Writes an element complete with qualified name and characters to the
    * persistor. This method is a convienence wrapper around the prerequisite
    * convention of first using writeStartElement(String qName, Map atts), then
    * writeCharacter(String) and finally writeEndElement(String qName).
    * @param qName Qualified name (including any namespace prefix) of the xml tag.
    * @param atts Map containing xml attribute key/value pairs for this tag.
    * @param value String representing the value between the tags.
    * @return The Persistor instance for chaining of xml operations.
    */
   public synchronized XmlPersistor writeElement( String qName, Map atts, String value )
   {
      // Each call in the chain is synchronized. The lock is reentrant, so the whole element is
      // written while this thread holds it.
      return writeStartElement( qName, atts ).writeCharacters( value ).writeEndElement( qName );
   }

   /**
    * Writes a start element not containing attributes and without a
    * terminating end tag.
    * <p />
    * No terminating element is required for an empty element.  Just write
    * it to the file and move on.
    * @param qName Qualified name (including any namespace prefix) of the xml tag.
    * @return The Persistor instance for chaining of xml operations.
    */
   public synchronized XmlPersistor writeEmptyElement( String qName )
   {
      return writeEmptyElement( qName, null );
   }

   /**
    * Writes a start element containing attributes and without a
    * terminating end tag.
    * <p />
    * No terminating element is required for an empty element.  Just write
    * it to the file and move on.
    * @param qName Qualified name (including any namespace prefix) of the xml tag.
    * @param atts Map containing xml attribute key/value pairs for this tag.
    * @return The Persistor instance for chaining of xml operations.
    */
   public synchronized XmlPersistor writeEmptyElement( String qName, Map atts )
   {
      try
      {
         preWrite();
         m_Bwriter.write( "<" + qName );
         if ( atts != null )
         {
            Iterator i = atts.entrySet().iterator();
            while ( i.hasNext() )
            {
               Map.Entry entry = (Map.Entry) i.next();
               char[] key = ( (String) entry.getKey() ).toCharArray();
               char[] value = ( (String) entry.getValue() ).toCharArray();

               // Only the value is escaped, and the key is written as it stands. Keys and values
               // must be Strings, otherwise the cast throws ClassCastException.
               m_Bwriter.write( " " + new String(key) + "=\"" );
               writeEscaped( value, true );
               m_Bwriter.write( "\"" );
            }
         }
         m_Bwriter.write( "/>" );
         postWrite();
      }
      catch (InterruptedIOException iioe)
      {
         Thread.currentThread().interrupt();
         Module.redirectException( iioe );
      }
      catch (IOException ioe)
      {
         getErrorHandler().handleError(ioe);
      }
      return this;
   }

   public synchronized XmlPersistor writeCharacters( String text )
   {
      try
      {
         preWrite();
         char[] contents = text.toCharArray();
         writeEscaped( contents, false );
         postWrite();
      }
      catch (InterruptedIOException iioe)
      {
         Thread.currentThread().interrupt();
         Module.redirectException( iioe );
      }
      catch (IOException ioe)
      {
         getErrorHandler().handleError(ioe);
      }
      return this;
   }

   /**
    * Write the starting xml element tag with no attributes.
    * @param qName Qualified name (including any namespace prefix) of the xml tag.
    * @return The Persistor instance for chaining of xml operations.
    */
   public synchronized XmlPersistor writeStartElement( String qName )
   {
      return writeStartElement( qName, null );
   }

   /**
    * Write the starting xml element tag with any attributes.
    * @param qName Qualified name (including any namespace prefix) of the xml tag.
    * @param atts Map containing xml attribute key/value pairs for this tag.
    * @return The Persistor instance for chaining of xml operations.
    */
   public synchronized XmlPersistor writeStartElement( String qName, Map atts )
   {
      try
      {
         preWrite();
         m_Bwriter.write( "<" + qName );
         if ( atts != null )
         {
            Iterator i = atts.entrySet().iterator();
            while ( i.hasNext() )
            {
               Map.Entry entry = (Map.Entry) i.next();
               char[] key = ( (String) entry.getKey() ).toCharArray();
               char[] value = ( (String) entry.getValue() ).toCharArray();

               m_Bwriter.write( " " + new String(key) + "=\"" );
               writeEscaped( value, true );
               m_Bwriter.write( "\"" );
            }
         }
         m_Bwriter.write( ">" );
         // The level is raised before postWrite, so a start tag never counts as an item. The
         // matching end tag brings the level back to 0 and counts the whole element.
         m_TagLevel++;
         postWrite();
      }
      catch (InterruptedIOException iioe)
      {
         Thread.currentThread().interrupt();
         Module.redirectException( iioe );
      }
      catch (IOException ioe)
      {
         getErrorHandler().handleError(ioe);
      }
      return this;
   }

   public synchronized XmlPersistor writeEndElement( String qName )
   {
      try
      {
         preWrite();
         m_Bwriter.write( "</" + qName + ">" );
         // More end tags than start tags push the level below 0. After that postWrite counts
         // nothing and endDocument refuses to finish until delete() resets the level.
         m_TagLevel--;
         postWrite();
      }
      catch (InterruptedIOException iioe)
      {
         Thread.currentThread().interrupt();
         Module.redirectException( iioe );
      }
      catch (IOException ioe)
      {
         getErrorHandler().handleError(ioe);
      }
      return this;
   }

   public synchronized XmlPersistor startDocument()
   {
      try
      {
         // Only sets a flag. Nothing is written, and the write methods do not check it.
         if ( m_DocumentStarted )
         {
            throw new IOException( "Document already started, must call endDocument() before starting new document" );
         }
         m_DocumentStarted = true;
      }
      catch (IOException e)
      {
         getErrorHandler().handleError( e );
      }
      return this;
   }

   /**
    * With open elements this returns at once and leaves the writer and temp file as they are.
    * Otherwise it closes the file, parses it, forwards the contents only if the parse succeeds,
    * and always resets state and deletes the temp file. If nothing was written, nothing is
    * forwarded, but close() still runs.
    */
   public synchronized void endDocument()
   {
      if ( m_TagLevel != 0 )
      {
         getErrorHandler().handleError( new Exception( "Cannot end document with open elements!" ) );
         return;
      }
      try
      {
         if (m_Bwriter != null)
         {
            m_Bwriter.write( "</archive>" );
            m_Bwriter.flush();
            m_Bwriter.close();
            // The writer must be closed first so that every buffered character is in the file
            // being parsed.
            if (isArchiveValid( m_File ))
               writeContents();
            else
            {
               Logger logger = Logger.getLogger( XmlPersistor.class );
               logger.error( "XmlPersistor.close() [" + getIdentifier() + "]: Xml archive failed validation!" );
            }
         }
      }
      catch (Exception e)
      {
         getErrorHandler().handleError( e );
      }
      finally
      {
         m_Bwriter = null;
         m_FileDescriptor = null;
         m_DocumentStarted = false;
         if (m_File != null)
            m_File.delete();
      }
           // Runs even when the parse failed or an exception went to the handler.
           close();
      m_DocumentStarted = false;
   }

   public synchronized void flush()
   {
      super.flush();
      try
      {
         if (m_Bwriter != null)
         {
            m_Bwriter.flush();
            // flush() alone can leave data in operating-system buffers. sync() forces it to the
            // device.
            m_FileDescriptor.sync();
         }
      }
      catch (IOException e)
      {
         getErrorHandler().handleError( e );
      }
   }

   /**
    * Drops the current document. The writer is closed and the temp file deleted, and nothing is
    * passed to the superclass write.
    */
   public synchronized void delete()
   {
      super.delete();
      try
      {
         if (m_Bwriter != null)
         {
            m_Bwriter.close();
         }
      }
      catch (Exception e)
      {
         getErrorHandler().handleError( e );
      }
      finally
      {
         m_TagLevel = 0;
         m_Bwriter = null;
         m_FileDescriptor = null;
         m_DocumentStarted = false;
         if (m_File != null)
            m_File.delete();
      }
   }


}
