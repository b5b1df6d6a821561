// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

import java.net.SocketException;

/**
 * Entry points to the local SNMP service.
 */
public class SnmpLocalInterfaces {
	private static final SnmpAuthoritativeSessionFactory m_sessionFactory = new SnmpAuthoritativeSessionFactory();

	/**
	 * @return a new service with its own UDP socket
	 * @throws SocketException if the socket cannot be opened
	 */
	public static SnmpService getService() throws SocketException {
		return new SnmpService();
	}

	/** @return the configuration of service */
	public static SnmpServiceConfiguration getServiceConfiguration(SnmpService service) {
		return service.m_configuration;
	}

	/** @return the session factory */
	public static SnmpAuthoritativeSessionFactory getAuthoritativeSessionFactory() {
		return m_sessionFactory;
	}
}
