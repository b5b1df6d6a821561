package com.melnoto.utils;

import com.melnoto.kernel.ModuleClassLoader;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test helper: the module context that DataManager.getInstance needs, on the test database that
 * .ci/run (or the README's steps) sets up on this machine.
 */
public final class TestDb
{
    /** JDBC URL of the test database: system property melnoto.db.url, this machine by default. */
    public static final String URL = System.getProperty("melnoto.db.url",
        "jdbc:mariadb://localhost:3306/melnoto?user=melnoto&password=melnoto");

    /** Makes a ModuleClassLoader this thread's context class loader, as the kernel does for a module, and registers the data manager. */
    public static DataManager enter() throws SQLException
    {
        Thread.currentThread().setContextClassLoader(new ModuleClassLoader(new File[0], TestDb.class.getClassLoader()));
        return DataManager.registerDataManager(URL);
    }

    /** Runs the statements through the context's data manager. */
    public static void sql(String... statements) throws SQLException
    {
        DataConnection c = DataManager.getInstance().getConnection();
        try
        {
            for (String s : statements) c.executeUpdate(s);
        }
        finally
        {
            DataManager.getInstance().releaseConnection(c);
        }
    }

    /** @return the rows of the query, columns joined by '|', rows by ';' */
    public static String query(String sql) throws SQLException
    {
        DataConnection c = DataManager.getInstance().getConnection();
        try
        {
            ResultSet rs = c.executeQuery(sql);
            StringBuilder sb = new StringBuilder();
            while (rs.next())
            {
                if (sb.length() > 0) sb.append(';');
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "|" : "").append(rs.getString(i));
            }
            return sb.toString();
        }
        finally
        {
            DataManager.getInstance().releaseConnection(c);
        }
    }

    /** @return a map of the given keys and values, in order */
    public static Map map(Object... kv)
    {
        Map m = new LinkedHashMap();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
