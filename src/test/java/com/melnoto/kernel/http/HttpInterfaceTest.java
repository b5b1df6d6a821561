/*
 * Starts one agent with the Demo module and drives the kernel's HTTP endpoints against it. It
 * covers .info status, log, config and data items, the zipped .data archives, the /logs files and
 * the response headers. start() waits until the config bean archive exists, so the archive tests
 * have entries to list. The tests share one agent, and the config test restarts the module and
 * waits for it to come back Online before it returns. zipEntries reads a zip response and returns
 * only the names of its entries.
 */
package com.melnoto.kernel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnoto.bootstrap.RunningAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The kernel's HTTP interface on a running agent with the example Demo module. */
public class HttpInterfaceTest
{
    private static final String DEMO = "examples.demo.Demo";
    private static RunningAgent agent;

    @BeforeClass
    public static void start() throws Exception
    {
        // One agent is created for the whole class and closed in stop().
        agent = new RunningAgent("");
        agent.deploy(DEMO);
        // Blocks until /module.data returns at least one entry, so tests that list or purge
        // archives find the config bean.
        RunningAgent.await("config bean archive", () -> !zipEntries("/module.data").isEmpty());
    }

    @AfterClass
    public static void stop() throws Exception
    {
        agent.close();
    }

    private static String post(String path, String form) throws IOException
    {
        return agent.request("POST", path, "application/x-www-form-urlencoded", form.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> zipEntries(String path) throws IOException
    {
        List<String> names = new ArrayList<>();
        // ISO-8859-1 turns each char below 256 into exactly that byte, which lets ZipInputStream
        // see the response bytes.
        ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(agent.get(path).getBytes(StandardCharsets.ISO_8859_1)));
        // Only the names are collected; entry contents are never read.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) names.add(e.getName());
        return names;
    }

    @Test
    public void statusListsModulesForTheKernelAndOneModuleForItsType() throws Exception
    {
        // The kernel alias, the core class name and the module's own type must each report the
        // Demo module as Online with its rmBackupConfig persistor.
        for (String type : new String[] { "kernel", "com.melnoto.kernel.Core", DEMO })
        {
            String status = agent.get("/" + type + ".info");
            assertTrue(type + status, status.contains("<type><![CDATA[" + DEMO + "]]></type>")
                && status.contains("<status><![CDATA[Online]]></status>") && status.contains("rmBackupConfig"));
        }
    }

    @Test
    public void logItemPagesTheKernelAndModuleLogs() throws Exception
    {
        String page = agent.get("/kernel.info?item=log&lines=2&pageNum=1");
        // lines=2 with pageNum=1 must give exactly two lines.
        assertEquals(page, 2, page.split("\n").length);
        // The core log already holds the line for this very request.
        assertTrue(agent.get("/core.info?item=log&lines=1").contains("GET /core.info"));
        assertTrue(agent.get("/" + DEMO + ".info?item=log&lines=50").contains("Demo started"));
        // An unknown type gets an empty body rather than an error page.
        assertEquals("", agent.get("/fatal.info?item=log"));
    }

    @Test
    public void configPostRestartsTheModuleOrResetsTheKernel() throws Exception
    {
        String config = agent.get("/" + DEMO + ".info?item=config");
        assertTrue(config, config.contains("<greeting>Hello</greeting>"));
        // Posting the edited config restarts the module; the log line and then the Online status
        // show that the restart finished.
        post("/" + DEMO + ".info", "item=config&config=" + URLEncoder.encode(config.replace("Hello", "Howdy"), "UTF-8"));
        RunningAgent.await("restart", () -> RunningAgent.read(new File(agent.logs(), DEMO + ".log")).contains("greeting Howdy"));
        agent.awaitStatus(DEMO, "Online");

        String core = agent.get("/kernel.info?item=config");
        // A kernel config change shows through the core alias and leaves a kernel-reset file in
        // the agent home.
        post("/kernel.info", "item=config&config=" + URLEncoder.encode(core.replace("</service>", "</service><extra>1</extra>"), "UTF-8"));
        assertTrue(agent.get("/core.info?item=config").contains("<extra>1</extra>"));
        assertTrue(new File(agent.home, "kernel-reset").exists());
        // a second change still writes: the provider holds the file's new timestamp
        post("/com.melnoto.kernel.Core.info", "item=config&config=" + URLEncoder.encode(core.replace("</service>", "</service><extra>2</extra>"), "UTF-8"));
        assertTrue(RunningAgent.read(new File(agent.home, "core.xml")).contains("<extra>2</extra>"));
    }

    @Test
    public void configPostWithoutConfigOrForAnUnknownTypeChangesNothing() throws Exception
    {
        String config = agent.get("/" + DEMO + ".info?item=config");
        // One post has no config field and the other names an unknown type; neither may alter the
        // Demo config.
        post("/" + DEMO + ".info", "item=config");
        post("/nosuch.info", "item=config&config=" + URLEncoder.encode(config, "UTF-8"));
        assertEquals(config, agent.get("/" + DEMO + ".info?item=config"));
    }

    @Test
    public void dataItemListsAndStoresPersistorEntries() throws Exception
    {
        // One entry is stored over XML-RPC and one through the form post; the key lookup must then
        // find k2 with its value.
        agent.rpc(DEMO + ".store", "notes", "k1", "v1");
        post("/" + DEMO + ".info", "item=data&name=notes&key=k2&value=v2");
        String data = agent.get("/" + DEMO + ".info?item=data&name=notes&key=k2");
        assertTrue(data, data.contains("<![CDATA[k2]]>") && data.contains("v2]]>"));
        // Without a name, the data item lists the module's persistors.
        assertTrue(agent.get("/" + DEMO + ".info?item=data").contains("<name><![CDATA[rmBackupConfig]]></name>"));
        assertEquals("<data>\n</data>", agent.get("/nosuch.info?item=data").trim());
    }

    @Test
    public void moduleDataZipsArchivesUpToTheThresholdAndPurges() throws Exception
    {
        // A threshold of 0 yields an empty zip.
        assertEquals(0, zipEntries("/module.data?threshold=0").size());
        List<String> names = zipEntries("/module.data");
        assertFalse(names.isEmpty());
        StringBuilder purge = new StringBuilder();
        for (String name : names)
        {
            assertTrue(name, name.startsWith(DEMO + "_1.0-rmBackupConfig-") && name.endsWith(".bean"));
            // The greedy ".*-" strips everything up to the last hyphen, and ".bean" is removed
            // too, leaving the key. For example, "…-rmBackupConfig-12.bean" becomes the purge line
            // "…-rmBackupConfig=12".
            purge.append(DEMO + "_1.0-rmBackupConfig=" + name.replaceAll(".*-|\\.bean", "")).append('\n');
        }
        agent.request("POST", "/module.data", "text/plain", purge.toString().getBytes(StandardCharsets.UTF_8));
        // After the purge, none of the old entry names may appear again.
        assertTrue(java.util.Collections.disjoint(names, zipEntries("/module.data")));
    }

    @Test
    public void kernelDataZipsFilteredFiles() throws Exception
    {
        // %5C is a backslash, so the include pattern is Kernel\.log. It matches both the top-level
        // Kernel.log and logs/Kernel.log and nothing else.
        List<String> names = zipEntries("/kernel.data?include=Kernel%5C.log");
        assertTrue(names.toString(), names.contains("Kernel.log") && names.contains("logs/Kernel.log") && names.size() == 2);
        names = zipEntries("/kernel.data?exclude=%5C.log$");
        assertTrue(names.toString(), names.contains("core.xml") && names.stream().noneMatch(n -> n.endsWith(".log")));
    }

    @Test
    public void logsServesFilesOfTheLogDirectory() throws Exception
    {
        assertTrue(agent.get("/logs/Kernel.log").contains("Core Version"));
        assertTrue(agent.get("/logs/" + DEMO + ".log").contains("Demo started"));
    }

    @Test
    public void everyResponseCarriesTheHeaderFilterHeaders() throws Exception
    {
        // A raw connection is opened because the headers are needed, not just the body.
        HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + agent.port + "/kernel.info").openConnection();
        assertEquals(200, c.getResponseCode());
        // The Core-Version header must match the version in the status body.
        assertTrue(agent.get("/kernel.info").contains("<version><![CDATA[" + c.getHeaderField("Core-Version") + "]]>"));
        assertEquals("no-cache", c.getHeaderField("Pragma"));
        assertEquals("0", c.getHeaderField("Expires"));
    }
}
