// Stand-in for the com.outbackinc SNMP library, handing on to SNMP4J; written from its callers.
package com.outbackinc.services.protocol.snmp;

/**
 * A security failure of an SNMP session. Unchecked; SNMPv1 community sessions here raise none.
 */
public class SnmpSecurityException extends RuntimeException {
}
