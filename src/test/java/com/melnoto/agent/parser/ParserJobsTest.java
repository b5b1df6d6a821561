/*
 * Starts one agent for the whole class, with the Listener and Demo example modules copied from
 * their built directories and Demo's XML rewritten by text replacement before deployment. Each
 * test counts Demo's archives served by /module.data, triggers one parse or mock call over the
 * agent's RPC, and then checks the one new archive or the module log for the expected data
 * objects. All tests share the agent, its logs and the appended input files, so each counts
 * archives before acting instead of assuming an empty start.
 */
package com.melnoto.agent.parser;

import static com.melnoto.agent.parser.DemoParsers.DEMO;
import static com.melnoto.agent.parser.DemoParsers.LISTENER;
import static com.melnoto.agent.parser.DemoParsers.append;
import static com.melnoto.agent.parser.DemoParsers.archives;
import static com.melnoto.agent.parser.DemoParsers.hasDO;
import static com.melnoto.agent.parser.DemoParsers.log;
import static com.melnoto.agent.parser.DemoParsers.newArchive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The parser jobs of the example module in a running agent: Demo as configured, except that its
 * command is a shell running df on $DIR and a missing path and then sleeping past timeoutInSecs,
 * and perf.xml is notified per line; the Listener reads Demo's parsed data.
 */
public class ParserJobsTest
{
    /**
     * Shared by every test: created in start, closed in stop, so archives and parser offsets carry
     * over between tests.
     */
    private static RunningAgent agent;

    @BeforeClass
    public static void start() throws Exception
    {
        agent = new RunningAgent("");
        // The Listener goes in first, with readParserData added next to its online status so that
        // it receives Demo's parsed data, which the last test waits for.
        DemoParsers.deploy(agent, LISTENER, "<status>online</status>", "<status>online</status><readParserData>true</readParserData>");
        // Edits are plain pairs of text and replacement. The timeout drops from 30 to 1 second. df
        // becomes a shell that runs df on $DIR=/ and /nonexistent and then sleeps 60 seconds, so
        // only the timeout ends it. The stat record switches to notify when the parser is done. A
        // semi log and a semi record (fields name,value, two lines per record joined by ;) are
        // added before the closing log and record tags.
        DemoParsers.deploy(agent, DEMO,
            "<file>df</file><params>-kP</params><envVars>LC_ALL=C</envVars>",
            "<file>/bin/sh</file><params>-c,df -kP \"$DIR\" /nonexistent; exec sleep 60</params><envVars>DIR=/</envVars>",
            "<timeoutInSecs>30<", "<timeoutInSecs>1<",
            "<records>stat</records><notifyOnEveryLine>false</notifyOnEveryLine>", "<records>stat</records><notifyWhenParserDone>true</notifyWhenParserDone>",
            "</log>", "<semi><file>semi.log</file><records>semi</records><notifyOnEveryLine>false</notifyOnEveryLine></semi></log>",
            "</record>", "<semi><fields>name,value</fields><delimiter>;</delimiter><validLines>^\\w+;\\d+$</validLines><splitLine>2</splitLine>"
                + "<splitLineDelimiter>;</splitLineDelimiter><objectDefinition>com.melnoto.datamodel.GenericTekObject</objectDefinition></semi></record>");
        // Each module must have logged its parser list once, marking the end of its start, before
        // any test calls it.
        DemoParsers.awaitStart(agent, LISTENER, 1);
        DemoParsers.awaitStart(agent, DEMO, 1);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        agent.close();
    }

    /**
     * Calls Demo's parse over RPC with one parser name; the tests compare the result with true.
     */
    private static Object parse(String name) throws Exception
    {
        return agent.rpc(DEMO + ".parse", name);
    }

    @Test
    public void logParsingSplitsRecordsAndLaterReadsOnlyNewLines() throws Exception
    {
        // Counted before appending so that newArchive can demand exactly one archive from this
        // parse.
        int before = archives(agent, DEMO).size();
        // "cpu = 42" fits the kv record, and the net line is expected to give one object per
        // interface, eth0 and eth1, as the next asserts check.
        append(agent, "demo.log", "cpu = 42\nnet eth0=12:rx eth1=3:tx\n");
        assertEquals(true, parse("demo"));
        String first = newArchive(agent, before);
        assertTrue(first, hasDO(first, "tt_datamodel_name", "kv", "name", "cpu", "value", "42"));
        assertTrue(first, hasDO(first, "if", "eth0", "bytes", "12", "dir", "rx") && hasDO(first, "if", "eth1", "bytes", "3", "dir", "tx"));
        append(agent, "load.log", "cpu 5\n");
        assertEquals(true, parse("load"));   // the other log parser keeps its own offset
        // Recounted after the load parse, because that parse may have written an archive of its
        // own.
        before = archives(agent, DEMO).size();
        append(agent, "demo.log", "mem = 7\n");
        assertEquals(true, parse("demo"));
        String second = newArchive(agent, before);
        assertTrue(second, hasDO(second, "name", "mem", "value", "7"));
        // Only the line appended since the first run is read, so neither cpu nor eth0 can appear
        // again.
        assertFalse(second, second.contains("cpu") || second.contains("eth0"));
    }

    @Test
    public void linesTheRecordSettingsRejectAreNotParsed() throws Exception
    {
        int before = archives(agent, DEMO).size();
        // A commented line, a line without '=', a line with two '=' and one valid line; only disk
        // = 5 is expected to pass the record's settings.
        append(agent, "demo.log", "# swap = 1\nswap 2\nswap = 3 = 4\ndisk = 5\n");
        assertEquals(true, parse("demo"));
        String archive = newArchive(agent, before);
        assertTrue(archive, hasDO(archive, "name", "disk", "value", "5"));
        assertFalse(archive, archive.contains("swap"));
    }

    @Test
    public void splitLinesAreJoinedWithTheRecordsSplitLineDelimiter() throws Exception
    {
        int before = archives(agent, DEMO).size();
        // The semi record joins every two lines with ';', so "ssd" and "8" become "ssd;8", which
        // matches ^\w+;\d+$ and splits into name and value.
        append(agent, "semi.log", "ssd\n8\n");
        assertEquals(true, parse("semi"));
        String archive = newArchive(agent, before);
        assertTrue(archive, hasDO(archive, "name", "ssd", "value", "8"));
    }

    @Test
    public void commandGetsParamsAndEnvironmentItsStderrGoesToErrorsAndItTimesOut() throws Exception
    {
        int before = archives(agent, DEMO).size();
        long start = System.currentTimeMillis();
        assertEquals(true, parse("df"));
        // The shell sleeps 60 seconds after df, so returning well under 30 seconds shows that the
        // 1-second timeout ended it while df's output was still parsed.
        assertTrue(System.currentTimeMillis() - start < 30000);
        String archive = newArchive(agent, before);
        assertTrue(archive, hasDO(archive, "tt_datamodel_name", "fs", "mount", "/"));
        // df's complaint about /nonexistent comes on stderr and is expected in Demo's log after
        // "error line from df: ".
        assertTrue(log(agent, DEMO).matches("(?s).*error line from df: .*/nonexistent.*"));
    }

    @Test
    public void xmlElementsAndAttributesBecomeRecords() throws Exception
    {
        int before = archives(agent, DEMO).size();
        // perf.xml is overwritten, not appended, and each of the two parses is expected to write
        // its own archive.
        for (String cpu : new String[] { "42", "43" })
        {
            Files.write(new File(agent.home, "perf.xml").toPath(),
                ("<stats>\n<cpu>" + cpu + "</cpu>\n<mem>7</mem>\n</stats>\n").getBytes(StandardCharsets.UTF_8));
            assertEquals(true, parse("perf"));
        }
        // With before + 1, newArchive requires before + 2 archives and returns the second new one,
        // which holds cpu 43.
        String elements = newArchive(agent, before + 1);
        assertTrue(elements, hasDO(elements, "tt_datamodel_name", "cpu", "cpu", "43") && hasDO(elements, "tt_datamodel_name", "mem", "mem", "7"));
        Files.write(new File(agent.home, "disks.xml").toPath(),
            "<disks><disk id=\"1\" busy=\"40\"/><disk id=\"2\" busy=\"5\"/></disks>".getBytes(StandardCharsets.UTF_8));
        assertEquals(true, parse("disks"));
        // The third new archive, from the disks parse.
        String attributes = newArchive(agent, before + 2);
        // Attribute values are named after their element, as disk.id and disk.busy, with one
        // object per disk element.
        assertTrue(attributes, hasDO(attributes, "disk.id", "1", "disk.busy", "40") && hasDO(attributes, "disk.id", "2", "disk.busy", "5"));
    }

    @Test
    public void mockValuesAreHandledLikeParsedData() throws Exception
    {
        int before = archives(agent, DEMO).size();
        // Arguments are a host, a property name and its value; one archive with a mock object is
        // expected.
        assertEquals(true, agent.rpc(DEMO + ".mock", "host1", "free", "1024"));
        String archive = newArchive(agent, before);
        assertTrue(archive, hasDO(archive, "tt_datamodel_name", "mock", "free", "1024"));
    }

    @Test
    public void theContainerMakesDataModelsFiresEventsAndIsArchived() throws Exception
    {
        int before = archives(agent, DEMO).size();
        // The RPC result is not checked here; the archive and the log are.
        agent.rpc(DEMO + ".mock", "host2", "used", "9");
        String archive = newArchive(agent, before);
        // Exact prefixes work because archives strips the blanks between tags.
        assertTrue(archive, archive.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><java")
            && archive.contains("<object class=\"examples.demo.DemoContainer\"")
            && archive.contains("<void property=\"aggType\"><string>raw</string></void>"));
        String log = log(agent, DEMO);
        // The raw DemoDO event must carry used=9 on its own line, and a later parserdone event
        // must follow it in the log.
        assertTrue(log, log.matches("(?s).*event examples.demo.DemoDO: raw \\{[^\\n]*used=9.*event examples.demo.DemoDO_parserdone: true.*"));
    }

    @Test
    public void parsedDataIsPublishedToTheListenersRepository() throws Exception
    {
        // No archive count here: the Listener's archives are polled until one of them holds pub =
        // 5.
        append(agent, "demo.log", "pub = 5\n");
        assertEquals(true, parse("demo"));
        RunningAgent.await("Listener archive", () -> archives(agent, LISTENER).stream().anyMatch(a -> hasDO(a, "name", "pub", "value", "5")));
    }
}
