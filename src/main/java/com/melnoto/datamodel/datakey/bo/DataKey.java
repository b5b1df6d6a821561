package com.melnoto.datamodel.datakey.bo;

/**
 * A datakey: one row of sys_dk_values (id, value and the id of its type).
 */
public class DataKey
{
	private final int dkId;
	private final String dkValue;
	private final int dkTypeId;

	public DataKey(int dkId, String dkValue, int dkTypeId)
	{
		this.dkId = dkId;
		this.dkValue = dkValue;
		this.dkTypeId = dkTypeId;
	}

	/** @return the dkId of the row */
	public int getId()
	{
		return dkId;
	}

	@Override
	public String toString()
	{
		return dkTypeId + ":" + dkId + "=" + dkValue;
	}
}
