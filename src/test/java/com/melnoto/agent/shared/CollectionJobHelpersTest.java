/*
 * Runs two collection-job helpers inside a ModuleContext. The SAN scan batch writer is checked
 * through the text it writes. The health-status job summary is checked both as parser records and
 * as a trap, which is sent over UDP to a local socket configured as the only trap destination.
 */
package com.melnoto.agent.shared;

import static org.junit.Assert.*;

import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.agent.shared.san.WinSanScanCmdUtils;
import com.melnoto.utils.HealthStatusOverviewUtils;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CollectionJobHelpersTest
{
    @Test
    public void scanBatchFileRunsTheExeFromATempCopy() throws Exception
    {
        try (ModuleContext ctx = new ModuleContext("san", "", ""))
        {
            // With a null first argument the batch file is written where the test reads it, the
            // context's module directory.
            WinSanScanCmdUtils.writeSanScanBatchFile(null, "scan.bat", "sanscan.exe", "-all");
            String bat = new String(Files.readAllBytes(new File(ctx.dir, "scan.bat").toPath()), StandardCharsets.UTF_8);
            // The batch puts the agent home first on PATH, copies the exe from the module
            // directory into TMP_DIR, and runs that copy with the given arguments on a line of its
            // own.
            assertTrue(bat, bat.contains("set PATH=" + ctx.home.getAbsolutePath() + ";%PATH%"));
            assertTrue(bat, bat.contains("copy \"" + new File(ctx.dir, "sanscan.exe").getAbsolutePath() + "\" \"%TMP_DIR%\\sanscan.exe\""));
            assertTrue(bat, bat.contains("\n\"%TMP_DIR%\\sanscan.exe\" -all"));
        }
    }

    @Test
    public void jobSummaryRecordsAndTrap() throws Exception
    {
        // Port 0 binds a free local port. Its number goes into core.xml's trap destinations with
        // community public, so the trap arrives at this socket.
        try (DatagramSocket receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
             ModuleContext ctx = new ModuleContext("hs", "<trap><destinations>127.0.0.1:" + receiver.getLocalPort()
                 + ":public</destinations></trap>", ""))
        {
            ModuleContext.Gpm gpm = new ModuleContext.Gpm();
            MockParser mp = gpm.parser(gpm.mock("hs"));
            HealthStatusOverviewUtils.persistCollectionJobsSummary(mp, 1, 1001, 2000, "perf", 3, 0, 900);
            HealthStatusOverviewUtils.persistCollectionJobsSummary(mp, 2, 1000, 2000, "san_strg", 3, 0, 900);
            // Record keys join the arguments: 1, 1001, perf and 3 give 11001perf3. The stored
            // jobType is 3 for perf and 14 for san_strg.
            assertEquals("3", mp.getValue("collection_jobs_summary", "11001perf3", "jobType").getValue());
            assertEquals("14", mp.getValue("collection_jobs_summary", "21000san_strg3", "jobType").getValue());

            assertTrue(HealthStatusOverviewUtils.sendCollectionJobsStatusTrap(1, 1001, 2000, "perf", 3, 0, 900));
            // The 10 s timeout makes receive fail instead of blocking forever if no trap arrives.
            receiver.setSoTimeout(10000);
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            receiver.receive(p);
            // ISO-8859-1 maps each byte to one char, so the community and the numbers can be found
            // as text in the raw trap bytes.
            String trap = new String(p.getData(), 0, p.getLength(), StandardCharsets.ISO_8859_1);
            assertTrue(trap.contains("public") && trap.contains("1001") && trap.contains("2000"));
        }
    }
}
