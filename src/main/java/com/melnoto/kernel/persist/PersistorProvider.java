package com.melnoto.kernel.persist;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreProvider;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.persist.bean.BeanPersistor;
import com.melnoto.kernel.persist.data.DataPersistor;
import com.melnoto.kernel.persist.text.TextPersistor;
import com.melnoto.kernel.persist.xml.XmlPersistor;
import com.melnoto.utils.CollectionOutputStream;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The abstract base class for PersistorProvider implementations, a service of the Kernel,
 * responsible for storing and retrieving data about objects. The interface contains specific methods 
 * to the derived types of Persistor implementations which it provides.
 * 
 * Included are parameters for specifying the directory where data files are kept.
 * 
 */
public abstract class PersistorProvider extends CoreProvider {
	/**
	* Property name for the support data directory.
	*/
	public static final String DATA_DIRECTORY = "kernel.core.DataDirectory";
	
	/**
	 * Property name for the threshold on how much data should be written to the output stream
	 * when collecting persistors.
	 */
	public static final String COLLECTION_THRESHOLD = "service.persist.collectionThreshold";

	/**
	 * Property name for the notification delay in milliseconds used when collecting objects.
	 */
	public static final String COLLECTION_NOTIFICATION = "service.persist.collectionNotification";
    
	/**
	 * Default constructor for derived classes
	 * 
	 * @param core the service registry of the Kernel
	 */
	public PersistorProvider(Core core) {
		// PersistorProviderImpl uses the core kept here to reach the load provider for the
		// caller's record and all load records.
		super(core);
	}
    
    /**
     * Initializes the persistence layer for the calling (contextual) Application
     * 
     */
    public abstract void initializePersistence();

	/**
	 * Retrieves the desired <code>Persistor</code> with the specified name from the specified
	 * <code>LoadRecord</code> having the specified type.
	 * 
	 * @param record the load record 
	 * @param id the identifier of the Persistor implementation being requested
	 * @param type the type (e.g., BeanPersistor.TYPE, XmlPersistor.TYPE, TextPersistor, DataPersistor)
	 * @return the implementation of the Persistor class from the specified Application having the
	 * specified type
	 */
	public abstract Persistor getPersistor(LoadRecord record, String id, short type);

	/**
	 * Provides a list of all <code>Persistor</code> instances belonging to the specified
	 * <code>LoadRecord</code>.
	 * 
	 * @param record the LoadRecord of the application
	 * @return a list of all <code>Persistor</code> instances belonging to the specified
	 * <code>LoadRecord</code>
	 */
	public abstract List getPersistors(LoadRecord record);

	/**
	 * Provides a list of all <code>Persistor</code> instances belonging to the specified
	 * <code>LoadRecord</code>. The name parameter is a regular expression enabling multiple
	 * persistors having similar names to be returned. The expected types of persistors to be
	 * returned are any defined subtypes of Persistor.
	 * 
	 * @param record the LoadRecord of the application
	 * @param name a pattern for names of persistors to be returned
	 * @return a list of all <code>Persistor</code> instances belonging to the specified
	 * <code>LoadRecord</code>
	 */
	public abstract List getPersistors(LoadRecord record, String name);

	/**
	 * Provides a list of all <code>Persistor</code> instances belonging to the specified
	 * <code>LoadRecord</code>. The name parameter is a regular expression enabling multiple
	 * persistors having similar names to be returned. The types parameter specifies the types
	 * of persistors to be returned.
	 * 
	 * @param record the LoadRecord of the application
	 * @param name a pattern for names of persistors to be returned
	 * @param types an array of the desired types of persistors
	 * @return a list of all <code>Persistor</code> instances belonging to the specified
	 * <code>LoadRecord</code>
	 */
	public abstract List getPersistors(LoadRecord record, String name, short types[]);

	/**
	 * Get the desired BeanPersistor with the specified name from the current application context.
	 * 
	 * @param name the unique name of the BeanPersistor to obtain
	 * @return a BeanPersistor instance ready for use.
	 */
	public abstract BeanPersistor getBeanPersistor(String name);

	/**
	 * Get all the BeanPersistors from the current application 
	 * context whose Id matches the specified regular expression string.
	 * 
	 * @param name the expression to match for persistor names
	 * @return a list of all persistors whose name matches the name parameter
	 */
	public abstract List getBeanPersistors(String name);

	/**
	 * Get the desired DataPersistors with the specified name from the current application context.
	 * 
	 * @param name the unique name of the DataPersistor to obtain
	 * @return a DataPersistor instance
	 */
	public abstract DataPersistor getDataPersistor(String name);

	/**
	 * Get all the DataPersistors from the current application whose Id 
	 * matches the specified regular expression string.
	 * 
	 * @param name the expression to match for the names of the DataPersistor(s) to return
	 * @return a list of all DataPersistors whose Id matches the name parameter
	 */
	public abstract List getDataPersistors(String name);

	/**
	 * Get the desired TextPersistors with the specified name from the current application context.
	 * 
	 * @param name the unique name of the TextPersistor to obtain
	 * @return a TextPersistor instance
	 */
	public abstract TextPersistor getTextPersistor(String name);

	/**
	 * Get all the TextPersistors in the context of the calling application whose Id matches
	 * the specified regular expression string.
	 * 
	 * @param name the expression to match for the names of the TextPersistor(s) to return
	 * @return a list of all TextPersistors whose Id matches the name parameter
	 */
	public abstract List getTextPersistors(String name);


	/**
	 * Get the desired XmlPersistors with the specified name from the current application context.
	 * 
	 * @param name the unique name of the XmlPersistor to obtain
	 * @return an XmlPersistor instance
	 */
	public abstract XmlPersistor getXmlPersistor(String name);

	/**
	 * Get all the XmlPersistors from the current application whose Id
	 * matches the specified regular expression string.
	 * 
	 * @param name the expression to match for the names of the XmlPersistor(s) to return
	 * @return a list of all XmlPersistors whose Id matches the name parameter
	 */
	public abstract List getXmlPersistors(String name);

	/**
	 * Release all the Persistors being held by the Application indicated by the specified context.
	 */
	public abstract void removeAllPersistors();        

	/**
	 * Writes the persistors of the loaded applications to the <code>CollectionOutputStream</code> passed in.
	 * 
	 * @param cs a CollectionOutputStream instance to write the persistors to
	 * @throws IOException if the writing experiences an error
	 */
	public abstract void writePersistors(CollectionOutputStream cs) throws IOException;

	/**
	 * return the size of how much data should be written at a time
	 * @return the collection threshold
	 */
	public abstract int getCollectionThreshold();

	/**
	 * @param record the LoadRecord whose data root is to be used
	 * @return the directory where persistors for the LoadRecord places files
	 */
	public abstract File getDataDirectory(LoadRecord record);
    
	/**
	 * @return the directory where persistors for the calling context place files
	 */
	public abstract File getDataDirectory();
    
	/**
	 * @return the total data size of all load records
	 */
	public abstract long getDataSize();
}
