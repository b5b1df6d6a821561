package com.melnoto.kernel.trap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Test helper: an SNMP4J trap receiver on a free loopback UDP port; it keeps the SNMPv1 traps it
 * gets, with the community they came with.
 */
public class TrapReceiver implements CommandResponder, AutoCloseable
{
    public final int port;
    private final Snmp m_Snmp;
    private final BlockingQueue<CommandResponderEvent<?>> m_Traps = new LinkedBlockingQueue<>();
    /** The community of the trap expect() returned last. */
    public String community;

    public TrapReceiver() throws Exception
    {
        DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
        m_Snmp = new Snmp(transport);
        m_Snmp.addCommandResponder(this);
        m_Snmp.listen();
        port = transport.getListenAddress().getPort();
    }

    /** "127.0.0.1:port:community", one entry of service.trap.destinations. */
    public String destination(String community)
    {
        return "127.0.0.1:" + port + ":" + community;
    }

    public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
    {
        if (event.getPDU().getType() == PDU.V1TRAP)
            m_Traps.add(event);
    }

    /** The number of traps of the enterprise and specific type that arrive within the given seconds. */
    public int count(String enterprise, int specific, int seconds) throws InterruptedException
    {
        int n = 0;
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; )
            if (matches(m_Traps.poll(100, TimeUnit.MILLISECONDS), enterprise, specific)) n++;
        return n;
    }

    /** The next trap of the enterprise and specific type within 10 s, skipping others; fails if none. */
    public PDUv1 expect(String enterprise, int specific) throws InterruptedException
    {
        for (CommandResponderEvent<?> e; (e = m_Traps.poll(10, TimeUnit.SECONDS)) != null; )
            if (matches(e, enterprise, specific))
            {
                community = new String(e.getSecurityName());
                return (PDUv1)e.getPDU();
            }
        throw new AssertionError("no trap " + enterprise + "/" + specific);
    }

    private static boolean matches(CommandResponderEvent<?> e, String enterprise, int specific)
    {
        return e != null && ((PDUv1)e.getPDU()).getEnterprise().toString().equals(enterprise)
            && ((PDUv1)e.getPDU()).getSpecificTrap() == specific;
    }

    /** The trap's varbinds as OID text to value text. */
    public static Map<String, String> values(PDU pdu)
    {
        Map<String, String> map = new HashMap<>();
        for (VariableBinding vb : pdu.getVariableBindings())
            map.put(vb.getOid().toString(), vb.getVariable().toString());
        return map;
    }

    public void close() throws Exception
    {
        m_Snmp.close();
    }
}
