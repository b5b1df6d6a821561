/*
 * Detects added, changed and removed asset instances for one data model by comparing incoming
 * DataModel notifications with a persisted AssetChangeStore snapshot. The constructor loads the
 * snapshot from a bean persistor through AssetChangeStoreCollection. It chooses compare mode when
 * a store exists under this evaluator's key and discovery mode otherwise. In discovery, instances
 * fill the store until a unique id repeats, which marks a complete cycle; the store is then saved
 * and compare mode begins. In compare mode each instance is collected in m_mapInstances and
 * checked for creation or field changes, and a repeated id closes the cycle: store entries absent
 * from that cycle are dispatched as deletions, and the cycle's instances replace the store, which
 * is saved again.
 */
package com.melnoto.agent.policy.eval.common;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.agent.policy.Variant;
import com.melnoto.constants.policy.PolicyConstants;
import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.GenericDataModel;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.persist.bean.BeanPersistor;
import com.melnoto.utils.BeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class AssetChangeEvaluator extends Evaluator {

	// Global Defines....
	private static final int STATE_DISCOVERY = 1 ; // no asset info
	private static final int STATE_COMPARE = 2   ;
	/**
	 * Held only until the constructor's load step sets discovery or compare, so evaluate never
	 * sees it.
	 */
	private static final int STATE_STARTUP = 3   ;
	private static String TRIGGER_TYPE = "assetchange";
	
	private AssetChangeStore m_AssetStore = new AssetChangeStore()  ;
	// Instances received during the current collection cycle; once a cycle completes
	// they are compared against the asset store and then replace its contents.
	private boolean m_bHaveLastKnownInfo = false ;
	private int m_nState = STATE_STARTUP ;

	/**
	 * Holds getClassName(), matched in evaluate(String, boolean) to decide when a finished parse
	 * pass should persist the store.
	 */
	private String m_AssetStoreName =  null ;
	private String m_AssetStoreFileName = null ;
	private String m_StoreCollectionKey = null ;
	private Logger m_Logger = Logger.getLogger(AssetChangeEvaluator.class.getName() );
	/**
	 * Bean property names compared between the stored and new instance of an asset, in configured
	 * order; only the first differing one is reported per call.
	 */
	private List m_lstFields = new ArrayList() ;
	
	private Map m_mapInstances = new HashMap() ;
	/**
	 * One of the #tt#...#tt# notify values; the default anychange enables creation, value-change
	 * and deletion results together.
	 */
	private String m_strNotify = null ;

	public AssetChangeEvaluator(Query qDef) throws PolicyConfigException {
		super(qDef) ;
	
		m_AssetStoreName = getClassName() ;  // don't append to m_AssetStoreName, append to file name
		if (m_AssetStoreName.equals(GenericDataModel.class.getName()) ){
			// For GenericDataModel the device ident goes into the file name, giving each device
			// its own file, and the key inside it is the display name with spaces turned to
			// underscores, e.g. "Disk Drives" becomes "Disk_Drives".
			m_AssetStoreFileName = getClassName() + "_new"  + "_"+ getM_DeviceIdent() ;
			m_StoreCollectionKey = m_DataModelDisplayName.replaceAll(" ", "_") ;
		}
		else {
			// Other models share one file per class, and each device's store sits in it under its
			// device ident.
			m_AssetStoreFileName = getClassName() + "_new"  ;
			m_StoreCollectionKey = getM_DeviceIdent() ;
		}

		
		
		String szTemp = qDef.getValue("assetFields") ;
		String strNotify = qDef.getValue("notify");
		m_strNotify = (strNotify == null) ? "#tt#anychange#tt#" : strNotify ;
		// parse the comma delimited asset fields
		loadAssetFields(szTemp);

		// Returns false only when loading threw; the method has already set discovery or compare
		// itself, so these branches repeat that outcome.
		if ( checkandloadLastKnownAssetInfo() ) {
			m_Logger.debug("checked last known asset info");
			if (m_bHaveLastKnownInfo ) {
				// We skip Discovery and Move to Compare
				m_nState = STATE_COMPARE ;
			}
		}
		else {
			m_nState = STATE_DISCOVERY ;
		}
		
	}
	
	@Override
	public String getEvalTrigger() {
		return TRIGGER_TYPE ;
	}
	
	@Override
	public String getConditionDisplayString() {
		return "Asset Changes in " + m_DataModelDisplayName ;
	}
	
	@Override
	public EvaluationResult evaluate(String objName,DataModel newValue, DataModel oldValue) 
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		m_Logger.info("Notification " + m_strNotify) ;
		EvaluationResult eResult = null ;
		m_Logger.debug(m_Indent + m_Indent +"ASSETCHANGEEVAL - NOTIFICATION RECEIVED for " + newValue.getKey() ) ;
		// Not an else-if: when discovery sees a repeated id it switches to compare, and that same
		// instance then falls through to the compare block below.
		if (m_nState  == STATE_DISCOVERY){
			m_Logger.debug(m_Indent + "AssetChangeEvaluator DISCOVERY MODE") ;
			populateAssetStore(newValue) ;	
			
		}
		if (m_nState == STATE_COMPARE) {
			m_Logger.debug(m_Indent + "AssetChangeEvaluator COMPARE MODE") ;
			// An id already in this cycle's map means the next cycle has begun, so the previous
			// one is closed here; deletions must be found against the old store before refresh
			// overwrites it.
			if (m_mapInstances.containsKey(newValue.getUniqueId())  ) {
				m_Logger.debug(m_Indent + m_Indent +"ASSET STORE CONTENTS: ") ;
				m_AssetStore.printStore() ;
			    m_Logger.debug(m_Indent + m_Indent +"m_mapInstances Contents ") ;
			    printInstances() ;
				m_Logger.debug(m_Indent + m_Indent +"ASSETCHANGEEVAL - CHECK AND SEND DEL") ;
				if (  "#tt#deletion#tt#".equals(m_strNotify) ||  "#tt#anychange#tt#".equals(m_strNotify) ) {
					checkAndSendDeletions() ;
				}
				m_Logger.debug(m_Indent + "AssetChangeEvaluator Refreshing asset store...");
			  	// Once we have sent deletions we have to refresh the Asset Store
				m_AssetStore.refresh(m_mapInstances) ;
				storeAssetStore() ;
				m_mapInstances.clear() ;
			}
			else {
				m_Logger.debug(m_Indent + m_Indent +"ASSETCHANGEEVAL - CHECK FOR ASSET CHANGES") ;
				// Instances without a unique id are not tracked, and checkForAssetChanges returns
				// null for them as well.
				if (newValue.getUniqueId() != null) {
					m_mapInstances.put(newValue.getUniqueId(), newValue) ;
				}
				m_Logger.debug(m_Indent + m_Indent +"ASSET STORE CONTENTS: ") ;
				m_AssetStore.printStore() ;
				eResult = checkForAssetChanges(newValue) ;
			}
				
			if ( eResult != null ) {
				m_Logger.info(m_Indent + "AssetChangeEvaluator Sending result - " + eResult.toString());
			}
			return eResult ;
		}
	
		return null ;
	}
	
	@Override
	public EvaluationResult evaluate(String datamodel, boolean bParserDone) 
		throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// Persists only when the parser signals completion for this evaluator's data model class;
		// other data models and unfinished passes are ignored.
		if ( ((datamodel != null )  && ( datamodel.equals(m_AssetStoreName  )) ) && (bParserDone) ){
			if (m_AssetStore != null ) {
			    storeAssetStore() ;		
			}
		}
		return null ;
	}
	
	////////////////////////////// PRIVATE METHODS /////////////////////////////////
	
	private void checkAndSendDeletions() {
		// Method will check to see if a deletion has happened
		m_Logger.debug(m_Indent + "AssetChangeEvaluator Checking for deleted instances") ;
		// Example: a store holding ids a, b and c and a cycle that delivered a and c yields the
		// instance stored under b.
		List missingInstances = m_AssetStore.retrieveMissingInstances(m_mapInstances) ;
		if (missingInstances == null) 
			return ;
		
		for (int i = 0 ; i < missingInstances.size(); i++) {
			DataModel dm = (DataModel)missingInstances.get(i) ;
			String key = dm.getKey() ;
			// Each missing instance gets its own chgdelete result, dispatched directly to the
			// rules module rather than returned, because evaluate returns only one result.
			EvaluationResult eResult = new EvaluationResult() ;
			eResult.setResult(true) ;
			eResult.put("type",  "chgdelete") ;
			eResult.put("time", Long.toString( System.currentTimeMillis() )) ;
			eResult.put("old", dm.getKey()) ;
			eResult.put("new", "na") ;
			eResult.put("datapoint", dm) ;
			eResult.put("datamodel", m_DataModelDisplayName  );
			eResult.put("deviceIdent", dm.getDeviceIdent()  );
			m_Logger.info(m_Indent + "AssetChangeEvaluator Dispatching deleted asset notice - " + key) ;
			try {
			   dispatchToRulesModule(eResult) ;
			}catch (Exception e) {
				m_Logger.error(m_Indent + "AssetChangeEvaluator: Unable to dispatch to Rules module", e);
				
			}
		}
	}
	
	private void populateAssetStore(DataModel newValue) {
		if (newValue != null) {
			String key = newValue.getUniqueId() ;
			if (key == null ) {
				m_Logger.debug(m_Indent + "AssetChangeEvaluator Skipping instance. Key is null  - " + newValue.toString());
				return ;
			}
			m_Logger.debug(m_Indent + "AssetChangeEvaluator Populating asset store with " + key);
			// The first sighting of an id stores it, and that stored instance becomes the baseline
			// for later value comparisons.
			if (!m_AssetStore.contains(key)) {
				m_AssetStore.setAssetMap(key, newValue) ;
			}
			else {
				// a repeated key means a full cycle has been discovered
				storeAssetStore() ;
				m_nState = STATE_COMPARE ;
			}
		}
	}

	private EvaluationResult checkForAssetChanges(DataModel dm) {
		EvaluationResult eResult= null ;
		if (dm == null) {
			return null ;
		}

		String key = dm.getUniqueId() ;
		if (key == null ) {
			m_Logger.debug(m_Indent + "AssetChangeEvaluator Skipping instance. Key is null  - " + dm.toString());
			return null;
		}
		
				
		// An id absent from the store yields a chgadd result and skips field comparison, since
		// there is no stored instance to compare against.
		if ( ( ("#tt#creation#tt#".equals(m_strNotify)) || ("#tt#anychange#tt#".equals(m_strNotify) ) )
				&& (!m_AssetStore.contains(key))) {
			m_Logger.info( m_Indent + "AssetChangeEvaluator New Asset detected " + key );
			eResult = createNewAssetResult(  dm );
			return eResult ;
		} // end of creation checking

		if ( ( ("#tt#anychange#tt#".equals(m_strNotify)) || ("#tt#valuechange#tt#".equals(m_strNotify) ) ) )
		{
			// The baseline is the instance stored for this id at the end of the last cycle or of
			// discovery.
			DataModel dmOld = (DataModel) m_AssetStore.getAssetMap(key) ;
	
			if (dmOld != null) {
				for (int i = 0; i < m_lstFields.size(); i++) {
					String property = (String) m_lstFields.get(i);
					if (property != null) {
	
						
						Object oldProperty = null;
						try {
							oldProperty = BeanUtils.getProperty(dmOld,property);
						} catch (Exception e) {
							
							// A property that cannot be read counts as null, so a field unreadable
							// on both sides is treated as unchanged.
							oldProperty = null;
							m_Logger.error(m_Indent + "AssetChangeEvaluator: Error while obtaining old property " + property, e);
						}
						Object newProperty = null;
						try {
							newProperty = BeanUtils.getProperty(dm,property);
						} catch (Exception e) {
							
							newProperty = null;
							m_Logger.error(m_Indent + "AssetChangeEvaluator: Error while obtaining new property " + property, e);
						}
						
						// Both values are turned into strings and wrapped as Variants of the
						// resolved type before the eqs comparison.
						int propType = resolvePropertyType(dm, property) ;
						Variant vOld = null;
						if (oldProperty != null) {
	
							vOld = new Variant(oldProperty.toString(), propType);
						}
						Variant vNew = null;
						if (newProperty != null) {
	
							vNew = new Variant(newProperty.toString(), propType);
						}
						// Equal values, or null on both sides, move on to the next field; the
						// first differing field returns a chgvalue result. Example: a name field
						// going from "a" to "b" gives changed=name, old=a, new=b.
						if ( (vNew != null && vOld != null && vNew.calculate("eqs", vOld)) || (vNew == null && vOld == null) ) {
							continue ;
						}
						else {
							eResult = new EvaluationResult();
							eResult.setResult(true);
							eResult.put("changed", property);
							eResult.put("old", (vOld == null ? "null" : vOld.toObject().toString() ));
							eResult.put("new", (vNew == null ? "null" : vNew.toObject().toString() ));
							eResult.put("type", "chgvalue");
							eResult.put("time", Long.toString( System.currentTimeMillis()) );
							eResult.put("datapoint", dm);
							eResult.put("datamodel", m_DataModelDisplayName);
							eResult.put("deviceIdent", dm.getDeviceIdent());
							return eResult ;
						}
					}
				} // for
			} /// end of if		
		}
		return null ;
	}
	
	private int resolvePropertyType(DataModel dm, String property)
	{

		// Types not listed below, and any failure to read the type, leave TTYPE_NULL.
		int result = PolicyConstants.TTYPE_NULL;
		try
		{

			Class c = BeanUtils.getPropertyType(dm, property);
			// Class.getName gives "int", "long" and so on for primitives and the full java.lang
			// name for wrappers, which is why both forms are matched.
			String type = c.getName();
			if (type.equalsIgnoreCase("String") || type.equalsIgnoreCase("java.lang.String"))
				result = PolicyConstants.TTYPE_STRING;
			else if (type.equalsIgnoreCase("boolean") || type.equalsIgnoreCase("java.lang.Boolean"))
				result = PolicyConstants.TTYPE_BOOL;
			else if (type.equalsIgnoreCase("float") || type.equalsIgnoreCase("java.lang.Float"))
				result = PolicyConstants.TTYPE_NUMERIC;
			else if (type.equalsIgnoreCase("Integer") || type.equalsIgnoreCase("int") || type.equalsIgnoreCase("java.lang.Integer"))
				result = PolicyConstants.TTYPE_NUMERIC;
			else if (type.equalsIgnoreCase("long") || type.equalsIgnoreCase("java.lang.Long"))
				result = PolicyConstants.TTYPE_NUMERIC;
			else if (type.equalsIgnoreCase("double") || type.equalsIgnoreCase("java.lang.Double"))
				result = PolicyConstants.TTYPE_NUMERIC;
			else if (type.equalsIgnoreCase("short") || type.equalsIgnoreCase("java.lang.Short"))
				result = PolicyConstants.TTYPE_NUMERIC;
		} catch (Exception e) {
			m_Logger.error(m_Indent + "AssetChangeEvaluator unable to resolve property type " + property, e);
		}
		return result;
	}

	/**
	 * Closes a bean persistor left open when reading or writing the store failed part way.
	 */
	private void closeAssetStore(BeanPersistor bp) {
		if (bp != null) {
			try {
				bp.close() ;
			} catch (Exception e) {
				m_Logger.error(m_Indent + "AssetChangeEvaluator: Unable to close asset store", e);
			}
		}
	}

	private void storeAssetStore() {
		BeanPersistor bp = null ;
		try {
			 m_Logger.debug(m_Indent + "AssetChangeEvaluator Saving asset store") ;
			 bp = Module.getPersistorProvider().getBeanPersistor(m_AssetStoreFileName);	
		     if (bp != null ) {
		    	 AssetChangeStoreCollection storeCollection = null;
		    	 // The file may hold stores for other keys, so the existing collection is read
		    	 // back and only this key's entry is replaced before rewriting.
		    	 if (bp.getSize() > 0 ) {
		    		 // If something is there delete and recreate
		    		 storeCollection =(AssetChangeStoreCollection) bp.read();
		    		 bp.delete() ;
		    	 }
		    	 else storeCollection = new AssetChangeStoreCollection();
		    	 storeCollection.add(m_StoreCollectionKey, m_AssetStore);
			     bp.setArchiveEnabled(false);
			     bp.write(storeCollection);
			     bp.close() ;	    	 
		     }
		     // Cleared after a successful close so the finally block does not close it again; on
		     // an exception bp stays set and the finally block closes it.
		     bp = null ;
		}
		// Exception if stored object is an instance of java.util.HashMap so catching all exceptions
		catch(Exception e) {
			m_Logger.error(m_Indent + "AssetChangeEvaluator: Unable to save asset store", e);
		}
		finally {
			closeAssetStore(bp) ;
		}
	}
	
	
	private boolean checkandloadLastKnownAssetInfo() {
	     // Discovery is the default outcome; only a stored collection holding this evaluator's key
	     // moves the state to compare.
	     m_nState = STATE_DISCOVERY ;
		 BeanPersistor bp = null ;
		 try {
			 bp = Module.getPersistorProvider().getBeanPersistor(m_AssetStoreFileName);
		     if (bp != null ) {
				 if (bp.getSize() > 0 ) {
					 Object obj = bp.read();
					 /*
					  * If the stored object is not an AssetChangeStoreCollection (old format), the state
					  * stays STATE_DISCOVERY and the stored object is deleted.
					  */
					 if (obj != null && (obj instanceof AssetChangeStoreCollection) ) {
						 AssetChangeStoreCollection storeCollection = (AssetChangeStoreCollection)obj;
						 // A collection without this key leaves the empty store and discovery
						 // state in place, yet the method still returns true.
						 if (storeCollection.contains(m_StoreCollectionKey)) {
							 m_AssetStore = storeCollection.getAssetStore(m_StoreCollectionKey) ;
							 m_bHaveLastKnownInfo = true ;
					  		 m_nState = STATE_COMPARE ;
					  		 m_Logger.debug("Asset change store already exists  for " + m_StoreCollectionKey) ;
						 }
					 }
					 else {
						 m_Logger.info("Asset change store exists with old object format. Deleting the asset change store...");
						 bp.delete() ;
					 }
					 
				 }
				 bp.close() ;	    	 
			 }
			  bp = null ;
		 }
		catch(Exception e) {
			 m_bHaveLastKnownInfo = false ;
			 m_Logger.error(m_Indent + "AssetChangeEvaluator: Unable to load the last known asset", e);
			 return false ;
		}
		finally {
			closeAssetStore(bp) ;
		}
		return true ;
	}
	
	/**
	 * Example: "name,size" gives the fields name and size; a value with no comma, or whose first
	 * comma is at index 0, is kept whole as one field. Null leaves the list empty, so no value
	 * changes are ever reported.
	 */
	private void loadAssetFields(String szTemp) {
		StringTokenizer st = null ;
		String szField = null ;

		if (szTemp == null) 
			return ;

		// Asset Fields is a comma delimited list of Asset Properties.
		
		int nIndex = szTemp.indexOf(',') ;
		if ((nIndex <= 0) || (nIndex >= szTemp.length()) ){
			m_lstFields.add(szTemp) ;
			return ;
		}
		st = new StringTokenizer(szTemp, ",") ;
		if (st== null ) 
			return ;
		
		while(st.hasMoreTokens() ) {
			szField = st.nextToken() ;
			m_lstFields.add(szField) ;
		}
	}
	
	/**
	 * The new asset's key goes in "new" and "old" is na, the reverse of the deletion result where
	 * "new" is na.
	 */
	private EvaluationResult createNewAssetResult(DataModel dm ) {
		EvaluationResult eResult = new EvaluationResult() ;
		eResult.setResult(true) ;
		eResult.put("changed",  dm.getClass().getName() );
		eResult.put("old", "na") ;
		eResult.put("new", dm.getKey());
		eResult.put("time", Long.toString( System.currentTimeMillis()) );
		eResult.put("type", "chgadd") ;
		eResult.put("datapoint", dm);
		eResult.put("datamodel", m_DataModelDisplayName);
		eResult.put("deviceIdent", dm.getDeviceIdent());
		return eResult ;
	}
	
	/**
	 * Writes the header at info level but each entry at debug level.
	 */
	private void printInstances() {
		m_Logger.info(" MAP INSTANCES") ;

		if (m_mapInstances == null) {
			m_Logger.info(" \t Map Instances is NULL") ;
		}

		Iterator it = m_mapInstances.entrySet().iterator() ;
		Map.Entry entry = null ;
		while(it.hasNext() ) {
			entry = (Map.Entry)it.next() ;
			m_Logger.debug("\t\t " + entry.getKey() + " --- " + entry.getValue()) ;
		}
	}
	
}
