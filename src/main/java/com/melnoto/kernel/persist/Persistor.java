package com.melnoto.kernel.persist;

import com.melnoto.kernel.ErrorHandler;
import com.melnoto.utils.CollectionOutputStream;

import java.io.IOException;

/**
 * Manages persistent collections against a single source, and
 * provides access semantics similar to a java.util.Map, but
 * added synchronization with a persistent media for permanent
 * storage.  Operations are blocking and transactional.
 * 
 */
public interface Persistor {

    /**
     * Default character encoding for persistor data; nothing shown here reads it.
     */
    static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Default for setFlushRate. A rate of 1 flushes after every transaction, while a rate of n
     * flushes once per n transactions.
     */
    static final int DEFAULT_FLUSH_RATE = 1;

    /**
     * Set the error handler that should be used to handle errors
     * generated within the persistor.
     *
     * @param handler error handler to be used to handle errors
     *                generated within the persistor
     */
    public void setErrorHandler(final ErrorHandler handler);

    /**
     * Get the error handler currently assigned to the persistor
     *
     * @return error handler currently assigned to the persistor
     */
    public ErrorHandler getErrorHandler();

    /**
     * Sets the flush rate for the persistor.  If the flush rate is set to
     * 1, then every transaction will flush; otherwise the persistor will
     * only flush after n-many transactions occur.
     *
     * @param flushRate number of transactions before the persistor will
     *                 flush data.
     */
    public void setFlushRate(final int flushRate);

    /**
     * Set whether or not read() should return a persistor.Entry
     * or the object itself
     *
     * @param readAsEntry true if persistor read() should return
     *                     a persistor.Entry; false otherwise
     */
    public void setReadAsEntry(final boolean readAsEntry);

    /**
     * Return whether or not read() should return a persistor.Entry
     * or the object itself
     *
     * @return whether or not read() should return a persistor.Entry
     *         or the object itself
     */
    public boolean getReadAsEntry();

    /**
     * Set whether or not read() should resolve values automatically
     * as it retrieves them
     *
     * @param resolveValues true if read() should resolve values automatically
     *                       as it retrieves them; false otherwise
     */
    public void setResolveValues(final boolean resolveValues);

    /**
     * Get whether or not read() should resolve values automatically
     * as it retrieves them
     *
     * @return whether or not read() should resolve values automatically
     *         as it retrieves them
     */
    public boolean getResolveValues();

    /**
     * Set whether or not the persistor should automatically convert
     * the keys assigned to a persistor during writes to be of a
     * particular type
     *
     * @param keyAutoConversion true if the keys assigned to the
     *                           persistor during writes should be of
     *                           the type defined for the keys;
     *                           false otherwise
     */
    public void setKeyAutoConversion(final boolean keyAutoConversion);

    /**
     * Get whether or not the persistor will automatically convert
     * the keys assigned to a persistor during writes to be of a
     * particular type
     *
     * @return whether or not the persistor will automatically
     *         convert the keys assigned to a persistor during
     *         writes to be of a particular type
     */
    public boolean getKeyAutoConversion();

    /**
     * Sets whether to overwrite existing values on writes
     *
     * @param overwrite indicates whether to overwrite existing values
     *                   on writes
     */
    public void setOverwrite(boolean overwrite);

    /**
     * Gets whether to overwrite existing values on writes
     *
     * @return whether to overwrite existing values on writes
     */
    public boolean getOverwrite();

    /**
     * Returns the key class of this persistor
     *
     * @return key class of this persistor
     */
    public Class getKeyClass();

    /**
     * Returns the identifier uniquely identifying the persistor
     *
     * @return identifier uniquely identifying the persistor
     */
    public String getIdentifier();

    /**
     * Returns the size of the persistor in bytes
     *
     * @return size of the persistor in bytes
     */
    public long getSize();

    /**
     * Returns the persistor type
     *
     * @return persistor type
     */
    public short getType();

    /**
     * Returns the persistor type as a string
     *
     * @return persistor type as a string
     */
    public String getTypeAsString();

    /**
     * Is this persistor archived by default
     *
     * @return true iff persistor is archived by default
     */
    public boolean getArchiveByDefault ();

    /**
     * Returns the last modified time of the persistor
     *
     * @return last modified time of persistor
     */
    public long getLastModifyTime();

    /**
     * Returns whether or not archiving for the persistor
     * is enabled or disabled
     *
     * @return true if and only if persistor archiving is
     *         enabled; false otherwise
     */
    public boolean getArchiveEnabled();

    /**
     * Sets whether or not archiving for the persistor
     * is enabled or disabled
     *
     * @param archiveEnabled actual on/off switch for persistor archiving
     */
    public void setArchiveEnabled(boolean archiveEnabled);

    /**
     * Returns all key/value pairs in the persistor to
     * the collection output buffer/writer
     *
     * @param collectionOutputStream collection output
     *                               buffer/writer
     * @throws IOException thrown in the event that errors occur
     *                     collecting persistor entries to the
     *                     collection output buffer/writer
     */
    public void collect(CollectionOutputStream collectionOutputStream) throws IOException;

    /**
     * Reads next object
     *
     * @return next object in persistor
     */
    public Object read();

    /**
     * Reads and returns an object from the persistent collection
     *
     * @param key key to option--cannot be null
     * @return object option for the given valid key
     */
    public Object read(final Object key);

    /**
     * Removes an object from the persistent collection
     *
     * @param key key to object to be removed--cannot be null
     * @return true when given key exists; false otherwise
     */
    public boolean remove(final Object key);

    /**
     * Removes an object from the persistent collection
     *
     * @param keys keys to objects to be removed--cannot be null
     * @return true when given key exists; false otherwise
     */
    public boolean[] remove(final Object[] keys);

    /**
     * Writes an object to the persistent collection, inserting it if
     * the key did not previously exist and updating it otherwise
     *
     * @param key key to object to be persisted--cannot be null
     * @param value object value to be persisted
     */
    public void write(final Object key,
            final Object value);

    /**
     * Write given object to persistor
     *
     * @param value value object to be persisted
     */
    public void write(final Object value);

    /**
     * Flush contents to the backing media
     */
    public void flush();

    /**
     * Deletes the storage environment associated with the
     * persistent collection and closes it
     */
    public void delete();

    /**
     * Closes the persistent collection and any resources
     * it is utilizing
     */
    public void close();

    /**
     * Objects returned from a persistor access
     * will implement this interface
     */
    public interface Entry {

        /**
         * Returns the key of the entry, which
         * will never be null
         * 
         * @return key of the entry, which will
         *         never be null
         */
        public Object getKey();

        /**
         * Returns the value of the entry
         *
         * @return value of the entry
         */
        public Object getValue();
    }
}
