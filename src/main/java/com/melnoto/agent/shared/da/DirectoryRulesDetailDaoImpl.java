/*
 * Stores directory rule results by turning field maps into SQL text and running it on connections
 * taken from the DataManager singleton. The insert methods pass any "deviceId" map entry to the
 * inherited setDeviceID, then ask the inherited builder for insert statements and run them as one
 * batch. The update and delete methods assemble their WHERE clauses by hand, escaping string keys
 * with escapeSqlLiteral. Each method returns its connection to the DataManager in a finally block,
 * and all but deleteRule log a SQLException before rethrowing it.
 */
package com.melnoto.agent.shared.da;

import com.melnoto.datamodel.datakey.dao.impl.DataKeyParentDaoImpl;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * DB access methods for File Analyzer rules
 *
 */
public class DirectoryRulesDetailDaoImpl extends DataKeyParentDaoImpl implements DirectoryRulesDetailDAO   {
    
    private static String CN = "DirectoryRulesDetailDaoImpl" ;

    private static Logger m_Logger = Logger.getLogger(
        DirectoryRulesDetailDaoImpl.class
            .getName());
    
    // doubles backslashes and single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // For example C:\dir's becomes C:\\dir''s. A null value stays null, and StringBuffer
        // appends it as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * 
     * Method for handling insertion into the rules table.
     * 
     */
    public void insertRulesDirectoryData(Map insertFields) throws SQLException {
        Iterator lstIter = null;
        String sql = null;
        
        DataManager dataMgr = DataManager .getInstance();
        // The connection is obtained before the try, so if getConnection throws there is nothing
        // to release and the finally block is never entered.
        DataConnection con = dataMgr.getConnection();        
        // The same identifier ties every addBatch call below to the executeBatch that follows.
        int stmt1 = con.getStatementIdentifier();
                
        try {
            
            // The cast means a deviceId entry of any type but Integer throws ClassCastException,
            // which the SQLException handler does not catch; the connection is still released.
            Integer deviceId = (Integer)insertFields.get("deviceId") ;
            // update the deviceId for incoming rules files -> 
            if (deviceId != null) {
                // Set before buildSQLInsertStatementDK is called; when the map has no deviceId,
                // setDeviceID is not called at all.
                this.setDeviceID(deviceId);
            }
            
            List lstSql = buildSQLInsertStatementDK("ent_rules_directory_current", insertFields, true);
            
            // A null list is only logged, then executeBatch still runs with nothing queued and the
            // method returns normally.
            if (lstSql == null) {
                m_Logger.info(CN + " ERRROR: No insert statements generated for " + "ent_rules_directory_current");            
            } else {
                lstIter = lstSql.iterator();
                while (lstIter.hasNext()) {
                    sql = (String )lstIter.next();
                    m_Logger.info(CN + " query = " + sql);
                    con.addBatch(sql, stmt1);
                } // end while
            } 
            con.executeBatch(stmt1);        
        } // end try
         catch (SQLException sqle) {
            m_Logger.error(CN + "ERROR: Unable to insert RulesFileData" + sqle.getMessage());
            // Rethrown after logging so callers still see the failure.
            throw (sqle);
        } finally {
            dataMgr.releaseConnection(con);            
        } // end finally        
    }
    
    /**
     *  For inserting the latest directory action data into the 'Current' list.
     */
    public void insertRulesDirectoryActionDataCurrent(Map insertFields)  throws SQLException{
        // Writes to the same ent_rules_directory_current table as insertRulesDirectoryData, with
        // the same deviceId handling and batching.
        insertRulesDirectoryData(insertFields);

    }
    
    
    /**
     * 
     * Method for handling insertion into the history table.
     * 
     */
    public void insertRulesDirectoryActionDataHistorical(Map insertFields) throws SQLException {
        // Same flow as insertRulesDirectoryData, but the statements target
        // ent_rules_directory_history.
        Iterator lstIter = null;
        String sql = null;
        
        DataManager dataMgr = DataManager .getInstance();
        DataConnection con = dataMgr.getConnection();
        int stmt1 = con.getStatementIdentifier();
                
        try {
            Integer deviceId = (Integer)insertFields.get("deviceId") ;
            // update the deviceId for incoming rules files -> 
            if (deviceId != null) {
                this.setDeviceID(deviceId);
            }
            // ok.. should have deviceId
            List lstSql = buildSQLInsertStatementDK("ent_rules_directory_history", insertFields, true);
            
            if (lstSql == null) {
                m_Logger.info(CN + " ERRROR: No insert statements generated for " + "ent_rules_directory_history");            
            } else {
                lstIter = lstSql.iterator();
                while (lstIter.hasNext()) {
                    sql = (String )lstIter.next();
                    m_Logger.info(CN + "query = " + sql);
                    con.addBatch(sql, stmt1);
                } // end while
            } 
            con.executeBatch(stmt1);        
        } // end try
         catch (SQLException sqle) {
            m_Logger.error(CN + "ERROR: Unable to insert RulesFileAction Data historical" + sqle.getMessage());
            throw (sqle);
        } finally {
            dataMgr.releaseConnection(con);                           
        } // end finally        
    }
    
//  method for writing the directory action information into the Current table
    public void updateDirectoryActionInfoCurrent(Map insertFields, String directoryIdent, int deviceId, int ruleId,
                long time, String actionType)throws SQLException{ 
        // Builds one UPDATE whose SET part comes from the inherited builder over insertFields and
        // whose WHERE part matches directory identity, device, rule and a time column chosen by
        // actionType.
        StringBuffer sqlString = new StringBuffer();
        String updateStr = null ;
        DataManager dataMgr = DataManager.getInstance();        
        DataConnection con = null;
      try {            
          // con starts null and is fetched inside the try, so the finally block runs even when
          // getConnection throws.
          con = dataMgr.getConnection();
                  
              updateStr = buildSQLUpdateSetStatementDK(insertFields);
                  
              // Now've got the update string to use ...
              if(actionType!=null && actionType.startsWith("manual")){
                              
                  //update Current table, matching on the action start time
                  sqlString.append(" UPDATE ").append("ent_rules_directory_current").append
                  (" set ").append(updateStr).append(" WHERE ").append("dirNameIdentity").append(" = '").append(escapeSqlLiteral(directoryIdent)).append("' AND  ").append("DeviceId").append(" = ").append(deviceId).append(" AND ").append("RuleId").append(" = ").append(ruleId).append(" AND ").append("actionStartTime").append(" = ").append(time);
              }else{
                  //update Current table with the Property change and actions info
                  sqlString.append(" UPDATE ").append("ent_rules_directory_current").append(" set ").append(updateStr).append(" WHERE ").append("dirNameIdentity").append(" = '").append(escapeSqlLiteral(directoryIdent)).append("' AND  ").append("DeviceId").append(" = ").append(deviceId).append(" AND ").append("RuleId").append(" = ").append(ruleId).append(" AND ").append("Time").append(" = ").append(time);
              }
              // Executed directly rather than batched; the query text is logged only after the
              // update returns without an exception.
              con.executeUpdate(sqlString.toString());            
              m_Logger.info("Morgan: UpdateQuery : " + sqlString.toString());
            }
            catch (SQLException eSql) {
                    m_Logger.error(CN + " ERROR: Unable to update FileAction Info -> " + eSql.getMessage());
                    throw(eSql);
            } finally {
                    dataMgr.releaseConnection(con) ;        
            }
        
    }
    
    /**
     *  Updates the action information in the History table
     * @throws SQLException
     */
    public void updateDirectoryActionInfoHistorical(Map insertFields, String directoryIdent, int deviceId, int ruleId,  
            long time, String actionType)throws SQLException{  
        
        StringBuffer sqlString = new StringBuffer();
        String updateStr = null ;        
        DataManager dataMgr = DataManager.getInstance();        
        DataConnection con = null;
            try {            
                con = dataMgr.getConnection();
                        
                // Unlike the current-table update, the WHERE clause below always compares the time
                // with the Time column, whatever actionType holds.
                updateStr = buildSQLUpdateSetStatementDK(insertFields);
                //update History table
                sqlString.append(" UPDATE ").append("ent_rules_directory_history").append(" set ").append(updateStr).append(" WHERE ").append("dirNameIdentity").append(" = '").append(escapeSqlLiteral(directoryIdent)).append("' AND ").append("DeviceId").append(" = ").append(deviceId).append(" AND ").append("RuleId").append(" = ").append(ruleId).append(" AND ").append("Time").append(" = ").append(time);
                con.executeUpdate(sqlString.toString());            
                m_Logger.info("Morgan: UpdateQuery : " + sqlString.toString());
                
            }
            catch (SQLException eSql) {
                    m_Logger.error(CN + " ERROR: Unable to update FileAction Info -> " + eSql.getMessage());
                    throw(eSql);
            } finally {
                    dataMgr.releaseConnection(con);
            }
            
            
            
        }
    
    /**
     * 
     * Method for handling insertion into the history table.
     * 
     */
    public void insertRulesDirectoryActionData(Map insertFields) throws SQLException {
        // Not declared in DirectoryRulesDetailDAO; it runs the same steps as
        // insertRulesDirectoryActionDataHistorical against ent_rules_directory_history and differs
        // only in its error log text.
        Iterator lstIter = null;
        String sql = null;
        
        DataManager dataMgr = DataManager .getInstance();
        DataConnection con = dataMgr.getConnection();        
        
        int stmt1 = con.getStatementIdentifier();
                
        try {
            Integer deviceId = (Integer)insertFields.get("deviceId") ;
            // update the deviceId for incoming rules files -> 
            if (deviceId != null) {
                this.setDeviceID(deviceId);
            }
            // ok.. should have deviceId
            List lstSql = buildSQLInsertStatementDK("ent_rules_directory_history", insertFields, true);
            
            if (lstSql == null) {
                m_Logger.info(CN + " ERRROR: No insert statements generated for " + "ent_rules_directory_history");            
            } else {
                lstIter = lstSql.iterator();
                while (lstIter.hasNext()) {
                    sql = (String )lstIter.next();
                    m_Logger.info(CN + "query = " + sql);
                    con.addBatch(sql, stmt1);
                } // end while
            } 
            con.executeBatch(stmt1);        
        } // end try
         catch (SQLException sqle) {
            m_Logger.error(CN + "ERROR: Unable to insert RulesFileData" + sqle.getMessage());
            throw (sqle);
        } finally {
            dataMgr.releaseConnection(con);                           
        } // end finally        
    
    
    }
    
    /**
     * 
     * Method for handling insertion into the rules stats table.
     * 
     */
    public void insertRulesStatsData(Map insertFields) throws SQLException {
        // Same flow as the other inserts, with the statements aimed at ent_rules_da_stats.
        Iterator lstIter = null;
        String sql = null;
        
        DataManager dataMgr = DataManager .getInstance();
        DataConnection con = dataMgr.getConnection();
        int stmt1 = con.getStatementIdentifier();
                
        try {
            Integer deviceId = (Integer)insertFields.get("deviceId") ;
            if (deviceId != null) {
                this.setDeviceID(deviceId);
            }
            List lstSql = buildSQLInsertStatementDK("ent_rules_da_stats", insertFields, true);
            
            if (lstSql == null) {
                m_Logger.info(CN + " ERRROR: No insert statements generated for " + "ent_rules_da_stats");            
            } else {
                lstIter = lstSql.iterator();
                while (lstIter.hasNext()) {
                    sql = (String )lstIter.next();
                    m_Logger.info(CN + "query = " + sql);
                    con.addBatch(sql, stmt1);
                } // end while
            } 
            con.executeBatch(stmt1);        
        } // end try
         catch (SQLException sqle) {
            m_Logger.error(CN + "ERROR: Unable to insert RulesFileData" + sqle.getMessage());
            throw (sqle);
        } finally {
            dataMgr.releaseConnection(con);            
        } // end finally        
    }
    
    /**
     * 
     * Deletes the rule's rows of other times from ent_rules_directory_current
     * and its rows from ent_rules_da_stats
     * 
     * @param rootDirName
     * @param deviceId
     * @param ruleId
     * @param time
     * @throws SQLException
     */
    public void deleteRule(String rootDirName, int deviceId, int ruleId, long time) throws SQLException {
       DataManager dataMgr = DataManager.getInstance();
       // The connection is taken before the try and released in finally. Nothing is caught here,
       // so a SQLException reaches the caller unlogged.
       DataConnection con = dataMgr.getConnection();
       try {
           String queryString = null;
           // Keeps only the row at the given time for this directory, device and rule and removes
           // its rows at all other times. With time 5000, a row at 5000 stays while rows at 4000
           // or 6000 go. This table is matched on rootDirName, not on the dirNameIdentity used by
           // the updates.
           queryString = (new StringBuilder()).append("DELETE FROM ").append("ent_rules_directory_current").append(" where ").append("rootDirName").append(" ='").append(escapeSqlLiteral(rootDirName)).append("'").append(" AND ").append("DeviceId").append("=").append(deviceId).append(" AND ").append("RuleId").append("=").append(ruleId).append(" AND ").append("Time").append(" <> ").append(time).toString();
           String msg = "DeleteStatement = " + queryString;
           m_Logger.debug(CN + msg);
           // The two deletes run in order on one connection; if this first one throws, the stats
           // delete is skipped.
           con.executeUpdate(queryString);
           
           // This WHERE clause has no time condition, so the rule's stats rows are removed for
           // every time.
           queryString = (new StringBuilder()).append("DELETE FROM ")
                            .append("ent_rules_da_stats")
                            .append(" WHERE ").append("rootDirName").append("='")
                            .append(escapeSqlLiteral(rootDirName)).append("'")
                            .append(" AND ").append("DeviceId").append("=")
                            .append(deviceId).append(" AND ").append("RuleId")
                            .append("=").append(ruleId).toString();
           msg = "DeleteStatement = " + queryString;
           m_Logger.debug(CN + msg);
           con.executeUpdate(queryString);
        } finally {
            dataMgr.releaseConnection(con);
        }

    }

}
