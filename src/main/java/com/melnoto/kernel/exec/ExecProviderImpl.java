/*
 * Implements the exec service by passing each call to the XML-RPC server given through setServer,
 * which must be called before the other methods. Each handler is wrapped in an InvokerWrapper when
 * registered, so its calls run on that wrapper's own thread.
 */
package com.melnoto.kernel.exec;

import com.melnoto.kernel.Core;

import java.io.InputStream;
import java.util.Vector;

import org.apache.xmlrpc.Invoker;
import org.apache.xmlrpc.XmlRpcServer;

public class ExecProviderImpl extends ExecProvider {

    private XmlRpcServer requestProcessor;

    public ExecProviderImpl(Core core) {
        super(core);
    }

    public void setServer(XmlRpcServer server) {
        requestProcessor = server;
    }

    public void initialize() {
    }

    public void shutdown() {
    }

    public void addExecHandler(String handlerName, Object handler) {
        requestProcessor.addHandler(handlerName, new InvokerWrapper(handler));
    }

    public void removeExecHandler(String handlerName) {
        requestProcessor.removeHandler(handlerName);
    }

    public byte[] execute(InputStream is) {
        return requestProcessor.execute(is);
    }

    public Object execute(String method, Vector params) throws Exception {
        // Looks up the registered wrapper by the full method name and casts it to Invoker before
        // calling it directly, without going through the server's request parsing.
        Invoker i = (Invoker) requestProcessor.getHandlerMapping().getHandler(method);
        try {
            return i.execute(method, params);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, so callers further up still see that
            // this thread was interrupted.
            Thread.currentThread().interrupt();
            throw e;
        }
    }

}
