/*
 * Deploys the example Listener and Demo modules into one running agent and checks what modules can
 * do there. Modules log to their own files, take remote calls, exchange messages, read device
 * properties, persist their config bean, use persistors and send traps. The last test starts a
 * second agent so it can rewrite, version up and remove a module's config without disturbing the
 * shared one. RunningAgent.await polls until its condition holds, and rpcOrNull lets the polling
 * go on while a module is between runs.
 */
package com.melnoto.kernel.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The example modules deployed into a running agent. */
public class ModulesTest
{
    private static final String DEMO = "examples.demo.Demo";
    private static RunningAgent agent;

    @BeforeClass
    public static void start() throws Exception
    {
        agent = new RunningAgent("");
        // Listener is deployed before Demo, and the relay and message tests call it from Demo.
        agent.deploy("examples.demo.Listener");
        agent.deploy(DEMO);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        agent.close();
    }

    @Test
    public void moduleLoadsWithItsOwnLog() throws Exception
    {
        String status = agent.get("/kernel.info");
        assertTrue(status, status.contains("<type><![CDATA[" + DEMO + "]]></type>"));
        String log = RunningAgent.read(new File(agent.logs(), DEMO + ".log"));
        // The startup line carries the device list and greeting from the module config; it must
        // appear only in the module's own log.
        assertTrue(log, log.contains("Demo started with devices [disk1], greeting Hello"));
        assertFalse(RunningAgent.read(new File(agent.logs(), "Kernel.log")).contains("Demo started with"));
    }

    @Test
    public void remoteCallsReachModulesThroughXmlRpcAndInProcess() throws Exception
    {
        assertEquals("Hello World", agent.rpc(DEMO + ".greet", "World"));
        // Demo passes the call on in-process to Listener.greet, with the parameters in a Vector.
        assertEquals("Hi Bob", agent.rpc(DEMO + ".relay", "examples.demo.Listener.greet", new Vector(java.util.Arrays.asList("Bob"))));
    }

    @Test
    public void messagesReachSubscribersWithTheirOwnData() throws Exception
    {
        agent.rpc(DEMO + ".publish", "first");
        agent.rpc(DEMO + ".publish", "second");
        // Each read returns the oldest undelivered message, so the order of publishing is kept.
        assertEquals("first", agent.rpc("examples.demo.Listener.read"));
        assertEquals("second", agent.rpc("examples.demo.Listener.read"));
    }

    @Test
    public void devicesGetTheirConfiguredProperties() throws Exception
    {
        assertEquals("90", agent.rpc(DEMO + ".device", "disk1", "threshold"));
        assertEquals("disk one", agent.rpc(DEMO + ".device", "disk1", "deviceName"));
    }

    @Test
    public void syncConfigPersistsTheConfigBean() throws Exception
    {
        // The persisted config bean must hold the greeting, the module type and
        // archiveEnabled=true.
        String data = agent.get("/" + DEMO + ".info?item=data&name=rmBackupConfig");
        assertTrue(data, data.contains("<string>Hello</string>"));
        assertTrue(data, data.contains("<string>" + DEMO + "</string>"));
        assertTrue(data, data.contains("<archiveEnabled><![CDATA[true]]>"));
    }

    @Test
    public void persistorsAndTrapsWorkFromModuleThreads() throws Exception
    {
        assertEquals(Boolean.TRUE, agent.rpc(DEMO + ".store", "notes", "k1", "v1"));
        assertEquals("v1", agent.rpc(DEMO + ".load", "notes", "k1"));
        // Reading the persistor over HTTP between the two loads must leave its entry readable from
        // the module.
        agent.get("/" + DEMO + ".info?item=data&name=notes");
        assertEquals("v1", agent.rpc(DEMO + ".load", "notes", "k1"));
        // A trap sent from the module thread returns 0.
        assertEquals(Integer.valueOf(0), agent.rpc(DEMO + ".trap", "test trap"));
    }

    @Test
    public void aTypeNamedWithThisTypeAsPrefixLeavesItRunning() throws Exception
    {
        // The directory name starts with the Listener's type, which must not be taken as a new
        // version of the running module.
        File sibling = new File(agent.home, "administrative/examples.demo.Listener_zz_1.0");
        assertTrue(sibling.mkdirs());
        try
        {
            Thread.sleep(4000);   // a few loader scans
            String status = agent.get("/examples.demo.Listener.info");
            assertTrue(status, status.contains("<status><![CDATA[Online]]></status>"));
            assertEquals("Hi Ann", agent.rpc("examples.demo.Listener.greet", "Ann"));
        }
        finally
        {
            FileUtils.deleteDirectory(sibling);
            agent.awaitStatus("examples.demo.Listener", "Online");   // the loader must be able to stop at the end
        }
    }

    @Test
    public void configurationChangesRestartReplaceAndRemoveModules() throws Exception
    {
        // A separate agent, so restarting and removing its Listener leaves the shared agent alone.
        RunningAgent other = new RunningAgent("");
        try
        {
            File dir = other.deploy("examples.demo.Listener");
            File xml = new File(dir, "examples.demo.Listener.xml");
            String config = RunningAgent.read(xml);

            // a required key missing leaves the module pending with the error shown, until mended
            Files.write(xml.toPath(), config.replace("<LogLevel>INFO</LogLevel>", "").getBytes(StandardCharsets.UTF_8));
            RunningAgent.await("pending", () -> other.get("/kernel.info").contains("missing LogLevel"));
            // Writing the original config back mends the missing key; changing Hi to Howdy shows
            // that the module restarted with it.
            Files.write(xml.toPath(), config.replace("Hi", "Howdy").getBytes(StandardCharsets.UTF_8));
            RunningAgent.await("restart", () -> "Howdy Ann".equals(rpcOrNull(other, "examples.demo.Listener.greet", "Ann")));

            // a higher version replaces the running one, versions comparing by number
            for (String version : new String[] { "1.9", "1.10" })
            {
                File newer = new File(dir.getParentFile(), "examples.demo.Listener_" + version);
                FileUtils.copyDirectory(dir, newer);
                Files.write(new File(newer, "examples.demo.Listener.xml").toPath(), config.replace("Hi", "Hey " + version).getBytes(StandardCharsets.UTF_8));
                RunningAgent.await("version " + version, () -> ("Hey " + version + " Ann").equals(rpcOrNull(other, "examples.demo.Listener.greet", "Ann")));
            }

            // removing the directories stops and drops it
            for (File d : dir.getParentFile().listFiles())
                FileUtils.deleteDirectory(d);
            RunningAgent.await("removal", () -> !other.get("/kernel.info").contains("examples.demo.Listener"));
        }
        finally
        {
            other.close();
        }
    }

    /**
     * Returns null while the module is down or restarting, so await keeps polling instead of
     * failing.
     */
    private static Object rpcOrNull(RunningAgent a, String method, Object param)
    {
        try { return a.rpc(method, param); } catch (Exception e) { return null; }
    }
}
