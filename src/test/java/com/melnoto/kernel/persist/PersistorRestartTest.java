/*
 * Stores a value through the example module's store RPC in one agent and closes that agent. It
 * then starts a second agent on the same home directory and checks two things: the value loads
 * again, and the module's info page lists it.
 */
package com.melnoto.kernel.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnoto.bootstrap.RunningAgent;

import org.junit.Test;

/** The example module's text persistor, through XML-RPC, before and after an agent restart. */
public class PersistorRestartTest
{
    private static final String TYPE = ModuleKernel.TYPE;

    @Test
    public void storedValueSurvivesARestart() throws Exception
    {
        RunningAgent agent = new RunningAgent("");
        try
        {
            agent.deploy(TYPE);
            assertEquals(Boolean.TRUE, agent.rpc(TYPE + ".store", "notes", "k1", "kept value"));
            assertEquals("kept value", agent.rpc(TYPE + ".load", "notes", "k1"));
        }
        finally
        {
            agent.close();
        }
        // The second agent reuses the first agent's home, so it starts on the files the first one
        // wrote.
        final RunningAgent again = new RunningAgent(agent.home, "");
        try
        {
            // An exception counts as not ready yet, like a wrong answer, because the module may
            // not answer at once after the restart.
            RunningAgent.await("load after restart", () -> {
                try { return "kept value".equals(again.rpc(TYPE + ".load", "notes", "k1")); }
                catch (Exception e) { return false; }
            });
            String data = again.get("/" + TYPE + ".info?item=data");
            // (?s) lets .* span line breaks; the pattern wants the store named notes with size 1,
            // followed by the key and then its value.
            assertTrue(data, data.matches("(?s).*<name><!\\[CDATA\\[notes\\]\\]></name>.*<size><!\\[CDATA\\[1\\]\\]></size>.*k1.*kept value.*"));
        }
        finally
        {
            again.close();
        }
    }
}
