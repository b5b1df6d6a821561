/*
 * Abstract DataModel carrying four boxed Float memory sizes, each with its own final getter and
 * setter; no setter keeps the bytes and megabytes values in step with each other.
 */
package com.melnoto.datamodel.dmo.asset;

import com.melnoto.datamodel.DataModel;

public abstract class MemAssetDO extends DataModel {

	/**
	 * Boxed Float, so an unset size reads as null rather than 0.
	 */
	private Float phys_mem_in_bytes;
	private Float phys_mem_in_mb;
	private Float swap_space_in_bytes;
	private Float swap_space_in_mb;

	/**
	 * Returns one constant for every instance, so the memory values play no part in the key and
	 * all instances share it.
	 */
	@Override
	public String getKey() {
		 // static non-null key
		return "ttnull";	
	}
	
	public final Float getPhys_mem_in_bytes() {
		return phys_mem_in_bytes;
	}

	public final void setPhys_mem_in_bytes(Float phys_mem_in_bytes) {
		this.phys_mem_in_bytes = phys_mem_in_bytes;
	}

	public final Float getPhys_mem_in_mb() {
		return phys_mem_in_mb;
	}

	public final void setPhys_mem_in_mb(Float phys_mem_in_mb) {
		this.phys_mem_in_mb = phys_mem_in_mb;
	}

	public final Float getSwap_space_in_bytes() {
		return swap_space_in_bytes;
	}

	public final void setSwap_space_in_bytes(Float swap_space_in_bytes) {
		this.swap_space_in_bytes = swap_space_in_bytes;
	}

	public final Float getSwap_space_in_mb() {
		return swap_space_in_mb;
	}

	public final void setSwap_space_in_mb(Float swap_space_in_mb) {
		this.swap_space_in_mb = swap_space_in_mb;
	}

}
