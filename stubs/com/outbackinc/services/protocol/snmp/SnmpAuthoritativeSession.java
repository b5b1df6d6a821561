// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

import org.snmp4j.CommunityTarget;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.UdpAddress;

/**
 * A session to one SNMP manager: the SNMP4J target and the local agent address facing it.
 */
public class SnmpAuthoritativeSession {
	final CommunityTarget<UdpAddress> m_target;
	final IpAddress m_agentAddress;

	SnmpAuthoritativeSession(CommunityTarget<UdpAddress> target, IpAddress agentAddress) {
		m_target = target;
		m_agentAddress = agentAddress;
	}
}
