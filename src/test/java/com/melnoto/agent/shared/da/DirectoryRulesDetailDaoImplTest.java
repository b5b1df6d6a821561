/*
 * Drives DirectoryRulesDetailDaoImpl against the test database for device 51 and rule 4. It
 * inserts current, historical and stats rows, then updates action results by directory, device,
 * rule and time. Finally it deletes the rule and checks what each table keeps.
 */
package com.melnoto.agent.shared.da;

import static com.melnoto.utils.TestDb.map;
import static com.melnoto.utils.TestDb.query;
import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.melnoto.utils.TestDb;

import org.junit.Test;

public class DirectoryRulesDetailDaoImplTest
{
    @Test
    public void storesUpdatesAndRemovesDirectoryRuleRows() throws Exception
    {
        TestDb.enter();
        // Clears rows for device 51 left by an earlier run, so the query results start empty.
        sql("DELETE FROM ent_rules_directory_current WHERE DeviceId=51", "DELETE FROM ent_rules_directory_history WHERE DeviceId=51",
            "DELETE FROM ent_rules_da_stats WHERE DeviceId=51", "DELETE FROM sys_dk_to_device WHERE deviceId=51");
        DirectoryRulesDetailDaoImpl dao = new DirectoryRulesDetailDaoImpl();
        String dir = "C:\\temp\\new", root = "C:\\temp";
        // This row is at Time 100 for dir. The next insert adds a second current row at Time 50
        // for old.
        dao.insertRulesDirectoryData(map("deviceId", 51, "RuleId", 4, "Time", 100L, "dirNameIdentity", dir, "rootDirName", root, "dkRootDirId", root));
        dao.insertRulesDirectoryActionDataCurrent(map("deviceId", 51, "RuleId", 4, "Time", 50L, "dirNameIdentity", "old", "rootDirName", root));
        dao.insertRulesDirectoryActionDataHistorical(map("deviceId", 51, "RuleId", 4, "Time", 100L, "dirNameIdentity", dir));
        // a fresh DAO: the stats rows' datakeys are recorded for the device in the map
        new DirectoryRulesDetailDaoImpl().insertRulesStatsData(map("deviceId", 51, "RuleId", 4, "rootDirName", root, "dkRootDirId", root));
        // The update matches dir at Time 100, so the row at Time 50 keeps a null actionResult.
        dao.updateDirectoryActionInfoCurrent(map("actionResult", 2), dir, 51, 4, 100L, null);
        dao.updateDirectoryActionInfoHistorical(map("actionResult", 3), dir, 51, 4, 100L, null);
        assertEquals("50|null;100|2", query("SELECT Time, actionResult FROM ent_rules_directory_current WHERE DeviceId=51 ORDER BY Time"));
        assertEquals("3", query("SELECT actionResult FROM ent_rules_directory_history WHERE DeviceId=51"));
        // Table ids 4 and 6 each hold exactly one datakey mapping for the device.
        assertEquals("4|1;6|1", query("SELECT tableId, count(*) FROM sys_dk_to_device WHERE deviceId=51 GROUP BY tableId"));
        // Deleting the rule for root at Time 100 removes the current row at Time 50 and the stats
        // row, but keeps the row at Time 100.
        dao.deleteRule(root, 51, 4, 100L);
        assertEquals("100", query("SELECT Time FROM ent_rules_directory_current WHERE DeviceId=51"));
        assertEquals("", query("SELECT * FROM ent_rules_da_stats WHERE DeviceId=51"));
    }
}
