package com.melnoto.datamodel.to.uptime.netware;

import com.melnoto.datamodel.TekObject;

/**
 * POjo object that holds uptime values
 *
 */
public class Uptime implements TekObject {
    
	private Float uptime_in_s;


	/**
	 * @return always null; this object has no identifying key.
	 */
	public String getKey() {
	    // Every instance reports the same null key, so the key cannot tell two instances apart.
	    return null;
	}

	/**
	 * @return the uptime_in_s
	 */
	public Float getUptime_in_s() {
		return uptime_in_s;
	}

	/**
	 * @param uptime_in_s the uptime_in_s to set
	 */
	public void setUptime_in_s(Float uptime_in_s) {
		this.uptime_in_s = uptime_in_s;
	}
}
