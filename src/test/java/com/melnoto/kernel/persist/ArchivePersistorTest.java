/*
 * Runs an archive-enabled bean persistor inside a ModuleKernel with traps aimed at a local
 * TrapReceiver. The window is 1250 and collectionNotification is 2000. Writes take successive
 * keys, and once the data passes the window the oldest keys are pruned and a window trap is sent.
 * Data-ready traps are throttled, so only the first of a quick burst goes out. Closing and
 * reopening by writing again keeps the key sequence, and a second persistor shows that an emptied
 * tree starts again at key 0.
 */
package com.melnoto.kernel.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.trap.SnmpTrapConstants;
import com.melnoto.kernel.trap.TrapReceiver;

import java.util.Map;

import org.junit.Test;

/** An archive-enabled persistor of the example module, whose data window holds about three values. */
public class ArchivePersistorTest
{
    /**
     * AGENT is the enterprise of the window trap and READY that of the data-ready trap; their
     * varbind OIDs are built from these prefixes.
     */
    private static final String AGENT = SnmpTrapConstants.MELNOTO_ENTERPRISE_AGENT_OID, READY = PersistorImpl.DATA_READY_TRAP_ENTERPRISE;
    private static final int READY_TYPE = PersistorImpl.DATA_READY_TRAP_NUMBER;

    @Test
    public void writesTakeTheNextKeyPruneTheOldestAndSendThrottledTraps() throws Exception
    {
        // Trap destinations point at the receiver with community public.
        try (TrapReceiver traps = new TrapReceiver();
             ModuleKernel kernel = new ModuleKernel("<trap><destinations>" + traps.destination("public")
                 + "</destinations></trap><persist><collectionNotification>2000</collectionNotification></persist>",
                 "<persistor><window>1250</window></persistor>"))
        {
            Persistor bp = Module.getPersistorProvider().getBeanPersistor("arch");
            // a, b and c take keys 0, 1 and 2.
            for (String v : new String[] { "a", "b", "c" }) bp.write(v);
            bp.close();
            bp.write("d"); // key 3; the data now passes the window, so key 0 goes
            assertNull(bp.read(Long.valueOf(0)));
            assertEquals("d", bp.read(Long.valueOf(3)));
            // Varbind .2 of the data-ready trap carries the kernel's port.
            Map<String, String> ready = TrapReceiver.values(traps.expect(READY, READY_TYPE));
            assertEquals(String.valueOf(kernel.port), ready.get(READY + ".2"));
            // Trap 34 names the persistor's module type and version in .93 and the window size in
            // .90.
            Map<String, String> window = TrapReceiver.values(traps.expect(AGENT, 34));
            assertEquals(ModuleKernel.TYPE + "_1.0", window.get(AGENT + ".93"));
            assertEquals("1250", window.get(AGENT + ".90"));
            assertEquals(0, traps.count(READY, READY_TYPE, 1)); // b, c and d came within collectionNotification
            Thread.sleep(1200);
            // After the pause, this write brings a fresh data-ready trap.
            bp.write("e");
            traps.expect(READY, READY_TYPE);
            // Keys 1 to 3 remain after pruning, plus e, minus whatever passed the window, which
            // gives 3 entries.
            assertEquals(3, bp.getSize());
            bp.close();

            // a value beyond the window prunes the persistor's only entry; an emptied tree starts at key 0
            Persistor big = Module.getPersistorProvider().getBeanPersistor("big");
            // A 2000-char value is larger than the 1250 window on its own.
            String value = new String(new char[2000]).replace('\0', 'x');
            big.write(value);
            big.write(value);
            big.write("f");
            assertEquals("f", big.read(Long.valueOf(0)));
            assertEquals(1, big.getSize());
            big.close();
        }
    }
}
