package com.melnoto.agent.parser.xml;

import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.parser.Parser;
import com.melnoto.kernel.Module;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The <code>XmlParser</code> is a class that performs parsing and processing on
 * XML data files using a SAX content handler.
 */

public class XmlParser extends Parser 
{
	// class name
	private static final String CN = "XmlParser";
	
	// log4j object
	private final Logger m_Logger;
	
	/** Instance variables (non-static) */
	private volatile boolean m_Stopped;
	/**
	 * Selects the SAX handler built in startParsing: 0 gives XmlContentHandler and 1 gives
	 * IBMSVCXMLPerformanceStatisticsHandler. Any other value builds no handler, and each file is
	 * skipped with a warning.
	 */
	private int m_ContentHandlerType;

	/**
	 * Package protected constructor.
	 * @param fileSettings Object holding file settings and parser settings.
	 */
	XmlParser(ConfigFileSettings fileSettings)
	{
		super(fileSettings);
		m_Logger = Logger.getLogger(XmlParser.class.getName());
		m_ContentHandlerType = 0;
	}
	
	/**
	 * Package protected constructor.
	 * @param fileSettings Object holding file settings and parser settings.
	 * @param contentHandlerType Type of content handler to use when parsing the
	 * XML file.
	 */
	XmlParser(ConfigFileSettings fileSettings, int contentHandlerType)
	{
		super(fileSettings);
		m_Logger = Logger.getLogger(XmlParser.class.getName());
		m_ContentHandlerType = contentHandlerType;
		// Handler type 1 turns off the inherited remap and join flags. The one-argument
		// constructor leaves them as the superclass set them.
		if(m_ContentHandlerType==1)
		{
			m_remapData = false;
			m_joinMLData = false;
		}
	}

	/**
	 * Sets the data file name for the <code>XmlParser</code> parser
	 * @param fileName String containing the name of the data file
	 */
	public final void setFileName(String fileName) {
		getConfigFileSettings().setFileName(fileName);
	}

	/**
	 * Method required by abstract superclass to start parsing of data.
	 * <P>
	 * 
	 * Note that error handling is done within this method rather than
	 * throwing an exception. If the data file cannot be opened or read
	 * then error messages are written to the log. The method will return
	 * when all data events from the file are processed by the manager.<BR>
	 */
	protected final void startParsing()
	{		
		String logPrefix = CN + ".startParsing(): ";
		
		// The flag is cleared on every start, so a parser that was stopped earlier can run again.
		m_Stopped = false;
		ContentHandler xch = null;
		ConfigFileSettings cfs = getConfigFileSettings();

		BufferedInputStream bis = null;
		try {

			// Create a SAX parser using Xerces
			XMLReader reader = new SAXParser();
			// Do not resolve external entities
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both external general and parameter entities are turned off, so the parse never
			// reads other files or URLs named inside the document.
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			if(m_ContentHandlerType==0)
				xch = new XmlContentHandler(this);
			else if(m_ContentHandlerType==1)
				xch = new IBMSVCXMLPerformanceStatisticsHandler(this);
			
			/**
			 * Verify if a content handler instance exists. if it does set it 
			 * as the content handler for the stream reader. If it does not, then
			 * skip processing of this file.
			 */
			if(xch!=null) 
			{
				reader.setContentHandler(xch);
			}
			else 
			{
				m_Logger.warn(logPrefix + "SAX Archive processor returned a null " +
						"content-handler for: " + getConfigFileSettings().getFileName() +
						", skipping archive");
				// The finally block still runs on this return, so the file locks are released even
				// when the file is skipped.
				return;
			}
			
			bis = new BufferedInputStream(
					new FileInputStream(cfs.getFileName()));
			reader.parse(new InputSource(bis));
		}
		catch (SAXException saxe) {
			parseLineError("SAXException occurred parsing data: " +
					saxe.getMessage(), saxe);
		}
		catch (InterruptedIOException e) {
			// InterruptedIOException must be caught before IOException because it is a subclass.
			// Restoring the interrupt status lets isThreadRunnable and the caller see it.
			Thread.currentThread().interrupt();
			Module.redirectException(e);
		}
		catch (IOException ioe) {			
			m_Logger.error(logPrefix, ioe);
        }
		finally {
			try
			{
				// The stream is null when no handler was built or the file could not be opened.
				// Errors while closing are ignored.
				if(null != bis)
					bis.close();
			}
			catch (IOException e1)
			{}
			// This is a single-file parser, file is always unlocked at end of
			// processing, whether successful or not
			cfs.setLock(ConfigFileSettings.FILENAME_LOCK, false);
			// All three locks are released on every exit path: success, parse error, I/O error or
			// a skipped file.
			cfs.setLock(ConfigFileSettings.PARAM_LOCK, false);
			cfs.setLock(ConfigFileSettings.ENV_LOCK, false);
		}
	}

	/**
	 * Helper method that lets content handler find out if the module has been
	 * told to stop executing so it can perform any clean-up operations.
	 * Method is not final so subclasses of XML Parser can override it.
	 */
	public boolean isThreadRunnable()
	{
		boolean retVal = false;
		// Reports false once stopParsing has been called or the current thread is interrupted.
		if (m_Stopped || Thread.currentThread().isInterrupted())
		{
		    retVal = false;
		}
		else
		    retVal = true;
		
		return retVal;
	}
	
	/**
	 * Method required by abstract superclass, this method does
	 * clean up and stops parsing.
	 */  
	protected final void stopParsing() {
		// This only sets the flag that isThreadRunnable reads. It does not interrupt a parse that
		// is already running.
		m_Stopped = true;
	}

	public final ConfigFileSettings getConfigFileSettings() {
		return (ConfigFileSettings)getConfigParserSettings();
	}
}
