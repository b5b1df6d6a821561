/*
 * Defines the exec service as a core provider that is bound to an XML-RPC server, registers and
 * removes named handlers on it, and runs calls from a raw request stream or by method name with
 * parameters.
 */
package com.melnoto.kernel.exec;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreProvider;

import java.io.InputStream;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcServer;

public abstract class ExecProvider extends CoreProvider {

    public ExecProvider(Core core) {
        super(core);
    }

    public abstract void setServer(XmlRpcServer server);

    public abstract void addExecHandler(String handlerName, Object handler);

    public abstract void removeExecHandler(String handlerName);

    public abstract byte[] execute(InputStream is);

    public abstract Object execute(String method, Vector params) throws Exception;

}
