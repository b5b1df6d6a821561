package com.melnoto.datamodel.to.uptime.win;

import com.melnoto.datamodel.TekObject;
import com.melnoto.datamodel.to.perf.win.Perf;

/**
 * POjo object that holds uptime values
 *
 */
public class Uptime extends Perf implements TekObject {
  
	/**
	 * Extends Perf, so it also carries rec_name, unlike the netware and unix Uptime classes.
	 */
	private Float uptime_in_s;
	private String uptime_instance_name;
	private Long time;

	
	/**
	 * @return the uptime_instance_name
	 */
	public String getUptime_instance_name() {
		return uptime_instance_name;
	}

	/**
	 * @param uptime_instance_name the uptime_instance_name to set
	 */
	public void setUptime_instance_name(String uptime_instance_name) {
		this.uptime_instance_name = uptime_instance_name;
	}

	/**
	 * @return the uptime instance name, used to identify the instance of the class in the context of a
	 *         collection.
	 */
	public String getKey() {
		// Same value as getUptime_instance_name. It is null until that setter is called, and
		// changing it changes the key.
		return uptime_instance_name;
	}

	/**
	 * @return the time
	 */
	public Long getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(Long time) {
		this.time = time;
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
