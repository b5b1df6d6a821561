/*
 * Holds the physical and virtual memory totals and available amounts for a Unix host, in the
 * kilobyte unit the field names give, as nullable Floats with paired accessors. Nothing computes
 * used memory or checks that an available amount does not exceed its total.
 */
package com.melnoto.datamodel.to.asset.unix;

import com.melnoto.datamodel.TekObject;

public class MemInfo implements TekObject {

	private Float phys_mem_in_kbytes;
	private Float phys_mem_avail_in_kbytes;
	private Float virt_mem_in_kbytes;
	private Float virt_mem_avail_in_kbytes;

	/**
	 * Returns null, so these memory figures carry no key of their own.
	 */
	public String getKey() {

		return null;
	}

	public Float getPhys_mem_avail_in_kbytes() {
		return phys_mem_avail_in_kbytes;
	}

	public void setPhys_mem_avail_in_kbytes(Float phys_mem_avail_in_kbytes) {
		this.phys_mem_avail_in_kbytes = phys_mem_avail_in_kbytes;
	}

	public Float getPhys_mem_in_kbytes() {
		return phys_mem_in_kbytes;
	}

	public void setPhys_mem_in_kbytes(Float phys_mem_in_kbytes) {
		this.phys_mem_in_kbytes = phys_mem_in_kbytes;
	}

	public Float getVirt_mem_avail_in_kbytes() {
		return virt_mem_avail_in_kbytes;
	}

	public void setVirt_mem_avail_in_kbytes(Float virt_mem_avail_in_kbytes) {
		this.virt_mem_avail_in_kbytes = virt_mem_avail_in_kbytes;
	}

	public Float getVirt_mem_in_kbytes() {
		return virt_mem_in_kbytes;
	}

	public void setVirt_mem_in_kbytes(Float virt_mem_in_kbytes) {
		this.virt_mem_in_kbytes = virt_mem_in_kbytes;
	}
}
