/*
 * Looks up a LUN that an HBA port WWN sees in Xiotech tables and returns the LUN, its capacity in
 * bytes and the storage array device id. The newer xiomag2 config tables are queried first. When
 * that finds nothing, getOldStrgXiotechDetails runs the same query against the older xiomag config
 * tables. Both queries read capacity from xiomag_virtual_disk_asset at each device's latest Time
 * and skip retired devices.
 */
package com.melnoto.agent.shared.san;

import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class XiotechStrgArrayQO implements StrgArrayQO, SanConstants {

	private static final String CN = "XiotechStrgArrayQO";

	private Logger m_Logger = Logger.getLogger(XiotechStrgArrayQO.class.getName());

	@Override
	public String[] getStrgArrayDetails(String hbaPortWwn, String lunId) {

		String logPrefix = CN + ".getStrgArrayDetails(): ";

		// Slot 1 is left null rather than NA, so a miss returns a null capacity. Slot 2 keeps the
		// SAN - Not Monitored marker that callers test.
		String[] retVal = new String[3];
		retVal[0] = "NA";
		retVal[2] = "SAN - Not Monitored";

		DataManager dm = DataManager.getInstance();
		DataConnection con = null;

		try {
			con = dm.getConnection();
			// old tables - xiomag_server_config, xiomag_server_lun_config
			// new tables - xiomag2_server_config , xiomag2_server_lun_config

			String selQuery = "SELECT a.DeviceId, b.lun,C.dev_capacity_bytes "
					+ "FROM xiomag2_server_config a "
					+ "INNER JOIN xiomag2_server_lun_config b ON a.DeviceId=b.DeviceId AND a.server_id=b.server_id "
					+ "INNER JOIN (select DeviceId, MAX(Time) AS MAX_TIME FROM xiomag_virtual_disk_asset GROUP BY DeviceId) TEMP "
					+ "ON TEMP.DeviceId=b.DeviceId "
					+ "INNER JOIN xiomag_virtual_disk_asset C ON b.DeviceId=C.DeviceId AND b.vdisk_id=C.vdisk_id AND C.Time= MAX_TIME  "
					+ "INNER JOIN devices D on a.DeviceId= D.DeviceId "
					+ "WHERE a.wwn='" + escapeSqlString(hbaPortWwn) + "' AND b.lun='" + escapeSqlString(lunId)
					+ "' AND a.Time = "
					// latest config entry for the wwn
					+ "(select max(Time) as Time FROM xiomag2_server_config E where E.wwn = '"
					+ escapeSqlString(hbaPortWwn) + "') AND b.Time = "
					// latest lun config entry for the lun
					+ "(select max(Time) as Time from xiomag2_server_lun_config F WHERE F.lun = "
					+ toSqlNumber(lunId) + ")"
					+ " AND D.Retire<> 1";

			// The WHERE clause pins both config rows to their newest Time: the latest
			// server_config entry for this WWN and the latest lun_config entry for this LUN
			// number. Older mappings for the same port or LUN are therefore never matched.
			m_Logger.info(logPrefix + " Query for Xiotech Strg details - " + selQuery);
			ResultSet rs = con.executeQuery(selQuery);

			// Only the first matching row is used, and the name slot receives the lun column
			// itself.
			if (rs.next()) {
				retVal[0] = rs.getString("lun");
				retVal[1] = rs.getString("dev_capacity_bytes");
				retVal[2] = rs.getString("DeviceId");

				m_Logger.info(logPrefix + "LUN Name-->" + retVal[0]);
				m_Logger.info(logPrefix + "LUN Capacity-->" + retVal[1]);
				m_Logger.info(logPrefix + "Strg Array Device ID-->" + retVal[2]);
			}

			// If the marker is still there, no xiomag2 row matched, and the fallback's whole array
			// replaces this one. The fallback takes a second connection while this one stays held
			// until the finally below.
			if ("SAN - Not Monitored".equals(retVal[2])) {
				m_Logger.info(logPrefix + "Didn't find in Xiotech tables, looking in old xiotech tables");
				retVal = getOldStrgXiotechDetails(hbaPortWwn, lunId);
			}

		} catch (SQLException sqlEx) {
			// An SQL error in the xiomag2 query also skips the fallback, so the defaults or any
			// partly filled slots are returned.
			m_Logger.error(sqlEx);
		} finally {
			dm.releaseConnection(con);
		}

		return retVal;
	}

	/**
	 * To be called after trying with xiomag2 tables. This uses the older xiomag
	 * tables to get the strg information for xiotech strg array.
	 * <br>
	 * 
	 * @param hbaPortWwn
	 * @param lunId
	 * @return A string array containing the LUN name, LUN capacity and the LUN's
	 *         Strg device id from Xiotech tables
	 */
	private String[] getOldStrgXiotechDetails(String hbaPortWwn, String lunId) {

		String logPrefix = CN + ".getOldStrgXiotechDetails(): ";

		// These are the same defaults as the caller uses, so a miss in both table sets still
		// reports the marker.
		String[] retVal = new String[3];
		retVal[0] = "NA";
		retVal[2] = "SAN - Not Monitored";

		DataManager dm = DataManager.getInstance();
		DataConnection con = null;
		try {
			con = dm.getConnection();

			String selQuery = "SELECT a.DeviceId, b.lun,C.dev_capacity_bytes "
					+ "FROM xiomag_server_config a "
					+ "INNER JOIN xiomag_server_lun_config b ON a.DeviceId=b.DeviceId AND a.server_id=b.server_id "
					+ "INNER JOIN (select DeviceId, MAX(Time) AS MAX_TIME FROM xiomag_virtual_disk_asset GROUP BY DeviceId) TEMP "
					+ "ON TEMP.DeviceId=b.DeviceId "
					+ "INNER JOIN xiomag_virtual_disk_asset C ON b.DeviceId=C.DeviceId AND b.vdisk_id=C.vdisk_id AND C.Time= MAX_TIME  "
					+ "INNER JOIN devices D on a.DeviceId= D.DeviceId "
					+ "WHERE a.wwn='" + escapeSqlString(hbaPortWwn) + "' AND b.lun='" + escapeSqlString(lunId)
					+ "' AND a.Time = "
					// latest config entry for the wwn
					+ "(select max(Time) as Time FROM xiomag_server_config E where E.wwn = '"
					+ escapeSqlString(hbaPortWwn) + "') AND b.Time = "
					// latest lun config entry for the lun
					+ "(select max(Time) as Time FROM xiomag_server_lun_config F WHERE F.lun = '"
					+ escapeSqlString(lunId) + "')"
					+ " AND D.Retire<> 1";

			// Unlike the xiomag2 query, the latest-Time subquery here compares lun as a quoted
			// string instead of going through toSqlNumber.
			m_Logger.info(logPrefix + " Query for Xiotech Strg details in the old xiotech tables - " + selQuery);
			ResultSet rs = con.executeQuery(selQuery);

			if (rs.next()) {
				retVal[0] = rs.getString("lun");
				retVal[1] = rs.getString("dev_capacity_bytes");
				retVal[2] = rs.getString("DeviceId");

				m_Logger.info(logPrefix + "LUN Name-->" + retVal[0]);
				m_Logger.info(logPrefix + "LUN Capacity-->" + retVal[1]);
				m_Logger.info(logPrefix + "Strg Array Device ID-->" + retVal[2]);
			}

		} catch (SQLException sqlEx) {
			m_Logger.error(sqlEx);
		} finally {
			// Runs on success and on error, so the connection taken above is handed back either
			// way.
			dm.releaseConnection(con);
		}

		return retVal;
	}

	/**
	 * Backslashes are doubled before quotes, so a WWN such as ab'c becomes ab''c inside the
	 * literal. A null becomes the text null.
	 */
	private static String escapeSqlString(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * In the xiomag2 subquery a lunId of "5" gives F.lun = 5 and "abc" gives F.lun = 'abc'. A null
	 * gives F.lun = NULL, which matches no row.
	 */
	private static String toSqlNumber(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return "'" + escapeSqlString(value) + "'";
		}
	}
}
