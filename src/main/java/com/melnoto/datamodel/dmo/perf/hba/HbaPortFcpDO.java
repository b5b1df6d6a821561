/*
 * Records one FCP path from a host adapter to a target LUN. It holds the adapter and target WWNs,
 * the FC address, the SCSI bus, target and OS LUN numbers, and how the binding is made. getKey
 * exposes only fcp_lun to the DataModel parent, so the path's identity is the LUN string alone.
 * Fields are nullable and unchecked; accessors are final.
 */
package com.melnoto.datamodel.dmo.perf.hba;

import com.melnoto.datamodel.DataModel;

/*
================================
 HBA Port - FCP Paths
 keyed by the FCP lun
 ================================
*/

public abstract class HbaPortFcpDO extends DataModel {
	
	
	private String fc_node_wwn;
	private String fc_port_wwn;
	private String node_wwn;
	private String os_device_name;
	private Long scsi_bus_number;
	private Long scsi_target_number;
	private Long scsi_os_lun;
	private String fc_id;
	private String fcp_lun;
	private String binding_type;
	/**
	 * A Boolean rather than a boolean, so it has three states: true, false, or null when never
	 * set. Using it directly in an if statement throws NullPointerException when it is null.
	 */
	private Boolean isPersistent;
	

	/**
	 * Neither node_wwn nor fc_port_wwn enters the key, so two paths that report the same fcp_lun
	 * through different ports produce the same key.
	 */
	@Override
	public String getKey() {
		return this.fcp_lun;
	}

	public final String getBinding_type() {
		return binding_type;
	}

	public final void setBinding_type(String binding_type) {
		this.binding_type = binding_type;
	}

	public final String getFc_id() {
		return fc_id;
	}

	public final void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}

	public final String getFc_node_wwn() {
		return fc_node_wwn;
	}

	public final void setFc_node_wwn(String fc_node_wwn) {
		this.fc_node_wwn = fc_node_wwn;
	}

	public final String getFc_port_wwn() {
		return fc_port_wwn;
	}

	public final void setFc_port_wwn(String fc_port_wwn) {
		this.fc_port_wwn = fc_port_wwn;
	}

	public final String getFcp_lun() {
		return fcp_lun;
	}

	public final void setFcp_lun(String fcp_lun) {
		this.fcp_lun = fcp_lun;
	}

	public final Boolean getIsPersistent() {
		return isPersistent;
	}

	public final void setIsPersistent(Boolean isPersistent) {
		this.isPersistent = isPersistent;
	}

	public final String getNode_wwn() {
		return node_wwn;
	}

	public final void setNode_wwn(String node_wwn) {
		this.node_wwn = node_wwn;
	}

	public final String getOs_device_name() {
		return os_device_name;
	}

	public final void setOs_device_name(String os_device_name) {
		this.os_device_name = os_device_name;
	}

	public final Long getScsi_bus_number() {
		return scsi_bus_number;
	}

	public final void setScsi_bus_number(Long scsi_bus_number) {
		this.scsi_bus_number = scsi_bus_number;
	}

	public final Long getScsi_os_lun() {
		return scsi_os_lun;
	}

	public final void setScsi_os_lun(Long scsi_os_lun) {
		this.scsi_os_lun = scsi_os_lun;
	}

	public final Long getScsi_target_number() {
		return scsi_target_number;
	}

	public final void setScsi_target_number(Long scsi_target_number) {
		this.scsi_target_number = scsi_target_number;
	}

}
