package com.melnoto.kernel.load;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.ModuleClassLoader;
import com.melnoto.kernel.ModuleException;
import com.melnoto.kernel.config.ConfigBean;
import com.melnoto.kernel.config.ConfigurationException;
import com.melnoto.utils.BeanUtils;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.os.OSUtils;

import java.beans.Beans;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggerRepository;
import org.apache.log4j.spi.LoggingEvent;

public class ModuleController extends ModuleClassLoader {
   public static final String DEFAULT_EXTENSION = ".jar";

   private class ContextThreadGroup extends ThreadGroup {
      public ContextThreadGroup(String name) {
         super(name);
      }

      public void uncaughtException(Thread t, Throwable e) {
         // Bubble up thread death
         if(e instanceof ThreadDeath) throw (ThreadDeath)e;

         // Record exception in the load record, using nested exception information if available
         if(e.getCause()!=null) m_LoadRecord.setError(32,e.getCause());
         else m_LoadRecord.setError(32,e);

         // On tru64 the exception is only recorded and not rethrown
         if(OSUtils.isOSType("tru64")) return;

         // Bubble up all other exceptions as a module exception
         throw new ModuleException(e);
      }
   }

   private class Starter implements Runnable {
      private void initLogging() {
         // Create appender
         RollingFileAppender rfa = new RollingFileAppender();

         // create unique appender using module type and this object's hashcode value
         rfa.setName(getType() + hashCode());

         // Set logfile pathname
         rfa.setFile((new File(m_LoadRecord.getLogDirectory(),getType()+".log")).getAbsolutePath());

         // Set max backups
         String opt = getOption("module." + getType() + ".LogMaxBackupIndex");
         if (opt == null) {
            throw new ConfigurationException("Configuration missing LogMaxBackupIndex option in 'module." +
                                             getType() + "' category");
         }
         rfa.setMaxBackupIndex(Integer.parseInt(opt));

         // Set max file sizes
         opt = getOption("module." + getType() + ".LogMaxFileSize");
         if (opt == null) {
            throw new ConfigurationException("Configuration missing LogMaxFileSize option in 'module." +
                                             getType() + "' category");
         }
         rfa.setMaxFileSize(opt);

         // add filters, if any
         final String filters[] = getMultiOption("module." + getType() + ".LogExcludeFilter");
         if (filters != null) {
            rfa.addFilter (new Filter () {
               public int decide (LoggingEvent event) {
                  // deny if package matches any filter, neutral if not
                  String pkg = event.getLoggerName();
                  for (int i = 0; i < filters.length; i++)
                     if (pkg.indexOf(filters[i]) == 0) return DENY;
                  return NEUTRAL;

               }
            } );

         }

         // setup formatting for output
         opt = getOption("module." + getType() + ".LogLayout");
         if (opt == null) {
            throw new ConfigurationException("Configuration missing LogLayout option in 'module." +
                                             getType() + "' category");
         }
         rfa.setLayout(new PatternLayout(opt));

         // add appender to root logger hierarchy
         Logger.getRootLogger().addAppender(rfa);
         // Options set above take effect only when this runs, since it opens the log file.
         rfa.activateOptions();

         // Kept so that clear() can write the stop banner and shut this repository down.
         m_LoggerRepository = Logger.getRootLogger().getLoggerRepository();

         // set based on options
         opt = getOption("module." + getType() + ".LogLevel");
         if (opt == null) {
            throw new ConfigurationException("Configuration missing LogLevel option in 'module." +
                                             getType() + "' category");
         }
         // log4j's toLevel returns DEBUG for an unrecognized level name.
         Logger.getRootLogger().setLevel(Level.toLevel(opt));

         // Broadcast start to the log
         Date date = new Date();
         Priority priority = Logger.getRootLogger().getLevel();
         Logger logger = Logger.getRootLogger();
         logger.log(priority,"------ Module ["+getType()+"_"+getVersion()+"] started: "+date.toString()+" ------");
      }

      private void initPersistors() {
         // Force persistor initialization
         m_LoadRecord.getLoader()
            .getCore()
            .getPersistorProvider()
            .initializePersistence();
      }

      private void initModule() throws Exception {
         // Load module class
         Class modClass = loadClass(getType());

         if(modClass==null) {
            throw new ClassNotFoundException("Could not load " + getType() + " class for module instantiation");
         }

         // Extract internal JAR resources
         Pattern pattern = Pattern.compile("^META-INF/extract/(.*)$");

         String jarUrl = modClass.getResource("/" + modClass.getName().replace('.','/') + ".class").toString();
         // Requires the class URL to have the form "jar:file:<path>!/<entry>"; the first 9
         // characters are "jar:file:". For example, "jar:file:/opt/m/a.jar!/x/A.class" yields
         // "/opt/m/a.jar".
         JarFile jarFile = new JarFile(jarUrl.substring(9,jarUrl.lastIndexOf("!/")));

         try {
            Enumeration entryEnum = jarFile.entries();
            while(entryEnum.hasMoreElements()) {
               JarEntry entry = (JarEntry)entryEnum.nextElement();
               Matcher matcher = pattern.matcher(entry.getName());

               if(matcher.matches() && matcher.groupCount()>0) {
                  // "META-INF/extract/conf/a.xml" is written to <module path>/conf/a.xml.
                  File target = new File(getPath(),matcher.group(1));

                  if(entry.isDirectory()) {
                     target.mkdirs();
                  }
                  else {
                     InputStream is = null;
                     OutputStream os = null;

                     try {
                        is = jarFile.getInputStream(entry);
                        os = new BufferedOutputStream(new FileOutputStream(target));

                        int len = 0;
                        byte buf[] = new byte[4096];

                        while((len=is.read(buf))>0) os.write(buf,0,len);
                     }
                     catch(IOException e) {
                        // A failed entry is only logged, and extraction continues with the next
                        // entry.
                        m_Logger.warn("Could not extract '"+target+"': "+e.toString());
                     }
                     finally {
                        IOUtils.closeQuietly(is);
                        IOUtils.closeQuietly(os);
                     }
                  }
               }
            }
         }
         finally {
            jarFile.close();
         }

         // Create module
         m_Module = (Module)modClass.newInstance();
      }

      private void initDataManager() throws Exception {
         // Check if module uses the DataManagerProperties option
         String opt = getOption("module." + getType() + ".DataManagerProperties");

         if(opt!=null) {
            Properties properties = new Properties();
            File propfile = new File(getPath(),opt);

            // An I/O failure is rethrown with the property file path added to the message.
            InputStream is = null;
            try { is = new FileInputStream(propfile); properties.load(is); }
            catch(IOException e) {
               throw new IOException("Could not process data manager property file '"+propfile+"': "+e.getMessage());
            }
            finally { IOUtils.closeQuietly(is); }
            DataManager.registerDataManager(properties);
         }
         else {
            // Used only when DataManagerProperties is absent; if neither option is set, no data
            // manager is registered.
            opt = getOption(("module." + getType() + ".DataManagerURI"));
            if(opt!=null) DataManager.registerDataManager(opt);
         }
      }

      private void initExecHandler() {
         m_LoadRecord.getLoader()
            .getCore()
            .getExecProvider()
            .addExecHandler(getType(),m_Module);
      }

      private void initConfiguration() {
         // Persist the module configuration, logging any failure
         try {
            persistModuleConfig();
         }
         catch(Exception e) {
            Priority priority = Logger.getRootLogger().getLevel();
            Logger logger = Logger.getRootLogger();
            logger.log(priority,"Unable to synchronize configuration",e);
         }
      }

      public void run() {
         try {
            try {
               // Initialize logging services
               initLogging();

               // Initialize persistence services
               initPersistors();

               // Initialize data services
               initDataManager();

               // Initialize module
               initModule();

               // Register module as exec handler
               initExecHandler();

               // Configure module information
               initConfiguration();

               // Start module and return
               m_Module.start();
            }
            finally {
               // Signal thread controller that we are end scope, regardless
               // if module start was interupted or error out
               synchronized(m_StartLock) {
                  // Set in finally so that m_Started becomes true even when a step fails or is
                  // interrupted; otherwise the Stopper would wait forever on m_StartLock.
                  m_Started = true;
                  m_StartLock.notify();
               }
            }
         }
         catch(Exception e) { throw new ModuleException(e); }
      }
   }

   private class Stopper implements Runnable {
      public void run() {
         // Wait on start procedure if it is in progress to ensure it has "completed"
         try {
            // The while loop guards against spurious wakeups.
            synchronized(m_StartLock) { while(m_Started==false) m_StartLock.wait(); }
         }
         catch(InterruptedException e) {
            // Restore the interrupt status and continue stopping
            Thread.currentThread().interrupt();
         }

         try {
            // Detach from core
            Core core = m_LoadRecord.getLoader().getCore();
            core.getExecProvider().removeExecHandler(getType());

            // Stop module
            if(m_Module!=null) m_Module.stop();

         }
         catch(Exception e) {
            m_Logger.error(getType()+" caught exception ("+e.getMessage()+") stopping module",e);
            new ModuleException(e);
         }
         finally {
            // Runs even if detaching or stopping fails.
            DataManager.deRegisterDataManager();
         }
      }
   }

   // Logger
   private Logger m_Logger = Logger.getLogger(ModuleController.class.getName());

   // Load record for module
   private LoadRecord m_LoadRecord = null;

   // Message queue
   private MessageQueue m_MessageQueue = null;

   // Thread group for module
   private ContextThreadGroup m_ThreadGroup = null;

   // Thread controllers for start/stop
   private Thread m_StartRef = null;
   private Thread m_StopRef = null;

   // Module reference
   private Module m_Module = null;

   // Unique logger reference
   private LoggerRepository m_LoggerRepository = null;

   // Re-entrancy synchronization mechanism for stopping
   private Object m_StartLock = null;
   private boolean m_Started = false;

   public ModuleController(File[] jars) throws IOException {
      this(jars,null);
   }

   public ModuleController(File[] jars,LoadRecord loadRecord) throws IOException {
      super(jars,ModuleController.class.getClassLoader());

      m_LoadRecord = loadRecord;
      m_MessageQueue = new MessageQueue();

      m_Logger.info("Module controller " + getType() + " has been instantiated");

      m_ThreadGroup = new ContextThreadGroup(getType()+" thread group");
      // Caps every thread later created in this group, the module's own threads included.
      m_ThreadGroup.setMaxPriority(Thread.NORM_PRIORITY);

      m_StartLock = new Object();
      m_Started = false;
   }

   private void persistModuleConfig() throws Exception {
      // Read in config pull object
      ConfigBean configBean = null;
      String className = getOption("syncConfig.class");
      if(className != null) {
         ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
         // In the starter thread the context class loader is this controller (set in startModule),
         // so the bean class is resolved through the module jars and their parent.
         configBean = (ConfigBean) Beans.instantiate(currentClassLoader,className);
      }

      // Don't go any farther if there are no options defined
      if(configBean==null) return;

      // Populate base data and persist column
      configBean.setName(getType());
      configBean.setStatus(m_LoadRecord.getStatusString());
      configBean.setVersion(getVersion());
      configBean.setErrorMessage(m_LoadRecord.getErrorMessage());
      configBean.setTime(System.currentTimeMillis());
      configBean.setBuildTime(m_LoadRecord.getBuildTime());
      configBean.setBuiltBy(m_LoadRecord.getBuiltBy());

      // Get device names for module
      Set devPrefs = m_Module.getDeviceNames();

      // Process modules with no device names
      if(devPrefs==null) {
         // Strip with no device name
         persistModuleConfig("",configBean);
      }

      // Process modules with device names
      else {
         for (Iterator prefIter = devPrefs.iterator(); prefIter.hasNext();) {
            // Strip with device name
            persistModuleConfig(prefIter.next()+".",configBean);
         }
      }

      // After all config values are set, persist them
      configBean.persist();
   }

   private void persistModuleConfig(String prefix, ConfigBean configBean) throws Exception {
      // Process configuration
      String options[] = getMultiOption("syncConfig." + m_Module.getParameterSyncNode());

      if(options!=null) {
         for(int i=0,nsize=options.length;i<nsize;i++) {
            String index = options[i];
            if(index!=null) {
               String configParam = getOption(index);
               if(configParam!=null) {
                  // The referenced key is tried as-is first, and the device-prefixed key only when
                  // that yields null.
                  String configValue = getOption(configParam);
                  if(configValue==null) configValue = getOption(prefix+configParam);

                  if(configValue!=null) {
                     // Strip out unique info of config if it has it, and attempt to set value onto
                     // the configuration bean
                     String temp = "syncConfig." + m_Module.getParameterSyncNode() + "." + "id-";
                     // index must start with "syncConfig.<node>." for the substring to work.
                     // "syncConfig.N.id-foo" passes "foo" to setRmagentProperties, and
                     // "syncConfig.N.bar" sets bean property "bar".
                     if ( index.startsWith(temp)) {
                        String sTemp = index.substring(temp.length(), index.length());
                        configBean.setRmagentProperties(sTemp, configValue);
                     }
                     else {
                        temp = "syncConfig." + m_Module.getParameterSyncNode() + ".";
                        String sTemp = index.substring(temp.length(), index.length());
                        BeanUtils.setProperty(configBean,sTemp,configValue);
                     }
                  }
               }
            }
         }
      }
   }

   public final File getPath() {
      return m_LoadRecord.getPath();
   }

   public final String getType() {
      return m_LoadRecord.getType();
   }

   public final String getVersion() {
      return m_LoadRecord.getVersion();
   }

   public final String getOption(String key) {
      return getOption(key,false);
   }

   public final String getOption(String key,boolean strip) {
      try {
         // Configuration errors are logged and turned into null, so callers cannot tell an error
         // from a missing key.
         return m_LoadRecord.getConfiguration(false).getOption(key,strip);
      }
      catch(ConfigurationException e) {
         m_Logger.error(getType() + " could not retrieve value for " + key + ": " + e.getMessage());
         return null;
      }
   }

   public final String[] getMultiOption(String key) {
      return getMultiOption(key,false);
   }

   public final String[] getMultiOption(String key,boolean strip) {
      try {
         // A configuration failure returns null, the same as a key with no values.
         return m_LoadRecord.getConfiguration(false).getMultiOption(key,strip);
      }
      catch(ConfigurationException e) {
         m_Logger.error(getType() + " could not retrieve value for " + key + ": " + e.getMessage());
         return null;
      }
   }

   public final Loader getLoader() {
      return m_LoadRecord.getLoader();
   }

   public final Message readMessage() {
      Message msg = null;

      try {
         // Returns null both for an empty queue and when remove() throws.
         msg = m_MessageQueue.remove();
         if(msg!=null) {
            if(m_Logger.isDebugEnabled()) m_Logger.debug("Message read ["+msg.toString()+"] from "+getType()+" messaging queue [size: "+m_MessageQueue.getSizeOfMessageQueue()+"]");
         }
         else {
            if(m_Logger.isDebugEnabled()) m_Logger.debug("Message read is null for "+getType()+" messaging queue [size: "+m_MessageQueue.getSizeOfMessageQueue()+"]");
         }
      }
      catch(Exception e) {
         m_Logger.warn(getType() + " caught exception during message read: " + e.getMessage(),e);
      }

      return msg;
   }

   public final void publishMessage(Message msg) {
      try { m_LoadRecord.publishMessage(msg); }
      catch(Exception e) {
         m_Logger.warn(getType() + " caught exception during message publish: " + e.getMessage(),e);
      }
   }

   public final boolean isAlive() {
      // The starter and stopper threads run in this group, so they count as alive as long as they
      // run.
      return m_ThreadGroup.activeCount()>0;
   }

   public final synchronized void startModule() {
      // Start module thread
      m_StartRef = new Thread(m_ThreadGroup,new Starter(),getType() + " starter");
      m_StartRef.setContextClassLoader(this);
      m_StartRef.start();
   }

   public final synchronized void stopModule(boolean force) {
      // When forced, the whole thread group is stopped without waiting
      // for the module to terminate on its own
      if(force) {
         m_ThreadGroup.stop();
         m_ThreadGroup.list();
      }

      // Call stop on module to ensure "deinitialization"
      else {
         // Interrupt thread of controller group
         m_ThreadGroup.interrupt();

         // Created in the module's group, so clear() also waits for it through activeCount().
         m_StopRef = new Thread(m_ThreadGroup,new Stopper(),getType()+" stopper");
         // The group's maximum was set to NORM_PRIORITY in the constructor, and Thread.setPriority
         // clamps to the group maximum, so the effective priority is NORM_PRIORITY.
         m_StopRef.setPriority(Thread.MAX_PRIORITY);
         m_StopRef.setContextClassLoader(this);
         m_StopRef.start();
      }
   }

   public final void clear() {
      // Wait for a limited period for thread group to actually terminate
      // and null it out
      long howlong = System.currentTimeMillis();
      while(m_ThreadGroup.activeCount()>0) {
         // Allow up to limit of time for module threads to termiante
         Thread.yield();
         // The loop yields rather than sleeps, and gives up after 2000 ms.
         if(System.currentTimeMillis()-howlong > 2000) {

            // Threads still alive after the limit are reported as a thread leak
            m_Logger.fatal("WARNING!!!! Thread leak encountered during stop of " + getType() + ", please review module!");
            m_Logger.fatal("Number of active threads: " + m_ThreadGroup.activeCount());

            // spin list out, and show the culprits
            Thread[] threads = new Thread[m_ThreadGroup.activeCount()];
            m_ThreadGroup.enumerate(threads);
            for(int i=0;i<threads.length;i++)
               m_Logger.fatal("  -- problem thread[" + i + "]: " + threads[i] + " (" + ((threads[i]==null)?"NULL":threads[i].getName()) + ")");

            break;
         }
      }

      // Clear thread references to help gc
      m_StartRef = null;
      m_StopRef = null;

      // Generate stop message for log
      Date date = new Date();
      // This is null if the starter failed before logging was set up.
      if (m_LoggerRepository != null ) {
         Logger moduleLogger = m_LoggerRepository.getRootLogger();
         Priority priority = moduleLogger.getLevel();
         moduleLogger.log(priority,"------ Module ["+getType()+"_"+getVersion()+"] stopped: "+date.toString()+" ------");
         moduleLogger.log(priority,"------ Please refer to kernel log for any exceptions that may have halted this module ------");
      }

      // Cleanup the message queue and dereference, helping gc to reclaim faster
      m_MessageQueue.clear();
      m_MessageQueue = null;

      // Terminate the process if the thread group cannot be cleaned up
      // and the core is not shutting down
      if(m_ThreadGroup.isDestroyed() == false) {
         // destroy() throws IllegalThreadStateException while the group still has threads, which
         // is the case when the 2000 ms wait above ran out.
         try { m_ThreadGroup.destroy(); }
         catch(IllegalThreadStateException e) {
            // m_LoadRecord is still needed here, so the dereferencing below must stay after this
            // block.
            if (m_LoadRecord.getLoader().getCore().isShutdown() == false) {
               m_Logger.error("Could not recover from thread leak, terminating process and relying on recovery mechanism");
               System.exit(1);
            }
         }
      }

      // Dereference, helps gc reclaim faster
      m_LoadRecord = null;
      m_ThreadGroup = null;
      m_Module = null;

      // To clear caches this touches the module's classloader
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(this);
      PropertyUtils.clearDescriptors();
      Thread.currentThread().setContextClassLoader(cl);

      // Shutdown the logger repository, closing the logging session
      if (m_LoggerRepository != null )
         m_LoggerRepository.shutdown();
      m_LoggerRepository = null;

      // Release commons-logging references to this classloader
      LogFactory.release(this);
   }

   public final void pushMessage(Message ttmsg) {
      // Messages are accepted only after the module instance exists, a starter was launched, and
      // no graceful stop has begun; clear() resets both thread references.
      if(m_Module!=null && m_StartRef!=null && m_StopRef==null) {
         m_MessageQueue.add(ttmsg);

         if(m_Logger.isDebugEnabled()) m_Logger.debug("Message added ["+ttmsg+"] to "+getType()+" messaging queue [size: "+m_MessageQueue.getSizeOfMessageQueue()+"]");
      }
      else {
         m_Logger.warn("Message dropped ["+ttmsg+"].  "+getType()+" is in shutdown or offline.");
      }
   }
}
