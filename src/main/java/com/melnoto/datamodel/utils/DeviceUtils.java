package com.melnoto.datamodel.utils;

import com.melnoto.kernel.Module;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class contains utility methods used to get details about a device included in the persistent database. All
 * connections to get data from the database will be implemented as methods in this class.
 *
 */
public class DeviceUtils {

    private static final String CLASS_NAME_PREFIX = "DeviceUtils: ";
    /**
     * The inner join gives one row per device_to_agent_types entry. A device with several agent
     * types is therefore counted more than once by the one-argument getDeviceID.
     */
    private static final String COLLECT_QUERY_PREFIX = "SELECT a.deviceid FROM devices a "
            + "INNER JOIN device_to_agent_types b on (a.deviceid = b.deviceid) WHERE a.deviceipaddress='";
    private static final String AGENT_TYPE_ID = "AgentTypeId";
    private static final String COLLECT_QUERY_SUFFIX = "' and retire=0";

    private static Logger m_Logger = Logger.getLogger(DeviceUtils.class.getName());

    /**
     * Get the database ID associated with the device identified by the 'ipAddress' parameter.
     *
     * @param ipAddress
     *            The IP address of the device whose 'device ID' is required.
     * @return Integer object containing the device ID, or 'null' if no device ID was found. If more than one device ID
     *         was found, the last one read is returned.
     */
    public static final Integer getDeviceID(String ipAddress) {
        // Zero or several matches are logged as errors but not thrown; the caller only sees null
        // or an ID.
        Integer retDeviceID = null;
        int deviceCount = 0;
        DataManager dataManager = DataManager.getInstance();
        DataConnection connection = null;

        try {
            connection = dataManager.getConnection();
            String device_id_query_string = COLLECT_QUERY_PREFIX + escapeSql(ipAddress) + COLLECT_QUERY_SUFFIX;

            if (m_Logger.isDebugEnabled()) {
                m_Logger.debug(CLASS_NAME_PREFIX + "query -> " + device_id_query_string);
            }

            ResultSet resultSet = connection.executeQuery(device_id_query_string);
            // Each row overwrites retDeviceID, so with several rows the result depends on the
            // order the database returns them.
            while (resultSet.next()) {
                retDeviceID = new Integer(resultSet.getInt("DeviceId"));
                if (m_Logger.isDebugEnabled()) {
                    m_Logger.debug(CLASS_NAME_PREFIX + "Found device ID -> " + retDeviceID);
                }
                deviceCount++;
            }
            if (deviceCount == 0) {
                m_Logger.error(CLASS_NAME_PREFIX + "No device ID was found for the device with IP address -> "
                        + ipAddress + ", please make sure that it is licensed.");
            } else if (deviceCount > 1) {
                m_Logger.error(CLASS_NAME_PREFIX
                        + "Multiple device IDs were found for the device with IP address -> " + ipAddress + ", count -> "
                        + deviceCount + ".");
            }
        } catch (SQLException sqle) {
            // The exception is logged and handed to Module.redirectException. If that call
            // returns, the method returns the ID read before the failure, or null.
            m_Logger.error(CLASS_NAME_PREFIX + "Unexpected exception caught: ", sqle);
            Module.redirectException(sqle);
        } finally {
            dataManager.releaseConnection(connection);
        }
        return retDeviceID;
    }

    /**
     * Get the database ID associated with the device identified by the 'ipAddress' parameter. along with the
     * 'agentTypeId'
     *
     * @param ipAddress
     *            The IP address of the device whose 'device ID' is required.
     * @param agentTypeId
     *            The agent type id for which data needs to be collected
     * @return Integer object containing the device ID, or 'null' if no device ID was found. If more than one device ID
     *         was found, the last one read is returned.
     */
    public static final Integer getDeviceID(String ipAddress, String agentTypeId) {
        Integer retDeviceID = null;
        int deviceCount = 0;
        DataManager dataManager = DataManager.getInstance();
        DataConnection connection = null;

        try {
            connection = dataManager.getConnection();
            // Adds an agent type filter after the retire clause. With agentTypeId 3 the query ends
            // and retire=0 and AgentTypeId='3', so the value is compared as quoted text.
            String device_id_query_string = COLLECT_QUERY_PREFIX + escapeSql(ipAddress) + COLLECT_QUERY_SUFFIX + " and "
                    + AGENT_TYPE_ID + "='" + escapeSql(agentTypeId) + "'";


            m_Logger.info(CLASS_NAME_PREFIX + "query -> " + device_id_query_string);
            if (m_Logger.isDebugEnabled()) {
                m_Logger.debug(CLASS_NAME_PREFIX + "query -> " + device_id_query_string);
            }


            ResultSet resultSet = connection.executeQuery(device_id_query_string);
            while (resultSet.next()) {
                retDeviceID = new Integer(resultSet.getInt("DeviceId"));
                if (m_Logger.isDebugEnabled()) {
                    m_Logger.debug(CLASS_NAME_PREFIX + "Found device ID -> " + retDeviceID);
                }
                deviceCount++;
            }
            if (deviceCount == 0) {
                m_Logger.error(CLASS_NAME_PREFIX + "No device ID was found for the device with IP address -> "
                        + ipAddress + ", please make sure that it is licensed.");
            } else if (deviceCount > 1) {
                m_Logger.error(CLASS_NAME_PREFIX
                        + "Multiple device IDs were found for the device with IP address -> " + ipAddress + ", count -> "
                        + deviceCount + ".");
            }
        } catch (SQLException sqle) {
            m_Logger.error(CLASS_NAME_PREFIX + "Unexpected exception caught: ", sqle);
            Module.redirectException(sqle);
        } finally {
            dataManager.releaseConnection(connection);
        }

        return retDeviceID;
    }

    /**
     * Get the host name
     *
     * @param deviceId
     *            the ID of the device
     * @return the host name of the device, or null if none was found
     */
    public static final String getHostName(int deviceId) {
        // If several rows match, the last one read is returned. Any exception is logged, and the
        // host name read before it, or null, is returned.
        DataManager dataManager = DataManager.getInstance();
        DataConnection connection = null;
        ResultSet resultSet = null;
        String hostName = null;
        try {
            connection = dataManager.getConnection();
            String device_id_query_string = "SELECT DeviceHostName from devices where deviceId="
                    + deviceId;
            m_Logger.debug(CLASS_NAME_PREFIX + "query -> " + device_id_query_string);
            resultSet = connection.executeQuery(device_id_query_string);
            while (resultSet.next()) {
                hostName = resultSet.getString("DeviceHostName");
            }
        } catch (SQLException sqle) {
            m_Logger.error(CLASS_NAME_PREFIX + "Unexpected exception caught: ", sqle);
        } catch (Exception e) {
            m_Logger.error(CLASS_NAME_PREFIX + "Unexpected exception caught: ", e);
        } finally {
            dataManager.releaseConnection(connection);
        }
        return hostName;
    }

    /**
     * Get the OS of the device identified by deviceId
     *
     * @param deviceId
     *            the ID of the device
     * @return OS of the device identified by the 'deviceId' parameter.
     */
    public static final String getHostOS(int deviceId) {
        // Only the first row is read. Null is returned when no row matches, when HostOS is null,
        // or when an exception is caught, and these cases cannot be told apart.
        String hostOS = null;
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        String query = "select HostOS from devices where deviceid = " + deviceId;
        m_Logger.debug(CLASS_NAME_PREFIX + "query -> " + query);
        try {
            con = dataMgr.getConnection();
            ResultSet rs = con.executeQuery(query);
            if (rs.next()) {
                hostOS = rs.getString(1);
            }

        } catch (SQLException sqle) {
            m_Logger.error(CLASS_NAME_PREFIX + "SQLException in getHostOS() ", sqle);
        } catch (Exception e) {
            m_Logger.error(CLASS_NAME_PREFIX + "Unexpected exception caught: ", e);
        } finally {
            dataMgr.releaseConnection(con);
        }
        return hostOS;
    }

    /**
     * This method will return the OS list of all the non-retired devices for a parent device id.
     *
     * @param parentDeviceId
     *            the ID of the parent device
     * @return the list of OS names of the child devices
     */
    public static final List getHostOSList(int parentDeviceId) {
        // Never returns null; on error it returns the entries read so far, possibly none. Null
        // HostOS values are added as null elements, and duplicates are kept.
        ArrayList hostOS = new ArrayList();
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        String query = "select HostOS from devices where parentdeviceid =" + parentDeviceId + " and retire=0";
        m_Logger.debug(CLASS_NAME_PREFIX + "query -> " + query);
        try {
            con = dataMgr.getConnection();
            ResultSet rs = con.executeQuery(query);
            while (rs.next()) {
                hostOS.add(rs.getString(1));
            }
        } catch (SQLException sqle) {
            m_Logger.error(CLASS_NAME_PREFIX + "SQLException in getHostOSList() ", sqle);
        } catch (Exception e) {
            m_Logger.error(CLASS_NAME_PREFIX + "Unexpected exception caught: ", e);
        } finally {
            dataMgr.releaseConnection(con);
        }
        return hostOS;
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Only single quotes change: O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }
}
