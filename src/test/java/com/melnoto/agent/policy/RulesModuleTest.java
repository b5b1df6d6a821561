package com.melnoto.agent.policy;

import static org.junit.Assert.*;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

/**
 * The example rules module and the example parser module in a running agent: the threshold
 * condition of the rules module's TYPE.xml for examples.demo.Demo, its results in the rules log.
 */
public class RulesModuleTest
{
    @Test
    public void thresholdOnParsedDataIsLoggedByTheRulesModule() throws Exception
    {
        try (RunningAgent agent = new RunningAgent(""))
        {
            agent.deploy("mod.adm.rules.Rules");
            agent.deploy("examples.demo.Demo");
            for (String value : new String[] { "95", "96", "50" })   // lines of the demo log parser, each run once
            {
                Files.write(new File(agent.home, "demo.log").toPath(), ("cpu = " + value + "\n").getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                RunningAgent.await("demo parser", () -> Boolean.TRUE.equals(agent.rpc("examples.demo.Demo.parse", "demo")));   // false until started
                Thread.sleep(value.equals("95") ? 1200 : 0);   // the condition holds for its duration, 1 s
            }
            File log = new File(agent.logs(), "mod.adm.rules.Rules.log");
            RunningAgent.await("off result", () -> RunningAgent.read(log).contains("state=off"));
            String text = RunningAgent.read(log);
            assertTrue(text, text.contains("Conditions for examples.demo.Demo: 1"));
            assertTrue(text, text.matches("(?s).*Result hot: \\{[^\\n]*state=on.*Result hot: \\{[^\\n]*state=off.*"));
        }
    }
}
