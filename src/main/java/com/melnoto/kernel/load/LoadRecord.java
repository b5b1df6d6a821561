package com.melnoto.kernel.load;

import com.melnoto.kernel.CoreException;
import com.melnoto.kernel.ErrorHandler;
import com.melnoto.kernel.config.Configuration;
import com.melnoto.kernel.config.ConfigurationException;
import com.melnoto.kernel.persist.PersistorProviderImpl;
import com.melnoto.utils.FileEventHandler;
import com.melnoto.utils.FileUtils;
import com.melnoto.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

/**
 * Bookkeeping class for a loaded module. Contains all state information,
 * configuration, data storage and the module class itself.
 */

public class LoadRecord implements ErrorHandler
{
    /**
     * m_Status packs two fields. The low nibble (STATUS_MASK) holds ONLINE, OFFLINE or SHUTDOWN,
     * and the high nibble (PENDING_MASK) holds the error code. For example, an online record
     * marked pending stores 0x20 | 0 = 0x20, so getStatus() still reports MODULE_ONLINE while
     * getErrorCode() reports PENDING.
     */
    public static final int MODULE_ONLINE = 0;
    public static final int MODULE_OFFLINE = 1;
    public static final int MODULE_SHUTDOWN = 2;
    public static final int STATUS_MASK = 0xf;

    /**
     * Error codes are ordered by value and setError only raises them: NOT_PENDING (0) < PENDING
     * (0x20) < ZOMBIE (0x80). The rebuild step in checkConfiguration is the only place that lowers
     * the code back to NOT_PENDING.
     */
    public static final int NOT_PENDING = 0;
    public static final int PENDING = 0x20;
    public static final int ZOMBIE = 0x80;
    public static final int PENDING_MASK = 0xf0;

    private static Logger logger = Logger.getLogger(LoadRecord.class.getName());

    private ModuleController m_Controller = null;
    private Configuration m_Configuration = null;
    private Loader m_Loader = null;
    private Map m_Subscribers = null;
    private final File m_Path;
    private final String m_Type;
    private final String m_Version;
    private String m_BuildTime;
    private String m_BuiltBy;
    private String m_BuildVersion = "NA";
    private int m_Status = MODULE_OFFLINE | NOT_PENDING;
    private Throwable m_PendError = null;
    private long m_PendTime = 0;
    private long m_ShutdownTime = 0;
    private long m_ShutdownLogTime = 0;
    private long m_Timeout = 0;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes. handleConfiguration replaces this with the persistor
     * window option.
     */
    private long m_DataLimit = 10 * 1024 * 1024; // 10MB default
    private final Object statusLock = new Object();

    /**
     * A handler for file system walker which totals up the file sizes contained
     * in a file system.
     */
    private final static class DataSizeHandler implements FileEventHandler
    {
        public long total = 0;

        public void handle(File file)
        {
            total += file.length();
        }
    }

    /**
     * Constructs a new module record given a loader to handle subscription and
     * message distribution and the execution timeout value in milliseconds. The
     * execution timeout value is used as the number of milliseconds the module
     * is allowed to attempt a response to a shutdown request.
     *
     * @param path    Program path
     * @param loader  Program loader instance
     * @param timeout Shutdown response timeout in milliseconds
     */

    protected LoadRecord(File path, Loader loader, long timeout)
    {
        m_Status = MODULE_OFFLINE;
        m_ShutdownTime = 0;
        m_Loader = loader;
        m_Timeout = timeout;

        // The trailing separator makes the end of the last component findable.
        // "/opt/mods/alarm_1.2" becomes "/opt/mods/alarm_1.2/", giving type "alarm" and version
        // "1.2". For "net_mon_3" the last underscore splits, so the type is "net_mon". The last
        // component must contain an underscore; otherwise substring throws
        // StringIndexOutOfBoundsException.
        String pname = path.getAbsolutePath();

        if (!pname.endsWith(File.separator))
        {
            pname += File.separator;
        }

        int fileIndex = pname.lastIndexOf(File.separator);
        int versIndex = pname.lastIndexOf('_');
        int nameIndex = pname.lastIndexOf(File.separator, fileIndex - 1);

        m_Path = path;

        m_Type = pname.substring(nameIndex + 1, versIndex);
        m_Version = pname.substring(versIndex + 1, fileIndex);

        logger.info("Load record activated for " + path);

        // Failures reading the configuration do not abort construction. The record is created in
        // the PENDING state instead.
        try
        {
            loadManifestAttributes();
            m_Configuration = new Configuration(new File(m_Path, m_Type + ".xml"));
            m_Configuration.read();
            m_Configuration.resetModified();
        }
        catch (ConfigurationException e)
        {
            setError(PENDING, e);
        }

        // Keyed by subscriber type.
        m_Subscribers = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Monitors the configuration file for changes. If a change is detected, the
     * LoadRecord is either stopped or started based on the new configuration. If
     * an error occurs attempting to parse the configuration file, the loadrecord
     * enters the PENDING state. This method has no effect if the module is in the
     * PENDING or ZOMBIE state and the configuration file has not been updated.
     */

    private void checkConfiguration()
    {
        switch (getErrorCode())
        {
            case PENDING:
            {
                // A vanished program directory marks the record ZOMBIE. After that, every later
                // call returns early.
                if (!m_Path.exists())
                { // INSTALL PROBABLY REMOVED FILES
                    setError(ZOMBIE, null);
                }

                // File.lastModified returns 0 for a missing file. A missing file, or a timestamp
                // unchanged since the error, keeps the record pending.
                long last = new File(m_Configuration.getPath()).lastModified();

                if (last <= 0 || m_PendTime == last)
                {
                    return;
                }
                
                m_Configuration.resetModified();
                
                m_PendTime = (getErrorCode() == NOT_PENDING) ? last : m_PendTime;

                break;
            }

            case ZOMBIE:
            {
                return; // Give up trying to recover from dead
                // since it's probably not a module anyway
            }
        }

        try
        {
            if (m_Configuration.isModified())
            {
                logger.info(m_Type + " configuration file contains updates");
                // OR-ing with NOT_PENDING (0) keeps only the status nibble. This clears any
                // PENDING flag before the configuration is rebuilt.
                m_Status = getStatus() | NOT_PENDING;
                File config = new File(m_Path, m_Type + ".xml");
                m_Configuration = new Configuration(config);
                m_Configuration.resetModified();

                // A new configuration is applied only from OFFLINE. An online module is only sent
                // into SHUTDOWN here.
                if (getStatus() == MODULE_OFFLINE)
                {
                    handleConfiguration();
                }
                else
                {
                    setStatus(MODULE_OFFLINE);
                }
            }
        }
        catch (ConfigurationException e)
        {
            setError(PENDING, e);
        }
    }

    /**
     * Monitors the status of a module when the configuration file has indicated
     * that it should be in the SHUTDOWN state. If the module does not actually
     * stop executing before the execution timeout value given in the constructor
     * is reached, the module ClassLoader is tossed and set to null. This does
     * not immediately force an OutOfMemory Error. So the module may continue
     * executing even after it has been stopped. Memory leaks must be avoided by
     * the coding in the module, otherwise dead module ClassLoaders will exist as
     * garbage on the system even though the Core sees no threads for the module.
     */

    private void checkShutdown()
    {
        if (m_Controller.isAlive())
        {
            // Example: with a shutdown at 0 ms and a 30000 ms timeout, the forced stop happens at
            // 30000. A check at 12000 logs 18.0 secs remaining.
            long when = m_ShutdownTime + m_Timeout;
            long now = System.currentTimeMillis();
            if (now >= when)
            {
                logger.warn("Module " + m_Type + " SHUTDOWN has exceeded timeout. Executing forcible stop");
                m_Controller.stopModule(true);
                clearAfterShutdown();
            }
            else if (now - m_ShutdownLogTime > 5000)
            {
                logger.warn("Module " + m_Type + " in SHUTDOWN, " + ((when - now) / 1000.0) + " secs to forcible shutdown");
                m_ShutdownLogTime = now;
            }
        }
        else
        {
            clearAfterShutdown();
        }

        // Requests collection so the discarded module class loader can be reclaimed if nothing
        // else references it.
        System.gc();    // Do the best we can here, it's up to the module
        // developer to avoid memory leaks
    }

    /**
     * Clean up after module shutdown.
     */
    private synchronized void clearAfterShutdown() {
        String msg = "Module " + m_Type + " status:  ";
        // The label is computed before the status is rewritten. The error code survives shutdown,
        // so a pending record reports PENDING.
        msg += (getErrorCode() == NOT_PENDING) ? "OFFLINE" : "PENDING";
        if (m_Subscribers.size() > 0)
        {
            logger.info("Module " + m_Type + " clearing all subscribers from cache");
            m_Subscribers.clear();
        }

        logger.info("Module " + m_Type + " closing all open persistors");
        // The cast requires the core's persistor provider to be a PersistorProviderImpl; otherwise
        // it throws ClassCastException.
        PersistorProviderImpl provider = (PersistorProviderImpl)getLoader().getCore().getPersistorProvider();
        provider.removeAllPersistors(this);

        m_Controller.clear();
        // m_Controller stays null until the next successful ONLINE transition.
        m_Controller = null;

        logger.info(msg);
        // Sets OFFLINE and keeps the error bits. This is the only place where SHUTDOWN ends.
        m_Status = MODULE_OFFLINE | getErrorCode();

        // Wakes threads blocked in waitForStatus.
        statusChange();
    }

    /**
     * Instantiates any modules listed as subscribers in the configuration file.
     * Module categories rather than versions are used as identifiers.
     */

    private void initSubscribersFromConfig()
    {
        // Entries are module types looked up through the loader. Unknown names are logged and
        // skipped.
        String[] opts = m_Configuration.getMultiOption("subscriber", true);

        if (opts != null)
        {
            for (int i = 0; i < opts.length; ++i)
            {
                LoadRecord subscriberRecord = m_Loader.getLoadRecord(opts[i]);

                if (subscriberRecord != null)
                {
                    // The subscriber's own state is polled before it is cached.
                    subscriberRecord.handleStatus();
                    logger.info(m_Type + " added " + opts[i] + " to its subscriber cache");
                    addSubscriber(subscriberRecord);
                }
                else
                {
                    logger.info(m_Type + " failed to add " + opts[i] + " to its subscriber cache: No record could be located");
                }
            }
        }
    }

    /**
     * Collects the class path entries for the module: the program directory,
     * the module jar and any readable extra jar files listed in the
     * configuration.
     *
     * @return Class path entries for the module
     * @throws MalformedURLException
     */
    private File[] initJarFilesFromConfig() throws MalformedURLException
    {
        String[] opts = m_Configuration.getMultiOption("module." + m_Type + ".jarFile");

        // The list order is class path order: program directory, then the module jar (added even
        // if absent), then extra jars from the configuration, resolved relative to the program
        // directory.
        ArrayList files = new ArrayList();
        files.add(getPath());
        files.add(new File(getPath(), m_Type + ".jar"));
        if (opts != null)
        {
            for (int i = 0; i < opts.length; ++i)
            {
                File jarFile = new File(getPath(), opts[i]);
                if (jarFile.exists() && jarFile.isFile() && jarFile.canRead())
                {
                    files.add(jarFile);
                }
                else
                {
                    logger.info(m_Type + " will not use jar file [" + jarFile.getName() + "]: does not exist, is not a file, or is unreadable");
                }
            }
        }
        return (File[])(File[])files.toArray(new File[0]);
    }

    /**
     * Dispatches the configuration file settings to their respective processing
     * methods.
     */

    private void handleConfiguration()
    {
        // The manifest is reread so build information follows a replaced jar.
        try
        {
            loadManifestAttributes();
            logger.info(m_Type + " started reading latest configuration file");
            m_Configuration.read();
        }
        catch (Exception e)
        {
            setError(PENDING, e);
            return;
        }

        String opt = m_Configuration.getOption("module", true);

        // A missing "module" option is accepted. A present one must equal the type taken from the
        // directory name.
        if (opt != null && !opt.equals(m_Type))
        {
            setError(PENDING, new ConfigurationException("Invalid module category identifier, does not match " + m_Type));
            return;
        }

        initSubscribersFromConfig();

        opt = m_Configuration.getOption("module." + m_Type + ".status");

        // Status values are compared case-sensitively. Anything other than "online" or "offline",
        // including absence, marks the record pending.
        if (opt != null && opt.equals("online"))
        {
            File[] files = null;
            try
            {
                files = initJarFilesFromConfig();
            }
            catch (MalformedURLException e)
            {
                setError(PENDING, e);
                return;
            }
            setStatus(MODULE_ONLINE, files);
        }
        else if (opt != null && opt.equals("offline"))
        {
            setStatus(MODULE_OFFLINE);
        }
        else
        {
            setError(PENDING, new Exception("Status missing or invalid status value specified for " + m_Type));
        }
        try
        {
            String window = m_Configuration.getOption("module." + getType() + ".persistor.window", true);
            // "DEFAULT" redirects to the ...persistor.window.DEFAULT option. A value that is not a
            // decimal long marks the record pending. Because this runs after the status step, that
            // also begins shutdown of a module just started.
            if ("DEFAULT".equals(window))
            {
                window = m_Configuration.getOption("module." + getType() + ".persistor.window.DEFAULT");
            }
            // 10 * 1024 * 1024 = 10485760 bytes when no window is configured.
            m_DataLimit = (window == null) ? 10 * 1024 * 1024 : new Long(window).longValue();
        }
        catch (Exception e)
        {
            setError(PENDING, e);
        }

        // Always update subscribers
        m_Loader.updateSubscribers(this);

        logger.info(m_Type + " finished reading latest configuration file");
    }


    private void statusChange()
    {
        synchronized (statusLock)
        {
            statusLock.notifyAll();
        }
    }

    /*
    Loads the build information (Built-By, Built-On, Built-Version) from the
    module jar file Manifest.
     */

    private void loadManifestAttributes()
    {
        JarFile jarModule = null;
        String value = null;

        try
        {
            String path = getPath().getAbsolutePath();

            if (path == null) {
                logger.error("LoadRecord: Unable to retrieve path. Null Value!");
                return;
            }

            if (!path.endsWith(File.separator))
            {
                path += File.separator;
            }

            File moduleJar = new File(path + getType() + ".jar");
            if (moduleJar == null) {
                logger.error("LoadRecord: Unable to retrieve jar file. Null!");
                return;
            }

            // A missing jar leaves the build fields unchanged. On a fresh record m_BuildVersion
            // stays "NA" and the other two stay null.
            if (!moduleJar.exists()) {
                logger.error("LoadRecord: Jar File "+path+getType()+".jar"+" does not exist!!");
                return;
            }

            jarModule = new JarFile(moduleJar);

            if (jarModule == null) {
                logger.error("Unable to load module Jar File"+getPath()+".jar");
                return;
            }
            Manifest manifest = jarModule.getManifest();

            if (manifest != null)
            {
                Attributes attributes = manifest.getMainAttributes();
                
                if (attributes != null)
                {
                    value = attributes.getValue("Built-By");
                    m_BuiltBy = (value == null) ? "" : value;

                    value = attributes.getValue("Built-On");
                    if (value != null)
                    {
                        try
                        {
                            // The pattern with a time zone is tried first. A result of 0 counts as
                            // a failed parse, and the pattern without a zone is tried next. If
                            // parsing throws, m_BuildTime becomes "".
                            long buildTime = StringUtils.convertDateStringToLong(value, "MM/dd/yyyy hh:mm aa z");
                            if (buildTime == 0)
                            {
                                buildTime = StringUtils.convertDateStringToLong(value, "MM/dd/yyyy hh:mm aa");                                
                            }
                            m_BuildTime = Long.toString(buildTime);
                        }
                        catch (Exception e)
                        {
                            m_BuildTime = "";
                        }
                    }
                    else
                    {
                        m_BuildTime = "";
                    }

                    value = attributes.getValue("Built-Version");
                    if (value != null)
                    {
                        m_BuildVersion = value;
                    }
                    else
                    {
                        m_BuildVersion = "NA";
                    }
                }
            }
        }
        catch (IOException ioe)
        {
            logger.error("Error while closing jar file", ioe);
        }
        finally
        {
            // The jar is closed on every path once it has been opened.
            try
            {
                if (jarModule != null)
                {
                    jarModule.close();
                }
            }
            catch (IOException ioe)
            {
                logger.error("Error while closing jar file", ioe);
            }
        }
    }

    /**
     * Monitors the state of this load record based on the current load record
     * state.
     */

    final synchronized void handleStatus()
    {
        // Only the status nibble selects the check. Pending and zombie records still go through
        // checkConfiguration, which decides whether to recover.
        switch (getStatus())
        {
            case MODULE_ONLINE:
            case MODULE_OFFLINE:
            {
                checkConfiguration();
                break;
            }

            case MODULE_SHUTDOWN:
            {
                checkShutdown();
                break;
            }
        }
    }

    /**
     * Sets the status of the module to the passed in status value. No other
     * status values beyond those specified in the class must be used. Declared
     * final to prevent override.
     *
     * @param status Status value
     */
    final synchronized void setStatus(int status)
    {
        setStatus(status, null);
    }

    /**
     * Sets the status of the module to the passed in status value. No other
     * status values beyond those specified in the class must be used. Declared
     * final to prevent override.
     *
     * @param status Status value
     * @param files  Class path entries used when bringing the module online
     */

    final synchronized void setStatus(int status, File[] files)
    {
        switch (status)
        {
            case MODULE_ONLINE:
            {
                // Starting is allowed only from OFFLINE. A request while ONLINE or in SHUTDOWN is
                // ignored.
                if (getStatus() == MODULE_OFFLINE)
                {
                    try
                    {
                        m_Controller = new ModuleController(files, this);
                        m_Controller.startModule();
                        logger.info("Module " + m_Type + " status:  ONLINE");
                        // Keeps existing error bits. A successful start clears the stored error
                        // message.
                        m_Status = getErrorCode() | MODULE_ONLINE;
                        m_PendError = null;

                        statusChange();
                    }
                    catch (IOException e)
                    {
                        setError(PENDING, e);
                    }
                }
                break;
            }

            case MODULE_OFFLINE:
            {
                // OFFLINE is reached in two steps. Here the module enters SHUTDOWN with a graceful
                // stop. checkShutdown later completes the stop, or forces it after m_Timeout ms.
                // Calls on an offline or shutting-down record do nothing.
                if (getStatus() == MODULE_ONLINE)
                {
                    logger.info("Module " + m_Type + " status:  SHUTDOWN");
                    m_Status = getErrorCode() | MODULE_SHUTDOWN;
                    m_ShutdownTime = System.currentTimeMillis();
                    statusChange();
                    m_Controller.stopModule(false);
                }

                break;
            }

            // MODULE_SHUTDOWN passed directly lands here, as does any value outside the constants,
            // and marks the record pending.
            default:
            {
                setError(PENDING, new Exception("Unrecognized status value: " + status));
            }
        }
    }

    /**
     * Sets the status of the module to PENDING and maintains the error which
     * caused the module to be halted.
     *
     * @param error Error flag to set
     * @param e     Error to maintain
     */
    final synchronized void setError(int error, Throwable e)
    {
        // Errors only escalate. A PENDING request on a record that is already pending or zombie is
        // ignored. No error is recorded while in SHUTDOWN, so a failure during a graceful stop is
        // only logged as a warning.
        if ((error > getErrorCode()) && (getStatus() != MODULE_SHUTDOWN))
        {
            m_Status = getStatus() | error;

            // A null error keeps the previous m_PendError, so getErrorMessage still reports the
            // earlier cause.
            if (e != null)
            {
                m_PendError = e;
            }

            if (e != null)
            {
                // A CoreException raises a trap only when marked alertable. Every other Throwable
                // always raises one.
                if (e instanceof CoreException)
                {
                    if (((CoreException)e).isAlertable())
                        m_Loader.getCore().getTrapProvider().sendErrorTrap(e);
                }
                else
                    m_Loader.getCore().getTrapProvider().sendErrorTrap(e);
            }

            // Locking on the class keeps the multi-line banners from concurrent setError calls of
            // different records from interleaving in the log.
            synchronized (LoadRecord.class)
            {
                logger.error("-----------------------------------------------------------------------------------------------");

                switch (getErrorCode())
                {
                    case PENDING:
                    {
                        logger.error("Marking " + m_Type + " in pending state.");
                        logger.error("Fix error and modify configuration file to reload module");
                        // Remembering the configuration file's timestamp keeps checkConfiguration
                        // pending until the file is modified again.
                        m_PendTime = new File(m_Configuration.getPath()).lastModified();

                        if (e != null)
                        {
                            logger.error("");
                            logger.error("Error Message:");
                            logger.error(e.getMessage());
                            logger.error("");
                            logger.error("Stack trace:", e);
                        }

                        break;
                    }

                    case ZOMBIE:
                    {
                        logger.error("Marking " + m_Type + " in zombie state.");
                        break;
                    }

                    default:
                    {
                        logger.fatal("Pending load record for " + m_Type + " in unknown pending state = " + getErrorCode());
                    }
                }

                logger.error("-----------------------------------------------------------------------------------------------");

            }

            // Moving an online module to OFFLINE begins its graceful shutdown. An offline record
            // is left as is.
            setStatus(MODULE_OFFLINE);
        }
        else
        {
            logger.warn("Attempt to set " + m_Type + " pending failed, module currently in error state OR is in shutdown");
        }
    }

    /**
     * Sends a message to the running module if it's online. No exception occurs
     * if the module is offline or module is pending.
     *
     * @param msg Message to send
     */

    final void readMessage(Message msg)
    {
        // Messages reach only online records with no error code. Others drop them, writing only a
        // debug line.
        if ((getStatus() == MODULE_ONLINE) && (getErrorCode() == NOT_PENDING))
        {
            ClassLoader currentCl = Thread.currentThread().getContextClassLoader();
            // The module's class loader is the context loader during the push, so module code
            // resolving classes through it sees its own classes. The caller's loader is put back
            // afterwards.
            Thread.currentThread().setContextClassLoader(m_Controller);
            // Each receiver is handed msg.clone() rather than the shared instance.
            m_Controller.pushMessage((Message) msg.clone());
            Thread.currentThread().setContextClassLoader(currentCl);
            
            logger.debug("Message accepted [" + msg + "] for " + getType());
            return;
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("Message rejected [" + msg + "] for " + getType() + ", module may be offline or pending");
        }
    }

    /**
     * Publishes message to subscribers listed in the Message object and this
     * record's subscriber list. Listed subscribers must have at least one
     * subscription to their name in this record's subscriber list to receive.
     *
     * @param msg Message
     */

    final void publishMessage(Message msg)
    {
        String[] destinations = msg.getDestinations();

        // With explicit destinations, each must be a cached subscriber type; unknown ones are
        // logged and skipped. Without destinations, every cached subscriber receives the message.
        if (destinations.length > 0)
        {   // Destinations listed in message
            for (int i = 0; i < destinations.length; ++i)
            {
                synchronized (m_Subscribers)
                {
                    LoadRecord loadRecord = (LoadRecord) m_Subscribers.get(destinations[i]);

                    if (loadRecord != null)
                    {
                        loadRecord.readMessage(msg);
                    }
                    else
                    {
                        logger.error("Cannot publish message [" + msg + "] to " + destinations[i] + ": Not listed as a subscriber");
                    }
                }
            }
        }
        else if (!m_Subscribers.isEmpty())
        {   // No destinations
            // Iterating a Collections.synchronizedMap view requires holding the map's lock.
            // Otherwise a concurrent add or remove can throw ConcurrentModificationException.
            synchronized (m_Subscribers)
            {
                for (Iterator iter = m_Subscribers.values().iterator(); iter.hasNext();)
                {
                    ((LoadRecord) iter.next()).readMessage(msg);
                }
            }
        }
        else if (logger.isDebugEnabled())
        {
            logger.debug("Subscriber list is empty, not publishing message for " + m_Type);
        }

        // Yields so receiving module threads can run.
        Thread.yield();
    }

    /**
     * Adds a loadrecord as a subscriber to this LoadRecord. The subscriber will
     * be called in MANAGED_MODULE threads ONLY when this module makes a call to
     * publishMessage OR if the subscriber publishes a message directly.
     *
     * @param subscriber LoadRecord to add
     */

    final void addSubscriber(LoadRecord subscriber)
    {
        synchronized (m_Subscribers)
        {
            if (m_Subscribers.get(subscriber.getType()) == null)
            {
                // Entries are keyed by the subscriber's type.
                m_Subscribers.put(subscriber.getType(), subscriber);
            }
        }
    }

    /**
     * Removes a subscriber from this loadrecord.
     *
     * @param subscriber LoadRecord to remove
     */

    final void removeSubscriber(LoadRecord subscriber)
    {
        synchronized (m_Subscribers)
        {
            m_Subscribers.remove(subscriber.getType());
        }
    }

    /**
     * Flags if the passed in module category identifier is a valid subscriber
     * name. Does not imply that the subscriber has been added successfully.
     *
     * @param subscriber LoadRecord to check for
     * @return True if the given LoadRecord is a subscriber
     */

    final boolean isSubscriber(LoadRecord subscriber)
    {
        // Pending or zombie records report no subscribers at all.
        if (isAvailableForMessaging())
        {
            try
            {
                String[] subs = null;
                // Locks the same configuration object that setConfiguration locks while swapping.
                synchronized (m_Configuration)
                {
                    subs = m_Configuration.getMultiOption("subscriber", true);
                }

                if (subs == null)
                {
                    return false;
                }
                if (m_Subscribers.containsKey(subscriber.getType()))
                {
                    return true;
                }

                // binarySearch requires the sorted array.
                Arrays.sort(subs);

                return (Arrays.binarySearch(subs, subscriber.getType()) >= 0);
            }
            catch (ConfigurationException e)
            {
                // an unreadable configuration means no subscription
            }
        }

        return false;
    }

    boolean isAvailableForMessaging()
    {
        return (getErrorCode() == NOT_PENDING);
    }

    /**
     * Retrieves the current configuration associated with this module, or a
     * copy of it.
     *
     * @param copy True to return a copy of the configuration
     * @return Configuration object for this module
     * @throws ConfigurationException if the configuration cannot be retrieved
     */

    final synchronized Configuration getConfiguration(boolean copy) throws ConfigurationException
    {
        try
        {
            // Threads whose context class loader is this module's controller skip the wait. Module
            // code therefore never blocks on its own record's shutdown or pending changes.
            if (Thread.currentThread().getContextClassLoader() != m_Controller)
            {
                while ((getStatus() == MODULE_SHUTDOWN) || (m_Configuration.isModified()))
                {
                    // wait(1000) releases this record's monitor and rechecks once a second.
                    // Nothing in this class notifies this monitor, so the timeout drives the loop.
                    wait(1000);
                }
            }

            return (copy) ? (Configuration) m_Configuration.clone() : m_Configuration;
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Cannot get configuration, " + m_Type + ": " + e.toString());
        }
    }

    /**
     * Returns this module's category type identifier.
     *
     * @return Module type
     */

    public final String getType()
    {
        return m_Type;
    }

    /**
     * Returns this module's version identifier.
     *
     * @return Module version
     */

    public final String getVersion()
    {
        return m_Version;
    }

    /**
     * Returns this module's full identifier, type_version.
     *
     * @return Module name
     */

    public final String getTypeAndVersion()
    {
        return m_Type + '_' + m_Version;
    }

    /**
     * Returns this module's author as defined by the Built-By in the jar's
     * manifest.
     *
     * @return Module Jar's author
     */

    public final String getBuiltBy()
    {
        return m_BuiltBy;
    }

    /**
     * Returns this module's build time as defined by the Built-On in the jar's
     * manifest.
     *
     * @return Module Jar's build time
     */

    public final String getBuildTime()
    {
        return m_BuildTime;
    }

    /**
     * Returns this module's build version as defined by the Built-Version in the
     * jar's manifest.
     *
     * @return Module Jar's build version
     */

    public final String getBuildVersion()
    {
        return m_BuildVersion;
    }

    /**
     * Returns the current program directory.
     *
     * @return Program directory
     */

    public final File getPath()
    {
        return m_Path;
    }

    /**
     * Read only access to log directory. Returns the program directory when
     * the core log directory is the working directory.
     *
     * @return Log directory
     */

    public final File getLogDirectory()
    {
        File curr = new File(System.getProperty("user.dir"));
        File logDir = getLoader().getCore().getLogDirectory();
        try
        {
            // Canonical forms make a relative and an absolute path to the same place compare
            // equal. If resolution fails, the paths are compared as far as they were resolved.
            curr = curr.getCanonicalFile();
            logDir = logDir.getCanonicalFile();
        }
        catch (IOException e)
        {
            // compare the paths as far as they could be resolved
        }
        return curr.equals(logDir) ? getPath() : logDir;
    }

    /**
     * Read only access to data directory.
     *
     * @return Data directory
     */

    public final File getDataDirectory()
    {
        return getLoader().getCore().getPersistorProvider().getDataDirectory(this);
    }

    /**
     * Size  limit in bytes for all files contained within the data directory
     * when using a rotating persistor
     *
     * @return maximum number of bytes for all files contained in the data
     *         directory
     */
    public final long getDataLimit()
    {
        return m_DataLimit;
    }

    /**
     * Gets an estimate on the size of the data directory
     */
    public long getDataSize()
    {
        // Sums the lengths of the files the walker reports. Files changing during the walk make
        // the result an estimate.
        File dir = getDataDirectory();
        DataSizeHandler dsh = new DataSizeHandler();
        FileUtils.walkFileSystem(dir, dsh);
        return dsh.total;
    }

    /**
     * Returns the Loader instance. Used to access the Core.
     *
     * @return Loader instance
     */

    public final Loader getLoader()
    {
        return m_Loader;
    }

    /**
     * Returns a numeric value (0xf0 bitmask) describing the error experienced by
     * the module, if any. NOT_PENDING is returned if no error.
     *
     * @return Error code, 0xf0 bitmask value
     */

    public final int getErrorCode()
    {
        return m_Status & PENDING_MASK;
    }

    /**
     * Returns the most recent error message logged, if any. If no error message
     * was reported, null is returned.
     *
     * @return Error Message describing the most recent error
     */

    public final String getErrorMessage()
    {
        return (m_PendError != null) ? m_PendError.getMessage() : null;
    }

    /**
     * Returns the status value of the module, MODULE_ONLINE, MODULE_OFFLINE or
     * MODULE_SHUTDOWN (0xf bitmask value) Delegate methods via Core call this
     * method.
     *
     * @return Module status
     */

    public final int getStatus()
    {
        return m_Status & STATUS_MASK;
    }

    /**
     * Returns the status of the module as a string.  This is for display
     * purposes only.
     *
     * @return "Online", "Offline", or "Shutdown"
     */
    public final String getStatusString()
    {
        switch (getStatus())
        {
            case MODULE_ONLINE:
            {
                return "Online";
            }

            case MODULE_OFFLINE:
            {
                return "Offline";
            }

            case MODULE_SHUTDOWN:
            {
                return "Shutdown";
            }
        }

        // Reached only if the status nibble holds a value other than the three constants.
        return null;
    }

    /**
     * Sets the configuration for this module and writes it to disk. Waits while
     * the module is in SHUTDOWN.
     *
     * @param configuration Configuration instance
     * @throws ConfigurationException Error encountered writing the configuration file
     */

    public final synchronized void setConfiguration(Configuration configuration) throws ConfigurationException
    {
        try
        {
            // Waits out SHUTDOWN so a stopping module does not see its configuration replaced.
            while (getStatus() == MODULE_SHUTDOWN)
            {
                wait(1000);
            }

            // Locks the old configuration object, the one isSubscriber may be reading.
            synchronized (m_Configuration)
            {
                Configuration old = m_Configuration;
                m_Configuration = configuration;
                logger.info("Writing latest configuration values to disk for " + m_Type);
                // If writing fails, the new configuration stays installed and the old one is not
                // cleared.
                m_Configuration.write();
                old.clear();
            }
        }
        catch (Exception e)
        {
            throw new ConfigurationException("Cannot set configuration, " + m_Type + ": " + e.toString());
        }
    }

    /**
     * Returns a copy of the most current configuration settings for the module.
     * Since calls to this method may cause deadlocks, it's implementation was
     * thread/child classloader checked. Therefore, it's NEVER necessary to call
     * this method from the MANAGED_MODULE threads.
     *
     * @return Configuration for the module.
     * @throws ConfigurationException Error encountered retrieving the configuration
     */

    public final synchronized Configuration getConfiguration() throws ConfigurationException
    {
        return getConfiguration(true);
    }

    /**
     * Waits for the specified status to be reached
     *
     * @param status Status to wait for
     */
    public void waitForStatus(int status) throws InterruptedException
    {
        synchronized (statusLock)
        {
            // Compares only the status nibble, so error bits do not matter. The waiter is woken by
            // statusChange and has no timeout.
            while (getStatus() != status)
            {
                statusLock.wait();
            }
        }
    }

    /**
     * Resets the state of an online or pending module. Clears the configuration
     * modified flag if not pending, otherwise clears the stored error.
     */

    public synchronized void reset()
    {
        if (getErrorCode() == NOT_PENDING)
        {
            // Clears the modified flag on the live configuration, not a copy. The error code is
            // not changed here.
            getConfiguration(false).resetModified();
        }
        else
        {
            m_PendError = null;
        }
    }

    /**
     * Handles errors from ModuleControllers.  These error will be marked as PENDING
     * because there could be a configuration change that would help eliminate the
     * error.
     *
     * @param e error to be handled
     */
    public void handleError(Throwable e)
    {
        // Controller errors follow the same escalation rules as setError and are ignored during
        // SHUTDOWN.
        setError(PENDING, e);
    }

    public String toString()
    {
        return "LoadRecord{" +
                "m_Loader=" + m_Loader +
                ", m_Subscribers=" + m_Subscribers +
                ", m_Path=" + m_Path +
                ", m_Type='" + m_Type + '\'' +
                ", m_Version='" + m_Version + '\'' +
                ", m_BuildTime='" + m_BuildTime + '\'' +
                ", m_BuiltBy='" + m_BuiltBy + '\'' +
                ", m_BuildVersion='" + m_BuildVersion + '\'' +
                ", m_Status=" + m_Status +
                ", m_PendTime=" + m_PendTime +
                ", m_ShutdownTime=" + m_ShutdownTime +
                ", m_ShutdownLogTime=" + m_ShutdownLogTime +
                ", m_Timeout=" + m_Timeout +
                ", m_DataLimit=" + m_DataLimit +
                ", statusLock=" + statusLock +
                '}';
    }
}
