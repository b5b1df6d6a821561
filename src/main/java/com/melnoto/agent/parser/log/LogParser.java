package com.melnoto.agent.parser.log;

import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.parser.Parser;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.persist.data.DataPersistor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.log4j.Logger;

/**
 * LogParser class to parse log files at timed intervals.
 * 
 * The order data concerning a ConfigParser that extends this class must have tagName set to 
 * log, and data with the following tagName's set<br>
 * <br>
 * filename<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; The name of the log file<br>
 *
 */
public class LogParser extends Parser
{	
	private static final String CN = "LogParser";
	
	private final Logger m_Logger = Logger.getLogger(LogParser.class.getName());
    /**
     * Closed at the end of each startParsing and also by stopParsing. A close during a read makes
     * readLine throw an IOException, which startParsing catches.
     */
    private RandomAccessFile m_RAF;
    private final String m_PersistFileName = "genericLogParser_raf";
    /**
     * Set by stopParsing and reset at the start of each startParsing. It is checked before every
     * line is read.
     */
    private volatile boolean m_Stopped;
    /**
     * Updated only after a run reads to the end of the file; a stopped or skipped run leaves it
     * unchanged.
     */
    private long m_RAFOffset;
    /**
     * Only positive offsets are stored, so passing 0 keeps the previous value. While this is
     * nonzero, it replaces the persisted offset; it is cleared once a run persists its offset.
     */
    private long m_CustomOffset;
    
    //set to true to parse from the beginning of the file if on start parsing
    //the offset is > the size of the file
    private boolean m_ParseFromStartIfOffsetTooLarge;
    
    /**
     * Initialize this class
     * @param fileSettings Settings holding the name of the log file to parse 
     */
    LogParser(final ConfigFileSettings fileSettings)
    {
        super(fileSettings);
    }
    
    /**
     * Sets the log file to parse.
     * @param fileName Set the log file to parse
     */
    public final void setFileName(final String fileName)
    {
        // Uses offset 0 and parses from the start when the offset is past the end. Any earlier
        // custom offset stays in place.
        setFileName(fileName, 0, true);
    }
    
    /**
     * Sets the log file to parse.
     * @param fileName Name of the log file to parse 
     * @param offset The offset to set re. the log file
     */
    public final void setFileName(final String fileName, final long offset)
    {
        setFileName(fileName, offset, true);
    }
    
    /**
     * Sets the log file to parse.
     * @param fileName Name of the log file to parse 
     * @param offset The new offset
     * @param parseFromStartIfOffsetTooLarge Set to true if the offset is greater 
     * than the number of bytes in the file when parsing starts -- ie, if this 
     * is set to true, this will set the offset to 0 and parse the whole file
     */
    public final void setFileName(final String fileName, final long offset, final boolean parseFromStartIfOffsetTooLarge)
    {
        getConfigFileSettings().setFileName(fileName);
        if(offset > 0)
            m_CustomOffset = offset;
        m_ParseFromStartIfOffsetTooLarge = parseFromStartIfOffsetTooLarge; 
    }
    
    /**
     * Parses the log file.
     */
    protected final void startParsing()
    {
    	final String CM = "startParsing(): ";
    	final String logPrefix = CN + '.' + CM;
        long offset;
        long offsetFromFile;
        offsetFromFile = 0;
        m_Stopped = false;
        // A custom offset takes precedence until a run persists its offset; the persisted offset
        // is read only when no custom offset is set.
        offset = m_CustomOffset;
        if(offset == 0)
        	offset = readOffset();
        final ConfigFileSettings cfs = getConfigFileSettings();
        final File file = new File(cfs.getFileName());
        try
        {
        	m_Logger.info(logPrefix + "attempting to seek in file (" + file.getAbsolutePath() + ", size: +" + file.length() + ") to offset-->" + offset);
        	
        	boolean continueParsing = true;
        	// An offset equal to the file length is allowed: readLine returns null at once and the
        	// same offset is written again. Example: with offset 500 and a 400-byte file, the run
        	// is skipped unless the flag is set, in which case it reads from 0.
        	if(offset > file.length())
        	{
            	// When the run is skipped, no offset is written, so the stored offset stays as it
            	// was.
            	continueParsing = false;
        		m_Logger.info(logPrefix + "offset (" + offset + ") > size of file (" + file.length() + ")");
        		if(m_ParseFromStartIfOffsetTooLarge)
        		{
        			continueParsing = true;
        			offset = 0;
        			m_Logger.info(logPrefix + "flag set to parse from beginning of file since offset > file size. Offset set to 0");
        		}
        	}
        	
        	if(continueParsing)
        	{
	            m_RAF = new RandomAccessFile(file, "r");
	            m_RAF.seek(offset);
	            String line = null;
	            // RandomAccessFile.readLine turns each byte into one char and does not decode a
	            // charset.
	            while (isThreadRunnable() && (line = m_RAF.readLine()) != null)
	            {
	                parseLine(line);
	            }
	            
	            //we've read the whole file, write the offset
	            if(isThreadRunnable())
	            {
	            	// The pointer sits at the end of the last line read. Example: starting at 100
	            	// in a 350-byte file stores 350.
	            	offsetFromFile = m_RAF.getFilePointer();
	            	m_RAFOffset = offsetFromFile;
	            	writeOffset(offsetFromFile);
	            }
        	}
        }
        catch (FileNotFoundException fnfe)
        {
        	m_Logger.error(logPrefix + "FileNotFoundException caught starting parser-->" + fnfe.getMessage(), fnfe);
        	Module.redirectException(fnfe);
        }
        catch (IOException ioe)
        {
        	m_Logger.error(logPrefix + "IOException caught seeking to offset (" + offset + ", fileSize: " + file.length() + ") in file-->" + file.getAbsolutePath());
        	Module.redirectException(ioe);
        }
        finally
        {
        	try
            {
        		m_Logger.info(logPrefix + "detected parsing of file (" + file.getAbsolutePath() + ") is done");
        		if (m_RAF != null)
        			m_RAF.close();
            }
            catch (IOException ioe)
            {
            	m_Logger.error(logPrefix + "exception caught closing streams");
            }
        	
        	//done parsing, give callback permission to start over
        	cfs.setLock(ConfigFileSettings.FILENAME_LOCK, false);
        	cfs.setLock(ConfigFileSettings.PARAM_LOCK, false);
        	cfs.setLock(ConfigFileSettings.ENV_LOCK, false);
        }
    }
    
    /**
     * Simple, more readable method to determine if the parsing thread can continue (avoiding
     * repeated instances of isInterrupted and !m_Stopped).
     * 
     * @return True if the parsing thread can continue
     */
    private boolean isThreadRunnable()
    {
    	boolean retVal = false;
    	// isInterrupted does not clear the interrupt flag, so the loop and the later check both
    	// see it.
    	if (!m_Stopped && !Thread.currentThread().isInterrupted())
    	{
    		retVal = true;
    	}
    	
    	return retVal;
    }
    
    /**
     * Reads the file offset from the persistence store
     * on the basis that everything in the persistor is a long, and this is the only 
     * thing put into it
     * 
     * @return The offset of the file on the persistence store
     */
    private long readOffset()
    {
    	final String CM = "readOffset(): ";
    	final String logPrefix = CN + '.' + CM;
    	long retVal = 0;
    	if(getConfigFileSettings().doPersistOffset())
    	{
    		final File file = new File(getConfigFileSettings().getFileName());
    		// One store per callback name, so log parsers keep their own offsets.
    		final DataPersistor p = Module.getPersistorProvider().getDataPersistor(m_PersistFileName + "_" + getCallbackName());
    		final long fSize = p.getSize();
    		// An empty store leaves the offset at 0.
    		if(fSize > 0)
    		{
    			final long val = p.readLong();
    			p.close();
    			//a negative offset is ignored
    			retVal = val < 0 ? retVal : val;
    			m_Logger.info(logPrefix + "file offset read from file (" + m_PersistFileName + ")-->" + retVal);
    			
    			//if the file is smaller than the persisted offset,
    			//parse from the beginning of the file
    			if(file.length() < retVal)
    			{
    				m_Logger.info(logPrefix + "file size (" + file.getAbsolutePath() + " : " + file.length() + ") is less than offset (" + retVal + ") : Setting offset to 0");
    				retVal = 0;
    			}
    		}
    		else
    			m_Logger.info(logPrefix + "cannot read from file - file size is-->" + fSize);
    	}
    	
    	return retVal;
	}
    
    /**
     * Writes the file offset to the persistence store by writing offset parameter as a long<br>
     * to whatever is named as m_PersistFileName.
     * 
     * @param offset The long value to write to the persistence store
     */
    private void writeOffset(final long offset)
    {
    	final String CM = "writeOffset(): ";
    	final String logPrefix = CN + '.' + CM;
    	// Nothing is written when offset persistence is off. readOffset then also returns 0.
    	if(getConfigFileSettings().doPersistOffset())
    	{
    		m_Logger.warn(logPrefix + "wrote file offset (" + offset + ") to file-->" + m_PersistFileName);
    		
    		final DataPersistor p = Module.getPersistorProvider().getDataPersistor(m_PersistFileName + "_" + getCallbackName());
    		// One long is written, matching the single readLong in readOffset.
    		p.writeLong(offset);
    		p.close();
    		// later runs go on from the persisted offset
    		m_CustomOffset = 0;
    	}
	}
    
    /**
     * Returns the offset on the file, provided it is populated.
     * 
     * @return The offset
     */
    public final long getOffset()
    {
    	// This is 0 until a run reads to the end of the file.
    	return m_RAFOffset;
    }

    /**
     * Stops the execution of the parser.
     */
    protected final void stopParsing()
    {
    	final String CM = "stopParsing(): ";
    	final String logPrefix = CN + '.' + CM;
    	// Setting the flag alone ends the loop before the next line. Closing the file also ends a
    	// read that is in progress.
    	m_Stopped = true;
        if (m_RAF != null)
        {
            try
            {
                m_RAF.close();
            }
            catch (final IOException ioe)
            {
                m_Logger.error(logPrefix + "exception caught stopping parser when closing random access file's streams-->" + ioe.getMessage(), ioe);
            }
        }
    }
    
    /**
     * Returns the ConfigFileSettings object.
     * @return The ConfigFileSettings object
     */
    public final ConfigFileSettings getConfigFileSettings()
    {
    	return (ConfigFileSettings) getConfigParserSettings();
    }
    
} //end class
