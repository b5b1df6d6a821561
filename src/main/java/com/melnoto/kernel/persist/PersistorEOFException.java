/*
 * Unchecked exception thrown by PersistorErrorHandler when given an EOFException, so end of file
 * reaches callers without a checked exception.
 */
package com.melnoto.kernel.persist;

public class PersistorEOFException 
    extends RuntimeException {

    static final long serialVersionUID = 7833819596359550219L;

    public PersistorEOFException(String mesg) {
        super(mesg);
    }

    public PersistorEOFException(String mesg, Throwable t) {
        super(mesg, t);
    }

    public PersistorEOFException(Throwable t) {
        super(t);
    }
}
