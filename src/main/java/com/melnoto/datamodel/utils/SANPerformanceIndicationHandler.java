package com.melnoto.datamodel.utils;

import com.melnoto.constants.DbConstants;
import com.melnoto.constants.strg.StrgConstants;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/** 
 * The base class for handling processing Array Performance data in the database.
 * 
 */
public class SANPerformanceIndicationHandler extends IndicationHandler 
    implements StrgConstants, DbConstants{

	/**
	 * This table is the target of both the delete and the insert-select below.
	 */
	private static final String ARRAY_PERF_TABLE = "ent_array_perf";
	/**
	 * Must not be null, because deleteDataForDevice() calls isEmpty() on it. Empty means every row
	 * for the device is deleted.
	 */
	private String elementType = "";
	private long updateTime;
	private String CN = "SANPerformanceIndicationHandler";
    private Logger m_Logger = Logger.getLogger(SANPerformanceIndicationHandler.class.getName());
    
    /**
     * Constructor
     * @param devId String (deviceId)
     * @param indName String (indicationName)
     * @param type String (elementType)
     * @param time long (updateTime)
     */
	public SANPerformanceIndicationHandler(String devId, String indName,
			String type, long time) {
		super(devId, indName);
		this.elementType = type;
		this.updateTime = time;
	}

	/**
	 * Executed when the Super class calls it. This will build the select query,
	 * then run the query on the DB, checking for return data. If rows are returned,
	 * the old data for the device is deleted and, only when that delete succeeded, the new data
	 * is inserted. Both run in one transaction, which is rolled back when either fails.
	 */
	@Override
	public void execute() {

        String logPrefix = CN + "(" + getDeviceId() + ")" + ".execute() ";
	    // The base version returns null, so this class alone only logs a warning; subclasses
	    // supply the query.
	    String selectStatement = buildSelectStatement();

	    // if either are null/blank an error has occurred
	    if(selectStatement != null && !selectStatement.isEmpty()){
	        DataManager dataMgr = DataManager.getInstance();
	        DataConnection con = null;
	        StringBuffer sqlString = new StringBuffer();

	        try{
	            con = dataMgr.getConnection();

	            // The select runs here only to check for rows. insertArrayPerfDataForDevice runs
	            // it again as the source of an INSERT ... SELECT.
	            ResultSet rs = con.executeQuery(selectStatement);
                // if the query returned records, then move on deleting old data
                // and inserting the new data
                
	            if(rs.next()){
	                // Old rows are removed first so the new rows do not sit next to earlier ones
	                // for the same device and element type. Both steps run on this connection in
	                // one transaction, so the old rows stay when the insert fails.
	                con.setAutoCommit(false);
	                if(deleteDataForDevice(con) && insertArrayPerfDataForDevice(con, selectStatement)){
	                    con.commit();
	                }else{
	                    con.rollback();
	                }
	            }
	            
	        } catch (SQLException sqlEx){
                m_Logger.error("SANPerformanceIndicationHandler : SQL Exception running execute() -> ", sqlEx);
	        } finally{
	            dataMgr.releaseConnection(con);
	        }
	    }else{
            m_Logger.warn(logPrefix + "data update failed -- select statement is null");
	    }
	    
	}

	/**
	 * This inserts all requested data into the DB for a given instance/deviceId. 
	 * 
	 * @param con DataConnection (runs the insert)
	 * @param selectStatement String (builds query)
	 * @return true when the insert ran
	 */
	private boolean insertArrayPerfDataForDevice(DataConnection con, String selectStatement) {

	    StringBuffer sqlString = new StringBuffer();
	    
	    try{
	        // The select must return these 17 columns in this order. avgWriteBytesPerSec comes
	        // before avgReadBytesPerSec.
	        sqlString.append("INSERT INTO ").append(ARRAY_PERF_TABLE)
	        .append("(deviceId,time,elementType,elementName,avgReadIOPerSec,avgWriteIOPerSec,avgTotalIOPerSec,sumReadHitIOs,sumWriteHitIOs,")
	        .append("sumReadIOs,sumWriteIOs,sumTotalIOs,avgWriteBytesPerSec,avgReadBytesPerSec,avgTotalBytesPerSec,avgQueueDepth,avgLatencyMs) ")
	        .append(selectStatement);

	        int rowCount = con.executeUpdate(sqlString.toString());
	        m_Logger.info("Insert query (ent_array_perf): "+ sqlString.toString() +",inserted record Count ->" + rowCount);
	        return true;
	    }catch (SQLException sqlEx){
            m_Logger.error("SQL Exception running Insert query (ent_array_perf) -> ", sqlEx);
	    }
	    return false;
	} 

	/**
	 * Deletes rows for the given deviceId, limited to the element type if one is set.
	 * Returns true when the delete statement ran.
	 */
	private boolean deleteDataForDevice(DataConnection con) {

	    StringBuffer sqlString = new StringBuffer();
	    
	    // delete records just for the given deviceId / mainElementType
	    if(elementType.isEmpty()){
	        try{
	            // deviceId is appended without quotes, so it is compared as a number.
	            sqlString.append("DELETE FROM ").append(ARRAY_PERF_TABLE)
	            .append(" WHERE deviceId = ").append(getDeviceId());

	            int rowCount = con.executeUpdate(sqlString.toString());
	            m_Logger.info("Delete Query (ent_array_perf): "+ sqlString.toString() +",deleted records ->" + rowCount);
	            return true;
	        }catch (SQLException sqlEx){
                m_Logger.error("SQL Exception running Delete Query (ent_array_perf) -> ", sqlEx);
	        }
	    }else{
            m_Logger.debug("ElementType set to ->" + elementType);
	        try{
	            // quotes are doubled so the element type stays inside the SQL literal
	            sqlString.append("DELETE FROM ").append(ARRAY_PERF_TABLE)
	            .append(" WHERE deviceId = ").append(getDeviceId())
	            .append(" AND elementType = '").append(elementType.replace("'", "''")).append("'");

	            int rowCount = con.executeUpdate(sqlString.toString());
	            m_Logger.info("Delete Query (ent_array_perf): "+ sqlString.toString() +",deleted records ->" + rowCount);
	            return true;
	        }catch (SQLException sqlEx){
                m_Logger.error("SQL Exception running Delete Query (ent_array_perf) -> ", sqlEx);
	        }
	    }
	    return false;
	}

	/**
	 * Builds the select statement. Returns null here; subclasses override it.
	 * @return String selectBuffer
	 */
	public String buildSelectStatement() {

		// Null makes execute() skip the database and log a warning.
		return null;
	}


    /**
     * @return the elementType
     */
    public String getElementType() {
        return elementType;
    }


    /**
     * @param elementType the elementType to set
     */
    public void setElementType(String elementType) {
        this.elementType = elementType;
    }


    /**
     * @return the updateTime
     */
    public long getUpdateTime() {
        return updateTime;
    }


    /**
     * @param updateTime the updateTime to set
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
