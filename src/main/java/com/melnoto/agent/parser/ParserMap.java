package com.melnoto.agent.parser;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * The ParserMap class is a specific implementation of a Hashtable. It's purpose is to contain
 * all data associated with a record's primary key.
 */
public class ParserMap extends Hashtable implements com.melnoto.kernel.Cloneable {

	static final long serialVersionUID = -3777001933158148891L;

	/**
	 * Gets the value associated with the specified key.
	 * @param key Data key
	 * @return Value associated with key or null if one is not found
	 */
    @Override
    synchronized public Object get(Object key) {
    	// A null key returns null instead of the NullPointerException Hashtable would throw.
    	Object retVal = null;
    	
    	if (key != null) {
    		retVal = super.get(key);
    	}
    	
        return retVal;
    }	// end of get()
    
    /**
     * Maps the specified value to the specified datakey.
     * 
     * @param key
     *            Name of datakey
     * @param value
     *            Value to map to datakey
     * @return previous value mapped to key, or null if there was none or
     *         key or value is null
     */
    @Override
    synchronized public Object put(Object key, Object value) {
        Object retVal = null;

        // A null key or value is silently ignored and returns null, unlike Hashtable, which
        // throws.
        if (key != null && value != null) {
            retVal = super.put(key, value);
        }

        return retVal;
    }   // end of put(Object, Object)
    
    /**
     * Clones this object, copying all of its data. Shallow cloning will
     * result in the data map value to refer to the same data map object.
     *
     * @return Clone of this instance
     */
    @Override
    public Object clone() {
		// super.clone() shares the nested maps. The loop below replaces each record entry with a
		// fresh copy: record name to primary key to datakey to String value.
		ParserMap cloned = (ParserMap)super.clone();
		
		String rName = null;
		Map rMap = null;
		Map newRMap = null;
		Iterator rNames = keySet().iterator();
		String pkName = null;
		Map dMap = null;
		Map newDMap = null;
		Iterator pkNames = null;
		String dkName = null;
		Iterator dkNames = null;
		String val = null;
		
		while (rNames != null && rNames.hasNext()) {
			rName = (String)rNames.next();
			rMap = (Map)get(rName);
			newRMap = new Hashtable();
			// Overwrites the entry that the shallow clone shares with this map.
			cloned.put(new String(rName), newRMap);

			pkNames = rMap.keySet().iterator();
			
			while (pkNames != null && pkNames.hasNext()) {
				pkName = (String)pkNames.next();
				dMap = (Map)rMap.get(pkName);
				newDMap = new Hashtable();
				newRMap.put(new String(pkName), newDMap);
				dkNames = dMap.keySet().iterator();
				
				while (dkNames != null && dkNames.hasNext()) {
					dkName = (String)dkNames.next();
					// Every leaf value must be a String, or a ClassCastException is thrown.
					val = (String)dMap.get(dkName);
					newDMap.put(new String(dkName), new String(val));
				}
			}
		}
		
		return cloned;
	}   // end of clone()
}   // end of class
