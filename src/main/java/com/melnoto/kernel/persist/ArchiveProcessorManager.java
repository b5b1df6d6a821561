/*
 * Loads archive processors from jar files under a fixed set of directories, caches each by name,
 * and hands out the cached instance, a freshly reloaded one, or a fallback. getArchiveProcessor
 * drives the flow: it checks the cache and drops entries whose jar has vanished or whose timestamp
 * changed. It then calls loadArchiveProcessorFromFile, which builds a class loader for the module
 * directory, reads the processor class name from the jar manifest and instantiates it. The data
 * manager context id is passed to each new class loader, so it must be set before any load that
 * should see it.
 */
package com.melnoto.kernel.persist;

import com.melnoto.kernel.ModuleClassLoader;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.log4j.Logger;

/**
 * Manages the registration and retrieval of shared resources on
 * a per-archive processor basis.
 * 
 */
public class ArchiveProcessorManager {

	private Logger logger = Logger.getLogger(ArchiveProcessorManager.class.getName());
	
	/**
	 * Search roots, scanned in array order; the first root holding a matching jar wins.
	 */
	private final File[] directories;
	/**
	 * Cache keyed by processor name; every access also goes through synchronized methods of this
	 * manager.
	 */
	private final Map/*String,ArchiveProcessorInfo*/ processorInfoMap;
	private String dataManagerContextId;

	/**
	 * Fallback returned when no processor could be loaded; it reports PURGE for every collectible,
	 * and being static it is shared by all managers.
	 */
	private static ArchiveProcessor DefaultProcessor = new ArchiveProcessorImpl() {
        public int process(Collectible collectible) {
            return ArchiveProcessor.PURGE;
        }
    };

    /**
     * Pairs a loaded processor with its jar and the jar's timestamp at load time, so later
     * requests can detect a replaced jar.
     */
    public class ArchiveProcessorInfo {

        private ArchiveProcessor archiveProcessor;
        private File archiveProcessorFile;
        private long lastModified;

        public ArchiveProcessorInfo(ArchiveProcessor archiveProcessor, File archiveProcessorFile) {
            super();
            this.archiveProcessor = archiveProcessor;
            this.archiveProcessorFile = archiveProcessorFile;
            this.lastModified = this.archiveProcessorFile.lastModified();
        }

        public ArchiveProcessor getArchiveProcessor() {
            return this.archiveProcessor;
        }

        public File getArchiveProcessorFile() {
            return this.archiveProcessorFile;
        }

        public boolean isModified() {
     		// Any difference in timestamp counts as modified, whether the file is now newer or
     		// older than when it was loaded.
     		return ((this.lastModified != this.archiveProcessorFile.lastModified()) ? true : false);
        }
    }

    public ArchiveProcessorManager(final File[] directories) {
        super();
        if (directories == null) {
            throw new IllegalArgumentException("Null directory is invalid");
        }
        logger.info("Initializing archive processor manager");
        this.processorInfoMap = Collections.synchronizedMap(new HashMap());
        this.directories = directories;
    }

    private final synchronized void putArchiveProcessorInfo(String name, ArchiveProcessorInfo value) {
        if (name == null) {
            throw new IllegalArgumentException("Cannot register archive processor with null identifier");
        }
        if (value == null) {
            throw new IllegalArgumentException("Cannot register null archive processor");
        }
        logger.info("Archive processor manager registering processor for: " + name);
        this.processorInfoMap.put(name, value);
    }

    private final synchronized ArchiveProcessorInfo getArchiveProcessorInfo(String name) {
        logger.info("Archive processor manager retrieving resident processor for: " + name);
        return ((ArchiveProcessorInfo)this.processorInfoMap.get(name));
    }

    private final synchronized void removeArchiveProcessorInfo(String name) {
        logger.info("Archive processor manager removing resident processor for: " + name);
        this.processorInfoMap.remove(name);
    }

    /**
     * Returns null, after logging, when no jar matches, when the manifest or its attribute is
     * missing, or when any exception occurs while building the class loader or creating the
     * instance.
     */
    private final synchronized ArchiveProcessorInfo loadArchiveProcessorFromFile(final String name) {
        File moddir = null;
        File processorJar = null;
        File[] jars = null;
        boolean found = false;

        // The jar name is the processor name up to its last underscore; for name "codec_2" the
        // search looks for "codec.jar" inside a subdirectory named "codec_2" of each root.
        int index = name.lastIndexOf('_');
        final String jarName = name.substring(0, index) + ".jar";
        processorJar:
        for (int i = 0; i < this.directories.length; i++) {
            moddir = new File(this.directories[i], name);
            jars = FileUtils.listFiles(moddir, ".*\\.jar");
            for (int j = 0; j < jars.length; j++) {
                String jarShortName = jars[j].getName();
                if (jarShortName.equals(jarName) != false) {
                    logger.info("Archive processor manager loading processor from file: " + jarName);
                    processorJar = jars[j];
                    found = true;
                    // Leaving both loops here keeps moddir and jars pointing at the directory that
                    // held the match, which the class path below depends on.
                    break processorJar;
                }
            }
        }
        if (found == false) {
            logger.info("Archive processor manager processor jar not found: " + jarName);
            return (null);
        }
        // The class path is the module directory first, then every jar in it, including the
        // processor jar itself; two jars give a three-entry path.
        File[] cp = new File[jars.length + 1];
        cp[0] = moddir;
        System.arraycopy(jars, 0, cp, 1, jars.length);
        logger.info("Archive processor '" + jarName + "' will search for classes in:");
        for (int c = 0; c < cp.length; c++) {
            logger.info(" - " + cp[c]);
        }
        ArchiveProcessorInfo archiveProcessorInfo = null;
        try {
            // The parent is the calling thread's context class loader, so classes not found in the
            // module are looked up there.
            final ClassLoader classLoader = new ModuleClassLoader(cp, Thread.currentThread().getContextClassLoader());
            ((ModuleClassLoader)classLoader).setDataManagerContextId(this.getDataManagerContextId());

            final JarFile jarFile = new JarFile(processorJar);
            final Manifest manifest;
            // Only the manifest is needed from the jar, so the jar is closed right after reading,
            // even if reading fails.
            try {
                manifest = jarFile.getManifest();
            }
            finally {
                jarFile.close();
            }

            if (manifest == null) {
                logger.error("Archive processor manager error retrieving processor [" + jarFile + "]: no manifest exists in processor jar");
                return (null);
            }
            final Attributes atts = manifest.getMainAttributes();
            final String processorClassName = atts.getValue(ArchiveProcessor.ARCHIVE_PROCESSOR_ATTRIBUTE);
            if (processorClassName == null) {
                logger.error(new StringBuilder("Archive processor manager error retrieving processor [").append(jarFile).append("]: no '").append(ArchiveProcessor.ARCHIVE_PROCESSOR_ATTRIBUTE).append("' attribute defined").toString());
                return (null);
            }
            // The class is loaded and initialized through the module loader so its dependencies
            // resolve against the module class path; newInstance then needs an accessible
            // no-argument constructor.
            final Class processorClass = Class.forName(processorClassName, true, classLoader);
            if (processorClass == null) {
                logger.info("Archive processor manager could not locate processor: " + processorClassName);
                return (null);
            }
            final ArchiveProcessor archiveProcessor = (ArchiveProcessor)processorClass.newInstance();
            logger.info("Archive processor manager processor retrieved: " + processorClassName);
            archiveProcessorInfo = new ArchiveProcessorInfo(archiveProcessor, processorJar);
        }
        catch (Exception e) {
            logger.info("Archive processor manager could not register processor [" + name + "]: " + e.getMessage(), e);
        }
        return (archiveProcessorInfo);
    }

    public String getDataManagerContextId() {
        return (this.dataManagerContextId);
    }

    public void setDataManagerContextId(String dataManagerContextId) {
        this.dataManagerContextId = dataManagerContextId;
    }

    /**
     * Returns null, not the fallback, when a cached processor's jar has been deleted; the stale
     * entry is dropped first, so the next call attempts a fresh load and gets the fallback if that
     * fails.
     */
    public synchronized ArchiveProcessor getArchiveProcessor(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("Cannot get archive processor with null identifier");
        }
        logger.info("Archive processor manager retrieving processor for: " + name);
        ArchiveProcessorInfo driverInfo = getArchiveProcessorInfo(name);
        if ((driverInfo != null) && (driverInfo.getArchiveProcessorFile().exists() == false)) {
            logger.info("Archive processor manager found resident processor, but cannot find processor file: " + name);
            logger.info("Archive processor manager removing resident processor: " + name);
            this.removeArchiveProcessorInfo(name);
            return (null);
        }
        else {
            // A changed timestamp unloads the cached entry so the code below loads it again from
            // the current jar.
            if ((driverInfo != null) && (driverInfo.isModified() != false)) {
                logger.info("Archive processor manager found resident processor and processor file has been modified: " + name);

                // unload processor if modified
                logger.info("Archive processor manager unloading resident processor: " + name);
                this.removeArchiveProcessorInfo(name);
                driverInfo = null;
            }
        }

        if (driverInfo == null) {
            logger.info("Archive processor manager needs to load latest processor from file [processor info: " + driverInfo  +
            				(driverInfo == null ? "]" : ", modified: " + driverInfo.isModified() + "]"));

            // Only successful loads are cached, so a failed load is retried on every later call.
            driverInfo = this.loadArchiveProcessorFromFile(name);
            if (driverInfo != null) {
                this.putArchiveProcessorInfo(name, driverInfo);
            }
        }

        return ((driverInfo == null) ? ArchiveProcessorManager.DefaultProcessor : driverInfo.getArchiveProcessor());
    }
}
