/*
 * Stores and fetches values in a persistor's data tree, by key or one after another in key order,
 * and serves the stored bytes as an InputStream so a decoder can rebuild the object. A stored
 * value is either the bytes themselves or a fragment marker. For a marker, read() pulls records
 * from the fragment tree one by one, keyed by consecutive long indices. The sequential cursor is
 * kept per thread in a ThreadLocal as a page number and an index. fullClose() clears that cursor,
 * while close() only drops the current buffer and fragment state.
 */
package com.melnoto.kernel.persist;

import com.virtualmachinery.btree.basicinterfaces.BTreeRecordInterface;
import com.virtualmachinery.btree.exceptions.BTreeException;
import com.virtualmachinery.btree.interfaces.DataPageInterface;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

class PersistorInputStream extends InputStream {

	/***************************************************************************
	 ** INSTANCE 
	 **************************************************************************/
	
	/** Base persistor */
	private final PersistorImpl persistor;
	
	/** Flag indicating if values should be resolved */
	private boolean resolveValues;
	
	/** Flag indicating if key auto-conversion should be used */
	private boolean keyAutoConversion;
	
	/** Flag indicating if we should read as an Entry instance */
	private boolean readAsEntry;
	
	/** Flag indicating if the stream is dirty */
	private boolean dirty;
	
	/** Flag indicating the stream has read */
	private boolean hasRead;
	
	/** Main key */
	private byte[] currentKey;
	
	/** Fragment marker */
	private Fragment fragmentMarker;
	
	/** Fragment index */
	private long fragmentIndex;
	
	/** Byte buffer */
	private byte[] byteBuffer;
	
	/** Number of bytes read */
	private int bytesRead;
	
	/** The current tree position */
	private final ThreadLocal position = new ThreadLocal();
	
	/**
	 * Creates a stream that reads values from the given persistor.
	 */
	public PersistorInputStream(final Persistor persistor) {
		this.persistor = (PersistorImpl)persistor;
		// Values are decoded into objects by default; with this off, handleValue returns the raw
		// bytes as a String.
		resolveValues = true;
	}
	
	/**
	 * Takes the page and index the tree reached in its last getNext, so the next readObject()
	 * resumes right after that record.
	 */
	private void savePosition(final PersistorTree tree) {
		savePosition(tree.getLastPageNum(), tree.getLastIndex());
	}
	
	private void savePosition(final int lpn, final int lpi) {
		// Because this is a ThreadLocal, each thread keeps its own cursor on this shared stream.
		position.set(new Object[] { new Integer(lpn), new Integer(lpi) });
	}
	
	/**
	 * With no saved position, a null page, page 0 and index -1 go to initNext; otherwise the saved
	 * page is read again and passed on with its saved index.
	 */
	private void initPosition(final PersistorTree tree) throws BTreeException {
		final Object[] pinfo = (Object[])position.get();
		DataPageInterface dpi = null;
		int lpn = 0, lpi = -1;
		if (pinfo != null) {
			lpn = ((Integer)pinfo[0]).intValue();
			lpi = ((Integer)pinfo[1]).intValue();
			dpi = tree.readNewDataPage(lpn);
		}
		tree.initNext(dpi, lpn, lpi);
	}

	/*
	 * Handles the @see java.io.Serializable value for the current
	 * index, which may be either a Serializiable payload or a
	 * fragment marker.
	 */
	private Object handleValue(final byte[] bytes) throws Exception {
		final Logger logger = Logger.getLogger(PersistorInputStream.class);
		// A marker holds only start, length and a completion flag; the payload bytes are fetched
		// later by read() from the fragment tree.
		if (Fragment.isFragment(bytes)) {
			fragmentMarker = new Fragment(bytes);
			// read() advances this index from the marker's start until it reaches getFinish().
			fragmentIndex = fragmentMarker.getStart();
			if (logger.isDebugEnabled()) {
				logger.debug("PersistorInputStream.handleValue() [" + persistor.getIdentifier() + "]: Encountered fragment marker " + 
					"[key: " + currentKey +
					", start: " + fragmentMarker.getStart() + 
					", length: " + fragmentMarker.getLength() + 
					", complete: " + fragmentMarker.getComplete() + "]");
			}
			// An incomplete fragment cannot be rebuilt, so its key is removed from the persistor
			// and null is returned without decoding anything.
			if (!fragmentMarker.getComplete()) {
				if (logger.isDebugEnabled()) {
					logger.debug("PersistorInputStream.handleValue() [" + persistor.getIdentifier() + "]: Fragment flagged as incomplete");
					logger.debug("PersistorInputStream.handleValue() [" + persistor.getIdentifier() + "]:    Cannot retrieve incomplete fragment, deleting fragment");
				}

				persistor.remove(currentKey);
				return null;
			}
		} else {
			byteBuffer = bytes;
			if (logger.isDebugEnabled()) {
				logger.debug("PersistorInputStream.handleValue() [" + persistor.getIdentifier() + "]: Encountered direct byte array " + 
					"[key: " + currentKey +
					", length: " + byteBuffer.length + "]");
				logger.debug("Read byte buffer:");
				logger.debug(new String(byteBuffer));
			}
		} 
		// Restarts reading at the first byte of byteBuffer; for a fragment, read() loads the first
		// fragment once the buffer is empty or used up.
		bytesRead = 0;
		Object retval = null;
		if (getResolveValues()) {
			// The decoder reads from this stream, so every byte it consumes passes through read(),
			// including fragment loading.
			Decoder decoder = persistor.getDecoder(this);
			retval = decoder.readObject();
			decoder.close();
		} else {
			// Each byte becomes one char in 0..255, read until -1; stored bytes 61 62 63 give
			// "abc". close() then drops the buffer and fragment state.
			int c;
			final StringBuffer sb = new StringBuffer();
			while ((c = read()) != -1) {
				sb.append((char)c);
			}
			close();
			retval = sb.toString();
		}
		// Stays true after any handled value until fullClose() clears it.
		hasRead = true;
		
		return retval;
	}

	public void setKeyAutoConversion(boolean on) {
		this.keyAutoConversion = on;
	}
	
	public boolean getKeyAutoConversion() {
		return keyAutoConversion;
	}

	public void setReadAsEntry(boolean on) {
		this.readAsEntry = on;
	}
	
	public boolean getReadAsEntry() {
		return this.readAsEntry;
	}

	public void setResolveValues(boolean on) {
		this.resolveValues = on;
	}
	
	public boolean getResolveValues() {
		return this.resolveValues;
	}
	
	public boolean getHasRead() {
		return hasRead;
	}
	
	/**
	 * Looks up one key directly: the root page names the data page and findIndex gives the slot,
	 * where -1 means the key is absent and null is returned. A null key throws
	 * NullPointerException; any other failure is wrapped as the cause of an IOException.
	 */
	public Object readObject(final Object key) throws IOException {
		final Logger logger = Logger.getLogger(PersistorInputStream.class);
		logger.debug("PersistorInputStream.readObject(" + key + ") [" + persistor.getIdentifier() + "]");

		if (key == null) {
			throw new NullPointerException("Cannot use null key for read");
		}
		
		Object object = null;
		try {
			//2.  Set up persistor tree
			PersistorTree dataTree = persistor.getDataTree();
			// An empty tree returns null before the key is converted.
			if (dataTree.isEmpty()) {
				return null;
			}

			//3.  Retrieve value that will be returned
			currentKey = PersistorTree.convertToBytes(key);
			BTreeRecordInterface bkey = dataTree.createRecord(currentKey);

			int lpn = dataTree.getRootPage().getDataPageAt(bkey);
			DataPageInterface dpi = dataTree.readNewDataPage(lpn);

			int lpi = dpi.findIndex(bkey);

			if (lpi == -1) {
				return null;
			}
			
			// Saving the slot here makes a following readObject() continue from just after this
			// key.
			savePosition(lpn, lpi);

			BTreeRecordInterface bval = dpi.getData(lpi);
			object = handleValue(bval.getValue());

			// The key is turned back into the key class when the persistor's auto-conversion is
			// on; otherwise the raw key bytes go into the Entry. This stream's own
			// keyAutoConversion field is not consulted.
			if (readAsEntry) {
				if (persistor.getKeyAutoConversion()) {
					Object convKey = PersistorTree.convertToObject(currentKey, persistor.getKeyClass());
					object = new PersistorImpl.Entry(convKey, object);
				} else {
					object = new PersistorImpl.Entry(currentKey, object);
				}
			}
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		} finally {
			// Runs on every exit, whether a value is returned or an exception is thrown.
			Thread.yield();
		}
		return object;
	}
	
	/**
	 * Returns the next record after this thread's saved position and signals the end with
	 * EOFException, which is rethrown unchanged while other failures are wrapped.
	 */
	public Object readObject() throws IOException {
		final Logger logger = Logger.getLogger(PersistorInputStream.class);
		logger.debug("PersistorInputStream.readObject() [" + persistor.getIdentifier() + "]");
		
		Object object = null;
		try {
			PersistorTree dataTree = persistor.getDataTree();
			BTreeRecordInterface[] bri = null;
			
			//If position has not been previously saved, traverse to leftmost index
			initPosition(dataTree);

			//Retrieve the next index
			if (dataTree.isEmpty() || (bri = dataTree.getNext())[0] == null) {
				throw new EOFException();
			}
			
			//Save position
			savePosition(dataTree);
			
			currentKey = bri[0].getValue();
			logger.debug("PersistorInputStream.readObject() [" + persistor.getIdentifier() + "]: " +
					"key = " + PersistorTree.convertToObject(currentKey, persistor.getKeyClass()));
			object = handleValue(bri[1].getValue());

			if (readAsEntry) {
				if (persistor.getKeyAutoConversion()) {
					Object convKey = PersistorTree.convertToObject(currentKey, persistor.getKeyClass());
					object = new PersistorImpl.Entry(convKey, object);
				} else {
					object = new PersistorImpl.Entry(currentKey, object);
				}
			}
		} catch (EOFException e) {
			throw e;
		} catch (Exception e) {
			IOException ioe = new IOException();
			ioe.initCause(e);
			throw ioe;
		} finally {
			Thread.yield();
		}
		return object;
	}
	
	/**
	 * Serves bytes from byteBuffer. When the buffer is used up and a marker is active, it loads
	 * the next fragment. With start 5 and finish 8, fragments 5, 6 and 7 are fetched, and then -1
	 * is returned.
	 */
	public int read() throws IOException {
		if (byteBuffer == null || bytesRead == byteBuffer.length) {
			final Logger logger = Logger.getLogger(PersistorImpl.class);
			if (fragmentMarker == null || fragmentIndex >= fragmentMarker.getFinish()) {
				if (logger.isDebugEnabled()) {
					logger.debug("PersistorInputStream.read() [" + persistor.getIdentifier() + "]: end of stream");
				}
				return -1;
			}

			if (logger.isDebugEnabled()) {
				logger.debug("PersistorInputStream.read() [" + persistor.getIdentifier() + "]: Retrieving fragment '" + fragmentIndex + "'");
			}
			try {
				PersistorTree frag = persistor.getFragTree();
				// The post-increment uses the current index as the key and moves past it, so a
				// missing fragment is not tried again.
				final byte[] fbytes = PersistorTree.longToByteArray(fragmentIndex++);
				BTreeRecordInterface briKey = frag.createRecord(fbytes);
				BTreeRecordInterface briVal = frag.get(briKey);

				// A missing fragment ends the stream with -1 instead of raising an error.
				if (briVal == null) {
					if (logger.isDebugEnabled()) {
						logger.warn("PersistorInputStream.read() [" + persistor.getIdentifier() + "]: Fragment not found at index '" + (fragmentIndex - 1) + "'");
					}
					return -1;
				}
				byteBuffer = briVal.getValue();
			} catch (BTreeException e) {
				IOException ioe = new IOException();
				ioe.initCause(e);
				throw ioe;
			}
			bytesRead = 0;
			if (logger.isDebugEnabled()) {
				logger.debug("PersistorInputStream.read() [" + persistor.getIdentifier() + "]: Reading byte buffer");
				logger.debug(new String(byteBuffer));
			}
			Thread.yield();
		}
		// The mask keeps results in 0..255, so a stored 0xFF byte comes back as 255 and is not
		// taken for end of stream.
		return ((int)byteBuffer[bytesRead++]&0xFF);
	}
	
	public boolean getDirty() {
		return this.dirty;
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Does everything close() does, and also clears hasRead, dirty and this thread's saved
	 * position, so the next readObject() starts from the first record again.
	 */
	public void fullClose() throws IOException {
		final Logger logger = Logger.getLogger(PersistorInputStream.class);
		logger.debug("PersistorInputStream.fullClose() [" + persistor.getIdentifier() + "]");
		hasRead = false;
		dirty = false;
		
		bytesRead = 0;
		byteBuffer = null;
		fragmentMarker = null;
		fragmentIndex = 0;
		position.set(null);
	}
	
	/**
	 * Keeps the saved position and the flags, so sequential reading can continue after a value has
	 * been consumed.
	 */
	public void close() throws IOException {
		final Logger logger = Logger.getLogger(PersistorInputStream.class);
		logger.debug("PersistorInputStream.close() [" + persistor.getIdentifier() + "]");
		
		bytesRead = 0;
		byteBuffer = null;
		fragmentMarker = null;
		fragmentIndex = 0;
	}
	
}
