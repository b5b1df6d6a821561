// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

import com.outbackinc.services.protocol.snmp.CSM.CSMSecurityInfo;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

/**
 * Creates sessions to SNMP managers.
 */
public class SnmpAuthoritativeSessionFactory {
	/**
	 * Creates a session to host:port.
	 * @param version SNMP version, 0 = SNMPv1
	 * @throws UnknownHostException if host does not resolve
	 * @throws SocketException if no local address routes to host
	 */
	public SnmpAuthoritativeSession createLocalAuthoritativeSession(String host, int port, int version,
			CSMSecurityInfo securityInfo) throws UnknownHostException, SocketException {
		InetAddress address = InetAddress.getByName(host);
		CommunityTarget<UdpAddress> target = new CommunityTarget<>(new UdpAddress(address, port),
				new OctetString(securityInfo.getReadCommunity()));
		target.setVersion(version);
		// The agent address is the local address the system routes to the manager through.
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.connect(address, port);
			return new SnmpAuthoritativeSession(target, new IpAddress(socket.getLocalAddress()));
		}
	}
}
