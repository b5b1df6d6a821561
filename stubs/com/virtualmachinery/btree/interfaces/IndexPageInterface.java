// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.interfaces;

import com.virtualmachinery.btree.basicinterfaces.BTreeRecordInterface;

/** An index page; type 0 or 2 means lastPointer() names a data page. */
public interface IndexPageInterface {
    /** The page type. */
    int getType();
    /** The page number the last pointer refers to. */
    int lastPointer();
    /** The number of records below this page; 0 for an empty tree. */
    int getNumrecords();
    /** The data page that holds, or would hold, the key. */
    int getDataPageAt(BTreeRecordInterface key);
}
