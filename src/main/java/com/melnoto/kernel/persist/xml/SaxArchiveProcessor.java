package com.melnoto.kernel.persist.xml;

import com.melnoto.kernel.persist.ArchiveProcessorImpl;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.UncloseableBufferedReader;

import java.io.InputStreamReader;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Base for processors that parse a collectible's XML archive with a SAX parser. Subclasses supply
 * only the ContentHandler that receives the parse events.
 */
public abstract class SaxArchiveProcessor extends ArchiveProcessorImpl
{
   public SaxArchiveProcessor()
   {
      super();
   }

   /**
    * Returning null makes process() log a warning and skip the archive with result 0.
    */
   public abstract ContentHandler createContentHandler( Collectible subject );

//---------------- methods implemented from ArchiveProcessor (Interface) ----------------

   /**
    * Returns <tt>true</tt> if the specified file type can be processed by
    * this implementation.
    * @param extension The file extension (".xml" for example) to be checked.
    * This is based on file name of the collectible.
    * @return boolean <tt>true</tt> if the specified file type can be processed
    * by this implementation
    */
   public boolean canProcess( String extension )
   {
      // Exact, case-sensitive match including the leading dot, so "xml" and ".XML" are rejected.
      return ".xml".equals( extension );
   }

   /**
    * Parses the collectible's contents with the content handler supplied by
    * createContentHandler(). Returns 2 when an Error was raised, 0 otherwise.
    */
   public final int process( Collectible collectible )
   {
   	// The result stays 0 for an unlicensed archive, a null handler and any Exception. Only an
   	// Error changes it.
   	int result = 0;
      try
      {
         if ( isLicensed( collectible, null ) )
         {
            ContentHandler ch = createContentHandler( collectible );
            if ( ch == null )
            {
               logger.warn( "SAX Archive processor returned a null content-handler for: " + collectible.getArchiveName() + ", skipping archive" );
               return result;
            }
            XMLReader reader = new SAXParser();
            // Don't resolve external entities from archive data
            reader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            reader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            reader.setContentHandler( ch );
            // Because the parser is given a character stream, the bytes are always decoded as
            // UTF-8, whatever encoding the document declares.
            reader.parse( new InputSource( new UncloseableBufferedReader (new InputStreamReader( collectible.getInputStream(), "UTF-8" ) ) ) );
         }
         else
            logger.warn( "Archive data not licensed for collection: " + collectible.getArchiveName() );
      }
      catch ( Exception dpe )
      {
         // Exceptions, including parse failures, are only logged. No error is set on the
         // collectible and the caller still gets 0.
         logger.error( "Exception encountered processing xml: " + dpe.toString(), dpe );
      }
      catch ( Error e )
      {
         logger.error( "Error encountered processing xml: " + e.toString(), e );
         // Only Errors are recorded on the collectible and reported to the caller, as 2.
         collectible.setError( e );
         result = 2;
      }
      return result;
   }
}
