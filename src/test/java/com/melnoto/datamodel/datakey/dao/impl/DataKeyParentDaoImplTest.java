/*
 * Checks how the data-key DAO stores string values as numeric keys and builds SQL that uses those
 * keys. It first resolves a file-system string to a key. It then builds inserts, an update SET
 * clause and deletes for ent_rules_files, checking the rows through sys_dk_values joins.
 * TestDb.query returns columns joined by '|' and rows joined by ';', so each expected string
 * spells out the whole result set. The steps depend on one another and must run in this order,
 * because each one reads the rows left by the one before.
 */
package com.melnoto.datamodel.datakey.dao.impl;

import static com.melnoto.utils.TestDb.map;
import static com.melnoto.utils.TestDb.query;
import static com.melnoto.utils.TestDb.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnoto.utils.TestDb;

import java.util.Arrays;

import org.junit.Test;

public class DataKeyParentDaoImplTest
{
    @Test
    public void resolvesDataKeysInStatementsAndRecordsThemPerDevice() throws Exception
    {
        TestDb.enter();
        // Clears rows from earlier runs so the counts and row lists below start empty; every value
        // this test creates begins with "dkt", which the LIKE pattern covers.
        sql("DELETE FROM ent_rules_files WHERE DeviceId=31", "DELETE FROM sys_dk_to_device WHERE deviceId=31",
            "DELETE FROM sys_dk_values WHERE dkValue LIKE 'dkt%'");
        DataKeyParentDaoImpl dao = new DataKeyParentDaoImpl();
        // The value holds a backslash and an apostrophe, so the round trip at the next assertions
        // shows both survive storing and lookup.
        String fs = "dkt C:\\it's";
        // A second lookup of the same value must return the same id rather than adding a new key
        // row.
        int id = dao.getDataKey(fs, 1).getId();
        assertEquals(id, dao.getDataKey(fs, 1).getId());
        assertEquals(fs, query("SELECT dkValue FROM sys_dk_values WHERE dkTypeId=1 AND dkId=" + id));

        // The device id set here is what the DAO records in sys_dk_to_device for each insert it
        // executes.
        dao.setDeviceID(31);
        // Both rows share the same file-system value and common name, so only their FileIdent
        // differs.
        for (String f : new String[] { "dkt 'f1'", "dkt 'f2'" })
            assertTrue(dao.executeDataKeySql(dao.buildSQLInsertStatementDK("ent_rules_files",
                map("DeviceId", 31, "FileIdent", f, "dkFileSystemId", fs, "dkCommonName", "dkt bob"), true)));
        // One tableId with a count of 2 means both inserts were recorded against device 31 under
        // the same table.
        assertEquals("1|2", query("SELECT tableId, count(*) FROM sys_dk_to_device WHERE deviceId=31 GROUP BY tableId"));
        // The WHERE clause escapes its quotes with backslashes to match FileIdent "dkt 'f1'";
        // actionType gets a plain string with an apostrophe.
        sql("UPDATE ent_rules_files SET " + dao.buildSQLUpdateSetStatementDK(map("dkCommonName", "dkt ann", "actionType", "it's"))
            + " WHERE FileIdent='dkt \\'f1\\''");
        // Float.toString would give 1.234E-4 here, so the clause must write the float in plain
        // decimal form.
        assertEquals("actionType = 0.0001234", dao.buildSQLUpdateSetStatementDK(map("actionType", 0.0001234f)));
        String rows = "SELECT a.FileIdent, a.dkFileSystemId, b.dkValue, a.actionType FROM ent_rules_files a JOIN sys_dk_values b"
            + " ON b.dkId=a.dkCommonName AND b.dkTypeId=2 WHERE a.DeviceId=31 ORDER BY 1";
        // dkFileSystemId holds the key id, and dkCommonName resolves through type 2 to "dkt ann"
        // for f1 after the update; f2 keeps "dkt bob" and a null actionType.
        assertEquals("dkt 'f1'|" + id + "|dkt ann|it's;dkt 'f2'|" + id + "|dkt bob|null", query(rows));
        // a list delete joins on the field it is given, not always on dkFileSystemId
        sql(dao.buildSQLDeleteStatementDK("ent_rules_files", "dkCommonName", Arrays.asList("dkt ann")));
        assertEquals("dkt 'f2'|" + id + "|dkt bob|null", query(rows));
        // A map delete matches on every entry it gets: the key for "dkt bob" and the literal
        // FileIdent.
        sql(dao.buildSQLDeleteStatementDK("ent_rules_files", map("dkCommonName", "dkt bob", "FileIdent", "dkt 'f2'")));
        assertEquals("", query(rows));
    }
}
