/*
 * Gives every iSCSI performance record a shared record name through final accessors.
 */
package com.melnoto.datamodel.to.perf.iscsi;

public abstract class IscsiPerf {

	protected String rec_name;

	public final String getRec_name() {
		return rec_name;
	}

	public final void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}

}
