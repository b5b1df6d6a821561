// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.exceptions;

/** A failure opening, reading, writing or closing the tree files. */
public class BTreeFileException extends BTreeException {
    /** Creates the exception with a message. */
    public BTreeFileException(String message) {
        super(message);
    }
}
