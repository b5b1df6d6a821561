// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

/**
 * Settings of one SnmpService.
 */
public class SnmpServiceConfiguration {
	/** Milliseconds to wait before each send */
	int m_bufferDelay;

	/** Sets the milliseconds the service waits before each send. */
	public void setBufferDelay(int ms) {
		m_bufferDelay = ms;
	}
}
