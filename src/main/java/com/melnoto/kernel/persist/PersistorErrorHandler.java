/*
 * Turns an EOFException into an unchecked PersistorEOFException that propagates out of
 * handleError; any other error is logged as a warning and swallowed, so the caller carries on.
 */
package com.melnoto.kernel.persist;

import com.melnoto.kernel.ErrorHandler;

import java.io.EOFException;

import org.apache.log4j.Logger;

public class PersistorErrorHandler 
    implements ErrorHandler {

    public synchronized void handleError(Throwable error) {
        if (error instanceof EOFException) {
            throw new PersistorEOFException("End Of File");
        }
        Logger logger = Logger.getLogger(getClass().getName());
        logger.warn("Persistent operation error: " + error.getMessage(), error);
    }
}
