/*
 * Drives a running agent through the load.log parser with a 2 s aggregation period. Each appended
 * line is parsed on demand, and the archives are inspected: first the four rollup types, then one
 * average per closed period. The agent is then closed and restarted on the same home directory to
 * check that the open period and the rollups carry over.
 */
package com.melnoto.agent.parser;

import static com.melnoto.agent.parser.DemoParsers.DEMO;
import static com.melnoto.agent.parser.DemoParsers.append;
import static com.melnoto.agent.parser.DemoParsers.archives;
import static com.melnoto.agent.parser.DemoParsers.hasDO;
import static com.melnoto.agent.parser.DemoParsers.newArchive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.util.TimeZone;

import org.junit.Test;

/** The example's load.log parser, averaged every 2 s with rollups, before and after an agent restart. */
public class AggregationTest
{
    @Test
    public void valuesAreAveragedPerPeriodAndRollupsSurviveARestart() throws Exception
    {
        // Gives the milliseconds to the next local full hour. For example, at 10:59:00 local time
        // the remainder is 3540000, so toNextHour is 60000, which is under 120000, and the test
        // sleeps 61 s first.
        long now = System.currentTimeMillis(), toNextHour = 3600000 - (now + TimeZone.getDefault().getOffset(now)) % 3600000;
        if (toNextHour < 120000) Thread.sleep(toNextHour + 1000);   // the hourly rollup must not end during the test
        RunningAgent agent = new RunningAgent("");
        try
        {
            // Swaps the 300 s aggregation period for 2 s, so that periods end within the test.
            DemoParsers.deploy(agent, DEMO, "<aggregationFreqInSecs>300<", "<aggregationFreqInSecs>2<");
            DemoParsers.awaitStart(agent, DEMO, 1);
            append(agent, "load.log", "cpu 40\n");
            assertEquals(true, agent.rpc(DEMO + ".parse", "load"));
            String rollups = newArchive(agent, 0);
            for (String type : new String[] { "Hourly", "Daily", "Weekly", "Monthly" })
                assertTrue(rollups, rollups.contains("<void property=\"aggType\"><string>" + type + "</string>"));
            append(agent, "load.log", "cpu 61\n");
            agent.rpc(DEMO + ".parse", "load");
            assertEquals(1, archives(agent, DEMO).size());   // the period is still running
            // Waiting longer than the 2 s period lets the value 10 close the period holding 40 and
            // 61, whose average is (40 + 61) / 2 = 50.5.
            Thread.sleep(2500);
            append(agent, "load.log", "cpu 10\n");
            agent.rpc(DEMO + ".parse", "load");
            String average = newArchive(agent, 1);
            assertTrue(average, average.contains("<string>agg</string>") && hasDO(average, "name", "cpu", "value", "50.5"));
            append(agent, "load.log", "cpu 20\n");
            agent.rpc(DEMO + ".parse", "load");
            assertEquals(2, archives(agent, DEMO).size());   // the last average is not handed on again
        }
        finally
        {
            agent.close();
        }
        // Passing the first agent's home gives the new agent the state the first one left behind.
        RunningAgent again = new RunningAgent(agent.home, "");
        try
        {
            DemoParsers.awaitStart(again, DEMO, 2);
            Thread.sleep(2500);   // the period begun with 10 is over
            append(again, "load.log", "cpu 26\n");
            again.rpc(DEMO + ".parse", "load");
            // 10 and 20 share a period that spans the restart, so their average is 15. The
            // rollups' 31.4 is 157 / 5.
            assertTrue(hasDO(newArchive(again, 2), "name", "cpu", "value", "15"));
            assertFalse(RunningAgent.read(new File(again.logs(), "Kernel.log")).contains(DEMO + " caught exception"));   // at its stop
            // 40, 61, 10, 20 and 26 in the rollups kept in their data persistors
            for (String type : new String[] { "Hourly", "Monthly" })
                assertTrue(type, again.get("/" + DEMO + ".info?item=data&name=load_" + type).contains("31.4"));
        }
        finally
        {
            again.close();
        }
    }
}
