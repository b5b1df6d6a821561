package com.melnoto.datamodel.to.perf.win;

/**
 * Base object for the performance records, holding the record name.
 *
 */
public abstract class Perf {
	/**
	 * Inherited by Network and the Windows Uptime; it is null until setRec_name is called.
	 */
	private String rec_name;

	public Perf() {
	
	}
	
	/**
	 * Returns the tag value (record name) for the component
	 * @return the record name
	 */
	public String getRec_name() {
		return rec_name;
	}

	/**
	 * @param rec_name the tag value (record name) for the  component;
	 */
	public void setRec_name(String rec_name) {
		this.rec_name = rec_name;
	}
}
