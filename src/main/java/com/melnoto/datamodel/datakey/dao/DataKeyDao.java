/*
 * Declares DataKey lookups by int id or string value, each with a dataKeyId.
 */
package com.melnoto.datamodel.datakey.dao;

import com.melnoto.datamodel.datakey.bo.DataKey;

public interface DataKeyDao {
	public DataKey getDataKey(int id, int dataKeyId);
	public DataKey getDataKey(String value, int dataKeyId);
}
