// Stand-in for the com.virtualmachinery BTree library, written from its callers in com.melnoto.kernel.persist.
package com.virtualmachinery.btree.exceptions;

/** An informational condition from put or remove (such as a key that is not there); the tree is unharmed. */
public class BTreeInformationException extends BTreeException {
    /** Creates the exception with a message. */
    public BTreeInformationException(String message) {
        super(message);
    }
}
