/*
 * Loads classes, resources and native libraries for a module from an ordered array of directories
 * and jar files, letting the parent loader answer first through the inherited parent-first
 * loadClass and searching the paths only in findClass, findResources, findResource and
 * findLibrary. Path order is priority: the first directory or jar holding a name wins. Jar
 * resources get URLs bound to a private stream handler whose connection copies the entry into
 * memory and closes the jar at once. Between paths the thread's interrupt flag is checked, and an
 * interrupt surfaces as a RuntimeException instead of a lookup failure. The loader also carries a
 * context id used for resolving module-specific SQL.
 */
package com.melnoto.kernel;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

/**
 * This class is responsible for loading module-specific classes and resources from the module paths. It uses a
 * single parent classloader as delegate for any loading of classes not defined within the module.
 * Additionally, if any unsuccessful findResource or findLibrary methods are called, exceptions are swallowed and
 * a null value (or the parent's result) is returned.
 * 
 */
public class ModuleClassLoader extends SecureClassLoader {

    /**
     * Search order for every lookup; entries that are not directories are opened as jar files.
     */
    private final File paths[];
    /**
     * Null until set, in which case getDataManagerContextId falls back to toString().
     */
    private String dataManagerContextId;

    /** URL connection for URL paths within a jar file. */
    private class ModuleJarURLConnection extends URLConnection {
        private InputStream inputStream;
        public ModuleJarURLConnection(URL url) throws MalformedURLException {
            // Rebuilding the URL from its parts drops the custom handler, so url.openConnection()
            // in connect goes through the standard jar handler and yields a JarURLConnection
            // instead of coming back to this class.
            super(new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile()));
        }

        /** {@inheritDoc} */
        @Override
        public void connect() throws IOException {
            JarURLConnection jarUrlConnection = (JarURLConnection) url.openConnection();

            // With caching off the JarFile belongs to this connection alone, so it can be closed
            // right after the entry is copied without disturbing other users of the same jar.
            jarUrlConnection.setUseCaches(false);
            // The whole entry is buffered before the jar is closed, since the returned stream must
            // outlive the jar file.
            inputStream =
                new ByteArrayInputStream(inputStreamToByteArray(jarUrlConnection.getInputStream()));
            jarUrlConnection.getJarFile().close();
            connected = true;
        }

        /** {@inheritDoc} */
        @Override
        public InputStream getInputStream() throws IOException {
            // Connects lazily, because URL.openStream calls getInputStream without calling connect
            // first.
            if (!connected) {
                connect();
            }
            return inputStream;
        }
    }

    /** URL stream handler for URL paths within a jar file. */
    private class ModuleJarURLStreamHandler extends URLStreamHandler {
        /** {@inheritDoc} */
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            // Each open builds a new connection, so every stream is a fresh in-memory copy.
            return new ModuleJarURLConnection(u);
        }
    }

    /**
     * Constructs the ModuleClassLoader with the given parent and paths on which to load classes.
     * 
     * @param paths
     *        a list of paths (directories or jar files) in which the resources are defined
     * @param parent
     *        the parent classloader to which to delegate
     */
    public ModuleClassLoader(File paths[], ClassLoader parent) {
        super(parent);
        this.paths = paths;
        dataManagerContextId = null;
    }

    /**
     * Called between path entries so a long search stops promptly; callers wrap the
     * InterruptedException in a RuntimeException.
     */
    private void checkInterrupt() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    /**
     * Reads 4096-byte chunks until read returns 0 or -1, and closing the BufferedInputStream also
     * closes the caller's stream.
     */
    private static byte[] inputStreamToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        try {
            int len = 0;
            byte[] buf = new byte[4096];
            while ((len = bis.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (InterruptedIOException e) {
            // The read was cut short by an interrupt, so the flag is set again for code further up
            // the stack before rethrowing.
            Thread.currentThread().interrupt();
            throw e;
        } finally {
            baos.close();
            bis.close();
        }
    }
    
    /**
     * @return the applicable dataManagerContextId to the appropriate SQL associated with the module, to ensure connection
     * resolution.
     */
    public String getDataManagerContextId() {
        // A loader with no id set answers with its own toString(), giving a per-instance value.
        if (dataManagerContextId == null) {
            return toString();
        }
        return dataManagerContextId;
    }
    
    /**
     * Allows the dataManagerContextId associated with this module, so as to resolve to any SQL specific to the module
     * 
     * @param dataManagerContextId the applicable dataManagerContextId to the appropriate SQL associated with the module
     * to ensure connection resolution.
     */
    public void setDataManagerContextId(String dataManagerContextId) {
        this.dataManagerContextId = dataManagerContextId;
    }
    
    /** {@inheritDoc} */
    @Override
    public InputStream getResourceAsStream(String name) {
        // getResource asks the parent first and then findResource; any exception here yields null.
        try {
            URL resource = getResource(name);
            if (resource == null) {
                return null;
            }
            // file URLs open straight from the path and jar URLs through ModuleJarURLConnection;
            // any other protocol, such as one a parent might return, gives null.
            if ("file".equalsIgnoreCase(resource.getProtocol())) {
                return new FileInputStream(resource.getFile());
            }
            if ("jar".equalsIgnoreCase(resource.getProtocol())) {
                return resource.openStream();
            }
        } catch (Exception e) {
            // swallow
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected Enumeration findResources(String name) throws IOException {
        Logger logger = Logger.getLogger(ModuleClassLoader.class.getName());
        if (logger.isDebugEnabled()) {
            logger.debug("findResources: " + name);
        }
        Vector v = new Vector();
        try {
            // Any exception other than an interrupt leaves the loop, so later paths are not
            // searched and only URLs already collected are returned.
            for (int i = 0; i < paths.length; i++) {
                if (paths[i].isDirectory()) {
                    File file = new File(paths[i], name);
                    if (file.exists()) {
                        if (logger.isDebugEnabled()) {
                            logger.debug(" - adding " + file.toURL());
                        }
                        v.add(file.toURL());
                    }
                } else {
                    JarFile jarFile = new JarFile(paths[i]);
                    try {
                        JarEntry jarEntry = jarFile.getJarEntry(name);
                        if (jarEntry != null) {
                            if (logger.isDebugEnabled()) {
                                logger.debug(" - adding jar:" + paths[i].toURL().toExternalForm() + "!/" + name);
                            }
                            // For path /m/a.jar and name x/y.txt this builds
                            // jar:file:/m/a.jar!/x/y.txt, tied to ModuleJarURLStreamHandler so
                            // reading it copies the entry and closes the jar.
                            v.add(new URL("jar", "", -1, paths[i].toURL().toExternalForm() + "!/" + name,
                                    new ModuleJarURLStreamHandler()));
                        }
                    } finally {
                        jarFile.close();
                    }
                }
                checkInterrupt();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupt Received", e);
        } catch (Exception e) {
            // swallow
        }
        if (logger.isDebugEnabled() && v.isEmpty()) {
            logger.debug(" - returning empty vector");
        }
        return v.elements();
    }

    /** {@inheritDoc} */
    @Override
    protected URL findResource(String name) {
        Logger logger = Logger.getLogger(ModuleClassLoader.class.getName());
        if (logger.isDebugEnabled()) {
            logger.debug("findResource: " + name);
        }
        try {
            // The first match in path order is the result.
            Enumeration resources = findResources(name);
            if (!resources.hasMoreElements()) {
                return null;
            }
            return (URL) resources.nextElement();
        } catch (Exception e) {
            // swallow
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public Class loadClass(String name) throws ClassNotFoundException {
        try {
            // Checked before parent delegation, so an interrupted thread does not start a new
            // class load.
            checkInterrupt();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupt Received", e);
        }
        return super.loadClass(name);
    }

    /** {@inheritDoc} */
    @Override
    protected Class findClass(String name) throws ClassNotFoundException {
        // let the security manager check the package definition
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            // A class in the default package has no dot and skips the package check.
            int i = name.lastIndexOf('.');
            if (i >= 0) {
                sm.checkPackageDefinition(name.substring(0, i));
            }
        }
        InputStream is = null;
        JarFile jarFile = null;
        Throwable cause = null;
        try {
            // e.g. com.a.B becomes com/a/B.class.
            String classname = name.replace('.', '/') + ".class";
            for (int i = 0; i < paths.length; i++) {
                if (paths[i].isDirectory()) {
                    File file = new File(paths[i], classname);
                    if (!file.exists()) {
                        checkInterrupt();
                        continue;
                    }
                    is = new FileInputStream(file);
                } else {
                    // A jar holding the class stays open past the break because the stream reads
                    // from it; the finally block closes it.
                    jarFile = new JarFile(paths[i]);
                    JarEntry jarEntry = jarFile.getJarEntry(classname);
                    if (jarEntry == null) {
                        jarFile.close();
                        checkInterrupt();
                        continue;
                    }
                    is = jarFile.getInputStream(jarEntry);
                }
                break;
            }
            if (is != null) {
                byte[] buf = inputStreamToByteArray(is);
                // The class is defined with a code source having no location and no certificates,
                // in a domain given no permissions, loader or principals.
                CodeSource cs = new CodeSource((URL) null, (Certificate[]) null);
                ProtectionDomain pd = new ProtectionDomain(cs, null, null, null);
                Class cl = defineClass(name, buf, 0, buf.length, pd);
                if (cl != null) {
                    return cl;
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupt Received", e);
        } catch (Exception e) {
            cause = e;
        } finally {
            try {
                if (jarFile != null) {
                    jarFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // swallow
            }
        }
        // Reached when no path holds the class or a step failed; the failure, if any, becomes the
        // cause.
        throw new ClassNotFoundException("Could not find class " + name, (cause != null ? cause : null));
    }

    /** {@inheritDoc} */
    @Override
    protected String findLibrary(String libname) {
        // Maps the bare name to the platform file name, e.g. foo to libfoo.so on Linux or foo.dll
        // on Windows.
        String name = System.mapLibraryName(libname);
        Logger logger = Logger.getLogger(ModuleClassLoader.class.getName());
        if (logger.isDebugEnabled()) {
            logger.debug("findLibrary: " + libname + " -> " + name);
        }
        try {
            for (int i = 0; i < paths.length; i++) {
                if (logger.isDebugEnabled()) {
                    logger.debug("  - searching: " + paths[i]);
                }
                // Only directory paths are searched; jar paths never supply a native library here.
                if (paths[i].isDirectory()) {
                    File file = new File(paths[i], name);
                    if (file.exists()) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("  - found: " + file.getAbsolutePath());
                        }
                        return file.getAbsolutePath();
                    }
                }
                checkInterrupt();
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupt Received", e);
        }
        if (logger.isDebugEnabled()) {
            logger.debug("  - not found, calling parent method");
        }
        // ClassLoader's own findLibrary returns null, leaving the JVM to search its library path.
        return super.findLibrary(libname);
    }
}
