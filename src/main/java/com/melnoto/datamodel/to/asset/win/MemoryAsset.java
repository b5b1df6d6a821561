/*
 * Holds the physical and virtual memory totals and available amounts for a Windows host, in bytes
 * as the field names state. They are nullable Floats with paired accessors, and no method derives
 * used memory.
 */
package com.melnoto.datamodel.to.asset.win;

import com.melnoto.datamodel.TekObject;

public class MemoryAsset implements TekObject {

	// memory fields
	private Float virt_mem_in_bytes;
	private Float virt_mem_avail_in_bytes;
	/**
	 * A Float has a 24-bit significand, so a byte count such as 17179869184 is exact, but other
	 * byte counts above 16777216 may be rounded to a nearby value.
	 */
	private Float phys_mem_in_bytes;
	private Float phys_mem_avail_in_bytes;

	public Float getPhys_mem_avail_in_bytes() {
		return phys_mem_avail_in_bytes;
	}

	public void setPhys_mem_avail_in_bytes(Float phys_mem_avail_in_bytes) {
		this.phys_mem_avail_in_bytes = phys_mem_avail_in_bytes;
	}

	public Float getPhys_mem_in_bytes() {
		return phys_mem_in_bytes;
	}

	public void setPhys_mem_in_bytes(Float phys_mem_in_bytes) {
		this.phys_mem_in_bytes = phys_mem_in_bytes;
	}

	public Float getVirt_mem_avail_in_bytes() {
		return virt_mem_avail_in_bytes;
	}

	public void setVirt_mem_avail_in_bytes(Float virt_mem_avail_in_bytes) {
		this.virt_mem_avail_in_bytes = virt_mem_avail_in_bytes;
	}

	public Float getVirt_mem_in_bytes() {
		return virt_mem_in_bytes;
	}

	public void setVirt_mem_in_bytes(Float virt_mem_in_bytes) {
		this.virt_mem_in_bytes = virt_mem_in_bytes;
	}

	public String getKey() {
		
		return null;
	}

}
