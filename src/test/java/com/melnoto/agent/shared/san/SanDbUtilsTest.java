/*
 * Fills NetApp, Xiotech and SMI-S tables in the test database for devices 71, 72 and 73. It then
 * checks that getStrgArrayDetails, given an initiator WWN and a LUN number, returns the LUN name,
 * its size and the device id. An unknown WWN gets placeholder values.
 */
package com.melnoto.agent.shared.san;

import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertArrayEquals;

import com.melnoto.utils.TestDb;

import org.junit.Test;

public class SanDbUtilsTest
{
    @Test
    public void findsLunsInNetappXiotechAndSmisTables() throws Exception
    {
        TestDb.enter();
        String[] tables = { "devices", "netapp_lun_map", "netapp_lun_info", "netapp_igroup_initiators_info", "xiomag2_server_config",
            "xiomag2_server_lun_config", "xiomag_virtual_disk_asset", "tt_cim_time", "tt_cim_scsiprotocol_controller",
            "tt_cim_protocol_controller_for_unit", "tt_cim_authorized_target", "tt_cim_authorized_privilege",
            "tt_cim_authorized_subject", "tt_cim_storage_hardwareid", "tt_cim_storage_volume" };
        // Removes rows for the three devices left by an earlier run, so each lookup finds exactly
        // the rows inserted below.
        for (String t : tables) sql("DELETE FROM " + t + " WHERE DeviceId IN (71, 72, 73)");
        sql("INSERT INTO devices (DeviceId) VALUES (71), (72), (73)",
            "INSERT INTO netapp_lun_map VALUES (71, '/vol/l1', 2, 'ig')", "INSERT INTO netapp_lun_info VALUES (71, '/vol/l1', 8192)",
            "INSERT INTO netapp_igroup_initiators_info VALUES (71, 'ig', 'WWN1')",
            "INSERT INTO xiomag2_server_config VALUES (72, 5, 1, 'WWN2')", "INSERT INTO xiomag2_server_lun_config VALUES (72, 5, 1, '4', 9)",
            "INSERT INTO xiomag_virtual_disk_asset VALUES (72, 5, 9, 4096)",
            "INSERT INTO tt_cim_time VALUES (73, 1, 'strg')", "INSERT INTO tt_cim_scsiprotocol_controller VALUES (73, 1, 'ctl')",
            "INSERT INTO tt_cim_protocol_controller_for_unit VALUES (73, 1, 'ctl', 'vol', '0A')",
            "INSERT INTO tt_cim_authorized_target VALUES (73, 1, 'ctl', 'priv')", "INSERT INTO tt_cim_authorized_privilege VALUES (73, 1, 'priv')",
            "INSERT INTO tt_cim_authorized_subject VALUES (73, 1, 'priv', 'hw')", "INSERT INTO tt_cim_storage_hardwareid VALUES (73, 1, 'hw', 'WWN3')",
            "INSERT INTO tt_cim_storage_volume VALUES (73, 1, 'vol', 'vol1', 512, 2048)");
        // NetApp: WWN1 belongs to igroup ig, which maps LUN 2 to /vol/l1 with size 8192.
        assertArrayEquals(new String[] { "/vol/l1", "8192", "71" }, SanDbUtils.getStrgArrayDetails("WWN1", "2"));
        // Xiotech: WWN2 is on server 5, where LUN 4 is virtual disk 9 with size 4096.
        assertArrayEquals(new String[] { "4", "4096", "72" }, SanDbUtils.getStrgArrayDetails("WWN2", "4"));
        // SMI-S: WWN3 leads through hw, priv and ctl to vol, whose LUN is stored as 0A, i.e. 10 in
        // hex; the size is 512 times 2048, which is 1048576.
        assertArrayEquals(new String[] { "vol1", "1048576", "73" }, SanDbUtils.getStrgArrayDetails("WWN3", "10"));
        // An unknown WWN containing a quote gives NA, NA and SAN - Not Monitored instead of an
        // error.
        assertArrayEquals(new String[] { "NA", "NA", "SAN - Not Monitored" }, SanDbUtils.getStrgArrayDetails("it's", "10"));
    }
}
