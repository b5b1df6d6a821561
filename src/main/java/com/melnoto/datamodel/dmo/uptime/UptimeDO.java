/*
 * Holds one uptime reading as plain fields: day, hour and minute counts, uptime and downtime
 * values, a reboot flag, load averages over seven windows, boot time and user count. All of them
 * are boxed types, so a value that was never set reads back as null rather than zero. The instance
 * name doubles as the record's key through getKey, so that one field identifies the record. Every
 * accessor is final, so subclasses inherit the storage and lookup unchanged.
 */
package com.melnoto.datamodel.dmo.uptime;

import com.melnoto.datamodel.DataModel;

public abstract class UptimeDO extends DataModel {
	/**
	 * Each Float stays null until its setter runs, so callers that unbox into a primitive float
	 * get a NullPointerException for any metric that was never filled in.
	 */
	private Float days;
	private Float downtime_in_ms;
	private Float hours;
	private Float hours_minutes;
	private Float minutes;
	private Boolean reboot;
	private Float sys_load_avrg_1_min;
	private Float sys_load_avrg_10_min;
	private Float sys_load_avrg_15_min;
	private Float sys_load_avrg_30_secs;
	private Float sys_load_avrg_5_min;
	private Float sys_load_avrg_5_secs;
	private Float sys_load_avrg_60_secs;
	private Float system_boot_time;
	private Float uptime_in_ms;
	private Float uptime_in_s;
	private String uptime_instance_name;
	private Float users;

	@Override
	public String getKey() {
		return uptime_instance_name;
	}

	public final Float getDays() {
		return days;
	}

	public final void setDays(Float days) {
		this.days = days;
	}

	public final Float getDowntime_in_ms() {
		return downtime_in_ms;
	}

	public final void setDowntime_in_ms(Float downtime_in_ms) {
		this.downtime_in_ms = downtime_in_ms;
	}

	public final Float getHours() {
		return hours;
	}

	public final void setHours(Float hours) {
		this.hours = hours;
	}

	public final Float getHours_minutes() {
		return hours_minutes;
	}

	public final void setHours_minutes(Float hours_minutes) {
		this.hours_minutes = hours_minutes;
	}

	public final Float getMinutes() {
		return minutes;
	}

	public final void setMinutes(Float minutes) {
		this.minutes = minutes;
	}

	/**
	 * The flag is a Boolean, not a boolean, so it has three states: true, false, and null when
	 * never set.
	 */
	public final Boolean getReboot() {
		return reboot;
	}

	public final void setReboot(Boolean reboot) {
		this.reboot = reboot;
	}

	public final Float getSys_load_avrg_1_min() {
		return sys_load_avrg_1_min;
	}

	public final void setSys_load_avrg_1_min(Float sys_load_avrg_1_min) {
		this.sys_load_avrg_1_min = sys_load_avrg_1_min;
	}

	public final Float getSys_load_avrg_10_min() {
		return sys_load_avrg_10_min;
	}

	public final void setSys_load_avrg_10_min(Float sys_load_avrg_10_min) {
		this.sys_load_avrg_10_min = sys_load_avrg_10_min;
	}

	public final Float getSys_load_avrg_15_min() {
		return sys_load_avrg_15_min;
	}

	public final void setSys_load_avrg_15_min(Float sys_load_avrg_15_min) {
		this.sys_load_avrg_15_min = sys_load_avrg_15_min;
	}

	public final Float getSys_load_avrg_30_secs() {
		return sys_load_avrg_30_secs;
	}

	public final void setSys_load_avrg_30_secs(Float sys_load_avrg_30_secs) {
		this.sys_load_avrg_30_secs = sys_load_avrg_30_secs;
	}

	public final Float getSys_load_avrg_5_min() {
		return sys_load_avrg_5_min;
	}

	public final void setSys_load_avrg_5_min(Float sys_load_avrg_5_min) {
		this.sys_load_avrg_5_min = sys_load_avrg_5_min;
	}

	public final Float getSys_load_avrg_5_secs() {
		return sys_load_avrg_5_secs;
	}

	public final void setSys_load_avrg_5_secs(Float sys_load_avrg_5_secs) {
		this.sys_load_avrg_5_secs = sys_load_avrg_5_secs;
	}

	public final Float getSys_load_avrg_60_secs() {
		return sys_load_avrg_60_secs;
	}

	public final void setSys_load_avrg_60_secs(Float sys_load_avrg_60_secs) {
		this.sys_load_avrg_60_secs = sys_load_avrg_60_secs;
	}

	public final Float getSystem_boot_time() {
		return system_boot_time;
	}

	public final void setSystem_boot_time(Float system_boot_time) {
		this.system_boot_time = system_boot_time;
	}

	public final Float getUptime_in_ms() {
		return uptime_in_ms;
	}

	public final void setUptime_in_ms(Float uptime_in_ms) {
		this.uptime_in_ms = uptime_in_ms;
	}

	public final Float getUptime_in_s() {
		return uptime_in_s;
	}

	public final void setUptime_in_s(Float uptime_in_s) {
		this.uptime_in_s = uptime_in_s;
	}

	public final String getUptime_instance_name() {
		return uptime_instance_name;
	}

	/**
	 * Renaming also changes getKey's result, because both read this same field.
	 */
	public final void setUptime_instance_name(String uptime_instance_name) {
		this.uptime_instance_name = uptime_instance_name;
	}

	/**
	 * Users is stored as a Float like the other metrics, so a count of 3 comes back as 3.0f.
	 */
	public final Float getUsers() {
		return users;
	}

	public final void setUsers(Float users) {
		this.users = users;
	}
}
