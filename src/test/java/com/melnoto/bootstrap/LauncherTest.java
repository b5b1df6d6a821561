/*
 * Starts the agent in its own JVM, reads the kernel status page and stops the agent. It then
 * checks the reported version and module groups, and that the kernel log records a complete
 * shutdown.
 */
package com.melnoto.bootstrap;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class LauncherTest
{
    @Test
    public void agentStartsServesStatusAndStopsCleanly() throws Exception
    {
        RunningAgent agent = new RunningAgent("");
        String status;
        try
        {
            status = agent.get("/kernel.info");
        }
        finally
        {
            // Closing in finally stops the agent process even if the request fails; the log is
            // read only after the shutdown has finished.
            agent.close();
        }
        assertTrue(status, status.matches("(?s).*<core>\\s*<version><!\\[CDATA\\[1\\.0\\.0\\]\\]></version>.*"));
        assertTrue(status, status.contains("Administrative") && status.contains("Systemic"));
        String log = RunningAgent.read(new File(agent.logs(), "Kernel.log"));
        assertTrue(log, log.contains("Shutdown complete"));
    }
}
