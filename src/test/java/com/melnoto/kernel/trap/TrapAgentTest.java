/*
 * Runs an agent with two trap destinations that use different communities, deploys the example
 * module, and checks that its trap RPC reaches both receivers with the same varbinds. It then
 * writes an invalid status into the deployed module's configuration file and waits for the error
 * trap, whose message names that failure.
 */
package com.melnoto.kernel.trap;

import static org.junit.Assert.assertEquals;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.snmp4j.PDUv1;

/** Traps of the running agent with the example module, sent to two receivers named in core.xml. */
public class TrapAgentTest
{
    private static final String TYPE = "examples.demo.Demo", ENTERPRISE = SnmpTrapConstants.MELNOTO_ENTERPRISE_AGENT_OID;

    @Test
    public void moduleTrapReachesEveryDestinationAndAModuleErrorSendsAnErrorTrap() throws Exception
    {
        try (TrapReceiver one = new TrapReceiver(); TrapReceiver two = new TrapReceiver())
        {
            RunningAgent agent = new RunningAgent("<trap><destinations>" + one.destination("public") + "|"
                + two.destination("other") + "</destinations></trap>");
            try
            {
                File dir = agent.deploy(TYPE);
                // 0 is the RPC's result when the trap was sent.
                assertEquals(0, agent.rpc(TYPE + ".trap", "hello"));
                for (TrapReceiver r : new TrapReceiver[] { one, two })
                {
                    // Specific type 38 is the module's own trap; each receiver is checked on its
                    // own.
                    PDUv1 pdu = r.expect(ENTERPRISE, 38);
                    assertEquals(PDUv1.ENTERPRISE_SPECIFIC, pdu.getGenericTrap());
                    Map<String, String> v = TrapReceiver.values(pdu);
                    assertEquals("0", v.get(ENTERPRISE + ".91"));
                    assertEquals("-1", v.get(ENTERPRISE + ".92"));
                    assertEquals(TYPE, v.get(ENTERPRISE + ".93"));
                    assertEquals("hello", v.get(ENTERPRISE + ".94"));
                }
                // community holds the value from the last expect on that receiver, so here it
                // shows the second destination's community.
                assertEquals("other", two.community);
                File xml = new File(dir, TYPE + ".xml");
                // Rewriting status on disk in the deployed directory makes the agent report the
                // module error as a trap of type 36.
                Files.write(xml.toPath(), RunningAgent.read(xml).replace("<status>online</status>", "<status>broken</status>")
                    .getBytes(StandardCharsets.UTF_8));
                Map<String, String> v = TrapReceiver.values(one.expect(ENTERPRISE, 36));
                assertEquals("java.lang.Exception: Status missing or invalid status value specified for " + TYPE,
                    v.get(ENTERPRISE + ".94"));
            }
            finally
            {
                agent.close();
            }
        }
    }
}
