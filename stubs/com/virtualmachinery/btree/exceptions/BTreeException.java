// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.exceptions;

/** Any failure of the tree; callers inspect the message ("locked", "Access is denied", "Data corruption detected"). */
public class BTreeException extends Exception {
    /** Creates the exception with a message. */
    public BTreeException(String message) {
        super(message);
    }
}
