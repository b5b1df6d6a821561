/*
 * Holds one processor entry collected from a Unix host as string fields with paired accessors,
 * keyed by its cpu_id.
 */
package com.melnoto.datamodel.to.asset.unix;

import com.melnoto.datamodel.TekObject;

public class CpuInfo implements TekObject {
	
	private String cpu_id;
	private String vendor;
	private String model_name;
	private String frequency;
	
	@Override
	public String getKey() {
		
		// The key is the cpu_id field itself, so it is null until setCpu_id is called, and two
		// entries with the same id share a key.
		return cpu_id;
	}

	public String getCpu_id() {
		return cpu_id;
	}

	public void setCpu_id(String cpu_id) {
		this.cpu_id = cpu_id;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	
}
