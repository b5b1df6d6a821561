package com.melnoto.kernel;

import com.melnoto.kernel.config.ConfigProvider;
import com.melnoto.kernel.config.ConfigProviderImpl;
import com.melnoto.kernel.exec.ExecProvider;
import com.melnoto.kernel.exec.ExecProviderImpl;
import com.melnoto.kernel.http.HttpProvider;
import com.melnoto.kernel.http.HttpProviderImpl;
import com.melnoto.kernel.load.LoadProvider;
import com.melnoto.kernel.load.LoadProviderImpl;
import com.melnoto.kernel.persist.PersistorProvider;
import com.melnoto.kernel.persist.PersistorProviderImpl;
import com.melnoto.kernel.trap.TrapProvider;
import com.melnoto.kernel.trap.TrapProviderImpl;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.ManifestInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Core service startup and control
 */
public class Core
{
    /** The current directory */
    private final File currentDirectory;

    /** The preferred logging directory */
    private File logDirectory;

    /** Build info from manifest */
    private ManifestInfo manifestInfo;

    /** Exec Provider Service */
    private final ExecProvider execProvider;

    /** Http Provider Service */
    private final HttpProvider httpProvider;

    /** Trap Provider Service */
    private final TrapProvider trapProvider;

    /** Persistor Provider Service */
    private final PersistorProvider persistorProvider;

    /** Load Provider Service */
    private final LoadProvider loadProvider;

    /** Configuration Provider Service */
    private final ConfigProvider configProvider;

    /** Indicates shutdown of core modules */
    private boolean shutdown;

    public Core()
    {
        // initialize members
        final String currdir = System.getProperty("user.dir");
        this.currentDirectory = new File(currdir);

        getJarMetaInfo();
        
        // Configuration Provider service
        configProvider = new ConfigProviderImpl(this);
        configProvider.initialize();

        // Exec Provider service
        execProvider = new ExecProviderImpl(this);
        
        // Trap Provider service
        trapProvider = new TrapProviderImpl(this);

        // Persistor Provider service
        persistorProvider = new PersistorProviderImpl(this);

        // Http Provider service
        httpProvider = new HttpProviderImpl(this);

        // Load Provider service
        loadProvider = new LoadProviderImpl(this);
    }

    /**
     * Get properties from manifest file contained in jar file
     */
    private void getJarMetaInfo()
    {
        String className = ManifestInfo.normalizeClassname(getClass());

        URL resource = getClass().getResource(className);
        this.manifestInfo = new ManifestInfo( resource );
    }
    
    private void blockUntilThreadsDead( final long timeout )
    {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        long howlong = System.currentTimeMillis();
        while( group.activeCount() > 1 )
        {
            Thread.yield();
            if( (System.currentTimeMillis() - howlong) > timeout )
            {
                Logger.getRootLogger().fatal("WARNING!!!! Thread leak encountered during stop of core services!");
                Logger.getRootLogger().fatal("Number of active threads: " + group.activeCount());
                Thread[] threads = new Thread[ group.activeCount() ];
                group.enumerate( threads );
                for (int i=0; i < threads.length; i++)
                {
                    Logger.getRootLogger().fatal("  -- problem thread["+i+"]: " + threads[i] + " ("
                        + ( (threads[i]==null) ? "NULL" : threads[i].getName() ) + ")"
                    );
                }
                throw new java.lang.IllegalThreadStateException("Thread leak detected");
            }
        }
    }
    
    /**
     * Get the current path
     * @return File current path
     */
    public File getPath()
    {
        return this.currentDirectory;
    }

    /**
     * Get the version
     * @return String version
     */
    public String getVersion()
    {
        return this.manifestInfo.getVersion();
    }
    
    /**
     * Get the build time
     * @return String build time
     */
    public String getBuildTime()
    {
        return this.manifestInfo.getBuildTime();
    }

    /**
     * Get the user that built the code
     * @return String builder
     */
    public String getBuiltBy()
    {
        return this.manifestInfo.getBuiltBy();
    }

    /**
     * Get the preferred log directory
     * @return File directory
     */
    public File getLogDirectory()
    {
        return this.logDirectory;
    }

    /**
     * Set the preferred logging directory to write log files to
     * @param logDirectory, directory to dump log files into
     */
    public void setLogDirectory(final File logDirectory)
    {
        this.logDirectory = logDirectory;
    }

    /**
     * Get the trap provider service
     * @return TrapProvider trap provider service
     */
    public TrapProvider getTrapProvider()
    {
        return this.trapProvider;
    }

    /**
     * Get the exec provider service
     * @return ExecProvider exec provider service
     */
    public ExecProvider getExecProvider()
    {
        return this.execProvider;
    }

    /**
     * Get the http provider service
     * @return HttpProvider http provider service
     */
    public HttpProvider getHttpProvider()
    {
        return this.httpProvider;
    }

    /**
     * Get the load provider service
     * @return LoadProvider load provider service
     */
    public LoadProvider getLoadProvider()
    {
        return this.loadProvider;
    }

    /**
     * Get the persistor provider service
     * @return PersistorProvider persistor provider service
     */
    public PersistorProvider getPersistorProvider()
    {
        return this.persistorProvider;
    }

    /**
     * Get the configuration provider service
     * @return ConfigProvider configuration provider service
     */
    public ConfigProvider getConfigProvider()
    {
        return this.configProvider;
    }

    /**
     * Return if Core is shutdown or in initialization stage
     * @return boolean true if shutdown, false otherwise
     */
    public boolean isShutdown()
    {
        return shutdown;
    }
    
    /**
     * Start core service
     */
    public synchronized void start()
    {
        shutdown = false;
        Logger.getRootLogger().info( "---------------------------------------------------------------------------------------" );
        Logger.getRootLogger().info( "Core Version " + getVersion() );

        Logger.getRootLogger().info( "");
        // dump out some extra info
        try
        {
            Logger.getRootLogger().info( "Host network information: " );

            Enumeration nicEnum = NetworkInterface.getNetworkInterfaces();
            while( nicEnum.hasMoreElements() )
            {
                NetworkInterface ni = (NetworkInterface)nicEnum.nextElement();
                Logger.getRootLogger().info("  " + ni.getDisplayName() + ":");
                
                Enumeration addrEnum = ni.getInetAddresses();
                while (addrEnum.hasMoreElements() )
                {
                    InetAddress ia = (InetAddress)addrEnum.nextElement();
                    String name = ia.getHostName();
                    String addr = ia.getHostAddress();
                    Logger.getRootLogger().info( "    " + addr + (name.equals(addr) ? "" : " ["+name+"]") );
                }
            }

        }
        catch( Exception e ) {}
        
        Logger.getRootLogger().info("");
        Logger.getRootLogger().info("System: ");
        Logger.getRootLogger().info(System.getProperty("os.name") + "-" + System.getProperty("os.arch") + "-" + System.getProperty("os.version"));

        Logger.getRootLogger().info("");
        Logger.getRootLogger().info("Java Virtual Machine:");
        Logger.getRootLogger().info(System.getProperty("java.vm.name") + "-" + System.getProperty("java.vm.version") + "-" + System.getProperty("java.vm.vendor"));

        Logger.getRootLogger().info("");
        Logger.getRootLogger().info("File Encoding (file.encoding): "+System.getProperty("file.encoding"));

        Logger.getRootLogger().info( "");

        // initialize the core services
        getExecProvider().initialize();
        getTrapProvider().initialize();
        getPersistorProvider().initialize();
        getHttpProvider().initialize();
        getLoadProvider().initialize();
    }
    
    /**
     * Stop core service
     */
    public synchronized void stop()
    {
        shutdown = true;
        Logger.getRootLogger().info( "---------------------------------------------------------------------------------------" );
        Logger.getRootLogger().info( "Core starting shutdown process" );
        Logger.getRootLogger().info( "Shutdown will complete when all modules have stopped" );
        Logger.getRootLogger().info( "" );

        DataManager.shutdownAllInstances();

        // signal the core services to stop
        getHttpProvider().shutdown();
        getLoadProvider().shutdown();
        getPersistorProvider().shutdown();
        getTrapProvider().shutdown();
        Logger.getRootLogger().info( "Waiting for all threads to complete [Timeout in 10 seconds]" );
        this.blockUntilThreadsDead( 10000L );
        
        Logger.getRootLogger().info( "" );
        Logger.getRootLogger().info( "Shutdown complete" );
        Logger.getRootLogger().info( "---------------------------------------------------------------------------------------" );

        // block until all the event threads stop, then stop the exec provider
        getExecProvider().shutdown();
    }
    
    /**
     * Perform Core reset. Shutdown and restart does not occur.
     * Simply the 'kernel-reset' file is written and http processing is suspended.
     * @param items map of '{source}|{dest}' items to reset or blank destination
     *   if a simple update
     * @throws Exception thrown if kernel-reset cannot be produced
     */
    public synchronized void reset( final Map items )
    throws Exception
    {
        reset( items, null );
    }

    /**
     * Perform Core reset. Shutdown and restart does not occur.
     * Simply the 'kernel-reset' file is written and http processing is suspended.
     * @param items map of '{source}|{dest}' items to reset or blank destination
     *   if a simple update
     * @param identifier is the command identifier associated with this reset
     * @throws Exception thrown if kernel-reset cannot be produced
     */
    public synchronized void reset( final Map<String,String> items, final Long identifier ) 
    throws Exception
    {
        if( items == null ) throw new NullPointerException("Null directive map is invalid for kernel reset");

        File tempFile = new File( this.currentDirectory, "kernel-reset.tmp" );
        FileWriter fileWriter = new FileWriter( tempFile );
        try
        {
            if( identifier != null )
            {
                fileWriter.write(identifier.toString() + "\n");
            }

            // build directives
            for( Map.Entry<String,String> entry : items.entrySet() )
            {
                final String source = entry.getKey().trim();
                final String destination = entry.getValue().trim();
                if( "".equals(destination) )
                {
                    fileWriter.write( source + "\n" );
                }
                else
                {
                    fileWriter.write( source + "|" + destination + "\n" );
                }
            }
        }
        finally
        {
            fileWriter.close();
        }
        
        // stop core http processing
        getHttpProvider().suspend();
        
        // signal the reset
        File reset = new File( this.currentDirectory, "kernel-reset" );
        if( !tempFile.renameTo( reset ) )
        {
            throw new Exception( "Unable to produce kernel-reset file: " + reset );
        }
    }
}
