// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

/**
 * Timeout, retries and cache threshold for an SNMP order.
 */
public class SnmpOrderInfo {
	private final int m_timeoutSecs;
	private final int m_retries;
	private final int m_cacheThresholdMs;

	/** Holds the given order settings. */
	public SnmpOrderInfo(int timeoutSecs, int retries, int cacheThresholdMs) {
		m_timeoutSecs = timeoutSecs;
		m_retries = retries;
		m_cacheThresholdMs = cacheThresholdMs;
	}
}
