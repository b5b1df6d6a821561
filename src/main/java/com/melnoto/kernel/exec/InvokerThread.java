/*
 * Runs one wrapped handler call on its own thread, which is created in the thread group and with
 * the context class loader captured by the InvokerWrapper. run stores either the result or the
 * thrown exception in fields. joinWithResult is called by the thread that started it, waits for
 * the thread to end, and then returns the result or logs and rethrows the exception.
 */
package com.melnoto.kernel.exec;

import java.util.Vector;

import org.apache.log4j.Logger;

class InvokerThread extends Thread {

    private final InvokerWrapper m_InvokerWrapper;
    private final String m_MethodName;
    private final Vector m_Parameters;

    private Exception m_Exception = null;
    private Object m_Result = null;

    public InvokerThread(InvokerWrapper invokerWrapper, String methodName, Vector parameters) {
        super(invokerWrapper.getContextThreadGroup(), "InvokerThread[" + methodName + "]");
        this.setContextClassLoader(invokerWrapper.getContextClassLoader());
        m_InvokerWrapper = invokerWrapper;
        m_MethodName = methodName;
        m_Parameters = parameters;
    }

    public void run() {
        try {
            m_Result = m_InvokerWrapper.executeWithContext(m_MethodName, m_Parameters);
        } catch (Exception e) {
            m_Exception = e;
        }
    }

    /**
     * The join lets the waiting thread safely read the result and exception fields written in run;
     * an interrupt while waiting is rethrown with the flag restored.
     */
    public Object joinWithResult() throws Exception {
        try {
            this.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw e;
        }
        if (m_Exception != null) {
            Logger logger = Logger.getLogger(InvokerThread.class.getName());
            logger.error("Exception thrown during remote method invocation [" + m_MethodName + "]", m_Exception);
            throw m_Exception;
        }
        return m_Result;
    }

}
