package com.melnoto.datamodel.datakey.dao.impl;

import com.melnoto.datamodel.datakey.DkConstants;
import com.melnoto.datamodel.datakey.bo.DataKey;
import com.melnoto.datamodel.datakey.dao.DataKeyDao;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

class DataKeyDaoImpl implements DataKeyDao, DkConstants {
	/**
	 * Contains the log4j instance.
	 */
	static Logger m_Logger = Logger.getLogger(DataKeyDaoImpl.class.getName());
	public static String CN = "DataKeyDao";	// Class Name for use in debug messages

	/**
	 * Get the Data Key Object based on the Data Key Id
	 * 
	 * @param id Data Key Id
	 * @param dkType Data Key Type
	 * @return Data Key Object
	 * 
	 */
	@Override
	public DataKey getDataKey(int id, int dkType) {
		DataManager dataMgr = null;
		DataConnection con = null;
		StringBuffer sqlString = new StringBuffer();
		DataKey retVal = null;
		int dkId = 0, dkTypeId = 0;
		String dkValue = null;
		try {
			dataMgr = DataManager.getInstance();
			con = dataMgr.getConnection();
			sqlString
				.append(" SELECT * from ")
				.append("sys_dk_values")
				.append(" WHERE ")
				.append("dkId")
				.append(" = ")
				.append(id)
				.append(" AND ")
				.append("dkTypeId")
				.append(" = ")
				.append(dkType);
			ResultSet rs = con.executeQuery(sqlString.toString());
			if (rs.next()) {
				dkId = rs.getInt("dkId");
				dkValue = rs.getString("dkValue");
				dkTypeId = rs.getInt("dkTypeId");
				retVal = new DataKey(dkId, dkValue, dkTypeId);
				
			}
		} catch (SQLException sqle) {
			m_Logger.error("Error in GetObject",sqle);
		} finally {
			dataMgr.releaseConnection(con);
		}
		return retVal;
	}
	
	/**
	 * Retrieves the DataKey object with the specified dkValue. If none exists, inserts it and uses the newly generated id
	 * 
	 * @param name Data Key Value
	 * @param dkType Data Key Type
	 * @return Data Key Object
	 * 
	 */
	@Override
	public DataKey getDataKey(String name, int dkType) {

		DataManager dataMgr = null;
		DataConnection con = null;
		StringBuffer sqlString = new StringBuffer();
		DataKey retVal = null;
		int dkId = 0, dkTypeId = 0;
		String dkValue = null;
		long t1 = 0;
		long t2 = 0;
		try {
			dataMgr = DataManager.getInstance();
			con = dataMgr.getConnection();
			// Look for the device data key: If not resolved insert it into the table
			sqlString
				.append(" SELECT * from ")
				.append("sys_dk_values")
				.append(" WHERE ")
				.append("dkValue")
				.append(" = ")
				.append("'")
				.append(StringUtils.normalizeString(name))
				.append("'")
				.append(" AND ")
				.append("dkTypeId")
				.append(" = ")
				.append(dkType);
		      t1 = System.currentTimeMillis();
		      ResultSet rs = con.executeQuery(sqlString.toString());
		      t2 = System.currentTimeMillis();
		      m_Logger.debug("\t\t" + CN + "GetDataKey Time to Select : " + sqlString.toString()
		      + " = " + Long.toString(t2-t1) + " ms");
			  if (rs.next()) {
				dkId = rs.getInt("dkId");
				dkTypeId = rs.getInt("dkTypeId");
				dkValue = rs.getString("dkValue");
				retVal = new DataKey(dkId, dkValue, dkTypeId);
			} else {
				// insert the data key value into the table
				dkValue = name;
				dkTypeId = dkType;
				sqlString.setLength(0);
				sqlString
					.append(" INSERT INTO ")
					.append("sys_dk_values")
					.append(" (")
					.append("dkTypeId")
					.append(",")
					.append("dkValue")
					.append(")")
					.append(" VALUES( ")
					.append(dkTypeId)
					.append(",'")
					.append(StringUtils.normalizeString(name))
					.append("')");
				t1 = System.currentTimeMillis();
				con.executeUpdate(sqlString.toString());
				t2 = System.currentTimeMillis();
			      m_Logger.debug("\t\t" + CN + "GetDataKey Time to Insert : " + sqlString.toString()
			      + " = " + Long.toString(t2-t1) + " ms");
				sqlString.setLength(0);
				sqlString.append(" SELECT LAST_INSERT_ID()");
				t1 = System.currentTimeMillis();
				ResultSet rs1 = con.executeQuery(sqlString.toString());
				t2 = System.currentTimeMillis();
			    m_Logger.debug("\t\t" + CN + "GetDataKey Time to Retrieve : " + sqlString.toString()
			    + " = " + Long.toString(t2-t1) + " ms");
				if (rs1.next())
					dkId = rs1.getInt(1);
				retVal = new DataKey(dkId, dkValue, dkTypeId);
			}
		} catch (SQLException sqle) {
			m_Logger.error("Error !",sqle);
		} finally {
			dataMgr.releaseConnection(con);
		}
		return retVal;
	}	
}
