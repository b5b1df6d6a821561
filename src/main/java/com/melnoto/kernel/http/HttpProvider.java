/*
 * Defines the HTTP service as a core provider bound to a Jetty server that reports its port,
 * upload size limit and upload directory, and keeps a suspended flag. The constants are
 * configuration key names.
 */
package com.melnoto.kernel.http;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreProvider;

import java.io.File;

import org.mortbay.jetty.Server;

public abstract class HttpProvider extends CoreProvider {

    public static final String HTTP_ALLOW = "service.http.allow";
    public static final String HTTP_PORT = "service.http.port";
    public static final String HTTP_UPLOAD_SIZE = "service.http.maxuploadsize";
    public static final String HTTP_UPLOAD_DIRECTORY = "service.http.uploaddirectory";


    public HttpProvider(Core core) {
        super(core);
    }

    public abstract void setServer(Server server);

    public abstract int getPort();

    public abstract int getMaxUploadSize();

    public abstract File getUploadDirectory();

    public abstract boolean isSuspended();

    public abstract void suspend();

}
