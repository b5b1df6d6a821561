// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp.CSM;

/**
 * Community-based security info. Traps are sent with the read community.
 */
public class CSMSecurityInfo {
	private final byte[] m_readCommunity;

	/** Holds the communities; the write community is not needed for traps. */
	public CSMSecurityInfo(byte[] readCommunity, byte[] writeCommunity) {
		m_readCommunity = readCommunity;
	}

	/** @return the read community */
	public byte[] getReadCommunity() {
		return m_readCommunity;
	}
}
