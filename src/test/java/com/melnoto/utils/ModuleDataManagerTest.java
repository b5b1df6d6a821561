/*
 * Compiles a small module class at test time against the test class path and packs it into a jar
 * in a fresh agent home. It writes the module's configuration with the test database URL as
 * DataManagerURI. It then starts an agent on that home and polls for up to 30 seconds until the
 * row that the module's start() writes for device 4242 appears.
 */
package com.melnoto.utils;

import static org.junit.Assert.assertEquals;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ModuleDataManagerTest
{
    /** A module whose DbDemo.xml gives DataManagerURI writes a row from start() on the agent's module thread. */
    @Test
    public void moduleWritesThroughItsDataManagerUri() throws Exception
    {
        // Registers a data manager on this thread as well, so TestDb can clear and read rows.
        TestDb.enter();
        // Deletes any earlier row, so an empty result means the module has not written yet.
        TestDb.sql("DELETE FROM correlation_list WHERE deviceId=4242");
        File home = Files.createTempDirectory("agent").toFile();
        File mod = new File(home, "administrative/DbDemo_1.0");
        mod.mkdirs();
        File src = new File(Files.createTempDirectory("src").toFile(), "DbDemo.java");
        Files.writeString(src.toPath(), "public class DbDemo extends com.melnoto.kernel.Module { public void stop() {}"
            + " public void start() { new com.melnoto.datamodel.utils.CorrelationDatabaseHandler().addCorrelateEntry(4242, 7); } }");
        // The compiler returns 0 on success and writes DbDemo.class next to the source.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"),
            src.getPath()));
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(mod, "DbDemo.jar"))))
        {
            jar.putNextEntry(new JarEntry("DbDemo.class"));
            jar.write(Files.readAllBytes(new File(src.getParentFile(), "DbDemo.class").toPath()));
        }
        // & in the URL is written as &amp; because it sits inside XML text.
        Files.writeString(new File(mod, "DbDemo.xml").toPath(), "<configuration><module><DbDemo><status>online</status>"
            + "<LogMaxBackupIndex>1</LogMaxBackupIndex><LogMaxFileSize>1MB</LogMaxFileSize><LogLayout>%m%n</LogLayout>"
            + "<LogLevel>INFO</LogLevel><DataManagerURI>" + TestDb.URL.replace("&", "&amp;") + "</DataManagerURI>"
            + "</DbDemo></module></configuration>");
        String row = "";
        try (RunningAgent agent = new RunningAgent(home, ""))
        {
            // Polls every 200 ms while row is empty, for at most 30 s; the agent closes when the
            // loop ends.
            for (long end = System.currentTimeMillis() + 30000; row.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200))
                row = TestDb.query("SELECT corType FROM correlation_list WHERE deviceId=4242");
        }
        // 7 is the corType that the compiled start() passes to addCorrelateEntry.
        assertEquals("7", row);
    }
}
