// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

import java.io.IOException;
import java.math.BigInteger;
import java.net.SocketException;
import java.util.concurrent.locks.LockSupport;

import org.apache.log4j.Logger;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Sends SNMPv1 traps over one SNMP4J UDP transport.
 */
public class SnmpService {
	private static final Logger m_logger = Logger.getLogger(SnmpService.class.getName());
	private final Snmp m_snmp;
	private final long m_startTime = System.currentTimeMillis();
	final SnmpServiceConfiguration m_configuration = new SnmpServiceConfiguration();

	SnmpService() throws SocketException {
		m_snmp = new Snmp(new DefaultUdpTransportMapping());
	}

	/**
	 * Sends an enterprise-specific SNMPv1 trap through session. Value per type: 6 OID and 0x40 IpAddress a
	 * String, 2 INTEGER a BigInteger, 4 OCTET STRING and 0x44 Opaque a byte[], 0x41 Counter, 0x42 Gauge and
	 * 0x43 TimeTicks a Long, 5 NULL anything. The arrays may be null for no varbinds.
	 * @return true if the trap was sent
	 * @throws IllegalArgumentException for an unknown type, a bad OID or a value that does not fit its type
	 */
	public boolean placeTrapOrder(SnmpAuthoritativeSession session, String enterpriseOid, int specificType,
			String[] oids, byte[] types, Object[] values) {
		PDUv1 pdu = new PDUv1();
		try {
			pdu.setEnterprise(new OID(enterpriseOid));
			for (int i = 0; oids != null && i < oids.length; i++) {
				pdu.add(new VariableBinding(new OID(oids[i]), toVariable(types[i], values[i])));
			}
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		pdu.setType(PDU.V1TRAP);
		pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);
		pdu.setSpecificTrap(specificType);
		pdu.setAgentAddress(session.m_agentAddress);
		pdu.setTimestamp(((System.currentTimeMillis() - m_startTime) / 10) & 0xFFFFFFFFL);
		LockSupport.parkNanos(m_configuration.m_bufferDelay * 1000000L);
		try {
			m_snmp.send(pdu, session.m_target);
			return true;
		} catch (IOException e) {
			m_logger.error("Sending trap to " + session.m_target.getAddress() + " failed", e);
			return false;
		}
	}

	private static Variable toVariable(byte type, Object value) {
		switch (type) {
		case 6: return new OID((String) value);
		case 0x40: return new IpAddress((String) value);
		case 2: return new Integer32(((BigInteger) value).intValueExact());
		case 4: return new OctetString((byte[]) value);
		case 0x44: return new Opaque((byte[]) value);
		case 0x41: return new Counter32((Long) value);
		case 0x42: return new Gauge32((Long) value);
		case 0x43: return new TimeTicks((Long) value);
		case 5: return Null.instance;
		default: throw new IllegalArgumentException("Unknown ASN.1 type " + type);
		}
	}

	/** Closes the UDP transport. */
	public void stop() {
		try {
			m_snmp.close();
		} catch (IOException e) {
			m_logger.error("Closing SNMP transport failed", e);
		}
	}
}
