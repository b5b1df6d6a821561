/*
 * Callback contract through which code hands a Throwable over for handling.
 */
package com.melnoto.kernel;

public interface ErrorHandler {
    public void handleError(Throwable t);
}
