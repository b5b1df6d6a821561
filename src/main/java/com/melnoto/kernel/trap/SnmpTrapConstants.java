package com.melnoto.kernel.trap;

/**
 * The agent OIDs sit under MELNOTO_ENTERPRISE_OID. The platform trap OIDs differ only in the last
 * arc, 1 to 6. The TT_ASN bytes are the tags returned by getVarBindTypeArray. Aliased names share
 * one value, so a type byte cannot tell Integer from Integer32, Counter from Counter32, or Gauge,
 * Gauge32 and Unsigned32 apart. TT_ASN_UINTEGER32 (0x47) is a different value from
 * TT_ASN_UNSIGNED32 (0x42).
 */
public interface SnmpTrapConstants {

	// The MelnoTo enterprise OID
	public final static String MELNOTO_ENTERPRISE_OID =
		"1.3.6.1.4.1.10089";

	// MelnoTo Agent Enterprise OID
	public final static String MELNOTO_ENTERPRISE_AGENT_OID =
		"1.3.6.1.4.1.10089.5";

	// MelnoTo Agent OID for Windows Traps
	public final static String MELNOTO_ENTERPRISE_AGENT_WINDOWS_OID =
		"1.3.6.1.4.1.10089.5.1.1";

	// MelnoTo Agent OID for Solaris Traps
	public final static String MELNOTO_ENTERPRISE_AGENT_SOLARIS_OID =
		"1.3.6.1.4.1.10089.5.1.2";

	// MelnoTo Agent OID for Netware Traps
	public final static String MELNOTO_ENTERPRISE_AGENT_NETWARE_OID =
		"1.3.6.1.4.1.10089.5.1.3";

	// MelnoTo Agent OID for Linux Traps
	public final static String MELNOTO_ENTERPRISE_AGENT_LINUX_OID =
		"1.3.6.1.4.1.10089.5.1.4";

	// MelnoTo Agent OID for HPUX Traps
	public final static String MELNOTO_ENTERPRISE_AGENT_HPUX_OID =
		"1.3.6.1.4.1.10089.5.1.5";

	// MelnoTo Agent OID for AIX Traps
	public final static String MELNOTO_ENTERPRISE_AGENT_AIX_OID =
		"1.3.6.1.4.1.10089.5.1.6";

	// Agent Install Path OID
	public final static String MELNOTO_ENTERPRISE_AGENT_INSTALL_PATH_OID =
		"1.3.6.1.4.1.10089.5.110";

	/** ASN Null value */
	public final static byte TT_ASN_NULL = 5;

	/** ASN Integer value */
	public final static byte TT_ASN_INTEGER = 2;

	/** ASN Integer32 value */
	public final static byte TT_ASN_INTEGER32 = TT_ASN_INTEGER;

	/**  ASN Octet String value */
	public final static byte TT_ASN_OCTSTR = 4;

	/** ASN Opaque type */
	public final static byte TT_ASN_OPAQUE = 0x44;

	/** ASN IpAddress value */
	public final static byte TT_ASN_IPADDRESS = 0x40;

	/** ASN Object Id string. */
	public final static byte TT_ASN_OID = 6;

	/** ASN Counter value */
	public final static byte TT_ASN_COUNTER = 0x41;

	/** ASN Counter32 value */
	public final static byte TT_ASN_COUNTER32 = TT_ASN_COUNTER;

	/** ASN Gauge value */
	public final static byte TT_ASN_GAUGE = 0x42;

	/**	ASN Gauge32 value */
	public final static byte TT_ASN_GAUGE32 = TT_ASN_GAUGE;

	/**	ASN Unsigned32 value */
	public final static byte TT_ASN_UNSIGNED32 = TT_ASN_GAUGE;

	/** ASN TimeTicks value */
	public final static byte TT_ASN_TIMETICKS = 0x43;

	/**	ASN Counter64 value */
	public final static byte TT_ASN_COUNTER64 = 0x46;

	/** ASN Unsigned32 value (SYNTAX (0 to 4294967295) */
	public final static byte TT_ASN_UINTEGER32 = 0x47;

}
