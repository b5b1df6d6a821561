/*
 * Holds one processor record as mutable fields that are read and written through paired accessors.
 * No method derives or checks a value, and getKey returns null, so no field of this record serves
 * as its key.
 */
package com.melnoto.datamodel.to.asset.netware;

import com.melnoto.datamodel.TekObject;

public class CpuAsset implements TekObject{

	private String vendor;
	private String processor_id;
	private String processor_speed;	
	/**
	 * Count is a nullable Float, so an unset count reads as null rather than zero, and fractional
	 * values are not rejected.
	 */
	private Float processor_count;
	private String processor_type;
	
	public String getKey() {
		return null;
	}

	public String getProcessor_id() {
		return processor_id;
	}

	public void setProcessor_id(String processor_id) {
		this.processor_id = processor_id;
	}

	public String getProcessor_speed() {
		return processor_speed;
	}

	public void setProcessor_speed(String processor_speed) {
		this.processor_speed = processor_speed;
	}

	public Float getProcessor_count() {
		return processor_count;
	}

	public void setProcessor_count(Float processor_count) {
		this.processor_count = processor_count;
	}

	public String getProcessor_type() {
		return processor_type;
	}

	public void setProcessor_type(String processor_type) {
		this.processor_type = processor_type;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

}
