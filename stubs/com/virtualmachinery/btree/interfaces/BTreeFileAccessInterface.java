// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.interfaces;

import com.virtualmachinery.btree.exceptions.BTreeFileException;

/** One of the two files of a tree. */
public interface BTreeFileAccessInterface {
    /** Closes the file. */
    void close() throws BTreeFileException;
}
