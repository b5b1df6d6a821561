/*
 * Keeps one AssetChangeStore per key in a single serializable map, so several evaluators can share
 * one persisted file; the evaluator keys by device ident or by data model display name.
 */
package com.melnoto.agent.policy.eval.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*
* 
* Class to store asset change store information for multiple devices
* and multiple instances of a single device
**/
public class AssetChangeStoreCollection implements Serializable {

	private static final long serialVersionUID = 7525791689261903664L;
	private Map assetStoreCollection = new HashMap();
	
	/**
	 * Returns null when no store exists for the key.
	 */
	public AssetChangeStore getAssetStore(String deviceId) {
		AssetChangeStore store  = null;
		if(assetStoreCollection.containsKey(deviceId)) {
			store = (AssetChangeStore)assetStoreCollection.get(deviceId);
		}
		return store;
	}
	
	public void add(String deviceId, AssetChangeStore store) {
		// Null keys or stores are ignored, and an existing key is overwritten.
		if(store!= null && deviceId != null) {
			assetStoreCollection.put(deviceId, store);
		}
	}
	
	public boolean contains(String key) {
	    return assetStoreCollection.containsKey(key) ;
	}
	
	public Map getAssetStoreCollection() {
		return assetStoreCollection;
	}
	
	public void setAssetStoreCollection(Map assetStoreCollection) {
		this.assetStoreCollection = assetStoreCollection;
	}
}
