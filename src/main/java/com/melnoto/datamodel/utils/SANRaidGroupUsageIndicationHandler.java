package com.melnoto.datamodel.utils;

import com.melnoto.constants.DbConstants;
import com.melnoto.constants.strg.StrgConstants;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Subclasses decide which host OSes are handled and build one Raid Group update per summary unit.
 */
public abstract class SANRaidGroupUsageIndicationHandler extends IndicationHandler 
    implements StrgConstants, DbConstants{
	
	private String summaryTable;
	private String baseSummaryUnit = "Daily";
	private long updateTime;
	private String CN = "SANRaidGroupUsageIndicationHandler";
    private Logger m_Logger = Logger.getLogger(SANRaidGroupUsageIndicationHandler.class.getName());
    
    /**
     * Constructor
     * 
     * @param devId String (deviceId)
     * @param indName String (indicationName)
     * @param tableName String (summaryTable)
     * @param time long (updateTime)
     */
	public SANRaidGroupUsageIndicationHandler(String devId, String indName,
			String tableName, long time) {
		super(devId, indName);
		summaryTable = tableName;
		updateTime = time;
	}

	/**
	 * Executed when the Super class calls it. If the device's host OS is supported, this builds
	 * the Raid Group queries for the Daily, Weekly and Monthly units and runs them on the DB.
	 */
	@Override
	public void execute() {

        String logPrefix = CN + " execute() ";
        // The device id must be a decimal integer; otherwise parseInt throws
        // NumberFormatException, which is not caught here.
        String hostOS = DeviceUtils.getHostOS(Integer.parseInt(getDeviceId()));

        if(isDeviceSupported(hostOS)){

            DataManager dataManager = DataManager.getInstance();
            DataConnection con = null;

            // One connection serves all three units. An SQLException from one update skips the
            // units after it, so a failed Daily update means Weekly and Monthly do not run.
            try {
                con = dataManager.getConnection();

                // update the raid group info for the "Daily" category
                String rgQuery = getRGDataQuery(hostOS, getUpdateTime(), "Daily");
                m_Logger.debug(logPrefix + " query generated is(Daily): "+rgQuery);
                // A null query skips that unit without error.
                if(rgQuery != null)
                    con.executeUpdate(rgQuery);

                // update the raid group info for the "Weekly" category
                rgQuery = getRGDataQuery(hostOS, getUpdateTime(), "Weekly");
                m_Logger.debug(logPrefix + " query generated is(Weekly): "+rgQuery);
                if(rgQuery != null)
                    con.executeUpdate(rgQuery);

                // update the raid group info for the "Monthly" category
                rgQuery = getRGDataQuery(hostOS, getUpdateTime(), "Monthly");
                m_Logger.debug(logPrefix + " query generated is(Monthly): "+rgQuery);
                if(rgQuery != null)
                    con.executeUpdate(rgQuery);                
            } catch(SQLException sqle) {
                m_Logger.error(logPrefix + " Exception while updating the Raid Group history info", sqle);
            } finally {
                dataManager.releaseConnection(con);
            }
        }else{
            m_Logger.info(logPrefix + " Device with hostOS="+ hostOS + " is not supported.");
        }
	} 

    /**
     * Return null to skip the given summary unit ("Daily", "Weekly" or "Monthly").
     */
    protected abstract String getRGDataQuery(String hostOS, long updateTime, String summaryUnit);

    /**
     * Called with the host OS from DeviceUtils. False means execute() only logs and runs no query.
     */
    protected abstract boolean isDeviceSupported(String hostOS);


    /**
     * @return the summaryTable
     */
    public String getSummaryTable() {
        return summaryTable;
    }


    /**
     * @param summaryTable the summaryTable to set
     */
    public void setSummaryTable(String summaryTable) {
        this.summaryTable = summaryTable;
    }


    /**
     * @return the baseSummaryUnit
     */
    public String getBaseSummaryUnit() {
        return baseSummaryUnit;
    }


    /**
     * @param baseSummaryUnit the baseSummaryUnit to set
     */
    public void setBaseSummaryUnit(String baseSummaryUnit) {
        this.baseSummaryUnit = baseSummaryUnit;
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
