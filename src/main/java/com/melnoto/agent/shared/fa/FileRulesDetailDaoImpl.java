package com.melnoto.agent.shared.fa;

import com.melnoto.datamodel.datakey.dao.impl.DataKeyParentDaoImpl;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * It extends the DataKeyParentDaoImpl and implements the interface FileRulesDetailDAO to do the database operations
 */
public class FileRulesDetailDaoImpl extends DataKeyParentDaoImpl implements FileRulesDetailDAO{
	/** Logging class name for display in the log messages */
	private static String CN = "FileRulesDetailDaoImpl";
	/** log4j local definition */
	private static Logger m_Logger = Logger.getLogger(FileRulesDetailDaoImpl.class.getName());
		
	/**
	 * It inserts data from agent into ent_rules_files table
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileData(Map insertFields) throws SQLException {
		Iterator lstIter = null;
		String sql = null;
		// The connection is always released in finally, so callers have nothing to close.
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = dataMgr.getConnection();
		int stmt1 = con.getStatementIdentifier();
		try {
			// Only a non-null Integer under "deviceId" reaches setDeviceID. A value of another
			// type throws ClassCastException before any SQL is built.
			Integer deviceId = (Integer) insertFields.get("deviceId");
			if(deviceId != null){
				setDeviceID(deviceId);
			}
			// stage insert
			List lstSql = buildSQLInsertStatementDK("ent_rules_files", insertFields, true);
			// A null statement list is only logged, and executeBatch still runs with nothing
			// added.
			if(lstSql == null){
				m_Logger.info(CN+ " ERRROR: No insert statements generated for "+"ent_rules_files");
			}else{
				lstIter = lstSql.iterator();
				while (lstIter.hasNext()) {
					sql = (String) lstIter.next();
					m_Logger.info(CN + "query = " + sql);
					System.err.println(sql);
					con.addBatch(sql, stmt1);
				}
			}
			// All generated statements run as one batch under one statement id. A SQLException is
			// logged with its message and rethrown.
			con.executeBatch(stmt1);
		}catch (SQLException sqle) {
			m_Logger.error(CN + "ERROR: Unable to insert RulesFileData"+ sqle.getMessage());
			throw sqle;
		}finally{
			dataMgr.releaseConnection(con);
		}		
	}
	
	/**
	 * It inserts the fileInformation to table ent_rules_files without truncating the previous entries 
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileActionDataCurrent(Map insertFields) throws SQLException {
		// Current file action data goes into the same ent_rules_files table, through the same
		// insert path.
		insertRulesFileData(insertFields);
	}
	
	/**
	 * It inserts the fileInformation to table ent_rules_fileActions without truncating the previous entries 
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileActionDataHistorical(Map insertFields) throws SQLException {
		Iterator lstIter = null;
		String sql = null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = dataMgr.getConnection();
		int stmt1 = con.getStatementIdentifier();
		try {
			Integer deviceId = (Integer) insertFields.get("deviceId");
			if(deviceId != null){
				setDeviceID(deviceId);
			}
			// stage insert
			List lstSql = buildSQLInsertStatementDK("ent_rules_fileActions", insertFields, true);
			if(lstSql == null){
				m_Logger.info(CN+ " ERRROR: No insert statements generated for "+"ent_rules_fileActions");
			}else{
				lstIter = lstSql.iterator();
				while (lstIter.hasNext()) {
					sql = (String) lstIter.next();
					m_Logger.info(CN + "query = " + sql);
					System.err.println(sql);
					con.addBatch(sql, stmt1);
				}
			}
			con.executeBatch(stmt1);
		}catch (SQLException sqle) {
			m_Logger.error(CN + "ERROR: Unable to insert RulesFileAction Data historical"+ sqle.getMessage());
			throw sqle;
		}finally{
			dataMgr.releaseConnection(con);
		}		
	}	
	
	/**
	 * It updates file Information in the table ent_rules_files for rules history/current.
	 * @param insertFields
	 * @param fileIdent
	 * @param deviceId
	 * @param ruleId 
	 * @param time
	 * @param actionType 
	 * @throws SQLException
	 */
	public void updateFileActionInfoCurrent(Map insertFields,String fileIdent, int deviceId, int ruleId , long time, String actionType)throws SQLException{
		StringBuffer sqlString = new StringBuffer();
		String updateStr= null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con=null;
		
		try{
			con =dataMgr.getConnection();
						
			//get the sqlUpsateStatement
			updateStr = buildSQLUpdateSetStatementDK(insertFields);
						
			// Manual actions are matched on actionStartTime and all other actions on the time
			// column. A null actionType takes the time branch.
			if(actionType != null && actionType.startsWith("manual")) {
				sqlString.append(" UPDATE ").append("ent_rules_files")
										.append(" set ")
										.append(updateStr)
										.append(" WHERE ").append("FileIdent")
										.append(" = '")
										.append(escapeSql(fileIdent))
										.append("' AND  ")
										.append("DeviceId")
										.append(" = ")
										.append(deviceId)
										.append(" AND ")
										.append("ruleId")
										.append(" = ")
										.append(ruleId)
										.append(" AND ")
										.append("actionStartTime")
										.append(" = ")
										.append(time);
						
			} else {			
				sqlString.append(" UPDATE ").append("ent_rules_files")
										.append(" set ")
										.append(updateStr)
										.append(" WHERE ").append("FileIdent")
										.append(" = '")
										.append(escapeSql(fileIdent))
										.append("' AND  ")
										.append("DeviceId")
										.append(" = ")
										.append(deviceId)
										.append(" AND ")
										.append("ruleId")
										.append(" = ")
										.append(ruleId)
										.append(" AND ")
										.append("time")
										.append(" = ")
										.append(time);	
			}						
			// Nothing checks that any row matched, so an update that hits zero rows is not an
			// error.
			con.executeUpdate(sqlString.toString());		
		}catch (SQLException sqle) {
			m_Logger.error(CN + " ERROR: Unable to update FileAction Info -> "+ sqle.getMessage());
			throw sqle;
		}finally{
				// Also runs when getConnection threw, with con still null.
				dataMgr.releaseConnection(con);
		}
	}
	/**
	 * It updates file Information in the table ent_rules_fileActions for rules history.
	 * @param insertFields
	 * @param fileIdent
	 * @param deviceId
	 * @param ruleId 
	 * @param time
	 * @throws SQLException
	 */
	public void updateFileActionInfoHistorical(Map insertFields, String fileIdent, int deviceId, int ruleId , long time)	throws SQLException {
		StringBuffer sqlString = new StringBuffer();
		String updateStr= null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con=null;
		
		try{
			con =dataMgr.getConnection();
						
			//get the sqlUpsateStatement
			updateStr = buildSQLUpdateSetStatementDK(insertFields);
			// Historical rows are keyed by actionStartTime, unlike the non-manual current update,
			// which matches on time.
			sqlString.append(" UPDATE ").append("ent_rules_fileActions")
										.append(" set ")
										.append(updateStr)
										.append(" WHERE ").append("fileIdent")
										.append(" = '")
										.append(escapeSql(fileIdent))
										.append("' AND  ")
										.append("DeviceId")
										.append(" = ")
										.append(deviceId)
										.append(" AND ")
										.append("RuleId")
										.append(" = ")
										.append(ruleId)
										.append(" AND ")
										.append("actionStartTime")
										.append(" = ")
										.append(time);
			con.executeUpdate(sqlString.toString());
		} catch (SQLException sqle) {
			m_Logger.error(CN + " ERROR: Unable to update FileAction Info -> "+ sqle.getMessage());
			throw sqle;
		}finally{
				dataMgr.releaseConnection(con);
		}
	}

	/**
	 * It inserts the fileInformation to table ent_rules_fileActions
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesFileActionData(Map insertFields) throws SQLException {
		// Produces the same statements as insertRulesFileActionDataHistorical, with a different
		// error message.
		Iterator lstIter = null;
		String sql = null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = dataMgr.getConnection();
		int stmt1 = con.getStatementIdentifier();
		try {
			Integer deviceId = (Integer) insertFields.get("deviceId");
			if(deviceId != null){
				setDeviceID(deviceId);
			}
			// stage insert
			List lstSql = buildSQLInsertStatementDK("ent_rules_fileActions", insertFields, true);
			if(lstSql == null){
				m_Logger.info(CN+ " ERRROR: No insert statements generated for "+"ent_rules_fileActions");
			}else{
				lstIter = lstSql.iterator();
				while (lstIter.hasNext()) {
					sql = (String) lstIter.next();
					m_Logger.info(CN + "query = " + sql);
					System.err.println(sql);
					con.addBatch(sql, stmt1);
				}
			}
			con.executeBatch(stmt1);
		}catch (SQLException sqle) {
			m_Logger.error(CN + "ERROR: Unable to insert RulesFileData"+ sqle.getMessage());
			throw sqle;
		}finally{
			dataMgr.releaseConnection(con);
		}		
	}
	
	
	
	/**
	 * It inserts the rule statistics to table ent_rules_fa_stats
	 * @param insertFields
	 * @throws SQLException
	 */
	public void insertRulesStatsData(Map insertFields) throws SQLException {
		Iterator lstIter = null;
		String sql = null;
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = dataMgr.getConnection();
		int stmt1 = con.getStatementIdentifier();
		try {
			Integer deviceId = (Integer) insertFields.get("deviceId");
			if(deviceId != null){
				setDeviceID(deviceId);
			}
			// stage insert
			List lstSql = buildSQLInsertStatementDK("ent_rules_fa_stats", insertFields, true);
			if(lstSql == null){
				m_Logger.info(CN+ " ERRROR: No insert statements generated for "+"ent_rules_fa_stats");
			}else{
				lstIter = lstSql.iterator();
				while (lstIter.hasNext()) {
					sql = (String) lstIter.next();
					m_Logger.info(CN + "query = " + sql);
					System.err.println(sql);
					con.addBatch(sql, stmt1);
				}
			}
			con.executeBatch(stmt1);
		}catch (SQLException sqle) {
			m_Logger.error(CN + "ERROR: Unable to insert RulesFileData"+ sqle.getMessage());
			throw sqle;
		}finally{
			dataMgr.releaseConnection(con);
		}		
	}
		
	/**
	 * It deletes data  for fileIdent which is not in  current time stamp with respect to RuleId and DeviceId
	 * @param fileSystemId for which the delete is done
	 * @throws SQLException
	 */	 
	public void deleteRule(String fileSystemId, int deviceId, int ruleId, long lTime) throws SQLException {
		// SQLExceptions here are not logged before they propagate. If the second delete fails, the
		// first has already been run.
		DataManager dataMgr = DataManager.getInstance();
		DataConnection con = dataMgr.getConnection();
		try {
			String queryString = null;
			String queryString1= null;
			// Delete the file entries of other times for this file system, device and rule
			queryString = "DELETE FROM a using "+"ent_rules_files"+" as a , "+
									"sys_dk_values"+" as b "+"WHERE a."
									+"dkFileSystemId"+" = b."+"dkId"
									+" AND b."+"dkValue"+"=\'"+escapeSql(fileSystemId)+"\'"
									+" AND a."+"DeviceId" + "=" +deviceId
									+" AND a."+"ruleId" + "=" +ruleId
									+" AND a."+"time"+" <> "+lTime;
			String msg = "DeleteStatement = " + queryString;
			m_Logger.debug(CN + msg);
			con.executeUpdate(queryString);  
			
			// Stats rows are removed at every time, so stats for lTime must be inserted after this
			// call.
			queryString1 = "DELETE FROM a using "+"ent_rules_fa_stats"+" as a , "+
									"sys_dk_values"+" as b "+"WHERE a."+
									"dkFileSystemId"+" = b."+"dkId"
									+" AND b. "+"dkValue"+"=\'"+escapeSql(fileSystemId)+"\'"
									+" AND a."+"DeviceId" + "=" +deviceId
									+" AND a."+"RuleId" + "=" +ruleId;
					
			msg = "DeleteStatement = " + queryString1;
			m_Logger.debug(CN + msg);
			con.executeUpdate(queryString1);		
				
						
		}finally{
			dataMgr.releaseConnection(con);
		}
	}
	
	/** Escapes a value for use inside a quoted SQL string literal; null stays null */
	private static String escapeSql(String value) {
		if(value == null) return null;
		// Backslashes are doubled and single quotes become two quotes, so O'Brien\x becomes
		// O''Brien\\x. The result belongs only inside a '...' literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
}
