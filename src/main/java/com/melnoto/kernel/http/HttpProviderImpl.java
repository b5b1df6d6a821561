/*
 * Sets up the embedded Jetty HTTP service. The upload directory and size limit are fixed at
 * construction from system properties. setServer supplies the server, and initialize then
 * registers the info, data and log servlets and a header filter on it. The suspended flag is only
 * stored and reported here.
 */
package com.melnoto.kernel.http;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.http.servlet.DataServlet;
import com.melnoto.kernel.http.servlet.HeaderFilter;
import com.melnoto.kernel.http.servlet.InfoServlet;
import com.melnoto.kernel.http.servlet.LogServlet;

import java.io.File;

import org.apache.log4j.Logger;
import org.mortbay.jetty.Handler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandler;
import org.mortbay.jetty.servlet.FilterHolder;
import org.mortbay.jetty.servlet.ServletHandler;
import org.mortbay.jetty.servlet.ServletHolder;

public class HttpProviderImpl extends HttpProvider {

    private Logger logger = Logger.getLogger(HttpProviderImpl.class);

    private Server server;
    private File uploadDirectory;
    /**
     * Defaults to 314572800 bytes (300 × 1024 × 1024). A property value that is not an integer
     * makes construction fail with NumberFormatException.
     */
    private int maxUploadSize = Integer.parseInt(System.getProperty("com.melnoto.kernel.http.HttpProvider.maxUploadSize", "314572800"));
    private boolean suspend;

    public HttpProviderImpl(Core core) {
        super(core);
        String dirName = System.getProperty("com.melnoto.kernel.http.HttpProvider.uploadDirectory", "uploads");
        // Resolved against the working directory. mkdirs creates any missing parents and its
        // result is not checked, so an existing directory is reused as it is.
        uploadDirectory = new File(System.getProperty("user.dir"), dirName);
        uploadDirectory.mkdirs();
    }

    public void initialize() {
        logger.info("Upload directory: " + getUploadDirectory());
        logger.info("---------------------------------------------------------------------------------------");
        logger.info("Loading http service");

        // Requires setServer to have been called and the server to contain a ContextHandler whose
        // child is a ServletHandler; otherwise these lines throw.
        ContextHandler contextHandler = (ContextHandler) server.getChildHandlerByClass(ContextHandler.class);
        ServletHandler servletHandler = (ServletHandler) contextHandler.getHandler();

        ServletHolder servletHolder = new ServletHolder(new InfoServlet(getCore()));
        servletHolder.setName("infoServlet");
        servletHandler.addServletWithMapping(servletHolder, "*.info");

        servletHolder = new ServletHolder(new DataServlet(getCore()));
        servletHolder.setName("dataServlet");
        servletHandler.addServletWithMapping(servletHolder, "*.data");

        servletHolder = new ServletHolder(new LogServlet(getCore()));
        servletHolder.setName("logServlet");
        // The log servlet gets the core's absolute log directory as its resource base.
        servletHolder.setInitParameter("resourceBase", getCore().getLogDirectory().getAbsolutePath());
        servletHandler.addServletWithMapping(servletHolder, "/logs/*");

        HeaderFilter headerFilter = new HeaderFilter();
        headerFilter.setCore(getCore());
        FilterHolder filterHolder = new FilterHolder();
        filterHolder.setName("headerFilter");
        filterHolder.setFilter(headerFilter);
        // Mapped to every path with all dispatch types, so each servlet request also passes
        // through the header filter.
        servletHandler.addFilterWithMapping(filterHolder, "/*", Handler.ALL);
    }

    public void shutdown() {
        logger.info("Unloading http service");
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public int getPort() {
        // Reports the first connector's port, so the server needs at least one connector.
        return server.getConnectors()[0].getPort();
    }

    public int getMaxUploadSize() {
        return maxUploadSize;
    }

    public File getUploadDirectory() {
        return uploadDirectory;
    }

    public boolean isSuspended() {
        return suspend;
    }

    public void suspend() {
        suspend = true;
    }

    public void resume() {
        suspend = false;
    }

}
