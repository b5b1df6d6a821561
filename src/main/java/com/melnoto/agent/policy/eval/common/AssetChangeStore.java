/*
 * Serializable snapshot mapping each instance's unique id to its DataModel, which the evaluator
 * compares every collection cycle against and persists inside an AssetChangeStoreCollection. It
 * answers lookups, lists entries missing from a cycle and is replaced wholesale by refresh.
 */
package com.melnoto.agent.policy.eval.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class AssetChangeStore implements Serializable {
       private Map assetMap = new HashMap();
       /**
        * Transient, so readObject rebuilds it; deserialization would otherwise leave it null.
        */
       private transient Logger m_Logger = Logger.getLogger(AssetChangeStore.class.getName()) ;
       public static final long serialVersionUID = 7528791689261103664L ;

       private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	  in.defaultReadObject();
    	  m_Logger = Logger.getLogger(AssetChangeStore.class.getName()) ;
       }
       
       public int size(){
    	  return assetMap.size();
       }
	public Map getAssetMap() {
		// Returns the map itself, so changes made by callers change the store.
		return assetMap;
	}
	public void setAssetMap(Map dataModelMap) {
		// Keeps the given map itself rather than a copy.
		this.assetMap = dataModelMap;
	}
	
	public void setAssetMap(String key, Object value) {
		getAssetMap().put(key, value);
	}
	
	public boolean contains(String key) {
		return (getAssetMap().containsKey(key)) ;
	}
	
	public Object getAssetMap(String key) {
		return (getAssetMap().get(key)) ;
		
	}
	public int getCount() {
		return assetMap.size() ;
	}
	
	/**
	 * A null argument behaves as an empty map, so every stored entry is returned; the result is
	 * never null.
	 */
	public List retrieveMissingInstances(Map instances) {

		Map mIn = new HashMap() ;

		if (instances != null)
			mIn = instances ;
	
		List inList = new ArrayList() ;
		Iterator it = assetMap.keySet().iterator() ;
		while(it.hasNext() ) {
			String sKey = (String)it.next() ;
			if (!mIn.containsKey(sKey)) {
				inList.add(assetMap.get(sKey));
			}
		}
		return inList ;
	}
	
	public void refresh(Map instances) {
		// The argument's entries are copied in, so the caller may clear its own map afterwards;
		// null leaves the store empty.
		assetMap.clear();
		if (instances == null)
			return ;
		
		assetMap.putAll(instances);
		
	}
	
	public void printStore() {
		m_Logger.info(" ASSET CHANGE STORE ") ;

		if (assetMap == null) {
			m_Logger.info(" \t Asset change store is empty!") ;
		}

		Iterator it = assetMap.entrySet().iterator() ;
		Map.Entry entry = null ;
		while(it.hasNext() ) {
			entry = (Map.Entry)it.next() ;
			m_Logger.debug("\t\t " + entry.getKey() + " --- " + entry.getValue()) ;
		}
	}
}
