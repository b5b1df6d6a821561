package com.melnoto.kernel;

import com.melnoto.kernel.config.ConfigProvider;
import com.melnoto.kernel.config.Configuration;
import com.melnoto.utils.net.http.HttpsProtocolFactory;

import java.io.File;

public abstract class CoreProvider
{
    /** Core object */
    protected Core core;
    
    // Initialize System SSL Protocol Provider and the Axis secure socket factory
    static
    {
        HttpsProtocolFactory.initializeSSL();
        System.setProperty("org.apache.axis.components.net.SecureSocketFactory", "org.apache.axis.components.net.JSSESocketFactory");
    }

    /**
     * Constructor
     * @param kernel, instance of Core object
     */
    protected CoreProvider(Core kernel)
    {
        super();
        this.setCore(kernel);
    }

    /**
     * Initialize implementation specific Provider service.
     */
    public abstract void initialize();

    /**
     * Shutdown implementation specific Provider service.
     */
    public abstract void shutdown();

    /**
     * Get Core instance
     * @return Core instance
     */
    public Core getCore()
    {
        return core;
    }

    /**
     * Set Core instance
     * @param core, Core instance
     */
    public void setCore(final Core core)
    {
        this.core = core;
    }

    /**
     * Ensure a directory is created or exists and is writable
     * @param dir, directory instance
     */
    public static File createDirectory( final File dir )
    {
        if( dir == null || (dir.exists() && (!dir.isDirectory() || !dir.canWrite())) )
        {
            throw new IllegalArgumentException( "Directory '" + dir + "' does not exist or is not a directory with valid permissions" );
        }

        dir.mkdirs();
        return dir;
    }

    /**
     * Ensure a directory is created or exists and is writable
     * @param dname, directory name
     */
    public static File createDirectory( String dname )
    {
        if( dname == null ) throw new IllegalArgumentException( "Directory cannot be null" );

        return createDirectory( new File(dname) );
    }

    /**
     * Getter method for single string value
     * @return String The config value, or the default value if there is no config value
     */
    public String getOption(final String param, final String dflt)
    {
        return getMultiOption(param, new String[] { dflt })[0];
    }

    /**
     * Getter method for multiple values.
     * @return String the config value or the default value if there is no config value - may be zero length (no size check)
     */
    public String[] getMultiOption(final String param, final String[] dflt)
    {
        ConfigProvider cp = core.getConfigProvider();
        Configuration cfg = cp.getConfiguration("core");
        String[] retValue = cfg.getMultiOption(param, dflt);
        return (retValue == null) ? new String[0] : retValue;
    }
}
