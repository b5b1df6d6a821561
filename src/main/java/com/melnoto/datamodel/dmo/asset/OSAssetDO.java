/*
 * Abstract DataModel holding operating-system and hardware description strings, grouped by name
 * prefix (cmn_, hp_, linux_, win_). Each field has a final getter and setter pair that stores the
 * value unchanged, so subclasses cannot alter how values are kept. getKey derives the key from
 * just two of these fields, the OS version and the system model, and ignores the rest.
 */
package com.melnoto.datamodel.dmo.asset;

import com.melnoto.datamodel.DataModel;

public abstract class OSAssetDO extends DataModel {
	
	private String cmn_os_name;
	private String cmn_host_name;
	private String cmn_os_release;
	private String cmn_os_version;
	private String cmn_os_maintenance_level;
	private String cmn_system_model;
	private String cmn_hardware_platform;
	/**
	 * Fields from here down are only stored and returned; none of them feeds getKey.
	 */
	private String hp_version_prefix;
	private String linux_kernel_version;
	private String linux_kernel_release;
	private String win_build_num;
	private String win_service_pack;
	
	/**
	 * Concatenates the two values with no separator, e.g. version "7.1" and model "M2" give
	 * "7.1M2"; an unset part appears as the text "null", so with both unset the key is "nullnull".
	 * Host name and the other fields are ignored.
	 */
	@Override
	public String getKey() {
		return getCmn_os_version()+getCmn_system_model();
	}

	public final String getCmn_system_model() {
		return cmn_system_model;
	}

	/**
	 * The parameter name differs from the field, but this writes cmn_system_model, which is half
	 * of getKey's input, so calling it changes the key.
	 */
	public final void setCmn_system_model(String cmn_hardware_name) {
		this.cmn_system_model = cmn_hardware_name;
	}

	public final String getCmn_hardware_platform() {
		return cmn_hardware_platform;
	}

	public final void setCmn_hardware_platform(String cmn_hardware_platform) {
		this.cmn_hardware_platform = cmn_hardware_platform;
	}

	public final String getCmn_host_name() {
		return cmn_host_name;
	}

	public final void setCmn_host_name(String cmn_host_name) {
		this.cmn_host_name = cmn_host_name;
	}

	public final String getCmn_os_maintenance_level() {
		return cmn_os_maintenance_level;
	}

	public final void setCmn_os_maintenance_level(
			String cmn_os_maintenance_level) {
		this.cmn_os_maintenance_level = cmn_os_maintenance_level;
	}

	public final String getCmn_os_name() {
		return cmn_os_name;
	}

	public final void setCmn_os_name(String cmn_os_name) {
		this.cmn_os_name = cmn_os_name;
	}

	public final String getCmn_os_release() {
		return cmn_os_release;
	}

	public final void setCmn_os_release(String cmn_os_release) {
		this.cmn_os_release = cmn_os_release;
	}

	public final String getCmn_os_version() {
		return cmn_os_version;
	}

	/**
	 * Writes the other half of getKey's input; a later call changes the key this same object
	 * reports.
	 */
	public final void setCmn_os_version(String cmn_os_version) {
		this.cmn_os_version = cmn_os_version;
	}

	public final String getHp_version_prefix() {
		return hp_version_prefix;
	}

	public final void setHp_version_prefix(String hp_version_prefix) {
		this.hp_version_prefix = hp_version_prefix;
	}

	public final String getLinux_kernel_release() {
		return linux_kernel_release;
	}

	public final void setLinux_kernel_release(String linux_kernel_release) {
		this.linux_kernel_release = linux_kernel_release;
	}

	public final String getLinux_kernel_version() {
		return linux_kernel_version;
	}

	public final void setLinux_kernel_version(String linux_kernel_version) {
		this.linux_kernel_version = linux_kernel_version;
	}

	public final String getWin_build_num() {
		return win_build_num;
	}

	public final void setWin_build_num(String win_build_num) {
		this.win_build_num = win_build_num;
	}

	public final String getWin_service_pack() {
		return win_service_pack;
	}

	public final void setWin_service_pack(String win_service_pack) {
		this.win_service_pack = win_service_pack;
	}

}
