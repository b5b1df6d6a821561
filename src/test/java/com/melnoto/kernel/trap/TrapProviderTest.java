/*
 * Starts a kernel with no module, whose one trap destination comes from separate host, port and
 * community settings, and drives its TrapProvider directly. One test sends a varbind of each SNMP
 * type and checks the decoded values. Another checks the specific type and varbinds of the four
 * level traps. The last checks that requests that cannot be built return 1 instead of 0.
 */
package com.melnoto.kernel.trap;

import static org.junit.Assert.assertEquals;

import com.melnoto.kernel.persist.ModuleKernel;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

/** The kernel's trap provider, built in this JVM with the destination given as service.trap.host/port/community. */
public class TrapProviderTest
{
    private static final String ENTERPRISE = SnmpTrapConstants.MELNOTO_ENTERPRISE_AGENT_OID;
    private static TrapReceiver traps;
    private static ModuleKernel kernel;
    private static TrapProvider provider;

    @BeforeClass
    public static void start() throws Exception
    {
        traps = new TrapReceiver();
        // With a null module only the kernel starts; the receiver's port with community private
        // makes its only destination.
        kernel = new ModuleKernel("<trap><host>127.0.0.1</host><port>" + traps.port + "</port><community>private</community></trap>", null);
        provider = kernel.core.getTrapProvider();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        kernel.close();
        traps.close();
    }

    @Test
    public void sendTrapCarriesEveryVarbindType() throws Exception
    {
        String e = "1.3.6.1.4.1.4242.1";
        String[] oids = new String[8];
        for (int i = 0; i < oids.length; i++) oids[i] = e + "." + i;
        assertEquals(0, provider.sendTrap(e, 7, oids, new byte[] { 2, 4, 6, 64, 65, 66, 67, 5 },
            new String[] { "-5", "text", "1.3.6.1.2.1.1", "127.0.0.2", "7", "8", "9", null }));
        PDUv1 pdu = traps.expect(e, 7);
        assertEquals("private", traps.community);
        Variable[] expected = { new Integer32(-5), new OctetString("text"), new OID("1.3.6.1.2.1.1"),
            new IpAddress("127.0.0.2"), new Counter32(7), new Gauge32(8), new TimeTicks(9), Null.instance };
        for (int i = 0; i < oids.length; i++)
        {
            assertEquals(oids[i], pdu.get(i).getOid().toString());
            // The OID is passed as the message, so a failure names the varbind.
            assertEquals(oids[i], expected[i], pdu.get(i).getVariable());
        }
    }

    @Test
    public void levelTrapsCarryTheirSpecificTypeIdentifierAndMessage() throws Exception
    {
        provider.sendCriticalTrap("c");
        provider.sendErrorTrap(new IllegalStateException("x"));
        provider.sendWarningTrap(7, "w");
        provider.sendDebugTrap("127.0.0.3", "d");
        // Each row holds the specific type, .91, .92 and the message in .94; critical is 35, error
        // 36, warning 37 and debug 39, and the error message is the exception's toString.
        String[][] expected = { { "35", "0", "-1", "c" }, { "36", "0", "-1", "java.lang.IllegalStateException: x" },
            { "37", "0", "7", "w" }, { "39", "1", "127.0.0.3", "d" } };
        for (String[] x : expected)
        {
            Map<String, String> v = TrapReceiver.values(traps.expect(ENTERPRISE, Integer.parseInt(x[0])));
            assertEquals(x[1], v.get(ENTERPRISE + ".91"));
            assertEquals(x[2], v.get(ENTERPRISE + ".92"));
            // Traps the kernel sends for itself carry Core in .93, where a module trap carries the
            // module type.
            assertEquals("Core", v.get(ENTERPRISE + ".93"));
            assertEquals(x[3], v.get(ENTERPRISE + ".94"));
        }
    }

    @Test
    public void trapsThatCannotBeBuiltAreRefused()
    {
        // One OID and one value but no type byte, so the trap can't be built and the result is 1.
        assertEquals(1, provider.sendTrap(ENTERPRISE, 1, new String[] { ENTERPRISE + ".1" }, new byte[0], new String[] { "v" }));
        // A null enterprise is refused the same way.
        assertEquals(1, provider.sendTrap(null, 1));
    }
}
