/*
 * Wraps a handler target so that each call runs on a fresh InvokerThread instead of the calling
 * thread. The constructor records the context class loader and thread group of the thread that
 * registers the handler. execute rewrites the method name, starts the thread and blocks until it
 * finishes, while the thread calls back into executeWithContext to reach the inherited invoker.
 */
package com.melnoto.kernel.exec;

import java.util.Vector;

import org.apache.xmlrpc.Invoker;

class InvokerWrapper extends Invoker {

    private final ClassLoader contextClassLoader;
    private final ThreadGroup contextThreadGroup;

    /**
     * Inserts REMOTE_ after the last dot, so 'calc.add' becomes 'calc.REMOTE_add'. A name with no
     * dot, or with only a leading dot such as 'add' or '.add', throws NoSuchMethodError.
     */
    private String normalizeMethodName(String methodName) {
        StringBuffer norm = new StringBuffer();
        int mIndex;
        if ((mIndex = methodName.lastIndexOf(".")) > 0) {
            norm.append(methodName.substring(0, mIndex)).append(".REMOTE_").append(methodName.substring(mIndex + 1));
        } else {
            throw new NoSuchMethodError("Method [" + methodName + "] does not exist");
        }
        return norm.toString();
    }


    public InvokerWrapper(Object target) {
        super(target);
        Thread currentThread = Thread.currentThread();
        this.contextClassLoader = currentThread.getContextClassLoader();
        this.contextThreadGroup = currentThread.getThreadGroup();
    }

    public Object executeWithContext(String methodname, Vector params) throws Exception {
        return super.execute(methodname, params);
    }

    public ThreadGroup getContextThreadGroup() {
        return contextThreadGroup;
    }

    public ClassLoader getContextClassLoader() {
        return contextClassLoader;
    }

    public Object execute(String methodname, Vector params) throws Exception {
        String normalized = normalizeMethodName(methodname);
        InvokerThread it = new InvokerThread(this, normalized, params);
        it.start();
        return it.joinWithResult();
    }

}
