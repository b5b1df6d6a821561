/*
 * Holds processor details for a Windows host as mutable fields with paired accessors. Frequency
 * and identifier are stored as strings exactly as given, with no parsing.
 */
package com.melnoto.datamodel.to.asset.win;

import com.melnoto.datamodel.TekObject;

public class CpuAsset implements TekObject{

	private String vendor;
	private String ident;
	private String proc_freq;
	/**
	 * Count is a nullable Float, so an unset count reads as null rather than zero.
	 */
	private Float processor_count;
	private String processor_type;
	
	/**
	 * Returns null, so this record has no key.
	 */
	public String getKey() {
		return null;
	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public String getProc_freq() {
		return proc_freq;
	}

	public void setProc_freq(String proc_freq) {
		this.proc_freq = proc_freq;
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
