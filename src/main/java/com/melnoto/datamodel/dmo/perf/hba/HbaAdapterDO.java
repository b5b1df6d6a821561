/*
 * Holds the descriptive attributes of one host bus adapter in a mutable bean: identity strings,
 * version strings and a port count, each written through a final setter and read back through a
 * final getter. The record's identity comes from the node WWN alone, which getKey hands to the
 * DataModel parent. Every other field is plain payload, with no validation or defaulting. The
 * class is abstract, so it is used only through subclasses, which can add behaviour but cannot
 * change how these fields are read or written.
 */
package com.melnoto.datamodel.dmo.perf.hba;

import com.melnoto.datamodel.DataModel;

/*
 ==================================
 HBA Adapter Managed Object
 ===================================

    >Tracks vendor/model/wwn of all HBA
    >Tracks hardware/driver/firmware versions
    >Keyed by the node wwn
*/

public abstract class HbaAdapterDO extends DataModel {

	private String manufacturer;
	private String serial_number;
	private String model;
	private String model_description;
	private String node_wwn;
	private String symbolic_name;
	private String hardware_version;
	private String driver_version;
	private String option_rom_version;
	private String firmware_version;
	private String vendor_specific_id;
	/**
	 * Boxed so that an unreported count can stay null; unboxing it to a long without a null check
	 * throws NullPointerException.
	 */
	private Long number_of_ports;
	private String driver_name;
	

	/**
	 * Returns null until setNode_wwn has been called, so the node WWN must be set before anything
	 * relies on this object's key.
	 */
	@Override
	public String getKey() {
		return this.node_wwn;
	}

	public final String getDriver_name() {
		return driver_name;
	}

	public final void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public final String getDriver_version() {
		return driver_version;
	}

	public final void setDriver_version(String driver_version) {
		this.driver_version = driver_version;
	}

	public final String getFirmware_version() {
		return firmware_version;
	}

	public final void setFirmware_version(String firmware_version) {
		this.firmware_version = firmware_version;
	}

	public final String getHardware_version() {
		return hardware_version;
	}

	public final void setHardware_version(String hardware_version) {
		this.hardware_version = hardware_version;
	}

	public final String getManufacturer() {
		return manufacturer;
	}

	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public final String getModel() {
		return model;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final String getModel_description() {
		return model_description;
	}

	public final void setModel_description(String model_description) {
		this.model_description = model_description;
	}

	public final String getNode_wwn() {
		return node_wwn;
	}


	/**
	 * Changing this value also changes what getKey returns, so a caller still holding the old key
	 * value will no longer match this object.
	 */
	public final void setNode_wwn(String node_wwn) {
		this.node_wwn = node_wwn;
	}

	public final Long getNumber_of_ports() {
		return number_of_ports;
	}

	public final void setNumber_of_ports(Long number_of_ports) {
		this.number_of_ports = number_of_ports;
	}

	public final String getOption_rom_version() {
		return option_rom_version;
	}

	public final void setOption_rom_version(String option_rom_version) {
		this.option_rom_version = option_rom_version;
	}

	public final String getSerial_number() {
		return serial_number;
	}

	public final void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}


	public final String getSymbolic_name() {
		return symbolic_name;
	}

	public final void setSymbolic_name(String symbolic_name) {
		this.symbolic_name = symbolic_name;
	}

	public final String getVendor_specific_id() {
		return vendor_specific_id;
	}

	public final void setVendor_specific_id(String vendor_specific_id) {
		this.vendor_specific_id = vendor_specific_id;
	}

}
