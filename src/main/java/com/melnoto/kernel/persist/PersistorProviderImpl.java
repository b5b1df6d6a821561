/*
 * Implements the persistor provider by delegating storage to PersistorImpl's static registry and
 * reading its settings from options. Requests without an explicit record use the caller's load
 * record from the load provider. The typed getters use the type codes 0 for bean, 1 for XML, 2 for
 * data and 3 for text persistors. Those codes also filter the lists, whose names match as regular
 * expressions. initialize must run first, because it fills the data directory, the collection
 * threshold and the notification delay that the other methods rely on.
 */
package com.melnoto.kernel.persist;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.bean.BeanPersistor;
import com.melnoto.kernel.persist.data.DataPersistor;
import com.melnoto.kernel.persist.text.TextPersistor;
import com.melnoto.kernel.persist.xml.XmlPersistor;
import com.melnoto.utils.CollectionOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class PersistorProviderImpl extends PersistorProvider {
    private Logger logger = Logger.getLogger(PersistorProviderImpl.class);   
    /**
     * Null when no data directory option is set, in which case each record's own path is used.
     */
    private File m_DataDirectory;   
    private int m_CollectionThreshold;   
    private long m_NotifyDelay;
    
    public PersistorProviderImpl(Core responder) {
        super(responder);    
    }
    
	/**
	 * Resolves the caller's record on each call, so the same provider serves whichever application
	 * invokes it.
	 */
	private LoadRecord getContextRecord() {
		return core.getLoadProvider().getCallerLoadRecord();
	}
    
    public void initialize() {
        String ddname = getOption(DATA_DIRECTORY, null);
        // The configured directory is created or checked through createDirectory. Without the
        // option, per-record directories are derived later.
        m_DataDirectory = (ddname != null) ?
        	createDirectory(new File(ddname)) : null;

        String threshold = getOption(COLLECTION_THRESHOLD, "300");
        // A non-numeric option makes parseInt throw a NumberFormatException, which aborts
        // initialize.
        m_CollectionThreshold = Integer.parseInt(threshold);      

        String notify = getOption(COLLECTION_NOTIFICATION, "30000");
        m_NotifyDelay = Long.parseLong(notify);

        // The delay is pushed into PersistorImpl statically, so it applies to every persistor
        // instance, not just this provider's.
        PersistorImpl.setNotifyDelay(m_NotifyDelay);
        
        if (getDataDirectory() != null) {
        	logger.info("Data Directory: " + getDataDirectory());
        }
    }

    public void shutdown() {
        // Clears the registry for every record, unlike removeAllPersistors, which clears only one
        // record's instances.
        PersistorImpl.clearInstances();
    }
    
    /**
     * Sets up the necessary bean mappings for the calling application.
     * 
     */
    public void initializePersistence() {
        initializePersistence(getContextRecord());
    }
    
    /**
     * Initializes the persistence mapping for the specified LoadRecord
     * 
     * @param loadRecord the load record to use as the source for this persistor
     **/
    public void initializePersistence(LoadRecord loadRecord) {
        PersistorImpl.initializeMapping(loadRecord);
    }

    public Persistor getPersistor(LoadRecord record, String id, short type) {
        return PersistorImpl.getInstance(record, id, type);
    }

    public List getPersistors(LoadRecord record) {
        return getPersistors(record, ".*");
    }

    public List getPersistors(LoadRecord record, String name) {
        // Includes all four type codes, so only the name pattern filters.
        short types[] = { 0, 1, 2, 3 };
        return getPersistors(record, name, types);
    }

    public List getPersistors(LoadRecord record, String name, short types[]) {
        List result = new ArrayList();

        // Sorting is required for the binarySearch below, and it reorders the caller's array in
        // place.
        Arrays.sort(types);
        Pattern p = Pattern.compile(name);
        List persistors = PersistorImpl.getInstances(record);

        for (int i = 0, l = persistors.size(); i < l; i++) {
            Persistor persistor = (Persistor)persistors.get(i);
            // Pattern.matches needs the whole identifier to match. Example: "user.*" accepts
            // "users" but rejects "olduser".
            if ((Arrays.binarySearch(types, persistor.getType()) >= 0)
                    && p.matcher(persistor.getIdentifier()).matches()) {
                result.add(persistor);
            }
        }

        return result;
    }
    
    public BeanPersistor getBeanPersistor(String id) {
        LoadRecord lr = getContextRecord(); 
        return (BeanPersistor)getPersistor(lr, id, (short) 0);
    }

    public List getBeanPersistors(String name) {
        LoadRecord lr = getContextRecord(); 
        return getPersistors(lr, name, new short[] { 0 });
    }

    public DataPersistor getDataPersistor(String id) {
    	LoadRecord lr = getContextRecord();
        return (DataPersistor)getPersistor(lr, id, (short) 2);
    }

    public List getDataPersistors(String name) {
        LoadRecord lr = getContextRecord(); 
        return getPersistors(lr, name, new short[] { 2 });
    }

    public TextPersistor getTextPersistor(String id) {
        LoadRecord lr = getContextRecord(); 
        return (TextPersistor)getPersistor(lr, id, (short) 3);
    }

    public List getTextPersistors(String name) {
        LoadRecord lr = getContextRecord(); 
        return getPersistors(lr, name, new short[] { 3 });
    }

    public XmlPersistor getXmlPersistor(String id) {
        LoadRecord lr = getContextRecord(); 
        return (XmlPersistor)getPersistor(lr, id, (short) 1);
    }

    public List getXmlPersistors(String name) {
        LoadRecord lr = getContextRecord(); 
        return getPersistors(lr, name, new short[] { 1 });
    }

    public void removeAllPersistors() {
    	LoadRecord lr = getContextRecord();
        removeAllPersistors(lr);
    }

    public void removeAllPersistors(LoadRecord lr) {
        PersistorImpl.clearInstances(lr);
    }

    public int getCollectionThreshold() {
        return m_CollectionThreshold;
    }
      
    public void writePersistors(CollectionOutputStream coll) throws IOException {
		LoadRecord records[] = core.getLoadProvider().getLoadRecords();

		for (int x = 0; x < records.length; x++) {

			// The prefix is set for every record, but only records whose status is 0 have
			// persistors written under it.
			coll.setEntryPrefix(records[x].getTypeAndVersion() + "-");

			if (records[x].getStatus() == 0)
				writePersistors(records[x], coll);
		}
	}

    /**
     * Write the bean and XML persistors of the specified load record to the collection 
     * @param lr the application context to take persistors from
     * @param coll the collection to write the persistors to
     */
    public void writePersistors(LoadRecord lr, CollectionOutputStream coll)
            throws IOException {
		List persistors = null;
		
		// Only bean (0) and XML (1) persistors are collected; data and text persistors are
		// skipped.
		persistors = getPersistors(lr, ".*", new short[] { 0, 1 });

		// collect each persistor into the stream, closing it afterwards
		for (int x = 0, y = persistors.size(); x < y; x++) {
			Persistor pr = (Persistor) persistors.get(x);
			try {
				pr.collect(coll);
			} finally {
				// Each persistor is closed even if collect throws. The exception then propagates
				// and the remaining persistors are not collected.
				pr.close();
			}
		}
	}
    
    /**
     * @param record the LoadRecord whose data root is to be used
     * @return the directory where persistors for the LoadRecord places files
     */
    public File getDataDirectory(LoadRecord record) {
    	// Example: without a configured root, a record at path P uses P/data. With a root R, it
    	// uses R/ followed by the record's type and version.
    	if (m_DataDirectory == null) {
    		// default to data subdirectory of record
    		return new File(record.getPath(), "data");
    	} else {
    		return new File(m_DataDirectory, record.getTypeAndVersion());
    	}
    }
    
    /**
     * @return the directory where persistors for the calling context place files
     */
    public File getDataDirectory() {
    	try {
    		LoadRecord record = getContextRecord();
    		return getDataDirectory(record);
    	} catch (Exception e) {
    		return m_DataDirectory;
    	}
    }
    
    /**
     * @return the total data size of all load records
     */
    public long getDataSize() {
    	long total = 0;
    	LoadRecord records[] = core.getLoadProvider().getLoadRecords();
		
		for (int x = 0; x < records.length; x++) {
			// The total is summed across every record the load provider returns, regardless of
			// status.
			total += records[x].getDataSize();
		}
		
		return total;
    }
}
