/*
 * Exercises the device lookup helpers in DBUtils and DeviceUtils, along with the collection and
 * correlation database handlers, against one device added at 10.7.7.7. The device is created
 * first, and its id is then looked up by address, by name and OS, and by agent type. It is then
 * given a parent id of -7 and a backup window, so that the parent-based and backup lookups have
 * data. The same id is finally used for the collection status and the correlation entries.
 */
package com.melnoto.datamodel.utils;

import static com.melnoto.utils.TestDb.query;
import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnoto.utils.DBUtils;
import com.melnoto.utils.TestDb;

import java.util.Arrays;

import org.junit.Test;

public class DatabaseHandlersTest
{
    @Test
    public void deviceCollectionAndCorrelationHelpers() throws Exception
    {
        TestDb.enter();
        // Seeds template 907 named raw_t and the server setting hlp=v, and removes any device left
        // by an earlier run.
        sql("DELETE FROM devices WHERE deviceIPAddress='10.7.7.7' OR parentDeviceId=-7", "DELETE FROM reporter_templates WHERE TemplateId=907",
            "INSERT INTO reporter_templates VALUES (907, 'raw_t')", "REPLACE INTO server_setup VALUES ('hlp', 'v')");
        // The apostrophe in the host name checks that the add and the name lookups quote it
        // correctly.
        int id = DBUtils.addDevice("10.7.7.7", "host'7", "linux");
        assertTrue(id > 0);
        assertEquals(id, DBUtils.getDeviceId("10.7.7.7"));
        assertEquals(id, DBUtils.getDeviceIdForDeviceName("host'7", "linux"));
        assertEquals("host'7", DBUtils.getDeviceName(id));
        // Links the device to agent type 3 and gives it parent -7, which the type and parent
        // lookups below need.
        sql("INSERT INTO device_to_agent_types VALUES (" + id + ", 3)", "UPDATE devices SET parentDeviceId=-7, backupWindowStartTime='22:00' WHERE DeviceId=" + id);
        assertEquals(Integer.valueOf(id), DeviceUtils.getDeviceID("10.7.7.7"));
        assertEquals(Integer.valueOf(id), DeviceUtils.getDeviceID("10.7.7.7", "3"));
        // Agent type 4 was never linked, so the type-filtered lookup returns null instead of the
        // id.
        assertEquals(null, DeviceUtils.getDeviceID("10.7.7.7", "4"));
        assertEquals("host'7", DeviceUtils.getHostName(id));
        assertEquals("linux", DeviceUtils.getHostOS(id));
        // The OS list is looked up by parent id, so it finds this child device's OS.
        assertEquals(Arrays.asList("linux"), DeviceUtils.getHostOSList(-7));

        CollectionDatabaseHandler h = new CollectionDatabaseHandler();
        // The template is passed by name; the status row must carry its id 907.
        h.updateCollectionStatus(id, "raw_t");
        assertEquals("907", query("SELECT TemplateId FROM reporter_data_status WHERE DeviceId=" + id));
        assertEquals("v", h.getSSPValue("hlp"));
        // A setting that is absent yields an empty string, not null.
        assertEquals("", h.getSSPValue("it's missing"));
        assertEquals("22:00", h.getBackupWindowDetails(id).get("backupWindowStartTime"));
        new CorrelationDatabaseHandler().addCorrelateEntry(id, 5);
        // Adding the same entry twice must still leave a single row, or the query would return
        // "5;5".
        new CorrelationDatabaseHandler().addCorrelateEntry(id, 5);
        assertEquals("5", query("SELECT corType FROM correlation_list WHERE deviceId=" + id));
    }
}
