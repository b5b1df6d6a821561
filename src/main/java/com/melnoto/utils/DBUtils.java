/*
 * Builds SQL text fragments from Java values and runs lookups and an insert against the devices
 * table. Each query method takes a DataConnection from the DataManager singleton, runs
 * parameterised or literal SQL, and hands the connection back in a finally block. The connection
 * is therefore released on success, on SQLException and on early return. Lookups treat rows with
 * Retire = 0 as current, and report both not found and a database error, after logging, as -1 or
 * an empty name.
 */
package com.melnoto.utils;

import com.melnoto.constants.DbConstants;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DBUtils implements DbConstants {
    private static final String CN = DBUtils.class.getSimpleName();

    /**
     * Writes a Float for an SQL statement: a dot whatever the default locale, no grouping (,)
     * and no scientific notation, with the float's own decimal digits.
     */
    public static String formatFloat(Float value) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(false);
        formatter.setMaximumFractionDigits(Integer.MAX_VALUE);
        // Going through Float.toString keeps the float's shortest decimal form: 0.1f gives 0.1
        // rather than the widened 0.10000000149011612, and 1.0E10f gives 10000000000. value must
        // not be null.
        return formatter.format(Double.parseDouble(value.toString()));
    }

    /**
     * Renders the map as a comma-separated SET list for an UPDATE, writing each entry as key =
     * literal in the map's iteration order. Entries with null values are skipped and cnt counts
     * only written entries, so commas fall only between them: {Name=O'Hara, Age=5, Note=null}
     * gives Name = 'O''Hara',Age = 5. A null map gives null, and an empty map gives an empty
     * string.
     */
    public static String getUpdateSet(Map insertFields) {
        StringBuffer sb = new StringBuffer();
        int cnt = 0;
        if (insertFields == null) {
            return null;
        }

        Set set = insertFields.entrySet();
        Iterator iterator = set.iterator();
        while ((iterator != null) && iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys must be Strings and are written unquoted.
            String key = (String) entry.getKey();

            Object v = entry.getValue();
            if (v == null) {
                continue;
            }

            if (cnt != 0) {
                sb.append(",");
            }

            sb.append(key).append(" = ");

            if (v instanceof Long) {
                sb.append(((Long) v).longValue());
            } else if (v instanceof Integer) {
                sb.append(((Integer) v).intValue());
            } else if (v instanceof Float) {
                sb.append(formatFloat((Float) v));
            } else if (v instanceof Double) {
                sb.append(((Double) v).doubleValue());
            } else if (v instanceof String) {
                // Strings are quoted and escaped by replaceSpclSQLChars; booleans become 1 or 0.
                sb.append("'").append(replaceSpclSQLChars((String) v)).append("'");
            } else if (v instanceof Boolean) {
                sb.append(((Boolean) v).booleanValue() ? 1 : 0);
            } else {
                // Any other type, such as a Date, aborts the whole build with
                // IllegalStateException, and the entries already written are discarded.
                throw new IllegalStateException("Unknown Data Type: " + v);
            }

            cnt++;

        }
        return sb.toString();
    }

    /**
     * Returns the DeviceId of the first current device with this IP address, which is bound as a
     * parameter, or -1 if none matches or the query fails.
     */
    public static int getDeviceId(String IPAddress) {

        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        StringBuffer sqlString = new StringBuffer();
        int ret = -1;

        try {
            con = dataMgr.getConnection();

            sqlString.append("SELECT ");
            sqlString.append("DeviceId");
            sqlString.append(" FROM ");
            sqlString.append("devices");
            sqlString.append(" WHERE ");
            sqlString.append("deviceIPAddress");
            sqlString.append("= ?");
            sqlString.append(" AND ");
            sqlString.append("Retire");
            sqlString.append("= 0");
            // should be only one row returned
            Logger.getLogger(DBUtils.class).info("About to execute query " + sqlString.toString());
            ResultSet rs = con.executeQuery(sqlString.toString(), new Object[] { IPAddress });

            if (rs.next()) {
                ret = rs.getInt(1);
            }
        } catch (SQLException sqlEx) {
            Logger.getLogger(DBUtils.class).error(sqlEx);
            return ret;
        } finally {
            // Runs on every path, including the return in the catch block, so the connection is
            // given back.
            dataMgr.releaseConnection(con);
        }

        return ret;
    }

    public static int addDevice(String ipAddress, String hostName, String hostOs) {
        String logPrefix = CN + ".addDevice(): ";
        int retDeviceId = -1;

        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        StringBuffer sqlString = new StringBuffer();

        // A missing host name or OS returns -1 before any connection is taken; ipAddress is not
        // checked.
        if (hostName == null) {
            Logger.getLogger(DBUtils.class.getName()).info(logPrefix + "HostName cannot be NULL for adding a device, so returning without adding device.");
            return retDeviceId;
        }
        if (hostOs == null) {
            Logger.getLogger(DBUtils.class.getName()).info(logPrefix + "HostOs cannot be NULL for adding a device, so returning without adding device.");
            return retDeviceId;
        }
        try {
            con = dataMgr.getConnection();

            // Insert apt attributes in to database if all values are not null
            sqlString.append("INSERT INTO devices(");
            sqlString.append("deviceIPAddress,DeviceHostName,HostOS,parentDeviceId,Active,HostOSName) values (");
            // parentDeviceId 0 and Active 1 are written as literals, and hostOs is bound twice to
            // fill both HostOS and HostOSName.
            sqlString.append("?,?,?," + 0 + "," + 1 + ",?)");

            con.executeUpdate(sqlString.toString(), new Object[] { ipAddress, hostName, hostOs, hostOs });

            // Reads the id back as the highest DeviceId among current rows with the same host name
            // and OS; the aggregate yields one row, and the loop keeps the last value read.
            String queryDeviceId = new String("SELECT MAX(DeviceId) from devices where Retire = 0 AND DeviceHostName = ? AND HostOS = ? ");

            ResultSet rs = con.executeQuery(queryDeviceId, new Object[] { hostName, hostOs });

            while (rs.next()) {
                retDeviceId = rs.getInt(1);
            }
        } catch (SQLException sqlEx) {
            Logger.getLogger(DBUtils.class.getName()).error(sqlEx);
            return retDeviceId;
        } finally {
            dataMgr.releaseConnection(con);
        }
        return retDeviceId;
    }

    /**
     * Follows the pattern of getDeviceId but matches host name and OS; when several rows match,
     * the first returned wins.
     */
    public static int getDeviceIdForDeviceName(String deviceName, String hostOs) {

        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        StringBuffer sqlString = new StringBuffer();
        int ret = -1;
        try {
            con = dataMgr.getConnection();
            sqlString.append("Select deviceid from devices where DeviceHostName = ? and  HostOs = ? AND RETIRE = 0");
            Logger.getLogger(DBUtils.class.getName()).info("About to execute query " + sqlString.toString());
            ResultSet rs = con.executeQuery(sqlString.toString(), new Object[] { deviceName, hostOs });
            if (rs.next()) {
                ret = rs.getInt(1);
            }
        } catch (SQLException sqlEx) {
            Logger.getLogger(DBUtils.class.getName()).error(sqlEx);
            return ret;
        } finally {
            dataMgr.releaseConnection(con);
        }

        return ret;
    }

    public static String getDeviceName(int deviceId) {

        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        StringBuffer sqlString = new StringBuffer();
        String deviceName = "";

        try {
            con = dataMgr.getConnection();

            // deviceId is an int, so concatenating it yields only digits; a missing row or an
            // error leaves the name empty rather than null.
            sqlString.append("SELECT DeviceHostName FROM devices WHERE DeviceId = " + deviceId + " AND RETIRE = 0");

            Logger.getLogger(DBUtils.class.getName()).info("About to execute query " + sqlString.toString());
            ResultSet rs = con.executeQuery(sqlString.toString());

            if (rs.next()) {
                deviceName = rs.getString("DeviceHostName");
            }
        } catch (SQLException sqlEx) {
            Logger.getLogger(DBUtils.class.getName()).error(sqlEx);
            return deviceName;
        } finally {
            dataMgr.releaseConnection(con);
        }

        return deviceName;
    }

    /**
     * Escapes a value for a single-quoted SQL literal. A single quote is doubled, a backslash is
     * doubled, a double quote gets a backslash before it, and characters with no Unicode
     * definition are dropped, so O'Hara "x" \ becomes O''Hara \"x\" \\. Null and empty input are
     * returned unchanged.
     */
    public static String replaceSpclSQLChars(String str) {

        if (str == null) {
            return str;
        }

        if (str.length() == 0) {
            return str;
        }

        StringBuffer sb = new StringBuffer(str.length());
        char[] strChars = new char[str.length()];

        str.getChars(0, str.length(), strChars, 0);

        for (int i = 0; i < strChars.length; ++i) {
            char c = strChars[i];
            if (!Character.isDefined(c)) {
                continue;
            }
            switch (c) {
            case '\\':
                sb.append("\\\\");
                // continue and break have the same effect here because nothing follows the switch
                // in the loop body.
                continue;
            case '\'':
                sb.append("''");
                break;
            case '"':
                sb.append("\\\"");
                continue;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
