package com.melnoto.datamodel.datakey;

import com.melnoto.datamodel.Container;
import com.melnoto.datamodel.datakey.dao.impl.DataKeyParentDaoImpl;

import java.util.List;
import java.util.Map;

/**
 * This is a container that can write DataKey rows through a parent DAO.
 */
public abstract class DataKeyContainer extends Container {
	
	/**
	 * Each container instance holds its own DAO instance.
	 */
	protected DataKeyParentDaoImpl m_DataKeyParentDao = new DataKeyParentDaoImpl();
	
	/**
	 * Executes a SQL statement that can replace DataKey fields, i.e string values,
	 * with its corresponding DataKey id values into the given table.
	 * 
	 * @param tableName
	 * @param values
	 */
	public final void updateDbReplaceDK(String tableName, Map values) {
		// Both update methods pass the table name and the column-value map to the DAO unchanged.
		m_DataKeyParentDao.replaceValuesDK(tableName, values);
	}
	
	/**
	 * Executes a SQL statement that can insert into DataKey fields, i.e string values,
	 * with its corresponding DataKey id values into the given table.
	 * 
	 * @param tableName
	 * @param values
	 */
	public final void updateDbInsertDK(String tableName, Map values) {
		m_DataKeyParentDao.insertValuesDK(tableName, values);
	}
	
	/**
	 * Executes a list of DataKey sql statement.
	 * @param dataKeySql
	 */
	public final void executeDataKeySql(List dataKeySql) {
		m_DataKeyParentDao.executeDataKeySql(dataKeySql);
	}
	

}
