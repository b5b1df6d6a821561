package com.melnoto.kernel;

import com.melnoto.kernel.config.ConfigurationException;
import com.melnoto.kernel.config.OptionConversionHandler;
import com.melnoto.kernel.load.Loader;
import com.melnoto.kernel.load.Message;
import com.melnoto.kernel.load.ModuleController;
import com.melnoto.kernel.persist.PersistorProvider;
import com.melnoto.kernel.trap.TrapProvider;
import com.melnoto.utils.BeanUtils;
import com.melnoto.utils.ManifestInfo;
import com.melnoto.utils.os.OSUtils;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <p>
 * The base class for any module within the framework.  This class provides the contract for module initialization
 * and destruction, as well as provides ability to logically define any number of devices which will be defined within
 * the module configuration.
 * </p>
 * <b>Module Device Configuration</b>
 * <p>
 * Within a module you can define any number of devices, which will be parsed by the Module at construction time
 * (i.e. prior to the invocation of start).  The option named by the parameter to the extended constructor
 * {@link #Module(String)} lists the names of the devices.<br>
 * <br>
 * Each device must have, at minimum, an entry for the deviceClass (or a deviceType which is mapped through
 * {@link #getDeviceClass(String)}), and is then followed by any number of subproperties which should be injected
 * into the component, following JavaBean convention.
 * </p>
 */
public abstract class Module {
	
	public static final String DEVICES_TAG = "Devices";
	
	private Map devicesMap;
	
    private OptionConversionHandler configConversionHandler;
    
	/** Manifest Information */
	protected final ManifestInfo m_ManifestInfo;
	
    /**
     * Applies the {@link #Module(String)} constructor with a devicesTag of null
     */
    public Module() {
    	this(null);
    }

    /**
     * Constructs the module, initializing the devices listed under the devicesTag.  If passed null, then this
     * constructor does not attempt to initialize devices.
     *
     * @param devicesTag the configuration key listing the device names (null is valid for no devices)
     */
    public Module(String devicesTag) {
		// getClass() is the runtime subclass, so the manifest read is the one beside the concrete
		// module class.
		m_ManifestInfo = new ManifestInfo(getClass().getResource(ManifestInfo.normalizeClassname(getClass())));

		 Runtime rt = Runtime.getRuntime();
	     long memFree = rt.freeMemory();
	     long memTot = rt.totalMemory();
	     long memMax = rt.maxMemory();
	     long memUsed = memTot - memFree;
		  
	     Logger logger = Logger.getLogger(Module.class.getName());
		  
         // Both build times must parse as long millisecond values, or NumberFormatException aborts
         // construction before any devices are created. getLoader needs the thread's context class
         // loader, or its parent, to be a ModuleController.
         logger.warn("core version-->"+getLoader().getCore().getVersion()+" (built on: "+
            new Date(Long.parseLong(getLoader().getCore().getBuildTime()))+")");

	     logger.warn("module version-->"+m_ManifestInfo.getVersion()+" (built on: "+
            new Date(Long.parseLong(m_ManifestInfo.getBuildTime()))+")");

         logger.warn("os properties:");

         logger.warn("   System.getProperty(os.name)-->"+System.getProperty("os.name"));
		         
         logger.warn("   OSUtils os-->"+OSUtils.getOSName());
         logger.warn("   OSUtils ver-->"+OSUtils.getOSVersion());
         logger.warn("   OSUtils arch-->"+OSUtils.getOSArch());

         logger.warn(" mem (in bytes):");
         logger.warn("   total-->"+memTot);
         logger.warn("   used-->"+memUsed);
         logger.warn("   free-->"+memFree);
         logger.warn("   max-->"+memMax);
         
         logger.warn("----------------------------------------------------------------------------------------------------------");
    		 
        // This runs from the base constructor, before any subclass field initializer or
        // constructor body. Overrides of getDeviceClass are therefore called on a half-built
        // object, and configConversionHandler is still null unless initDevices is called again
        // later.
        initDevices(devicesTag);
    }

    protected OptionConversionHandler getConfigConversionHandler() {
        return this.configConversionHandler;
    }
    
    protected void setConfigConversionHandler(OptionConversionHandler configConversionHandler) {
        // Rejecting null means the handler can be replaced through this setter but never cleared.
        if (configConversionHandler == null) {
            throw new NullPointerException("Config conversion handler cannot be null");
        }
        this.configConversionHandler = configConversionHandler;
    }
    
    
    /**
     * Rebuilds devicesMap from configuration. A null tag leaves the map null. TreeMap keeps device
     * names sorted. Any failure goes to redirectException instead of propagating. The map then
     * keeps the devices added before the failure, and the caller returns normally.
     */
    protected void initDevices(String devicesTag) {
    	devicesMap = null;
    	if (devicesTag != null) {
    		Logger logger = Logger.getLogger(Module.class);

    		devicesMap = new TreeMap();

    		try {
    			// get the device names
    			String[] devNames = getMultiOption(devicesTag);

    			// A missing device list is reported as a non-alertable configuration error,
    			// through the same redirect as other failures.
    			if (devNames == null) {
    				ConfigurationException ce;
    				ce = new ConfigurationException("No Devices Defined");
    				ce.setAlertable(false);
    				throw ce;
    			} else {
    				logger.warn("Number of device entries found in configuration: " + devNames.length);
    			}
    			for (int i = 0; i < devNames.length; i++) {
    				// An explicit deviceClass takes precedence. deviceType is consulted only when
    				// deviceClass is absent.
    				String deviceClass = getOption(devNames[i] + ".deviceClass", false);
    				if (deviceClass == null) {
    					String deviceType = getOption(devNames[i] + ".deviceType", false);
    					if (deviceType != null) {
    						deviceClass = getDeviceClass(deviceType);
    					}
    					if (deviceClass == null) {
    						throw new ConfigurationException("Defined device '" + devNames[i] + "' does not define a device class or type mapping");
    					}
    				}

    				// Loaded through the module's own class loader. newInstance needs an
    				// accessible no-argument constructor.
    				Object deviceInstance = getClass().getClassLoader().loadClass(deviceClass).newInstance();
    				if (!(deviceInstance instanceof Device)) {
    					throw new ConfigurationException("Defined device '" + devNames[i] + "' is not of type '" + Device.class.getName() + "'");
    				}
    				
    				//what properties does the device define?
    				String[] parameters = getMultiOption(devNames[i],true);
    				for (int j = 0; j < parameters.length; j++) {
    					// Only deviceClass is skipped. Any other listed name, deviceType included,
    					// must resolve to a bean property, or the check below throws.
    					if ("deviceClass".equals(parameters[j])) {
    						continue;	//we've already got this
    					}
    					
    					Class type = BeanUtils.getPropertyType(deviceInstance,parameters[j]);
    					if (type == null) {
    						throw new ConfigurationException("Device property '" + parameters[j]
    							+ "' invalid for device '" + devNames[i] + "' (type: " + deviceClass + ")");
    					} else {
    						String strpar = devNames[i] + "." + parameters[j];
    						String strval = getOption(strpar);
    						if (strval != null) {
                                Object value = null;
                                // Values are trimmed first. A null result from the handler falls
                                // back to BeanUtils conversion by the property's type name.
                                if (configConversionHandler != null) {
                                    //first attempt to convert through the config converter, if any
                                    value = configConversionHandler.convertParameter(strpar,strval.trim());
                                }
                                if (value == null) {
    						        value = BeanUtils.convertStringToClassVal(strval.trim(),type.getName());
                                }
    						    BeanUtils.setProperty(deviceInstance,parameters[j],value);
    						}
    					}
    					
    				}

    				// A device is stored only after every one of its properties has been set.
    				devicesMap.put(devNames[i], deviceInstance);
    			}
    		} catch (Exception e) {
    			//standard fail fast since this is a module error
    			redirectException(e);
    		}
    	}
    }
    
    /**
     * An optional method for a value on start up which is not possible with the conventional JavaBean injection.  If
     * the module knows how to convert special values, it can override this and return the conversion.
     *
     * @param parameter The parameter name
     * @return valueToConvert,null meaning that the value should be injected into the object without conversion or that
     * it cannot be converted by the module
     */
    protected Object convertParameter(String parameter) {
        return null;
    }
    
    /**
     * The default maps no types, so a device with only a deviceType fails unless a subclass
     * overrides this.
     */
    protected String getDeviceClass(String type) {
    	return null;
    }
    
    /**
     * Accepts the context class loader or its direct parent, and nothing further up. A null
     * context class loader throws NullPointerException at getParent.
     */
    private static final ModuleController getController () {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl instanceof ModuleController) {
            return (ModuleController )cl;
        } else if (cl.getParent() instanceof ModuleController) {
            return (ModuleController )cl.getParent();
        } else {
            throw new IllegalStateException ("Cannot retrieve module context since classloader is not of type Controller");
        }
    }
    
    /**
     * Allows a module to specify the parameter synchronization node
     * 
     * @return The external storage location that this node maps to
     */
    public String getParameterSyncNode() {
        //by default, this returns the "params" node
        return "params";
    }

    /**
     * This does not throw, so execution continues in the caller after the handler returns.
     */
    public static final void redirectException(Throwable exception) {
        Thread current = Thread.currentThread();
        // hand the exception to the thread group's uncaught-exception handler
        current.getThreadGroup().uncaughtException(current, exception);
    }

    public static final File getPath() {
        return getController().getPath();
    }
    
    public static final String getType() {
        return getController().getType();
    }

    public static final String getVersion() {
        return getController().getVersion();
    }

    /**
     * Null when no devices tag was given. Otherwise this is a read-only view that reflects later
     * changes to the map.
     */
    public Set getDeviceNames() {
    	return devicesMap == null ? null : Collections.unmodifiableSet(devicesMap.keySet());
    }

    public Device getDevice(String name) {
    	// Throws NullPointerException when the module was built without a devices tag. An unknown
    	// name gives null.
    	return (Device)devicesMap.get(name);
    }

    public static final String getOption(String key) {
        return getController().getOption(key);
    }
    
    public static final String getOption(String key, boolean strip) {
        return getController().getOption(key, strip);
    }
    
    public static final String[] getMultiOption(String key) {
        return getController().getMultiOption(key);
    }
    
    public static final String[] getMultiOption(String key, boolean strip) {
        return getController().getMultiOption(key, strip);
    }
    
    public static final void publishMessage(Message msg) {
        getController().publishMessage(msg);
    }
    
    public static final Message readMessage() {
        return getController().readMessage();
    }

    public static final Loader getLoader() {
        return getController().getLoader();
    }

    public static final Object execute(String method,Vector params) throws Exception {
        return getLoader().getCore().getExecProvider().execute(method,params);
    }
    
    public static final PersistorProvider getPersistorProvider() {
        return getLoader().getCore().getPersistorProvider();
    }

    public static final TrapProvider getTrapProvider() {
        return getLoader().getCore().getTrapProvider();
    }
    
    public abstract void start() throws Exception;
    public abstract void stop() throws Exception;
}
