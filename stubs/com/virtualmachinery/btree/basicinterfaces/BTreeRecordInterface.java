// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.basicinterfaces;

/** A key or value held by the tree. */
public interface BTreeRecordInterface {
    /** The bytes. */
    byte[] getValue();
    /** The bytes as a String in the platform charset. */
    String asString();
}
