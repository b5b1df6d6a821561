// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.interfaces;

import com.virtualmachinery.btree.basicinterfaces.BTreePageRecordInterface;
import com.virtualmachinery.btree.basicinterfaces.BTreeRecordInterface;

/** A leaf page of key/value records in key order. */
public interface DataPageInterface {
    /** Whether the page was deleted. */
    boolean isDeleted();
    /** The first key on the page, or null. */
    BTreeRecordInterface firstIndex();
    /** The last key on the page, or null. */
    BTreeRecordInterface lastIndex();
    /** The number of records on the page. */
    int getNumrecords();
    /** The next page to the right; 0 at the end. */
    int getRightlink();
    /** The records of the page in key order. */
    BTreePageRecordInterface[] getRecords();
    /** The slot of the key on this page, or -1. */
    int findIndex(BTreeRecordInterface key);
    /** The value in slot i. */
    BTreeRecordInterface getData(int i);
}
