package com.melnoto.kernel.persist;

import com.melnoto.bootstrap.RunningAgent;
import com.melnoto.kernel.Core;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.load.Loader;
import com.melnoto.kernel.load.ModuleController;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.xmlrpc.XmlRpcServer;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.servlet.Context;

/**
 * Test helper: the kernel built in this JVM as Boot and the Launcher build it (a Core in a temporary
 * home, with a Jetty server and an XML-RPC server, started and stopped on a thread group of its own).
 * With a module block it deploys the example module and makes the calling thread's context class
 * loader a ModuleController of that module, so Module.getPersistorProvider() works on it.
 */
public class ModuleKernel implements AutoCloseable
{
    public static final String TYPE = "examples.demo.Demo";
    public final File home = Files.createTempDirectory("kernel").toFile();
    public final int port;
    public final Core core;
    public LoadRecord record;
    private final Server m_Server = new Server();
    private final ThreadGroup m_Group = new ThreadGroup("kernel");
    private final ClassLoader m_Previous = Thread.currentThread().getContextClassLoader();

    /**
     * @param service the service block of core.xml
     * @param module extra elements of the example's module block, or null for no module
     */
    public ModuleKernel(String service, String module) throws Exception
    {
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        write(new File(home, "core.xml"), "<configuration><service><http><sslEnabled>false</sslEnabled></http>"
            + service + "</service></configuration>");
        System.setProperty(Loader.DETECT_DELAY_PROPERTY, String.valueOf(Loader.DEFAULT_DETECT_DELAY));
        String dir = System.getProperty("user.dir");
        System.setProperty("user.dir", home.getPath());
        try { core = new Core(); } finally { System.setProperty("user.dir", dir); }
        SocketConnector connector = new SocketConnector();
        connector.setPort(port);
        m_Server.addConnector(connector);
        new Context(m_Server, "/", Context.NO_SESSIONS | Context.NO_SECURITY);
        core.setLogDirectory(new File(home, "logs"));
        core.getHttpProvider().setServer(m_Server);
        core.getExecProvider().setServer(new XmlRpcServer());
        inKernelGroup(core::start);
        m_Server.start();
        if (module == null) return;
        File target = new File(home, "administrative/" + TYPE + "_1.0");
        FileUtils.copyDirectory(new File("target/examples/" + TYPE + "_1.0"), target);
        File xml = new File(target, TYPE + ".xml");
        write(xml, RunningAgent.read(xml).replace("<greeting>", module + "<greeting>"));
        final File log = new File(home, "logs/" + TYPE + ".log");
        RunningAgent.await("module start", () -> RunningAgent.read(log).contains("Demo started"));
        record = core.getLoadProvider().getLoadRecord(TYPE);
        Thread.currentThread().setContextClassLoader(new ModuleController(new File[0], record));
    }

    private static void write(File f, String text) throws Exception
    {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private void inKernelGroup(Runnable task) throws InterruptedException
    {
        Thread t = new Thread(m_Group, task, "kernel");
        t.start();
        t.join();
    }

    /** Stops the kernel, then the HTTP server, and gives the calling thread its class loader back. */
    public void close() throws Exception
    {
        Thread.currentThread().setContextClassLoader(m_Previous);
        inKernelGroup(core::stop);
        m_Server.stop();
    }
}
