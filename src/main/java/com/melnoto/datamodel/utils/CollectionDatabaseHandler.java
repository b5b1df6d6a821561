package com.melnoto.datamodel.utils;

import com.melnoto.constants.DbConstants;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class contains utility methods to get data from the persistent database. All connections to get data from the
 * database will be implemented as methods in this class.
 */
public class CollectionDatabaseHandler implements DbConstants {

	/**
	 * Updates the reporter_data_status entries for a recent collection
	 *
	 * @param deviceId
	 *            DeviceID of the collected Device
	 * @param tableName
	 *            TableName to update
	 * @throws SQLException
	 *             Exception Thrown
	 */
	public final void updateCollectionStatus(final int deviceId, final String tableName) throws SQLException {
		// For each template whose RawTable matches tableName, the device's status row is deleted
		// and then inserted again with the current time in milliseconds. When no template matches,
		// nothing is written.
		final DataManager dataManager = DataManager.getInstance();
		final DataConnection connection = dataManager.getConnection();
		try {
			// escapeSql doubles quotes in tableName, so o'x is placed in the query as 'o''x'.
			ResultSet resultSet = connection.executeQuery("SELECT  TemplateId FROM reporter_templates WHERE RawTable ='"
					+ escapeSql(tableName) + "'");
			while (resultSet.next()) {
				int templateId = resultSet.getInt(1);
				connection.executeUpdate("DELETE FROM "+"reporter_data_status" +" WHERE DeviceId="+deviceId
						+" AND "+"TemplateId"+"="+templateId);
				connection.executeUpdate("INSERT INTO "+"reporter_data_status" +"(DeviceId, TemplateId, time) VALUES("
						+deviceId+", "+templateId+", "+System.currentTimeMillis()+")");
			}
		} finally {
			// The connection is released on every path. An SQLException from any statement reaches
			// the caller after the release.
			dataManager.releaseConnection(connection);
		}
	}//end of updateCollectionStatus()

	/**
	 * this method will extract the value of an SSPName
	 *
	 * @param ssName
	 *            RuleName needs to be extracted
	 * @return the value of the server_setup parameter called ssName
	 */
	public String getSSPValue(String ssName) {
		// Errors are logged, not thrown. A missing row, a null ssValue and a failed query all
		// return the empty string, so callers cannot tell them apart.
		Logger logger =null;
		String sspValue = null;
		DataManager dataManager = DataManager.getInstance();
		DataConnection connection = null;
		ResultSet rs = null;
		try {
			connection = dataManager.getConnection();
			rs = connection.executeQuery(
					" SELECT  ssValue FROM server_setup WHERE ssName='" + escapeSql(ssName) + "'"
					);
			// Only the first matching row is read.
			if (rs.next()) {
				sspValue = rs.getString(1);
			}
		} catch (SQLException sqlEx) {
			logger = Logger.getLogger(CollectionDatabaseHandler.class.getName());
			logger.error(sqlEx);
		} finally {
			dataManager.releaseConnection(connection);
		}
		return (sspValue != null ? sspValue : "");
	}


	/**
	 * Returns an empty map when the device has no row or the query fails. When a row exists, all
	 * three keys are present, but their values may be null.
	 */
	public Map getBackupWindowDetails(int deviceId){
		Logger logger =null;
		Map results = new HashMap();
		DataManager dataManager = DataManager.getInstance();
		DataConnection connection = null;
		ResultSet rs = null;
		try {
			connection = dataManager.getConnection();
			rs = connection.executeQuery(
					" SELECT  backupServerTimeZoneId,backupWindowStartTime,backupWindowEndTime FROM devices WHERE DeviceId="
					+deviceId
					);
			if (rs.next()) {
				results.put("backupServerTimeZoneId",rs.getString("backupServerTimeZoneId"));
				results.put("backupWindowStartTime",rs.getString("backupWindowStartTime"));
				results.put("backupWindowEndTime",rs.getString("backupWindowEndTime"));
			}
		} catch (SQLException sqlEx) {
			logger = Logger.getLogger(CollectionDatabaseHandler.class.getName());
			logger.error(sqlEx);
		} finally {
			dataManager.releaseConnection(connection);
		}
		return results;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// A null value stays null, and string concatenation then inserts the text null.
		return value == null ? null : value.replace("'", "''");
	}
}//end of CollectionDatabaseHandler
