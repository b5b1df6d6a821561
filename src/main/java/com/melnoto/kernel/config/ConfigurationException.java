/*
 * Reports configuration failures, such as using a configuration before a successful load, a
 * missing or empty file, or a failed write, by passing message and cause to CoreException.
 */
package com.melnoto.kernel.config;

import com.melnoto.kernel.CoreException;

public class ConfigurationException
    extends CoreException {

    static final long serialVersionUID = 5923233244348062826L;

    public ConfigurationException() {}

    public ConfigurationException(Throwable throwable) {
        super(throwable);
    }

    public ConfigurationException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public ConfigurationException(String msg) {
        super(msg);
    }

}
