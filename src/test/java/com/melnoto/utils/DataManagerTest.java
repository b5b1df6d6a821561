/*
 * Uses the test database through TestDb to run parameterized updates, a batch and queries on a
 * pooled connection. It also checks that the SQL insert and delete builders keep quotes,
 * backslashes and float formatting under a German default locale. After deregistering, both
 * getInstance and the old pool must fail. It then registers a data manager from properties and
 * checks the connection URI that comes out.
 */
package com.melnoto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import org.junit.Test;

public class DataManagerTest
{
    @Test
    public void pooledConnectionsQueryUpdateBatchAndReleaseOnStop() throws Exception
    {
        DataManager dm = TestDb.enter();
        // enter registers the instance that getInstance then returns in this thread's context.
        assertSame(dm, DataManager.getInstance());
        DataConnection c = dm.getConnection();
        try
        {
            // Clears rows left by earlier runs so the counts below start from a known state.
            c.executeUpdate("DELETE FROM server_setup WHERE ssName LIKE 'dmt%'");
            assertEquals(1, c.executeUpdate("INSERT INTO server_setup VALUES (?,?)", new Object[] { "dmt1", "1" }));
            // One identifier groups both batch statements: the insert adds 1 row, then the update
            // matches dmt1 and dmt2, giving {1, 2}.
            int id = c.getStatementIdentifier();
            c.addBatch("INSERT INTO server_setup VALUES ('dmt2','2')", id);
            c.addBatch("UPDATE server_setup SET ssValue='3' WHERE ssName LIKE 'dmt%'", id);
            assertArrayEquals(new int[] { 1, 2 }, c.executeBatch(id));
            ResultSet rs = c.executeQuery("SELECT count(*) FROM server_setup WHERE ssValue=?", new Object[] { "3" });
            rs.next();
            assertEquals(2, rs.getInt(1));
            // values that need escaping go through the statement builders intact
            String v = "O'Brien \"C:\\temp\\new\"";
            // Reading the value back unchanged shows that its quotes, double quotes and
            // backslashes passed through the builder.
            c.executeUpdate(dm.buildSQLInsertStatement("server_setup", TestDb.map("ssName", "dmt3", "ssValue", v)));
            rs = c.executeQuery("SELECT ssValue FROM server_setup WHERE ssName='dmt3'");
            rs.next();
            assertEquals(v, rs.getString(1));
            assertEquals(1, c.executeUpdate(dm.buildSQLDeleteStatement("server_setup", TestDb.map("ssName", "dmt3", "ssValue", v))));
            // floats keep a dot and their digits whatever the default locale
            Locale locale = Locale.getDefault();
            // A German default would print 12,3; the expected text keeps a dot, and 0.0001234
            // stays out of exponent form.
            Locale.setDefault(Locale.GERMANY);
            try
            {
                assertEquals("INSERT INTO t(a,b) VALUES (12.3,0.0001234)", dm.buildSQLInsertStatement("t", TestDb.map("a", 12.3f, "b", 0.0001234f)));
                assertEquals("DELETE FROM t WHERE b=12.3", dm.buildSQLDeleteStatement("t", TestDb.map("b", 12.3f)));
            }
            finally
            {
                Locale.setDefault(locale);
            }
        }
        finally
        {
            dm.releaseConnection(c);
        }
        DataManager.deRegisterDataManager();
        try
        {
            DataManager.getInstance();
            fail("no data manager after module stop");
        }
        catch (IllegalStateException expected)
        {
        }
        try
        {
            // Deregistering closed the pool, so a new connection fails with SQLException.
            dm.getConnection();
            fail("pool closed after module stop");
        }
        catch (SQLException expected)
        {
        }
        // from properties: a '$' in a placeholder's value, and credentials added to a database named "users"
        Properties p = new Properties();
        p.load(new StringReader("DBName=users\nDBPort=3306\nDBHost=localhost\nDBUser=melnoto\nDBPassword=${pw}\npw=a$1\n"
            + "jdbc.url=jdbc:mariadb://localhost:3306/users"));
        // a$1 comes out literally, so the $ isn't taken as a group reference in the replacement.
        assertEquals("jdbc:mariadb://localhost:3306/users?user=melnoto&password=a$1", DataManager.registerDataManager(p).getURI());
        DataManager.deRegisterDataManager();
    }
}
