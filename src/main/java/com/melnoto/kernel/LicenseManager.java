/*
 * Decides whether a storage device's data may be kept under the storage license, using a
 * TotalDiskCounter for disk totals and devices.LastCollectTime as the per-device flag. In
 * integration mode, isLicensed has the counter split the STM and SRM arrays into unique and
 * duplicate sets with a total disk count. When that total fails the license check,
 * checkAndUpdateLicenseForSTMDevicesInOrionIntegrationMode zeroes LastCollectTime and then
 * re-stamps arrays until the running count fails. isLicensed then returns true when the total
 * passes, or when a second check passes and the device's LastCollectTime is above zero.
 */
package com.melnoto.kernel;

import com.melnoto.datamodel.Container;
import com.melnoto.utils.Collectible;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.license.LicenseUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class is a utility class to retreive license information from the DB for the managed element
 *
 */
public class LicenseManager {
    private static final String CLASS_NAME_PREFIX = "LicenseManager: ";

    private static final Logger LOGGER = Logger.getLogger(LicenseManager.class.getName());

    /**
     * Clears LastCollectTime for every non-retired device that has a row in
     * ent_san_storage_current; it runs before any re-stamping so that arrays skipped afterwards
     * keep 0, which isLicensed later reads as not collected.
     */
    private static final String UPDATE_STM_ARRAYS =
        "UPDATE devices b INNER JOIN ent_san_storage_current a ON a.deviceId=b.deviceId SET b.LastCollectTime = 0 " +
        "WHERE b.retire=0";

    private TotalDiskCounter totalDiskCounter;

    public LicenseManager() {
        totalDiskCounter = new TotalDiskCounter();
    }

    public void checkAndUpdateLicenseForSTMDevicesInOrionIntegrationMode(Set<StorageArray> uniqueArrays,
        Map<String, StorageArray> duplicateArrays) {
        int updatedRecords = 0;
        int diskCount = 0;
        DataConnection dataConnection = null;
        // This connection is separate from the one isLicensed is still holding when it calls this
        // method, so two are open at once.
        DataManager dataManager = getDataManager();
        try {
            DataConnection connection = dataManager.getConnection();
            dataConnection = connection;

            updatedRecords = connection.executeUpdate(UPDATE_STM_ARRAYS);

            LOGGER.debug("Updated " + updatedRecords + " records.");

            String collectTimeQuery;
            for (StorageArray array : uniqueArrays) {
                // The check counts only the disks of the arrays before this one: with arrays of 10
                // and 20 disks in iteration order, the checks run with 0 and then 10, and the
                // first failing check ends the method with the remaining arrays left at 0.
                if (LicenseUtils.getInstance().isStorageLicensed(diskCount)) {
                    // Only arrays from STM, or whose serial number and id concatenated (serial A1
                    // and id 7 give A17) are duplicate keys, get re-stamped; the rest still add
                    // their disks to the count.
                    if (array.getSourceOfInventory().equals("STM") ||
                        duplicateArrays.containsKey(array.getSerialNumber() + array.getId())) {
                        // Stamps the current time in milliseconds on devices matching both serial
                        // number and identifier, with both values escaped before being quoted.
                        collectTimeQuery =
                            "UPDATE devices b SET b.LastCollectTime =  " + System.currentTimeMillis() +
                            " WHERE b.deviceId in (select deviceId from ent_san_storage_current where " +
                            "serialNumber='" + escapeSqlLiteral(array.getSerialNumber()) + "' and identifier='" +
                            escapeSqlLiteral(array.getId()) + "')";
                        LOGGER.debug("Update query -> " + collectTimeQuery);
                        updatedRecords = connection.executeUpdate(collectTimeQuery);

                        LOGGER.debug("Updated " + updatedRecords + " records.");
                    }
                    diskCount = diskCount + array.getDisks();
                    LOGGER.debug("DiskCount -> " + diskCount);
                } else {
                    LOGGER.warn("DiskCount has exceeded the license Count when updating, license check returned false.");
                    // The finally block still runs on this return, so the connection is released.
                    return;
                }
            }
        } catch (SQLException sqlEx) {
            LOGGER.error("SQL Exception running isOrionIntegrationMode Query -> ", sqlEx);
        } finally {
            dataManager.releaseConnection(dataConnection);
        }
    }

    /**
     * Package-private so a subclass in this package can supply another DataManager; both public
     * methods get theirs only through this call.
     */
    DataManager getDataManager() {
        return DataManager.getInstance();
    }

    /**
     * Doubles backslashes and single quotes so the value stays inside its quoted literal, e.g.
     * ab'c becomes ab''c; null returns null, which concatenation writes as null.
     */
    private static String escapeSqlLiteral(Object value) {
        if (value == null) {
            return null;
        }
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    public boolean isLicensed(Collectible collectible, Object object) {
        DataManager dataMgr = getDataManager();
        DataConnection con = null;

        StringBuffer sqlString = new StringBuffer();
        int totalDiskCount = 0;
        boolean retArchiveLicensed = false;
        int deviceId = 0;

        // deviceId stays 0 unless object is a Container, whose identifier must parse as an int or
        // a NumberFormatException escapes before any connection is taken.
        if (object != null && object instanceof Container) {
            deviceId = Integer.parseInt(((Container)object).getDeviceIdent());
        }

        try {
            con = dataMgr.getConnection();

            List<StorageArray> stmArrays;
            List<StorageArray> srmArrays;
            if (totalDiskCounter.isOrionIntegrationMode()) {
                stmArrays = totalDiskCounter.getSTMArrays();
                srmArrays = totalDiskCounter.getSRMArrays();

                Map<String, Object> arraysMap =
                    totalDiskCounter.getUniqueAndDuplicateArraysInSTMAndSRMAlongWithTotalDiskCount(stmArrays,
                    srmArrays);

                // Results come back under the keys Unique, Duplicate and Total Disk Count with
                // unchecked casts; a missing total fails when unboxed.
                Set<StorageArray> uniqueArrays = (Set<StorageArray>)arraysMap.get("Unique");
                Map<String, StorageArray> duplicateArrays =
                    (Map<String, StorageArray>)arraysMap.get("Duplicate");
                totalDiskCount = ((Integer)arraysMap.get("Total Disk Count")).intValue();

                // Re-stamping happens only when the combined count fails; otherwise existing
                // LastCollectTime values are left alone.
                if (!LicenseUtils.getInstance().isStorageLicensed(totalDiskCount)) {
                    checkAndUpdateLicenseForSTMDevicesInOrionIntegrationMode(uniqueArrays, duplicateArrays);
                } else {
                    LOGGER.info("DiskCount is well within the license limit, so no processing needs to be done to " +
                        "disable arrays.");
                }
            } else {
                totalDiskCount = getTotalDiskCounter().getTotalDiskCount(CLASS_NAME_PREFIX);
            }

            if (LicenseUtils.getInstance().isStorageLicensed(totalDiskCount)) {
                retArchiveLicensed = true;
            } else if (LicenseUtils.getInstance().isStorageLicensed(-1L)) {
                long lastCollectTime = 0;

                // ifnull turns a null LastCollectTime into 1, which passes the greater-than-zero
                // test below; a missing row leaves lastCollectTime at 0.
                sqlString.append("SELECT ifnull(d.LastCollectTime,1) as LastCollectTime FROM devices d ")
                         .append("where d.deviceId = ")
                         .append(deviceId);

                LOGGER.info("LastCollectTime Query: " + sqlString.toString());

                ResultSet resultSet = con.executeQuery(sqlString.toString());

                while (resultSet.next()) {
                    lastCollectTime = resultSet.getLong(1);
                    LOGGER.info("LastCollectTime: " + lastCollectTime);
                }

                if (lastCollectTime > 0) {
                    retArchiveLicensed = true;
                }
                else {
                    LOGGER.info(
                        " LastCollectTime for device with DeviceId:" + collectible.getDeviceId() +
                        " is null or zero, hence purge.");
                }
            } else {
                LOGGER.info(" License expired/invalid for device with DeviceId:" +
                    collectible.getDeviceId() +
                    ", hence purge");
            }
        } catch (SQLException sqlEx) {
            // Any SQLException leaves retArchiveLicensed false, so a failed query counts as
            // unlicensed.
            LOGGER.error("SQL Exception running diskCount Query -> ", sqlEx);
        } finally {
            dataMgr.releaseConnection(con);
        }
        return retArchiveLicensed;
    }

    public void setTotalDiskCounter(TotalDiskCounter totalDiskCounter) {
        this.totalDiskCounter = totalDiskCounter;
    }

    public TotalDiskCounter getTotalDiskCounter() {
        return totalDiskCounter;
    }
}
