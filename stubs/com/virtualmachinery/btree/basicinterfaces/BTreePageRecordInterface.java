// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.basicinterfaces;

/** A key/value pair on a data page. */
public interface BTreePageRecordInterface {
    /** The key. */
    BTreeRecordInterface getIndex();
    /** The value. */
    BTreeRecordInterface getData();
}
