package com.melnoto.kernel.trap;

/**
 * A package-private holder for one trap destination. Neither the constructor nor the setters check
 * host, port or community, so any value, including null, is stored as given.
 */
class SnmpTrapRecipient {

	// The hostname or IP address of the system receiving the traps
	private String m_destIP;

	// Port to send the trap to
	private int m_destPort;

	// The community string to use in the SNMP trap
	private String m_communityString;

	/*
	 * Constructs a destination object for a trap
	 * @param destIP A String of the destination IP address to send the trap to
	 * @param destPort The port to send the trap to
	 * @param communityString Community string to send the trap as.
	 */
	SnmpTrapRecipient(String destIP, int destPort, String communityString) {
		super();
		// This field may hold a hostname or an IP address. It is kept as a String and never
		// resolved here.
		this.m_destIP = destIP;
		this.m_destPort = destPort;
		this.m_communityString = communityString;
	}

	/*
	 * Returns the Trap destination IP
	 * @return A String of the Trap destination IP
	 */
	String getTrapRecipientIP() {
		return this.m_destIP;
	}

	/*
	 * Sets the Trap destination IP
	 * @param destIP IP of the destination to send trap to
	 */
	void setTrapRecipientIP(String destIP) {
		this.m_destIP = destIP;
	}

	/*
	 * Returns the Trap destination port
	 * @return An int of the Trap destination port
	 */
	int getTrapRecipientPort() {
		return this.m_destPort;
	}

	/*
	 * Sets the Trap destination port
	 * @param destPort port of the destination
	 */
	void setTrapRecipientPort(int destPort) {
		this.m_destPort = destPort;
	}

	/*
	 * Returns the Trap community string
	 * @return A String of the Trap community string
	 */
	String getTrapRecipientCommunityString() {
		return this.m_communityString;
	}

	/*
	 * Sets the Trap community string
	 * @param communityString community string for SNMP Trap
	 */
	void setTrapRecipientCommunityString(String communityString) {
		this.m_communityString = communityString;
	}

}
