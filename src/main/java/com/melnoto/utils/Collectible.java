package com.melnoto.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * One collected archive, handed to the archive processors on the server side.
 */
public interface Collectible
{
    /**
     * @return a stream over the archive contents
     * @throws IOException if the archive cannot be read
     */
    public InputStream getInputStream() throws IOException;

    /**
     * @return the name of the archive
     */
    public String getArchiveName();

    /**
     * @return the archive extension with its dot, e.g. ".bean" or ".xml"
     */
    public String getArchiveExtension();

    /**
     * Records an error met while processing the archive.
     *
     * @param error the exception or error
     */
    public void setError(Throwable error);

    /**
     * @return the id of the device the archive was collected from
     */
    public int getDeviceId();

    /**
     * @return the object attached to this archive, or null
     */
    public Object getObject();

    /**
     * Attaches an object (e.g. a Set of IndicationHandlers) to this archive.
     *
     * @param object the object to attach
     */
    public void setObject(Object object);

    /**
     * Sets the data type used to look up the device.
     *
     * @param dataType the data type
     * @throws IllegalArgumentException if the data type is not known
     */
    public void setDataType(String dataType);
}
