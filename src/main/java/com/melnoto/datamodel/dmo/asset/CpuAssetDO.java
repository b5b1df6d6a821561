/*
 * Abstract DataModel holding two processor strings, keyed by processor_type alone, so proc_freq
 * never affects the key.
 */
package com.melnoto.datamodel.dmo.asset;

import com.melnoto.datamodel.DataModel;

public abstract class CpuAssetDO extends DataModel {
	
	private String processor_type;
	private String proc_freq;

	
	/**
	 * Not final, unlike the final getter it reads; returns null while processor_type is unset.
	 */
	@Override
	public String getKey() {
		return getProcessor_type();
	}
	
	public final String getProcessor_type() {
		return processor_type;
	}

	public final void setProcessor_type(String processor_type) {
		this.processor_type = processor_type;
	}

	public String getProc_freq() {
		return proc_freq;
	}

	public void setProc_freq(String proc_freq) {
		this.proc_freq = proc_freq;
	}
	
}
