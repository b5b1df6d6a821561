/*
 * Starts the agent from the command line and stops it again at JVM shutdown. main reads the
 * arguments and calls start, which routes log4j, lets Boot.init supply the properties used to
 * build a one-connector Jetty server, and routes POSTs on /RPC2 into an XmlRpcServer. It then runs
 * Boot.start on a kernel-group thread and starts Jetty last. stop reverses this order and shuts
 * log4j down at the end.
 */
package com.melnoto.bootstrap;

import com.melnoto.kernel.load.ModuleController;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Hierarchy;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.RepositorySelector;
import org.apache.log4j.spi.RootLogger;
import org.apache.xmlrpc.XmlRpcServer;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.security.SslSocketConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

/**
 * Starts the agent in the working directory: sets up logging, builds the Jetty server and the
 * XML-RPC server that Boot is handed, starts the kernel and stops it on shutdown.
 * Arguments: [--port PORT] [--logs LOG_DIRECTORY] (default: logs in the working directory).
 */
public class Launcher
{
    /**
     * log4j pattern: date, priority, thread name, logger category, message, newline.
     */
    private static final String LAYOUT = "%d %p [%t] %c - %m%n";

    /**
     * Kernel start and stop run on threads of this group, and it is also the guard object passed
     * to LogManager.setRepositorySelector.
     */
    private final ThreadGroup m_KernelGroup = new ThreadGroup("kernel");
    private final File m_LogDirectory;
    private final String m_Port;
    private Boot m_Boot;
    private Server m_Server;

    public Launcher(final File logDirectory, final String port)
    {
        m_LogDirectory = logDirectory;
        m_Port = port;
    }

    public static void main(final String[] args) throws Exception
    {
        File logDirectory = new File("logs");
        String port = null;
        // Arguments are read in pairs, and an odd trailing argument is ignored: ["--port", "8080",
        // "--logs"] gives port 8080 and the default log directory.
        for (int i = 0; i + 1 < args.length; i += 2)
        {
            if (args[i].equals("--port")) port = args[i + 1];
            else if (args[i].equals("--logs")) logDirectory = new File(args[i + 1]);
            else throw new IllegalArgumentException("Unknown argument " + args[i]);
        }
        final Launcher launcher = new Launcher(logDirectory.getAbsoluteFile(), port);
        try
        {
            launcher.start();
        }
        catch (Exception e)
        {
            // e.g. the port is taken: the kernel started before Jetty is stopped again
            launcher.stop();
            throw e;
        }
        // The hook is registered only after a successful start, so a failed start is stopped once,
        // by the catch above.
        Runtime.getRuntime().addShutdownHook(new Thread("shutdown")
        {
            public void run()
            {
                launcher.stop();
            }
        });
        // createServer adds exactly one connector, so index 0 is the listening one.
        System.out.println("Agent started on port " + launcher.m_Server.getConnectors()[0].getPort()
            + ", log in " + new File(logDirectory, "Kernel.log"));
    }

    /**
     * Sets up logging, initializes the kernel, builds the servers and starts them.
     */
    public void start() throws Exception
    {
        setupLogging();
        m_Boot = new Boot();
        Properties p = m_Boot.init(new HashMap());
        // A --port argument overrides the service.http.port value from the kernel properties.
        if (m_Port != null) p.put("service.http.port", m_Port);
        m_Server = createServer(p);

        final XmlRpcServer xmlRpcServer = new XmlRpcServer();
        Context context = new Context(m_Server, "/", Context.NO_SESSIONS | Context.NO_SECURITY);
        context.addServlet(new ServletHolder(new HttpServlet()
        {
            protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
            {
                // The whole response is built as a byte array, so its length is known before the
                // body is written.
                byte[] result = xmlRpcServer.execute(req.getInputStream());
                resp.setContentType("text/xml");
                resp.setContentLength(result.length);
                resp.getOutputStream().write(result);
            }
        }), "/RPC2");

        // These entries are the arguments Boot.start receives.
        final Map arguments = new HashMap();
        arguments.put("log.directory", m_LogDirectory);
        arguments.put("http.server", m_Server);
        arguments.put("xmlrpc.server", xmlRpcServer);
        // This waits for Boot.start to finish and rethrows its exception here, so on failure Jetty
        // is never started.
        runInKernelGroup("kernel start", new Task()
        {
            public void run() throws Exception
            {
                m_Boot.start(arguments);
            }
        });
        // Jetty starts last, so /RPC2 only accepts requests after Boot.start has returned.
        m_Server.start();
    }

    /**
     * Stops the kernel while the HTTP server still runs, then the HTTP server.
     */
    public void stop()
    {
        try
        {
            // Each step has its own catch, so a failed kernel stop still stops Jetty and log4j.
            runInKernelGroup("kernel stop", new Task()
            {
                public void run() throws Exception
                {
                    m_Boot.stop(new HashMap());
                }
            });
        }
        catch (Exception e)
        {
            Logger.getRootLogger().error("Kernel stop failed", e);
        }
        try
        {
            m_Server.stop();
        }
        catch (Exception e)
        {
            Logger.getRootLogger().error("HTTP server stop failed", e);
        }
        // Runs last so errors logged by the steps above still reach Kernel.log before the
        // appenders are closed.
        LogManager.shutdown();
    }

    private Server createServer(final Properties p)
    {
        Server server = new Server();
        Connector connector;
        // A missing or non-"true" sslEnabled value gives false, so a plain socket connector is
        // used.
        if (Boolean.valueOf(p.getProperty("service.http.sslEnabled")).booleanValue())
        {
            SslSocketConnector ssl = new SslSocketConnector();
            ssl.setKeystore(p.getProperty("service.http.keystore"));
            ssl.setPassword(p.getProperty("service.http.keystorePassword"));
            ssl.setKeyPassword(p.getProperty("service.http.keyPassword"));
            ssl.setNeedClientAuth(Boolean.valueOf(p.getProperty("service.http.clientAuth")).booleanValue());
            // The list is comma-separated: "A,B" excludes the two suites A and B.
            ssl.setExcludeCipherSuites(p.getProperty("service.http.excludeCipherSuites").split(","));
            connector = ssl;
        }
        else
        {
            connector = new SocketConnector();
        }
        // Both values must be present integers, otherwise Integer.parseInt throws and start fails.
        connector.setPort(Integer.parseInt(p.getProperty("service.http.port")));
        connector.setMaxIdleTime(Integer.parseInt(p.getProperty("service.http.maxIdleTime")));
        server.addConnector(connector);
        return server;
    }

    /**
     * Kernel.log in the log directory; each module gets a logger repository of its own, chosen by the
     * ModuleController among the context class loaders of the logging thread.
     */
    private void setupLogging() throws IOException
    {
        m_LogDirectory.mkdirs();
        Logger root = Logger.getRootLogger();
        // Only the Kernel.log appender remains on the kernel root logger.
        root.removeAllAppenders();
        root.addAppender(new FileAppender(new PatternLayout(LAYOUT), new File(m_LogDirectory, "Kernel.log").getPath()));
        root.setLevel(Level.INFO);
        // Captured before the selector is replaced, and returned for any thread without a
        // ModuleController in its loader chain.
        final LoggerRepository kernelRepository = LogManager.getLoggerRepository();
        // Weak keys let a module's repository be dropped together with its class loader.
        final Map moduleRepositories = new WeakHashMap();
        // The selector is consulted on every Logger lookup.
        LogManager.setRepositorySelector(new RepositorySelector()
        {
            public LoggerRepository getLoggerRepository()
            {
                // Walks from the context class loader up its parents, and the first
                // ModuleController found decides the repository.
                for (ClassLoader cl = Thread.currentThread().getContextClassLoader(); cl != null; cl = cl.getParent())
                {
                    if (cl instanceof ModuleController)
                    {
                        // Many threads may log at once and WeakHashMap is not synchronized, so the
                        // lookup and insert happen under one lock.
                        synchronized (moduleRepositories)
                        {
                            LoggerRepository repository = (LoggerRepository)moduleRepositories.get(cl);
                            if (repository == null)
                            {
                                // A new module repository starts with a DEBUG root and no
                                // appenders set here.
                                repository = new Hierarchy(new RootLogger(Level.DEBUG));
                                moduleRepositories.put(cl, repository);
                            }
                            return repository;
                        }
                    }
                }
                return kernelRepository;
            }
        }, m_KernelGroup);
    }

    private interface Task
    {
        void run() throws Exception;
    }

    /**
     * Runs the task on a thread of the kernel thread group and waits for it; Core.stop counts the
     * threads of that group.
     */
    private void runInKernelGroup(final String name, final Task task) throws Exception
    {
        // A one-element array lets the anonymous Runnable hand its exception back to the waiting
        // caller.
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(m_KernelGroup, new Runnable()
        {
            public void run()
            {
                try
                {
                    task.run();
                }
                catch (Exception e)
                {
                    failure[0] = e;
                }
            }
        }, name);
        thread.start();
        // join makes the call synchronous, so failure[0] is read only after the task has ended.
        thread.join();
        if (failure[0] != null) throw failure[0];
    }
}
