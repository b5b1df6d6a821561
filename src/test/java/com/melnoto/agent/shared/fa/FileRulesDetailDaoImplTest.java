/*
 * Drives FileRulesDetailDaoImpl against the test database for device 41 and rule 3. It inserts
 * file, file-action and stats rows, then updates action results by file, device, rule and time.
 * Finally it deletes the rule and checks what each table keeps.
 */
package com.melnoto.agent.shared.fa;

import static com.melnoto.utils.TestDb.map;
import static com.melnoto.utils.TestDb.query;
import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertEquals;

import com.melnoto.utils.TestDb;

import org.junit.Test;

public class FileRulesDetailDaoImplTest
{
    @Test
    public void storesUpdatesAndRemovesFileRuleRows() throws Exception
    {
        TestDb.enter();
        // Clears rows for device 41 left by an earlier run, so the query results start empty.
        sql("DELETE FROM ent_rules_files WHERE DeviceId=41", "DELETE FROM ent_rules_fileActions WHERE DeviceId=41",
            "DELETE FROM ent_rules_fa_stats WHERE DeviceId=41", "DELETE FROM sys_dk_to_device WHERE deviceId=41");
        FileRulesDetailDaoImpl dao = new FileRulesDetailDaoImpl();
        // The apostrophe in the name checks that a value with a quote is stored and matched
        // intact.
        String file = "C:\\temp\\it's.log";
        dao.insertRulesFileData(map("deviceId", 41, "RuleId", 3, "time", 100L, "FileIdent", file, "dkFileSystemId", "C:\\"));
        // A second current row, at time 50 for old, which the later update must not touch.
        dao.insertRulesFileActionDataCurrent(map("deviceId", 41, "RuleId", 3, "time", 50L, "FileIdent", "old", "dkFileSystemId", "C:\\"));
        dao.insertRulesFileActionDataHistorical(map("deviceId", 41, "RuleId", 3, "actionStartTime", 7L, "FileIdent", file));
        dao.insertRulesStatsData(map("deviceId", 41, "RuleId", 3, "dkFileSystemId", "C:\\", "filesfound", 2L));
        // Only the row for this file at time 100 is updated, so the row at time 50 keeps a null
        // actionResult.
        dao.updateFileActionInfoCurrent(map("actionResult", 2), file, 41, 3, 100L, "auto");
        // The historical row is matched on its action start time, 7.
        dao.updateFileActionInfoHistorical(map("actionResult", 3), file, 41, 3, 7L);
        assertEquals("50|old|null;100|" + file + "|2", query("SELECT time, FileIdent, actionResult FROM ent_rules_files WHERE DeviceId=41 ORDER BY time"));
        assertEquals("3", query("SELECT actionResult FROM ent_rules_fileActions WHERE DeviceId=41"));
        assertEquals("2", query("SELECT filesfound FROM ent_rules_fa_stats WHERE DeviceId=41"));
        // Table ids 1 and 3 each hold exactly one datakey mapping for the device.
        assertEquals("1|1;3|1", query("SELECT tableId, count(*) FROM sys_dk_to_device WHERE deviceId=41 GROUP BY tableId"));
        // Deleting the rule for C:\ at time 100 removes the row at time 50 and the stats row, but
        // keeps the row at time 100.
        dao.deleteRule("C:\\", 41, 3, 100L);
        assertEquals("100", query("SELECT time FROM ent_rules_files WHERE DeviceId=41"));
        assertEquals("", query("SELECT * FROM ent_rules_fa_stats WHERE DeviceId=41"));
    }
}
