package com.melnoto.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Writes collected archives to a zip stream, one zip entry per archive. Once the threshold
 * number of archives has been written, opening another entry throws an IOException whose
 * message contains "threshold-marker", which ends a collection normally.
 */
public class CollectionOutputStream extends OutputStream
{
    /** LOGGER INSTANCE */
    private static Logger m_Logger = Logger.getLogger(CollectionOutputStream.class.getName());

    private final ZipOutputStream m_Zip;
    /** the maximum number of archives; negative means no limit */
    private int m_Threshold = -1;
    private int m_Written;
    private String m_EntryPrefix = "";
    private boolean m_EntryOpen;

    /**
     * @param zip the zip stream to write to
     */
    public CollectionOutputStream(ZipOutputStream zip)
    {
        m_Zip = zip;
    }

    /**
     * @param threshold the number of archives after which no further entry may be opened;
     *                  negative means no limit (the default)
     */
    public void setThreshold(int threshold)
    {
        m_Threshold = threshold;
    }

    /**
     * @return the number of archives (zip entries) completely written
     */
    public int getWritten()
    {
        return m_Written;
    }

    /**
     * @param prefix the text put before the name of every entry opened after this call
     */
    public void setEntryPrefix(String prefix)
    {
        m_EntryPrefix = (prefix == null) ? "" : prefix;
    }

    /**
     * Opens the zip entry <code>&lt;prefix&gt;&lt;name&gt;</code>.
     *
     * @param name the entry name after the prefix
     * @throws IOException with "threshold-marker" in the message once the threshold is reached,
     *                     or if the entry cannot be opened
     */
    public void writeZipEntry(String name) throws IOException
    {
        if (m_Threshold >= 0 && m_Written >= m_Threshold) {
            m_Logger.info("Collection threshold of " + m_Threshold + " archives reached");
            throw new IOException("Collection threshold reached: threshold-marker");
        }
        m_Zip.putNextEntry(new ZipEntry(m_EntryPrefix + name));
        m_EntryOpen = true;
    }

    public void write(int b) throws IOException
    {
        m_Zip.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        m_Zip.write(b, off, len);
    }

    /**
     * Ends the current entry and counts it as one archive written.
     *
     * @throws IOException if the entry cannot be closed
     */
    public void closeZipEntry() throws IOException
    {
        m_Zip.closeEntry();
        if (m_EntryOpen) {
            m_EntryOpen = false;
            m_Written++;
        }
    }

    public void flush() throws IOException
    {
        m_Zip.flush();
    }

    /**
     * Finishes the zip and closes the underlying stream.
     */
    public void close() throws IOException
    {
        m_Zip.close();
    }

    /**
     * Adds a file as one entry, named by its path relative to a base directory.
     *
     * @param fullPath      the path of the file
     * @param baseDirectory the directory the entry name is relative to
     * @throws IOException if the file cannot be read or the entry written
     */
    public void writeFileToZip(String fullPath, String baseDirectory) throws IOException
    {
        String name = fullPath;
        if (baseDirectory != null && fullPath.startsWith(baseDirectory)) {
            name = fullPath.substring(baseDirectory.length());
        }
        name = name.replace(File.separatorChar, '/');
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        InputStream in = new FileInputStream(fullPath);
        try {
            writeZipEntry(name);
            IOUtils.copy(in, m_Zip);
            closeZipEntry();
        } finally {
            in.close();
        }
    }
}
