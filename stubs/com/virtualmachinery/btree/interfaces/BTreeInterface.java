// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.interfaces;

/** Marker for a tree handle, as returned by the PersistorTree factories. */
public interface BTreeInterface {
}
