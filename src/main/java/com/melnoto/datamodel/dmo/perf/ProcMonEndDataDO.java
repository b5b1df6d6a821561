/*
 * Data object whose only state, end_itr_str, also serves as its key.
 */
package com.melnoto.datamodel.dmo.perf;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;

public class ProcMonEndDataDO extends DataModel implements TekObject {
	private static final long	serialVersionUID	= -4486385367555911826L;
	private String						end_itr_str;
	
	/**
	 * Delegates to the inherited populate with true as the first argument and returns its result
	 * unchanged.
	 */
	@Override
	public DataModel populateFrom(TekObject obj) {
		DataModel retVal = null;
		retVal = populate(true, obj);
		return retVal;
	}
	@Override
	public String getKey() {
		return end_itr_str;
	}
	public String getEnd_itr_str() {
		return end_itr_str;
	}
	public void setEnd_itr_str(String end_itr_str) {
		this.end_itr_str = end_itr_str;
	}
}
