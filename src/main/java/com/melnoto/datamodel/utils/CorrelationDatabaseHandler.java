package com.melnoto.datamodel.utils;

import com.melnoto.constants.DbConstants;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * This class contains utility methods to make entries in correlation_list and for other correlation related activities,
 * the persistent database. All connections to get data from the database will be implemented as methods in this class.
 */

public class CorrelationDatabaseHandler implements DbConstants {

    private static final String CLASS_NAME_PREFIX = "CorrelationDatabaseHandler";

    /**
     * This will make an entry in correlation_list for corType, so that it can be Correlated
     *
     * @param deviceId
     *            DeviceID whose entry is made in correlation_list
     * @param corType
     *            Type for Correlation
     */
    public final void addCorrelateEntry(final int deviceId, final int corType) {
        // Errors are logged and swallowed, so the caller gets no sign when the entry was not
        // written.
        String logPrefix = CLASS_NAME_PREFIX + ".addCorrelateEntry() ";
        final DataManager dataManager = DataManager.getInstance();
        DataConnection con = null;
        StringBuffer sqlString = new StringBuffer();
        try {
            con = dataManager.getConnection();
            // Initialize the sqlString.
            sqlString.setLength(0);
            // With no column list, the values go in table column order: device id, current time in
            // milliseconds, correlation type. A row that collides on a unique key is replaced, not
            // duplicated.
            sqlString.append("REPLACE INTO ");
            sqlString.append("correlation_list");
            sqlString.append(" VALUES (");
            sqlString.append(deviceId + "," + System.currentTimeMillis()+", "+ corType+ ")");

            // Logged at info level on every call.
            Logger.getLogger(CorrelationDatabaseHandler.class).info(logPrefix
                    + "Query to insert Correlation_List = " + sqlString.toString());
            con.executeUpdate(sqlString.toString());
        } catch (SQLException sqlEx) {
            Logger.getLogger(CorrelationDatabaseHandler.class).error(sqlEx);
        } finally {
            dataManager.releaseConnection(con);
        }
    }// end of addCorrelateEntry()

}// end of CorrelationDatabaseHandler
