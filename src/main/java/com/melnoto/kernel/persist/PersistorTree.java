package com.melnoto.kernel.persist;

import com.virtualmachinery.btree.basicinterfaces.BTreePageRecordInterface;
import com.virtualmachinery.btree.basicinterfaces.BTreeRecordInterface;
import com.virtualmachinery.btree.btree.BTree;
import com.virtualmachinery.btree.exceptions.BTreeException;
import com.virtualmachinery.btree.exceptions.BTreeFileException;
import com.virtualmachinery.btree.interfaces.BTreeFileAccessInterface;
import com.virtualmachinery.btree.interfaces.BTreeInterface;
import com.virtualmachinery.btree.interfaces.DataPageInterface;
import com.virtualmachinery.btree.interfaces.IndexPageInterface;

import java.io.File;

import org.apache.log4j.Logger;

/** Wrapper class around the BTree.
 * <p>
 * <UL>
 * <LI>File operations that fail because the files are locked or access
 * is denied are retried until maxRetryTime has passed.</LI>
 * <LI>A tree that fails the integrity check on opening is deleted and
 * created anew.</LI>
 * </UL>
 */
class PersistorTree extends BTree {
	static public final String TREE_DATA_SUFFIX = ".data";
	static public final String TREE_INDEX_SUFFIX = ".index";
	static public final String MAX_RETRY_TIME =
	  PersistorTree.class.getName() + ".maxRetryTime";
	static public final String RETRY_DELAY =
	  PersistorTree.class.getName() + ".retryDelay";
	/**
	 * Read once when the class loads, so the system property must be set before that. A
	 * non-numeric value makes class initialisation fail.
	 */
	static public final long maxRetryTime = Long.parseLong(
	  System.getProperty(MAX_RETRY_TIME, "420000")); // default: 7 minutes
	static public final long retryDelay = Long.parseLong(
	  System.getProperty(RETRY_DELAY, "5000")); // default: 5 seconds

	/** The BTree constructor
	 *
	 * @param newdfile The DataFile name. Note this value will have the file
	 *        suffix (eg. TREE_DATA_SUFFIX for the data file) appended to it.
	 * @param newifile The Index name. Note this value will have the file
	 *        suffix (eg. TREE_INDEX_SUFFIX for the index file) appended to it.
	 * @param ibuffs Number of IndexPage buffers
	 * @param dbuffs Number of DataPage buffers
	 * @param iSize IndexPageSize
	 * @param dSize DataPageSize
	 * @param newTree overwrite any existing file with this new name
	 */
	public PersistorTree(String newdfile, String newifile,
	    int ibuffs, int dbuffs, int iSize, int dSize,
		boolean newTree) throws BTreeException {
		// Appends a suffix to each name, so passing the same base name for both yields "name.data"
		// and "name.index".
		super( (newdfile + TREE_DATA_SUFFIX), (newifile + TREE_INDEX_SUFFIX),
			ibuffs, dbuffs, iSize, dSize, newTree);
	}

	/** The BTree constructor
	 *
	 * @param newdfile The DataFile name. Note this value will have the file
	 *        suffix (eg. TREE_DATA_SUFFIX for the data file) appended to it.
	 * @param newifile The Index name. Note this value will have the file
	 *        suffix (eg. TREE_INDEX_SUFFIX for the index file) appended to it.
	 * @param ibuffs Number of IndexPage buffers
	 * @param dbuffs Number of DataPage buffers
	 * @param iSize IndexPageSize
	 * @param dSize DataPageSize
	 */
	public PersistorTree(String newdfile, String newifile,
	    int ibuffs, int dbuffs, int iSize, int dSize) throws BTreeException {
		// Delegates with newTree set to false, so existing files are opened rather than
		// overwritten.
		this( (newdfile), (newifile), ibuffs, dbuffs, iSize, dSize, false);
	}

	/** Check BTree integrity
     *
     * @throws BTreeException if you need to care about what happened, it
     *                        should be readable.
     */
	private void checkIntegrity( ) throws BTreeException {
		try {
			// read both ends of the tree to detect a broken BTree
			findSmallestIndex( );
			findLargestIndex( );
		}
		catch (BTreeException e) {
			// A locked or denied file is passed on as it is, so openBTree retries. openBTree
			// matches the end of this exact message to start deleting and recreating the tree, so
			// keep the text unchanged. Any other failure while reading either end is reported as
			// corruption.
			if ((e.getMessage().indexOf("locked") != -1) ||
				(e.getMessage().indexOf("Access is denied") != -1))
				throw e;
			throw new BTreeException( "Data corruption detected" );
		}
	}

	/** Close files software failure tolerant method
	 *
	 * @param file the File that needs to get closed
	 */
	private void closeFile(BTreeFileAccessInterface file) throws BTreeException {
		long totalTime = 0;

		// retry while the file is locked, until maxRetryTime has passed
		while (totalTime < maxRetryTime) {
			try {
				// close the file
				if (file != null)
					file.close();

				// Yay, success, you're cool...
				return;
			}
			catch (BTreeFileException e) {
				// Only failures whose message mentions a lock or denied access are retried; any
				// other BTreeFileException is rethrown at once.
				if ((e.getMessage().indexOf("locked") != -1) ||
					(e.getMessage().indexOf("Access is denied") != -1)) {
					// maebe next time it'll close
					totalTime += retryDelay;
					Logger logger = Logger.getLogger( PersistorTree.class );
					logger.warn( "PersistorTree.checkAccess(): Access check failed, will try to close again in "+retryDelay+"ms" );
					try {
						Thread.sleep( retryDelay ); // wait
					} catch ( InterruptedException ie ) {
						// Restores the interrupt flag for callers; the loop keeps retrying after
						// an interrupt.
						Thread.currentThread().interrupt();
					}
				}
				else {
					throw e;
				}
			}
		}
		// one last try...
		file.close();
	}

	/** Fault-tolerant method to write all changes to file
     * @throws BTreeException if you need to care about what happened, it
     *                        should be readable.
     */
	public void flushBTree( ) throws BTreeException {
		long totalTime = 0;

		// retry while the file is locked, until maxRetryTime has passed
		while (totalTime < maxRetryTime) {
			try {
				// flush the buffers
				super.flushBTree( );

				// Yay, success, you're cool...
				return;
			}
			catch (BTreeFileException e) {
				Logger logger = Logger.getLogger( PersistorTree.class );
				logger.debug( "PersistorTree.flushBTree(): "+e.toString() );
				if ((e.getMessage().indexOf("locked") != -1) ||
					(e.getMessage().indexOf("Access is denied") != -1)) {
					// maebe next time it'll flush
					totalTime += retryDelay;
					logger.warn( "PersistorTree.flushBTree(): Access check failed, will try to flush again in "+retryDelay+"ms" );
					try {
						Thread.sleep( retryDelay ); // wait
					} catch ( InterruptedException ie ) {
						Thread.currentThread().interrupt();
					}
				}
				else {
					throw e;
				}
			}
		}
		// one last try...
		super.flushBTree( );
	}

	/* Fault-tolerant opening of the underlying files; on a locked file
	 * both files are closed before the next attempt.
	 */
	protected void openFiles(String dataFileName, String indexFileName)
	    throws BTreeException {
		long totalTime = 0;

		// retry while the file is locked, until maxRetryTime has passed
		while (totalTime < maxRetryTime) {
			try {
				// open the file
				super.openFiles( dataFileName, indexFileName );

				// Yay, success, you're cool...
				return;
			}
			catch (BTreeFileException e) {
				Logger logger = Logger.getLogger( PersistorTree.class );
				logger.debug( "PersistorTree.openFiles(): "+e.toString() );
				if ((e.getMessage().indexOf("locked") != -1) ||
					(e.getMessage().indexOf("Access is denied") != -1)) {
					// maebe next time it'll open
					totalTime += retryDelay;
					// Both handles are closed before the next attempt so that a file opened by the
					// failed attempt is not still held.
					closeFile( dataFile );
					closeFile( indexFile );
					logger.warn( "PersistorTree.openFiles(): Access check failed, will try to open again in "+retryDelay+"ms" );
					try {
						Thread.sleep( retryDelay ); // wait
					} catch ( InterruptedException ie ) {
						Thread.currentThread().interrupt();
					}
				}
				else {
					throw e;
				}
			}
		}
		// one last try...
		super.openFiles( dataFileName, indexFileName );
	}

	/** Fault-tolerant creation of the root page with the provided keys.
	 *
	 * @param keys The Key Objects to make the root page out of.
	 * @throws BTreeException - you need to know what went wrong
	 */
	public IndexPageInterface createRootPageWithKey(Object [] keys)
	   throws BTreeException {
		long totalTime = 0;

		// retry while the file is locked, until maxRetryTime has passed
		while (totalTime < maxRetryTime) {
			try {
				// create root page
				IndexPageInterface ipi = super.createRootPageWithKey( keys );

				// Yay, success, you're cool...
				return ipi;
			}
			catch (BTreeFileException e) {
				Logger logger = Logger.getLogger( PersistorTree.class );
				logger.debug( "PersistorTree.createRootPageWithKey(): "+e.toString() );
				if ((e.getMessage().indexOf("locked") != -1) ||
					(e.getMessage().indexOf("Access is denied") != -1)) {
					// maebe next time it'll open
					totalTime += retryDelay;
					logger.warn( "PersistorTree.createRootPageWithKey(): Access check failed, will try to create root page again in "+retryDelay+"ms" );
					try {
						Thread.sleep( retryDelay ); // wait
					} catch ( InterruptedException ie ) {
						Thread.currentThread().interrupt();
					}
				}
				else {
					throw e;
				}
			}
		}
		// one last try...
		return super.createRootPageWithKey( keys );
	}

	/** Opens an existing Btree.
	 *
	 * A tree that fails the integrity check is deleted and recreated.
	 */
	public void openBTree() throws BTreeException {
		long totalTime = 0;

		// retry while the file is locked, until maxRetryTime has passed
		while (totalTime < maxRetryTime) {
			try {
				// open the btree
				super.openBTree( );

				// check integrity
				checkIntegrity();

				// Yay, success, you're cool...
				return;
			}
			catch (BTreeException e) {
				Logger logger = Logger.getLogger( PersistorTree.class );
				logger.debug( "PersistorTree.openBTree(): "+e.toString() );
				if ((e.getMessage().indexOf("locked") != -1) ||
					(e.getMessage().indexOf("Access is denied") != -1)) {
					// maebe next time it'll open
					totalTime += retryDelay;
					// Unlike the other retry loops, this one catches every BTreeException. After a
					// lock failure the handles are reopened and the cache and page sizes are
					// reset, but rootPage is left as it was.
					closeFile( dataFile );
					closeFile( indexFile );
					// reopen the file handles
					openFiles( getDataFileName(), getIndexFileName() );
					// init almost all variables
					initCache( getDCacheSize(), getICacheSize() );
					initPageSizes( getIPageSize(), getDPageSize() );
					// but not the rootpage
					logger.warn( "PersistorTree.openBTree(): Access check failed, will try to open again in "+retryDelay+"ms" );
					try {
						Thread.sleep( retryDelay ); // wait
					} catch ( InterruptedException ie ) {
						Thread.currentThread().interrupt();
					}
				}
				else if (e.getMessage().endsWith("Data corruption detected")) {
					// clean up
					closeFile( dataFile );
					closeFile( indexFile );
					deleteFiles( getDataFileName(), getIndexFileName() );
					// reopen the file handles
					openFiles( getDataFileName(), getIndexFileName() );
					// init almost all variables
					initCache( getDCacheSize(), getICacheSize() );
					initPageSizes( getIPageSize(), getDPageSize() );
					// run the rest
					initBtree();
					logger.warn( "PersistorTree.openBTree(): Data corruption fault tolerance mechanism complete" );
					return;
				}
				else {
					throw e;
				}
			}
		}
		// one last try...
		super.openBTree( );
		checkIntegrity();
	}

	//*************************************************************
	// Helper tree creation methods

	/** Converts a byte[] to a correct Object
	 *
	 * @param bytes the bytes to convert
	 * @param keyType the Class of the bytes, eg. String.class
	 */
	public static Object convertToObject(byte[] bytes, Class keyType) {
		// Key types other than Long, String, Integer and byte[] yield null.
		Object retVal = null;

		// check for Long
		if (keyType == Long.class) {
			retVal = new Long( byteArrayToLong( bytes ) );
		}
		// check for String
		else if (keyType == String.class) {
			// Uses the platform default charset, as convertToBytes does, so both sides must run
			// with the same charset.
			retVal = new String( bytes );
		}
		// check for Integer
		else if (keyType == Integer.class) {
			retVal = new Integer( byteArrayToInt( bytes ) );
		}
		// direct bytes
		else if (keyType == byte[].class) {
			retVal = bytes;
		}
		// otherwise
		return retVal;
	}

	/** Converts a correct Object to a byte[]
	 *
	 * @param object the Long, String, Integer or byte[] to convert
	 */
	public static byte[] convertToBytes(Object object) {
		// Returns null for any other type, including null. A byte[] is returned as the same array,
		// not a copy.
		byte[] retVal = null;

		// check for Long
		if (object instanceof Long) {
			retVal = longToByteArray( ((Long) object).longValue() );
		}
		// check for String
		else if (object instanceof String) {
			retVal = ((String) object).getBytes();
		}
		// check for Integer
		else if (object instanceof Integer) {
			retVal = intToByteArray( ((Integer) object).intValue() );
		}
		// direct bytes
		else if (object instanceof byte[]) {
			retVal = (byte[]) object;
		}
		// otherwise
		return retVal;
	}

	/** Reconstructs a lon value from a byte array
	 * @param the byte array from which the long is to be constructed
	 * @return the long value reconstructed
	 */
	public static long byteArrayToLong(byte[] value) {
		// Each of the ten bytes carries 7 bits and the first carries only bit 63, so 10 * 7 - 6 =
		// 64 bits. The array must hold at least 10 bytes. Byte 0 is not masked, so shifting it by
		// 63 sets the sign bit when it is 1.
		return (((long)value[0]) << 63) | (((long)value[1]&0x7f) << 56) |
			(((long)value[2]&0x7f) << 49) | (((long)value[3]&0x7f) << 42) |
			(((long)value[4]&0x7f) << 35) | (((long)value[5]&0x7f) << 28) |
			(((long)value[6]&0x7f) << 21) | (((long)value[7]&0x7f) << 14) |
			(((long)value[8]&0x7f) << 7) | (((long)value[9]&0x7f));
    }

    /** Converts a long into byte array
     * @param the long to be converted.
     * @return the byte array that is reconstructed from the number
     */
    public static byte[] longToByteArray(long value) {
		// Every byte is masked to 0..127, so signed and unsigned readings of a byte agree. For
		// example, 300 becomes eight zero bytes followed by 2 and 44 (2 * 128 + 44). Negative
		// values have a first byte of 1.
		return (new byte[] {
		(byte)((value >>> 63) & 0x7f) , (byte)((value >>> 56) & 0x7f),
		(byte)((value >>> 49) & 0x7f) , (byte)((value >>> 42) & 0x7f),
		(byte)((value >>> 35) & 0x7f) , (byte)((value >>> 28) & 0x7f),
		(byte)((value >>> 21) & 0x7f) , (byte)((value >>> 14) & 0x7f),
		(byte)((value >>> 7) & 0x7f) , (byte)((value) & 0x7f) });
	}

    /** Converts a int into byte array
     * @param the int to be converted.
     * @return the byte array that is reconstructed from the number
     */
	public static final byte[] intToByteArray( int value ) {
		// Five 7-bit groups; the first holds bits 28..31 and so ranges over 0..15. For example, -1
		// becomes 15, 127, 127, 127, 127.
		return new byte[] {
				(byte)((value>>>28) & 0x7f),
				(byte)((value>>>21) & 0x7f),
				(byte)((value>>>14) & 0x7f),
				(byte)((value>>>7) & 0x7f),
				(byte)((value) & 0x7f)
		};
	}

	/** Reconstructs a int value from a byte array
	 * @param value the byte array from which the int is to be constructed
	 * @return the int value reconstructed
	 */
	public static final int byteArrayToInt(byte [] value) {
	    // Needs at least 5 bytes. Byte 0 is used unmasked and shifted by 28, so it must be 0..15
	    // as intToByteArray writes it; 15 << 28 restores the top four bits and the sign.
	    return value[0] << 28 | (value[1]&0x7f) << 21 | (value[2]&0x7f) << 14 |
			(value[3]&0x7f) << 7 | (value[4]&0x7f);
	}

	/** Creates a new BTree with a given name, with the following parameters:
     *  ICacheSize: 0
	 *	DCacheSize: 0
	 *	IPageSize:  512
	 *	DPageSize:  512
     * @return a new BTree
     */
	public static BTreeInterface createNewTree(String aFile)
		throws BTreeException {
		// New tree that overwrites existing files, with no index or data buffers and 512-byte
		// pages.
		return (new PersistorTree( aFile, aFile, 0, 0, 512, 512, true ));
	}

	/** Creates a new BTree with a given name, and the given parameters.
	 *  The suffix TREE_DATA_SUFFIX and TREE_INDEX_SUFFIX should not be
	 *  added, since those are added by the constructor for this behavior.
	 *
     * @return a new BTree
     */
	public static BTreeInterface createNewTree(String aFile,
	    int iBuffs, int dBuffs, int iSize, int dSize) throws BTreeException {
		return (new PersistorTree( aFile, aFile, iBuffs, dBuffs, iSize,
			dSize, true ));
	}

	/** Opens an existing BTree with a given name, and the given parameters:
     *  ICacheSize: 0
	 *  DCacheSize: 0,
	 *	IPageSize:  512
	 *	DPageSize:  512
	 *
     * @return a opened BTree handle
     */
	public static BTreeInterface openExistingTree(String aFile)
		throws BTreeException {
		return (new PersistorTree( aFile, aFile, 0, 0, 512, 512, false ));
	}

	/** Opens an existing BTree with a given name, and the given parameters:
     *
	 * @param aFile the root name of the btree
	 * @param iBuffs number of buffers in the Index File
	 * @param dBuffs number of buffers in the Data File
	 *
     * @return a opened BTree handle
     */
	public static BTreeInterface openExistingTree(String aFile,
	    int iBuffs, int dBuffs) throws BTreeException {
		// The page sizes are always 512 here; only the buffer counts can be chosen.
		return (new PersistorTree( aFile, aFile, iBuffs, dBuffs, 512, 512,false ));
	}

	/** deletes the bree */
	public static void deleteTree(String aFile) {
		File index = new File( (aFile + TREE_INDEX_SUFFIX) );
		File data = new File( (aFile + TREE_DATA_SUFFIX) );
		// The results of delete are ignored, so a missing or undeletable file goes unreported.
		index.delete();
		data.delete();
	}

	/** tests if the tree exists
	 *
	 * @return if the tree files exist
	 */
	public static boolean treeExists(String aFile) {
		File index = new File( (aFile + TREE_INDEX_SUFFIX) );
		File data = new File( (aFile + TREE_DATA_SUFFIX) );
		// A tree counts as existing only when both files are present.
		return (index.exists() && data.exists());
	}

	/** Returns the first index of the leftmost data page. */
	public BTreeRecordInterface findSmallestIndex() throws BTreeException {
		// is anything here at all??
		if ( isEmpty( ) )
			return null;
		// Access the most left data page
		DataPageInterface dpi = readNewDataPage( leftMost );
		// smallest index in there, thank you...
		return (( dpi.isDeleted( ) ? null : dpi.firstIndex() ));
	}

	/** Traverse down the index pages to the greatest lower bound. */
	public BTreeRecordInterface findLargestIndex() throws BTreeException {
		// is anything here at all??
		if ( isEmpty( ) )
			return null;
		// Follows the last pointers down to an index page of type 0 or 2. Its last pointer refers
		// to a data page, not an index page.
		IndexPageInterface ipi = rootPage;
		// follow the last pointers down to a page of type 0 or 2
		while ( (ipi.getType() != 0) &
			    (ipi.getType() != 2) ) {
			ipi = readNewIndexPage( ipi.lastPointer() );
		}
		// got it!!
		DataPageInterface dpi = readNewDataPage( ipi.lastPointer() );
		// largest index in there, thank you...
		return (( dpi.isDeleted( ) ? null : dpi.lastIndex() ));
	}

	/** Checks if the BTree has any entries
     * @return true if empty, false if not
     */
	public boolean isEmpty() {
		// A tree with no root page, or a root page with no records, counts as empty.
		return ((rootPage == null) || (rootPage.getNumrecords() == 0));
	}

	/** Counts the entries in the BTree.
	 *
	 * Note: this traverses all datapages! You may want to cache this value...
	 *
     * @return number of entries in the BTree
     */
	public int entryCount() throws BTreeException {
		int count = 0;
		// is anything in it at all??
		if ( isEmpty( ) )
			return 0;
		// Access the most left data page
		for ( int ptr = leftMost; ptr != 0; ) {
			DataPageInterface dpi = readNewDataPage( ptr );
			if ( !dpi.isDeleted( ) )
				count += dpi.getNumrecords( );
			ptr = dpi.getRightlink( );
		}
		// all done
		return count;
	}

	/** For debugging:Traverse the Btree and display all values found
     * @throws BTreeException if you need to care about what happened, it
     *                        should be readable.
     */
	final public void dumpTree() throws BTreeException {
		Logger logger = Logger.getLogger( PersistorTree.class );
		// is anything here at all??
		if ( isEmpty( ) ) {
			logger.debug( "PersistorTree.dumpTree(): Tree empty" );
		}
		// Access the most left data page
		// Now in linear order, show every record of every data page
		for (int ptr = leftMost; ptr != 0; ) {
			DataPageInterface dpi = readNewDataPage( ptr );
			BTreePageRecordInterface[] bpri = dpi.getRecords( );
			for (int i = 0; i < dpi.getNumrecords(); i++) {
				logger.debug( "PersistorImpl.dumpTree():    " +
					(new String( bpri[i].getIndex().getValue() )) );
			}
			ptr = dpi.getRightlink( );
		}
	}

}
