package com.melnoto.utils;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

/**
 * Reads the build attributes (Built-Version, Built-On, Built-By) from the manifest of the jar that
 * holds a class.  The build time is given as a decimal millisecond string, "0" when unknown.
 */
public class ManifestInfo
{
    private static final Logger m_Logger = Logger.getLogger(ManifestInfo.class);

    private String m_Version = "";
    private String m_BuildTime = "0";
    private String m_BuiltBy = "";

    /**
     * Reads the manifest of the jar holding the class resource.
     * @param classResource URL of the class file, as Class.getResource gives it (may be null)
     */
    public ManifestInfo(final URL classResource)
    {
        if (classResource == null)
        {
            return;
        }
        try
        {
            // A fresh URL with the default handler: module class loaders hand out jar URLs whose
            // handler gives no JarURLConnection.
            URLConnection connection = new URL(classResource.toExternalForm()).openConnection();
            if (!(connection instanceof JarURLConnection))
            {
                m_Logger.debug("Class not loaded from a jar, no manifest: " + classResource);
                return;
            }
            connection.setUseCaches(false);
            JarFile jar = ((JarURLConnection)connection).getJarFile();
            Manifest manifest;
            try
            {
                manifest = jar.getManifest();
            }
            finally
            {
                jar.close();
            }
            Attributes attributes = (manifest == null) ? null : manifest.getMainAttributes();
            if (attributes == null)
            {
                return;
            }
            String value = attributes.getValue("Built-Version");
            m_Version = (value == null) ? "" : value;
            value = attributes.getValue("Built-By");
            m_BuiltBy = (value == null) ? "" : value;
            value = attributes.getValue("Built-On");
            if (value != null)
            {
                long buildTime = StringUtils.convertDateStringToLong(value, "MM/dd/yyyy hh:mm aa z");
                if (buildTime == 0)
                {
                    buildTime = StringUtils.convertDateStringToLong(value, "MM/dd/yyyy hh:mm aa");
                }
                m_BuildTime = Long.toString(buildTime);
            }
        }
        catch (IOException e)
        {
            m_Logger.warn("Unable to read manifest for " + classResource, e);
        }
    }

    /**
     * Gives the resource name under which Class.getResource finds the class file.
     * @param cls the class
     * @return "/pkg/path/Name.class"
     */
    public static String normalizeClassname(final Class cls)
    {
        return "/" + cls.getName().replace('.', '/') + ".class";
    }

    /** @return the Built-Version attribute, or "" */
    public String getVersion()
    {
        return m_Version;
    }

    /** @return the Built-On attribute in milliseconds, as a decimal string ("0" when unknown) */
    public String getBuildTime()
    {
        return m_BuildTime;
    }

    /** @return the Built-By attribute, or "" */
    public String getBuiltBy()
    {
        return m_BuiltBy;
    }
}
