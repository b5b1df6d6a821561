package com.melnoto.kernel.load;

import com.melnoto.kernel.Core;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Watches a load directory for subdirectories named <code>type_version</code> and keeps a
 * <code>LoadRecord</code> for each type found there, replacing a type's record when a newer
 * version directory appears.
 * 
 */
public class Loader implements Comparator {

  /**
   * Property key for specifying delay (in milliseconds) between scans of the load directory
   */
  public static final String DETECT_DELAY_PROPERTY = "com.melnoto.kernel.Loader.delay";

  /**
   * Default value used if <code>Loader#DETECT_DELAY_PROPERTY</code> isn't set
   */
  public static final long DEFAULT_DETECT_DELAY = 1000;

  /**
   * Property key for specifying maximum allowed time (in milliseconds) for a type
   * to perform a state change
   */
  public static final String MODULE_TIMEOUT_PROPERTY = "com.melnoto.kernel.Loader.timeout";

  /**
   * Default value used if <code>Loader#MODULE_TIMEOUT_PROPERTY</code> isn't set
   */
  public static final long DEFAULT_MODULE_TIMEOUT = 60000;

  private Logger m_Logger = Logger.getLogger(Loader.class.getName());
  private Loader m_LinkedLoader = null;

  private final Core m_Core;
  private final Hashtable m_Loaded;
  private final File m_LoadDirectory;

  private String[] m_Directories;
  private long m_Delay;
  private long m_Timeout;
  private Thread m_ThreadRef = null;

  private final FilenameFilter m_FilenameFilter;
  private final String m_Name;
  private String m_Certificate;
  private final ThreadGroup m_ThreadGroup;
  private boolean m_Started = false;
  private Object m_StartLock = new Object();
  private final Object m_DirectoriesLock = new Object();

  /**
   * Scans the load directory every m_Delay ms while m_Started is true, but does nothing until a
   * non-null certificate has been set.
   */
  private class LoaderRunnable implements Runnable {

    public void run() {

      synchronized (m_StartLock) {

        // The loop re-checks after every wakeup, because notifyAll also fires from
        // setCertificate(null) in stop.
        while (m_Certificate == null) {

          try {

            m_Logger.info("Loader [" + m_Name + "] not starting until valid certificate assigned");
            m_StartLock.wait();

          } catch (InterruptedException interrupted) {

            // Interrupted before a certificate was assigned, so the Loader never starts
            return;
          }
        }
      }

      m_Logger.info("Loader [" + m_Name + "] has been started");

      // stop clears m_Started and interrupts this thread. The flag is checked once per pass, so a
      // pass already in progress runs to its end.
      while (m_Started) {

        Set loadSet = getLoadSet();
        boolean shutdown = false;
        for (Iterator setIter = loadSet.iterator(); setIter.hasNext();) {

          LoadRecord ttlr = getLoadRecord((String) setIter.next());
          if (ttlr != null) {

            ttlr.handleStatus();
            // Any record at status 2 shortens the next sleep to 500 ms, whatever m_Delay is.
            shutdown |= (ttlr.getStatus() == 2);
          }
        }

        try {

          // An interrupt only cuts this sleep short; the loop ends only when m_Started is false.
          Thread.sleep(shutdown ? 500 : m_Delay);

        } catch (InterruptedException x) {

          // NO-OP
        }
      }
    }
  }

  /**
   * Get a combined set of LoadRecord and directory references that are to be
   * handled in the <code>LoaderRunnable#run</code> method
   * 
   * @return Set combining currently handled LoadRecords with newly added directories
   */
  private Set getLoadSet() {
    // Known types are copied in so they are still visited after their directory disappears,
    // letting getLoadRecord mark them.
    Set loadSet = new HashSet(m_Loaded.keySet());
    synchronized (m_DirectoriesLock) {

      // Refreshed on every pass, and getLoadRecord reads this same array to choose versions.
      m_Directories = m_LoadDirectory.list(m_FilenameFilter);
      // File.list returns null when the path cannot be listed as a directory. This is reported to
      // the thread group's uncaughtException handler.
      if (m_Directories == null) {

        Thread t = Thread.currentThread();
        t.getThreadGroup().uncaughtException(
            t,
            new Exception("Loader [" + m_Name + "] encountered unrecoverable error with: "
                + m_LoadDirectory.getAbsolutePath()));
        m_Directories = new String[0];
      }

      for (int i = 0; i < m_Directories.length; i++) {

        // The type is everything before the last '_', e.g. "foo_bar_2.1" gives "foo_bar". The
        // filter guarantees a '_' past index 0, so the type is never empty.
        loadSet.add(m_Directories[i].substring(0, m_Directories[i].lastIndexOf('_')));
      }
    }

    return loadSet;
  }

  /**
   * Add the changed LoadRecord to, or remove it from, the subscriber cache of every
   * record that it subscribes to, depending on whether it is available for messaging
   * 
   * @param subscriber LoadRecord that wishes to subscribe to/unsubscribe from records
   */
  protected void updateSubscribers(LoadRecord subscriber) {

    LoadRecord[] records = getLoadRecords();
    for (int i = 0; i < records.length; i++) {

      if (records[i].isSubscriber(subscriber)) {

        // The subscriber's current availability decides the direction: added to every matching
        // record when available, removed otherwise.
        if (subscriber.isAvailableForMessaging()) {

          records[i].addSubscriber(subscriber);
          m_Logger.info(records[i].getType() + " added " + subscriber.getType() + " to its subscriber cache");

        } else {

          records[i].removeSubscriber(subscriber);
          m_Logger.info(records[i].getType() + " removed " + subscriber.getType() + " from its subscriber cache");
        }
      }
    }
  }

  /**
   * Gets the path that this Loader is currently configured to look for application definitions
   * 
   * @return File pointing to the directory where this Loader looks for types to load automatically
   */
  public File getPath() {

    return m_LoadDirectory;
  }

  /**
   * Get the current certificate that is responsible for starting, stopping, and generally
   * tracking the current running state of this Loader
   * 
   * @return current certificate handle, in string form
   */
  public String getCertificate() {

    return m_Certificate;
  }

  /**
   * Assign a certificate to this Loader. Once the certificate is assigned, the Loader
   * is signalled to start (if it wasn't already)
   * 
   * @param certificate handle to notify Loader as valid for this to actually start
   */
  public void setCertificate(String certificate) {

    synchronized (m_StartLock) {

      m_Logger.info("Loader [" + m_Name + "] has been assigned a valid certificate");
      m_Certificate = certificate;
      m_StartLock.notifyAll();
    }
  }

  /**
   * Link together this Loader and the specified Loader (i.e. parent/child relationship).
   * A Loader that is already linked keeps its existing link
   * 
   * @param loader Loader to link to the current Loader reference
   */
  public void linkLoader(Loader loader) {

    if (m_LinkedLoader == null) {

      m_LinkedLoader = loader;

    } else {

      m_Logger.warn("Cannot link loader [" + m_Name + "] and loader [" + loader.toString()
          + "], please delete existing link and recreate");
    }
  }

  /**
   * Remove the link between the current Loader and the subloader
   */
  public void unlinkLoader() {

    m_LinkedLoader = null;
  }

  /**
   * Retrieve a reference to the subloader associated with the current Loader
   * 
   * @return Loader that is considered a subloader to the current Loader reference
   */
  public Loader getNextLoader() {

    return m_LinkedLoader;
  }

  /**
   * Return a reference to a <code>LoadRecord</code> for the specified type
   * 
   * @param type type that is managed by the current Loader
   * @return <code>LoadRecord</code> type-specific load record that is used to communicate with the current type
   */
  public synchronized LoadRecord getLoadRecord(String type) {

    // Matching directory name with the highest version, or null when no directory matches.
    String upgrade = null;
    LoadRecord ttlr;
    Logger logger = Logger.getLogger(LoadRecord.class.getName());

    synchronized (m_DirectoriesLock) {

      for (int i = 0; i < m_Directories.length; i++) {

        if (m_Directories[i].startsWith(type + "_") && (m_Directories[i].lastIndexOf('_') == type.length())) {

          // Keep the highest version directory for this type
          if ((upgrade == null) || (compareVersions(upgrade, m_Directories[i]) < 0)) {

            // Ordering is by compareVersions, so "mod_1.10" outranks "mod_1.9".
            upgrade = m_Directories[i];
          }
        }
      }
    }

    // There are four outcomes. With no record yet, one is created from the highest directory. A
    // record with error 128 is dropped. A record with error 0 and a newer directory gets error
    // 128. A record whose directory is gone gets error 128.
    ttlr = (LoadRecord) m_Loaded.get(type);
    if (ttlr == null) {

      // If a LoadRecord doesn't exist and neither does a directory, then
      // the type most definitely is not here
      if (upgrade == null) {

        logger.debug("Loader [" + m_Name + "] reports record retrieval for " + type
            + " failed: Neither a load record nor a load directory exist");
        return null;
      }

      File location = new File(m_LoadDirectory, upgrade);
      ttlr = new LoadRecord(location, this, m_Timeout);
      // Records are keyed by type, not by directory name, so at most one version per type is held.
      m_Loaded.put(type, ttlr);

    } else if (ttlr.getErrorCode() == 128) {

      // A record at status 2 keeps its entry despite error 128 and is dropped on a later call once
      // its status changes.
      if (ttlr.getStatus() != 2) {

        // A zombied record is dropped; a new record is created for this type
        // if its directory is still present on a later scan

        logger.warn("Loader [" + m_Name + "] reports that " + type
            + " has been zombied, removing reference to load record");
        m_Loaded.remove(type);
        // Runs after removal, so the dropped record is no longer among getLoadRecords; the others
        // update their caches by its availability.
        updateSubscribers(ttlr);
        // Returning null makes the scan loop skip this type for this pass.
        ttlr = null;
      }

    } else if (upgrade != null) {

      // Records already in error or at status 2 are not upgraded now; the check repeats on each
      // scan.
      if ((ttlr.getErrorCode() == 0) && (ttlr.getStatus() != 2)) {

        // Rebuilt as a directory name so it compares in the same version order as upgrade.
        String current = ttlr.getType() + '_' + ttlr.getVersion();
        if (compareVersions(current, upgrade) < 0) {

          // Mark the current record as zombied so the newer version
          // directory is picked up on a later scan

          logger.info("Loader [" + m_Name + " has detected an upgrade, current: " + current + " --> upgrade: "
              + upgrade);
          ttlr.setError(128, null);
        }
      }

    } else {

      // Set on every scan while the directory is absent; the next call then drops the record
      // through the 128 branch.
      ttlr.setError(128, new Exception("Loading directory no longer exists for " + type));
    }

    return ttlr;
  }

  public synchronized LoadRecord[] getLoadRecords() {

    return getLoadRecords(null);
  }

  /**
   * Return a reference to a <code>LoadRecord</code> for each type, as requested by the type array
   * 
   * @param type type array that is being request from the Loader that control's each type's operations
   * @return <code>LoadRecord</code> type-specific load record that is used to communicate with the current type,
   * in the form of a sorted array, sorted by natural type order
   */
  public synchronized LoadRecord[] getLoadRecords(String[] type) {

    LoadRecord[] records = null;

    if (type != null) {

      ArrayList matched = new ArrayList();
      for (int i = 0; i < type.length; i++) {

        LoadRecord ttlr = (LoadRecord) m_Loaded.get(type[i]);
        if (ttlr != null) {

          matched.add(ttlr);
        }
      }

      records = (LoadRecord[]) matched.toArray(new LoadRecord[] {});

    } else {

      records = (LoadRecord[]) m_Loaded.values().toArray(new LoadRecord[] {});
    }

    // Sorted by type through compare. Requested types with no record are left out, so the result
    // can be shorter than the request.
    Arrays.sort(records, this);
    return records;
  }

  public Core getCore() {

    return m_Core;
  }

  public long getDelay() {

    return m_Delay;
  }

  public void setDelay(long delay) {

    // Never below DEFAULT_DETECT_DELAY: 250 becomes 1000, 5000 stays 5000.
    m_Delay = (delay > DEFAULT_DETECT_DELAY) ? delay : DEFAULT_DETECT_DELAY;
  }

  public long getTimeout() {

    return m_Timeout;
  }

  public void setTimeout(long timeout) {

    // Zero or negative falls back to DEFAULT_MODULE_TIMEOUT (60000 ms); any positive value is
    // kept.
    m_Timeout = (timeout < 1) ? DEFAULT_MODULE_TIMEOUT : timeout;
  }

  /**
   * Start this Loader's scanning thread
   */
  public void start() {

    if (m_Started) {

      m_Logger.info("Loader [" + m_Name + "] already started");

    } else {

      m_ThreadRef = new Thread(m_ThreadGroup, new LoaderRunnable(), getClass().getName());
      m_ThreadRef.setPriority(Thread.MAX_PRIORITY);
      m_ThreadRef.setContextClassLoader(getClass().getClassLoader());
      // Set before the thread starts so its first check of m_Started sees true.
      m_Started = true;
      m_ThreadRef.start();
    }
  }

  /*
   * Stops the current instance of a Loader. All types currently managed by this Loader are
   * asked to shut down, and this waits until every load record has been removed
   */
  public void stop() {

    m_Logger.info("Stopping loader [" + m_Name + "]...");
    m_Started = false;
    if (m_ThreadRef != null) {

      // Wakes the thread from its certificate wait or from its sleep.
      m_ThreadRef.interrupt();
      // Loops because an interrupt of this thread cuts join short; waiting continues until the
      // scanner has ended.
      while (m_ThreadRef.isAlive()) {

        try {

          m_ThreadRef.join();

        } catch (InterruptedException x) {

          // NO-OP
        }
      }

      m_ThreadRef = null;
    }

    // Status 1 is requested from every record; the loop below drives handleStatus itself now the
    // scanning thread has ended.
    for (Enumeration e = m_Loaded.elements(); e.hasMoreElements();) {

      LoadRecord ttlr = (LoadRecord) e.nextElement();
      ttlr.setStatus(1);
    }

    while (m_Loaded.size() > 0) {

      try {

        Thread.sleep(m_Delay);

      } catch (InterruptedException x) {

        // NO-OP
      }

      for (Enumeration e = m_Loaded.elements(); e.hasMoreElements();) {

        LoadRecord ttlr = (LoadRecord) e.nextElement();
        ttlr.handleStatus();

        int status = ttlr.getStatus();
        // Records back at status 0 are asked again and status 1 ones are removed. Any other status
        // keeps stop waiting another m_Delay.
        if (status == 0) {

          ttlr.setStatus(1);

        } else if (status == 1) {

          m_Loaded.remove(ttlr.getType());
          ttlr = null;
        }
      }
    }

    // Clears the certificate, so a later start waits in LoaderRunnable until a new one is set.
    setCertificate(null);
    m_Logger.info("Loader [" + m_Name + "] stopped");
  }

  /*
   * (non-Javadoc)
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  public int compare(Object obj1, Object obj2) throws ClassCastException {

    // Orders records by type name only; an argument that is not a LoadRecord throws
    // ClassCastException.
    int retVal = -1;

    try {

      LoadRecord m1 = (LoadRecord) obj1;
      LoadRecord m2 = (LoadRecord) obj2;

      retVal = m1.getType().compareTo(m2.getType());

    } catch (ClassCastException cce) {

      throw cce;
    }

    return retVal;
  }

  public String toString() {

    return m_Name;
  }

  /**
   * Compares two <code>type_version</code> directory names of one type by version, part by part
   * between the dots. Parts that are both numbers compare as numbers, so 1.10 is above 1.9.
   */
  private static int compareVersions(String dir1, String dir2) {

    String[] v1 = dir1.substring(dir1.lastIndexOf('_') + 1).split("\\.");
    String[] v2 = dir2.substring(dir2.lastIndexOf('_') + 1).split("\\.");
    for (int i = 0; (i < v1.length) && (i < v2.length); i++) {

      int retVal = (v1[i].matches("\\d{1,18}") && v2[i].matches("\\d{1,18}"))
          ? Long.compare(Long.parseLong(v1[i]), Long.parseLong(v2[i])) : v1[i].compareTo(v2[i]);
      if (retVal != 0) {

        return retVal;
      }
    }

    return v1.length - v2.length;
  }

  /**
   * Property values go through Long.parseLong, so a non-numeric value throws
   * NumberFormatException, itself an IllegalArgumentException. Delay and timeout are applied
   * before core and directory are checked.
   */
  public Loader(File location, String name, Core core) throws IllegalArgumentException {

    if (location == null) {

      throw new IllegalArgumentException(location + " is not a valid loading location");

    } else if (name == null) {

      throw new IllegalArgumentException("Descriptive name for a loader cannot be null");
    }

    m_Name = name;

    String defaultDelay = Long.toString(DEFAULT_DETECT_DELAY);
    long delay = Long.parseLong(System.getProperty(DETECT_DELAY_PROPERTY, defaultDelay));
    setDelay(delay);

    String defaultTimeout = Long.toString(DEFAULT_MODULE_TIMEOUT);
    long timeout = Long.parseLong(System.getProperty(MODULE_TIMEOUT_PROPERTY, defaultTimeout));
    setTimeout(timeout);

    if (core == null) {

      throw new IllegalArgumentException("Loader must be associated with a core parent");
    }

    m_Core = core;
    m_LoadDirectory = location;
    if (m_LoadDirectory.isDirectory() == false) {

      throw new IllegalArgumentException(location + " is not a valid loading location");
    }

    m_FilenameFilter = new FilenameFilter() {

      private final static char delimeter = '_';

      public boolean accept(File path, String filename) {

        // Only directories with a '_' after at least one leading character
        return ((filename.indexOf(delimeter) > 0) && new File(path, filename).isDirectory());
      }
    };

    m_Loaded = new Hashtable();
    // The empty array lets getLoadRecord run before the first scan.
    m_Directories = new String[0];
    // The constructing thread's group becomes the scanning thread's group and receives the errors
    // it reports.
    m_ThreadGroup = Thread.currentThread().getThreadGroup();

    // Read the load directory once up front
    getLoadSet();
  }
}
