/*
 * Holds the system identification of one Unix host: OS naming and versioning, hardware model and
 * platform, processor type, and HP and Linux specific version strings. Each field is a string set
 * and read through final accessors, so subclasses cannot override them. The host name doubles as
 * the record's key, which ties identity to whatever host name a caller stores.
 */
package com.melnoto.datamodel.to.asset.unix;

import com.melnoto.datamodel.TekObject;

public class Uname implements TekObject {

	// i.e. aix			
	private String cmn_os_name;
	
	/**
	 * Host name is also what getKey returns, so leaving it unset gives a null key.
	 */
	private String cmn_host_name;

	// i.e. 6.1.0.0	
	private String cmn_os_release;

	/**
	 * Version is stored apart from release and is set independently; nothing ties the two together
	 * or checks their format.
	 */
	private String cmn_os_version;

	// in solaris this is extended_system_info_number
	private String cmn_os_maintenance_level;

	// i.e. product_name - Sun Fire V480
	private String cmn_system_model;

	// i.e. hardware_platform - i86xpc
	private String cmn_hardware_platform;

	/**
	 * Processor type is a free-form string, not checked against any set of names.
	 */
	private String cmn_processor_type;

	private String hp_version_prefix;

	// i.e. 2.6.32.12
	private String linux_kernel_version;

	// rhel5.6
	private String linux_kernel_release;

	/**
	 * Returns the host name, so two records for hosts with the same name share a key.
	 */
	public String getKey() {
		return cmn_host_name;
	}

	public final String getCmn_system_model() {
		return cmn_system_model;
	}

	/**
	 * The parameter is named cmn_hardware_name, but it fills cmn_system_model.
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

	public final void setCmn_os_maintenance_level(String cmn_os_maintenance_level) {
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

	public final void setCmn_os_version(String cmn_os_version) {
		this.cmn_os_version = cmn_os_version;
	}

	public final String getCmn_processor_type() {
		return cmn_processor_type;
	}

	public final void setCmn_processor_type(String cmn_processor_type) {
		this.cmn_processor_type = cmn_processor_type;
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

}
