// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

/**
 * One variable binding: OID, ASN.1 type and value (see SnmpService#placeTrapOrder for the types).
 */
public class SnmpVarBind {
	private final String m_name;
	private final byte m_type;
	private final Object m_value;

	/** Binds value of ASN.1 type asnType to oid. */
	public SnmpVarBind(String oid, byte asnType, Object value) {
		m_name = oid;
		m_type = asnType;
		m_value = value;
	}

	/** @return the OID */
	public String getName() {
		return m_name;
	}

	/** @return the ASN.1 type */
	public byte getType() {
		return m_type;
	}

	/** @return the value */
	public Object getValue() {
		return m_value;
	}
}
