/*
 * Looks up a LUN seen by an HBA port in SMI-S CIM tables and returns its name, its capacity in
 * bytes and its storage array device id as a three-element array. One query links a single
 * device's snapshot at one collection time: the protocol controller, its authorization chain to
 * the HBA hardware id, and the volume. Defaults come back when nothing matches or the query fails.
 */
package com.melnoto.agent.shared.san;

import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SmisStrgArrayQO implements StrgArrayQO, SanConstants {

	private static final String CN = "SmisStrgArrayQO";

	private Logger m_Logger = Logger.getLogger(SmisStrgArrayQO.class.getName());

	@Override
	public String[] getStrgArrayDetails(String hbaPortWwn, String lunId) {

		String logPrefix = CN + ".getStrgArrayDetails(): ";

		// Slot 2 keeps the SAN - Not Monitored marker unless a row is found, and SanDbUtils tests
		// that value to move on to the next vendor.
		String[] retVal = new String[3];
		retVal[0] = "NA";
		retVal[1] = "NA";
		retVal[2] = "SAN - Not Monitored";

		DataManager dm = DataManager.getInstance();
		DataConnection con = null;

		try {
			con = dm.getConnection();

			// SQL query to get storage details from SMIS tables
			String selQuery = "SELECT A.DeviceId,D.DeviceNumber,I.ElementName,H.StorageId,I.BlockSize,I.ConsumableBlocks "
					+ "FROM tt_cim_time T "
					+ "INNER JOIN devices A ON T.DeviceId= A.DeviceId AND T.Type = 'strg' "
					+ "INNER JOIN tt_cim_scsiprotocol_controller C ON T.DeviceId= C.DeviceId AND T.Time = C.Time "
					+ "INNER JOIN tt_cim_protocol_controller_for_unit D ON C.CimDeviceID = D.Role AND C.Time = D.Time AND C.DeviceId = D.DeviceId "
					+ "INNER JOIN tt_cim_authorized_target E ON C.CimDeviceID = E.Role AND C.Time = E.Time AND C.DeviceId = E.DeviceId "
					+ "INNER JOIN tt_cim_authorized_privilege F ON E.ResultRole = F.InstanceID AND E.Time = F.Time AND E.DeviceId = F.DeviceId "
					+ "INNER JOIN tt_cim_authorized_subject G ON F.InstanceID = G.Role AND F.Time = G.Time AND F.DeviceId = G.DeviceId "
					+ "INNER JOIN tt_cim_storage_hardwareid H ON H.InstanceID = G.ResultRole AND H.Time = G.Time AND H.DeviceId = G.DeviceId "
					+ "INNER JOIN tt_cim_storage_volume I ON D.ResultRole = I.CimDeviceID AND D.Time = I.Time AND D.DeviceId = I.DeviceId "
					+ "WHERE conv(D.DeviceNumber, 16, 10)=" + toSqlNumber(lunId) + " AND H.StorageId='"
					+ escapeSqlString(hbaPortWwn) + "' AND A.Retire = 0"
					+ " GROUP BY I.DeviceId,I.CimDeviceID,H.StorageId";

			m_Logger.info("SmisStrgArrayQO Query for SMIS Strg details using LunId - " + selQuery);
			// DeviceNumber is held in hex and conv turns it into decimal, so a DeviceNumber of 1A
			// matches a lunId of 26.
			ResultSet rs = con.executeQuery(selQuery);

			// Only the first row is read.
			if (rs.next()) {
				retVal[0] = rs.getString("ElementName");
				String numBlocks = rs.getString("ConsumableBlocks");
				String blkSize = rs.getString("BlockSize");

				if (numBlocks != null && blkSize != null && !"".equals(numBlocks) && !"".equals(blkSize)) {
					// Capacity is the block count times the block size, so 2048 blocks of 512
					// bytes give 1048576. A missing or empty value gives 0.
					retVal[1] = String.valueOf(Long.parseLong(numBlocks) * Long.parseLong(blkSize));
				} else
					retVal[1] = "0";

				retVal[2] = rs.getString("DeviceId");
				m_Logger.info(logPrefix + "LUN Name-->" + retVal[0]);
				m_Logger.info(logPrefix + "LUN Capacity-->" + retVal[1]);
				m_Logger.info(logPrefix + "Strg Array Device ID-->" + retVal[2]);
			}

		} catch (SQLException sqlEx) {
			m_Logger.error(sqlEx);
		} finally {
			dm.releaseConnection(con);
		} // end try

		return retVal;
	}

	/**
	 * Backslashes are doubled first and quotes after, so the value fits inside a quoted SQL
	 * literal. A null becomes the text null.
	 */
	private static String escapeSqlString(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Gives NULL for null and the plain number for numeric text, so " 007 " becomes 7. Any other
	 * text becomes a quoted, escaped literal.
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
