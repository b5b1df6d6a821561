package com.melnoto.kernel.trap;

import com.outbackinc.services.protocol.snmp.SnmpVarBind;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds one trap's enterprise OID, its specific trap type and an ordered list of varbinds. The
 * three array getters read the same list, so index i in each array describes the same varbind.
 */
public class SnmpTrap {

	// The enterprise OID
	private String m_enterpriseOID;

	// The specific trap type
	private int m_specificTrapType;

	// The varbind list
	private List m_varBindList = new ArrayList();

	private static Logger m_logger = Logger.getLogger(SnmpTrap.class.getName());

	/*
	 * Constructs a SNMP trap.
	 * @param enterpriseOID Enterprise OID string, i.e. "1.3.6.1.4.1.10089"
	 * @param specificTrapType Specific trap type integer
	 */
	public SnmpTrap(String enterpriseOID, int specificTrapType) {
		this.m_enterpriseOID = enterpriseOID;
		this.m_specificTrapType = specificTrapType;
	}

	/*
	 * Returns the enterprise OID string
	 * @return The enterprise OID string to use in the trap.
	 */
	public String getEnterpriseOID() {
		return this.m_enterpriseOID;
	}

	/*
	 * Sets the enterprise OID
	 * @param enterpriseOID The enterprise OID string
	 */
	public void setEnterpriseOID(String enterpriseOID) {
		this.m_enterpriseOID = enterpriseOID;
	}

	/*
	 * Get the specific trap type
	 * @return The specific trap type
	 */
	public int getSpecificTrapType() {
		return this.m_specificTrapType;
	}

	/*
	 * Sets the specific trap type
	 * @param specificTrapType The specified TrapType integer
	 */
	public void setSpecificTrapType(int specificTrapType) {
		this.m_specificTrapType = specificTrapType;
	}

	/*
	 * Returns the varbind list as a List of SnmpVarBind objects
	 * @return The varbind list
	 */
	public List getVarBindList() {
		// Returns the stored list itself, not a copy, so changes made through it change this trap.
		return this.m_varBindList;
	}

	/*
	 * Sets the varbind list passed in
	 * @param varBindList The List of SnmpVarBind objects
	 */
	public void setVarBindList(List varBindList) {
		// Keeps the caller's list object, so later addVarBind calls also add to that list. A null
		// list makes every array getter throw NullPointerException.
		this.m_varBindList = varBindList;
	}

	/*
	 * Returns a String array of varbind OIDs in this trap.
	 * @return Array of varbind String OIDs.
	 */
	public String[] getVarBindOIDArray() {
		int arrSize = 0;
		arrSize = this.m_varBindList.size();

		// An empty list gives null, not an empty array, so callers must check for null. The same
		// rule holds in the type and value getters.
		if (arrSize > 0) {
			String[] varBindOIDArray = new String[arrSize];
			SnmpVarBind varBind;

			for (int i = 0; i < arrSize; i++) {
				// Every element must be an SnmpVarBind, or this cast throws ClassCastException.
				// This also applies to lists passed to setVarBindList.
				varBind = (SnmpVarBind)this.m_varBindList.get(i);
				varBindOIDArray[i] = varBind.getName();
			}

			return varBindOIDArray;
		} else {
			m_logger.warn("m_varBindList.size() == 0");
			return null;
		}
	}

	/*
	 * Returns a byte array of varbind types in this trap.
	 * @return Array of varbind TT_ASN types.
	 */
	public byte[] getVarBindTypeArray() {
		int arrSize = 0;
		arrSize = this.m_varBindList.size();

		if (arrSize > 0) {
			byte[] varBindTypeArray = new byte[arrSize];
			SnmpVarBind varBind;

			for (int i = 0; i < arrSize; i++) {
				varBind = (SnmpVarBind)this.m_varBindList.get(i);
				varBindTypeArray[i] = varBind.getType();
			}

			return varBindTypeArray;
		} else {
			m_logger.warn("m_varBindList.size() == 0");
			return null;
		}
	}

	/*
	 * Returns an Object array of varbind values in this trap.
	 * @return Array of varbind values.
	 */
	public Object[] getVarBindObjValArray() {
		int arrSize = 0;
		arrSize = this.m_varBindList.size();

		if (arrSize > 0) {
			Object[] varBindObjValArray = new Object[arrSize];
			SnmpVarBind varBind;

			for (int i = 0; i < arrSize; i++) {
				varBind = (SnmpVarBind)this.m_varBindList.get(i);
				varBindObjValArray[i] = varBind.getValue();
			}

			return varBindObjValArray;
		} else {
			m_logger.warn("m_varBindList.size() == 0");
			return null;
		}
	}

	/*
	 * Adds a SnmpVarBind to the list of varbinds for this trap
	 * @param newVarBind SnmpVarBind to add to trap.
	 */
	public void addVarBind(SnmpVarBind newVarBind) {
		// Appends to the end, so the order of calls sets each varbind's index in the arrays.
		this.m_varBindList.add(newVarBind);
	}

}
