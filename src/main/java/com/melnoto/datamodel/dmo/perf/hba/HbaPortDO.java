/*
 * Describes one port of a host bus adapter as a mutable bean of string attributes plus a count of
 * discovered ports. getKey gives the DataModel parent the port WWN, so a port's identity rests on
 * that single field. hba_wwn and the other attributes travel with the record but play no part in
 * its key. Speeds, frame size, state and type are stored as raw strings, so nothing here parses
 * them or checks their range, and any comparison is left to callers. Accessors are final and the
 * class is abstract, so subclasses supply behaviour without altering field access.
 */
package com.melnoto.datamodel.dmo.perf.hba;

import com.melnoto.datamodel.DataModel;

/*
 ==================================
 HBA Port Managed Object
 keyed by the port wwn
 ===================================
 */

public abstract class HbaPortDO extends DataModel {

	/**
	 * This field is not part of the key, so two ports with the same port WWN but different values
	 * here yield the same key.
	 */
	private String hba_wwn;
	private String port_wwn;
	private String manufacturer;
	private String serial_number;
	private String port_fc_id;
	private String port_type;
	private String port_state;
	private String port_supp_svc_class_of;
	private String port_supp_fc4_types;
	private String port_active_fc4_types;
	private String port_symbolic_name;
	private String os_device_name;
	/**
	 * Kept as text, so equals compares characters: "8" and "8.0" count as different values.
	 */
	private String port_supp_speed;
	private String port_speed;
	private String port_max_frame_size;
	private String fabric_name;
	/**
	 * A boxed Integer, so null means not set; auto-unboxing a null value throws
	 * NullPointerException.
	 */
	private Integer num_discover_ports;

	/**
	 * Returns null until setPort_wwn runs, so the port WWN is the one field that must be filled
	 * before the key is relied on.
	 */
	@Override
	public String getKey() {

		return this.port_wwn;

	}

	public final String getFabric_name() {
		return fabric_name;
	}

	public final void setFabric_name(String fabric_name) {
		this.fabric_name = fabric_name;
	}

	public final String getHba_wwn() {
		return hba_wwn;
	}

	public final void setHba_wwn(String hba_wwn) {
		this.hba_wwn = hba_wwn;
	}

	public final String getManufacturer() {
		return manufacturer;
	}

	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public final Integer getNum_discover_ports() {
		return num_discover_ports;
	}

	public final void setNum_discover_ports(Integer num_discover_ports) {
		this.num_discover_ports = num_discover_ports;
	}

	public final String getOs_device_name() {
		return os_device_name;
	}

	public final void setOs_device_name(String os_device_name) {
		this.os_device_name = os_device_name;
	}

	public final String getPort_active_fc4_types() {
		return port_active_fc4_types;
	}

	public final void setPort_active_fc4_types(String port_active_fc4_types) {
		this.port_active_fc4_types = port_active_fc4_types;
	}

	public final String getPort_fc_id() {
		return port_fc_id;
	}

	public final void setPort_fc_id(String port_fc_id) {
		this.port_fc_id = port_fc_id;
	}

	public final String getPort_max_frame_size() {
		return port_max_frame_size;
	}

	public final void setPort_max_frame_size(String port_max_frame_size) {
		this.port_max_frame_size = port_max_frame_size;
	}

	public final String getPort_speed() {
		return port_speed;
	}

	public final void setPort_speed(String port_speed) {
		this.port_speed = port_speed;
	}

	public final String getPort_state() {
		return port_state;
	}

	public final void setPort_state(String port_state) {
		this.port_state = port_state;
	}

	public final String getPort_supp_fc4_types() {
		return port_supp_fc4_types;
	}

	public final void setPort_supp_fc4_types(String port_supp_fc4_types) {
		this.port_supp_fc4_types = port_supp_fc4_types;
	}

	public final String getPort_supp_speed() {
		return port_supp_speed;
	}

	public final void setPort_supp_speed(String port_supp_speed) {
		this.port_supp_speed = port_supp_speed;
	}

	public final String getPort_supp_svc_class_of() {
		return port_supp_svc_class_of;
	}

	public final void setPort_supp_svc_class_of(String port_supp_svc_class_of) {
		this.port_supp_svc_class_of = port_supp_svc_class_of;
	}

	public final String getPort_symbolic_name() {
		return port_symbolic_name;
	}

	public final void setPort_symbolic_name(String port_symbolic_name) {
		this.port_symbolic_name = port_symbolic_name;
	}

	public final String getPort_type() {
		return port_type;
	}

	public final void setPort_type(String port_type) {
		this.port_type = port_type;
	}

	public final String getPort_wwn() {
		return port_wwn;
	}

	public final void setPort_wwn(String port_wwn) {
		this.port_wwn = port_wwn;
	}

	public final String getSerial_number() {
		return serial_number;
	}

	public final void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

}
