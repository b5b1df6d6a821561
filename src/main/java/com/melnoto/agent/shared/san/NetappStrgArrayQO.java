package com.melnoto.agent.shared.san;

import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * NetApp Storage details provides details for Storage array NetApp
 * 
 */
public class NetappStrgArrayQO implements StrgArrayQO,SanConstants {

	private static final String CN = "NetappStrgArrayQO";

	/**
	 * logger object to log the desired information
	 **/
	private Logger m_Logger = Logger.getLogger(NetappStrgArrayQO.class.getName());

	/**
	 * getStrgArrayDetails method provides Storage array details for NetApp
	 * 
	 * @param hbaPortWwn
	 *            - the HbaPortWwn.
	 * @param lunId
	 *            - to get the appropriate data from Lun map and info table WHERE condition
	 */
	@Override
	public String[] getStrgArrayDetails(final String hbaPortWwn,
			final String lunId) {
		
		// Defaults come back unchanged when lunId is rejected, the query throws, or no row
		// matches.
		String[] retVal = new String[3];
		
		retVal[0] = "NA";
		retVal[1] = "NA";
		retVal[2] = "SAN - Not Monitored";
		
		// lunId is placed unquoted in the query, so only plain integers are accepted
		if (lunId == null || !lunId.trim().matches("-?\\d+")) {
			return retVal;
		}
		// escape quotes so the WWN stays inside its string literal
		String safeWwn = hbaPortWwn == null ? null : hbaPortWwn.replace("'", "''");
		
		DataManager dm = DataManager.getInstance();
		DataConnection con = null;
		try {

			con = dm.getConnection();

			/** NetApp SAN Storage details query SELECT */
			StringBuilder selQueryBuf = new StringBuilder();
			// Conditions on C and dev in the WHERE clause drop rows those left joins leave
			// unmatched, and rows of retired devices are excluded.
			selQueryBuf.append("SELECT distinct B.path,B.size,B.DeviceId ")
					.append("FROM netapp_lun_map A ")
					.append("LEFT JOIN netapp_lun_info B ON A.path= B.path ")
					.append("LEFT JOIN devices dev ON dev.DeviceId=B.DeviceId ")
					.append("LEFT JOIN netapp_igroup_initiators_info C ON A.iGroupName = C.igroupName ")
				    .append("WHERE C.").append("initiatorName").append("='").append(safeWwn).append("'  AND A.").append("lunId")
					.append(" = ").append(lunId.trim())
					.append(" AND dev.").append("Retire").append(" = 0");

			m_Logger.info( "NetappStrgArrayQO Query for NetApp Strg details - " + selQueryBuf.toString());
			ResultSet rs = con.executeQuery(selQueryBuf.toString());

			// Only the first row is read; when several match, which one wins depends on database
			// order.
			if (rs.next()) {
				retVal[0] = rs.getString("path");
				retVal[1] = rs.getString("size");
				retVal[2] = rs.getString("DeviceId");
			}
		} catch (SQLException sqlEx) {
			m_Logger.error(sqlEx);
			return retVal;
		}finally{
			// Runs on every exit, including the return inside the catch block.
			dm.releaseConnection(con);
		}
		return retVal;
	}

}
