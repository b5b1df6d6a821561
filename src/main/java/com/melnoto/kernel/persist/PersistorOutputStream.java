/*
 * Encodes one object into bytes and stores them in the persistor's data tree under the key
 * converted from its id. writeObject sets up the key and a fixed-size buffer, then drives the
 * persistor's encoder, which feeds bytes into write. Each time the buffer is full and another byte
 * arrives, write flushes it as a fragment: the fragment tree gets the bytes, and the data tree
 * gets the marker's string form under the key. close stores whatever is still buffered, either
 * directly under the key or as the final fragment with the marker set complete, and then resets
 * the per-object state.
 */
package com.melnoto.kernel.persist;

import com.virtualmachinery.btree.basicinterfaces.BTreeRecordInterface;
import com.virtualmachinery.btree.exceptions.BTreeException;
import com.virtualmachinery.btree.exceptions.BTreeInformationException;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * Output stream that encodes an object and stores it under a key in the persistor's data tree.
 * Data that does not fit into a single data page is split into fragments which are kept in the
 * fragment tree, while the data tree holds a fragment marker describing them.
 */
class PersistorOutputStream extends OutputStream {
    /**
     * Held as the concrete PersistorImpl; the constructor's cast throws ClassCastException for any
     * other Persistor implementation.
     */
    private final PersistorImpl persistor;
    /**
     * Set only after encoding succeeds, and cleared only by fullClose; close leaves it as it is.
     */
    private boolean hasWritten;
    /**
     * Stays null while the encoding still fits in one buffer, and is created on the first
     * overflow. Its presence is what makes close write a fragment instead of a direct value.
     */
    private Fragment fragmentMarker;
    /**
     * Key bytes for the object in progress. close writes nothing while this is null.
     */
    private byte[] currentKey;
    private byte[] byteBuffer;
    /**
     * Count of valid bytes in byteBuffer. It ranges from 0 up to byteBuffer.length.
     */
    private int bytesWritten;

    /**
     * Class constructor.
     * 
     * @param persistor the persistor on which to create an output stream
     */
    public PersistorOutputStream(final Persistor persistor) {
        this.persistor = (PersistorImpl) persistor;
    }

    /**
     * Checks if this output stream has written an object.
     * 
     * @return <code>true</code> if the stream has written an object, <code>false</code> otherwise
     */
    public boolean getHasWritten() {
        return this.hasWritten;
    }

    /**
     * Encodes the specified object and writes it under the specified identification.
     * 
     * @param id the identification of the object to write
     * @param object the object to write
     * @throws IllegalArgumentException if the key is too large to fit in a data page
     * @throws Exception if converting the key or encoding the object fails
     */
    public void writeObject(final Object id, final Object object) throws Exception {
        Logger logger = Logger.getLogger(PersistorOutputStream.class);
        logger.debug("PersistorOutputStream.writeObject(" + id + "," + object + ") [" + this.persistor.getIdentifier() + "]");
        // The buffer size is derived from the key length, so the key must be converted before
        // anything is allocated. Example: a 7-byte key gives a buffer of MAX_BLOCK - 16 bytes.
        this.currentKey = PersistorTree.convertToBytes(id);
        int length = PersistorImpl.MAX_BLOCK - this.currentKey.length - 9;
        // A key of MAX_BLOCK - 9 bytes or more would leave no room for data, so it is rejected
        // before any tree is touched.
        if (length <= 0) {
            throw new IllegalArgumentException("Key is too large to fit in persistor data page");
        }
        this.byteBuffer = new byte[length];
        // The encoder receives this stream, so the bytes it produces come back through write(int).
        Encoder encoder = this.persistor.getEncoder(this);
        encoder.writeObject(object);
        encoder.close();
        // Not reached if encoding throws, so a failed write leaves the flag as it was.
        this.hasWritten = true;
    }

    /**
     * Writes a byte to the buffer. When the buffer is full, its content is stored as a
     * fragment before the byte is added.
     * 
     * @param b the byte to write
     */
    public void write(final int b) throws IOException {
        // A full buffer is flushed only when one more byte arrives. As a result, the last chunk,
        // even if it exactly fills the buffer, is always left for close, which is the only place
        // that marks the marker complete.
        if (this.bytesWritten == this.byteBuffer.length) {
            Logger logger = Logger.getLogger(PersistorOutputStream.class);
            try {
                PersistorTree data = this.persistor.getDataTree();
                PersistorTree frag = this.persistor.getFragTree();
                // Only the first overflow for an object creates the marker. Later overflows reuse
                // it and extend it.
                if (this.fragmentMarker == null) {
                    this.fragmentMarker = new Fragment();
                    BTreeRecordInterface bri = frag.findLargestIndex();
                    // On an empty fragment tree the start is left at the Fragment default.
                    // Otherwise it is one past the long converted from the value of the largest
                    // record.
                    if (bri != null) {
                        long lrgst = PersistorTree.byteArrayToLong(bri.getValue());
                        this.fragmentMarker.setStart(new Long(lrgst + 1));
                    }
                    logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: fragment marker is null, retrieved largest index '" + this.fragmentMarker.getStart() + "'");
                }
                byte[] tmpBuffer = new byte[this.bytesWritten];
                System.arraycopy(this.byteBuffer, 0, tmpBuffer, 0, tmpBuffer.length);
                // The finish is read before incrementLength, and it becomes the fragment tree key
                // for this chunk.
                Long finish = this.fragmentMarker.getFinish();
                this.fragmentMarker.incrementLength();
                this.fragmentMarker.addToSize(new Long(tmpBuffer.length));
                try {
                    if (logger.isDebugEnabled()) {
                        logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: Updating fragment marker in data tree [start: " + this.fragmentMarker.getStart() + ", finish: " + finish + ", length: " + this.fragmentMarker.getLength() + ", complete: " + this.fragmentMarker.getComplete() + "]");
                        logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: Writing fragment '" + finish + "'");
                        logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: " + this.fragmentMarker.toString());
                    }
                    // The data tree holds the marker as text, overwritten on each flush. Until
                    // close runs, it shows complete as false.
                    data.put(this.currentKey, this.fragmentMarker.toString().getBytes());
                }
                catch (BTreeInformationException e) {
                    logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: data tree error -> " + e.getMessage());
                }
                finally {
                    data.commit();
                    data.flushBTree();
                }
                try {
                    logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: Writing key '" + finish.longValue() + "' to fragment tree");
                    // The chunk is stored after the marker update, each tree being committed and
                    // flushed separately.
                    frag.put(PersistorTree.longToByteArray(finish.longValue()), tmpBuffer);
                }
                catch (BTreeInformationException e) {
                    logger.debug("PersistorOutputStream.write(" + b + ") [" + this.persistor.getIdentifier() + "]: frag tree error -> " + e.getMessage());
                }
                finally {
                    frag.commit();
                    frag.flushBTree();
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("Wrote byte buffer:");
                    logger.debug(new String(tmpBuffer));
                }
                // The buffer is reused from the start, so the byte below lands at index 0 of the
                // next chunk.
                this.bytesWritten = 0;
            }
            catch (BTreeException e) {
                // The tree failure is wrapped to fit OutputStream's IOException contract, keeping
                // the original as the cause.
                IOException ioe = new IOException();
                ioe.initCause(e);
                throw ioe;
            }
        }
        this.byteBuffer[this.bytesWritten++] = (byte) b;
    }

    /**
     * Resets the whole state of the stream, including the written flag.
     */
    public void fullClose() throws IOException {
        this.fragmentMarker = null;
        this.currentKey = null;
        this.byteBuffer = null;
        this.bytesWritten = 0;
        this.hasWritten = false;
    }

    /**
     * Flushes the remaining data in the buffer and resets the stream state.
     * 
     * @see java.io.OutputStream#close()
     */
    public void close() throws IOException {
        Logger logger = Logger.getLogger(PersistorOutputStream.class);
        logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]");
        try {
            // With no key, or no buffered bytes, nothing is written, but the finally block still
            // resets the state.
            if ((this.currentKey != null) && (this.bytesWritten > 0)) {
                PersistorTree data = this.persistor.getDataTree();
                byte[] tmpBuffer = new byte[this.bytesWritten];
                System.arraycopy(this.byteBuffer, 0, tmpBuffer, 0, tmpBuffer.length);
                // No marker means the whole encoding fit in one buffer. The raw bytes then go
                // straight into the data tree with no fragment records.
                if (this.fragmentMarker == null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: Writing direct byte array to data tree [length: " + tmpBuffer.length + "]");
                    }
                    try {
                        data.put(this.currentKey, tmpBuffer);
                    }
                    catch (BTreeInformationException e) {
                        logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: data tree error -> " + e.getMessage());
                    }
                    finally {
                        data.commit();
                        data.flushBTree();
                    }
                }
                else {
                    PersistorTree frag = this.persistor.getFragTree();
                    Long finish = this.fragmentMarker.getFinish();
                    this.fragmentMarker.incrementLength();
                    this.fragmentMarker.addToSize(new Long(tmpBuffer.length));
                    // Set only here, on the final chunk, so a complete marker means every fragment
                    // has been stored.
                    this.fragmentMarker.setComplete(true);
                    try {
                        if (logger.isDebugEnabled()) {
                            logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: Updating fragment marker in data tree [start: " + this.fragmentMarker.getStart() + ", finish: " + finish + ", length: " + this.fragmentMarker.getLength() + ", complete: " + this.fragmentMarker.getComplete() + "]");
                            logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: Writing fragment '" + finish + "'");
                            logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: " + this.fragmentMarker.toString());
                        }
                        data.put(this.currentKey, this.fragmentMarker.toString().getBytes());
                    }
                    catch (BTreeInformationException e) {
                        logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: data tree error -> " + e.getMessage());
                    }
                    finally {
                        data.commit();
                        data.flushBTree();
                    }
                    try {
                        logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: Writing key '" + finish.longValue() + "' to fragment tree");
                        frag.put(PersistorTree.longToByteArray(finish.longValue()), tmpBuffer);
                    }
                    catch (BTreeInformationException e) {
                        logger.debug("PersistorOutputStream.close() [" + this.persistor.getIdentifier() + "]: frag tree error -> " + e.getMessage());
                    }
                    finally {
                        frag.commit();
                        frag.flushBTree();
                    }
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("Wrote byte buffer:");
                    logger.debug(new String(tmpBuffer));
                }
            }
        }
        catch (Exception e) {
            IOException ioe = new IOException();
            ioe.initCause(e);
            throw ioe;
        }
        finally {
            // Runs on success and on failure, so the next writeObject always starts with no marker
            // and an empty buffer. hasWritten is kept.
            this.fragmentMarker = null;
            this.currentKey = null;
            this.byteBuffer = null;
            this.bytesWritten = 0;
        }
    }
}
