package com.melnoto.datamodel.to.uptime.unix;

import com.melnoto.datamodel.TekObject;

/**
 * Pojo to represent the snmp values that are collected for uptime
 */
public class Uptime implements TekObject{

	/**
	 * Uptime is held as three separate values. This class neither combines nor normalizes them, so
	 * nothing keeps hours below 24 or minutes below 60.
	 */
	private Float days;
	private Float hours;
	private Float minutes;
	/**
	 * Stored as a Float like every other field; no rounding or range check is applied.
	 */
	private Float users;
	/**
	 * The seven load averages are independent of one another, and any of them may stay null while
	 * the rest are set.
	 */
	private Float sys_load_avrg_5_secs;
	private Float sys_load_avrg_30_secs;
	private Float sys_load_avrg_60_secs;
	private Float sys_load_avrg_1_min;
	private Float sys_load_avrg_5_min;
	private Float sys_load_avrg_10_min;
	private Float sys_load_avrg_15_min;
	
	/**
	 * @return always null; this object has no identifying key.
	 */
	public String getKey() {
		// Always null, so instances cannot be told apart by key. This class does not extend Perf,
		// so it has no rec_name, and its accessors are not final.
		return null;
	}

	/**
	 * @return the days
	 */
	public Float getDays() {
		return days;
	}

	/**
	 * @param days the days to set
	 */
	public void setDays(Float days) {
		this.days = days;
	}

	/**
	 * @return the hours
	 */
	public Float getHours() {
		return hours;
	}

	/**
	 * @param hours the hours to set
	 */
	public void setHours(Float hours) {
		this.hours = hours;
	}

	/**
	 * @return the minutes
	 */
	public Float getMinutes() {
		return minutes;
	}

	/**
	 * @param minutes the minutes to set
	 */
	public void setMinutes(Float minutes) {
		this.minutes = minutes;
	}

	/**
	 * @return the sys_load_avrg_1_min
	 */
	public Float getSys_load_avrg_1_min() {
		return sys_load_avrg_1_min;
	}

	/**
	 * @param sys_load_avrg_1_min the sys_load_avrg_1_min to set
	 */
	public void setSys_load_avrg_1_min(Float sys_load_avrg_1_min) {
		this.sys_load_avrg_1_min = sys_load_avrg_1_min;
	}

	/**
	 * @return the sys_load_avrg_10_min
	 */
	public Float getSys_load_avrg_10_min() {
		return sys_load_avrg_10_min;
	}

	/**
	 * @param sys_load_avrg_10_min the sys_load_avrg_10_min to set
	 */
	public void setSys_load_avrg_10_min(Float sys_load_avrg_10_min) {
		this.sys_load_avrg_10_min = sys_load_avrg_10_min;
	}

	/**
	 * @return the sys_load_avrg_15_min
	 */
	public Float getSys_load_avrg_15_min() {
		return sys_load_avrg_15_min;
	}

	/**
	 * @param sys_load_avrg_15_min the sys_load_avrg_15_min to set
	 */
	public void setSys_load_avrg_15_min(Float sys_load_avrg_15_min) {
		this.sys_load_avrg_15_min = sys_load_avrg_15_min;
	}

	/**
	 * @return the sys_load_avrg_30_secs
	 */
	public Float getSys_load_avrg_30_secs() {
		return sys_load_avrg_30_secs;
	}

	/**
	 * @param sys_load_avrg_30_secs the sys_load_avrg_30_secs to set
	 */
	public void setSys_load_avrg_30_secs(Float sys_load_avrg_30_secs) {
		this.sys_load_avrg_30_secs = sys_load_avrg_30_secs;
	}

	/**
	 * @return the sys_load_avrg_5_min
	 */
	public Float getSys_load_avrg_5_min() {
		return sys_load_avrg_5_min;
	}

	/**
	 * @param sys_load_avrg_5_min the sys_load_avrg_5_min to set
	 */
	public void setSys_load_avrg_5_min(Float sys_load_avrg_5_min) {
		this.sys_load_avrg_5_min = sys_load_avrg_5_min;
	}

	/**
	 * @return the sys_load_avrg_5_secs
	 */
	public Float getSys_load_avrg_5_secs() {
		return sys_load_avrg_5_secs;
	}

	/**
	 * @param sys_load_avrg_5_secs the sys_load_avrg_5_secs to set
	 */
	public void setSys_load_avrg_5_secs(Float sys_load_avrg_5_secs) {
		this.sys_load_avrg_5_secs = sys_load_avrg_5_secs;
	}

	/**
	 * @return the sys_load_avrg_60_secs
	 */
	public Float getSys_load_avrg_60_secs() {
		return sys_load_avrg_60_secs;
	}

	/**
	 * @param sys_load_avrg_60_secs the sys_load_avrg_60_secs to set
	 */
	public void setSys_load_avrg_60_secs(Float sys_load_avrg_60_secs) {
		this.sys_load_avrg_60_secs = sys_load_avrg_60_secs;
	}

	/**
	 * @return the users
	 */
	public Float getUsers() {
		return users;
	}

	/**
	 * @param users the users to set
	 */
	public void setUsers(Float users) {
		this.users = users;
	}
}
