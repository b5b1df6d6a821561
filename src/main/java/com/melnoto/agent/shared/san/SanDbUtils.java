package com.melnoto.agent.shared.san;

import org.apache.log4j.Logger;

/**
 * This class used for getting the LUN and Strg Array info for SAN related
 * information in HBAs, Switch Ports, etc., This class is dependent on the SAN
 * Strg Array database information.<br>
 * 
 */
public class SanDbUtils {

	private static final String CN = "SanDbUtils";

	// constants to define types of strg arrays.
	static final String SAN_STRGARRAY_VENDOR_NETAPP = "netapp";

	static final String SAN_STRGARRAY_VENDOR_XIOTECH = "xiotech";

	static final String SAN_STRGARRAY_VENDOR_LSI = "lsi";

	/**
	 * This method used for getting the Lun, Strg array and Capacity info for the
	 * hba port wwn and encoded Lun from the SAN Strg Array tables.
	 * 
	 * @param portWwn HBA Port WWN
	 * @param lunId   Encoded Lun Number
	 * @return String array with Lun Name, Capacity, Strg Array info.
	 */
	public static String[] getStrgArrayDetails(String portWwn, String lunId) {

		String logPrefix = CN + ".getStrgArrayDetails( ): ";

		String[] retVal = null;
		StrgArrayQO qo = null;
		// check for netapp
		Logger.getLogger(SanDbUtils.class.getName()).info(logPrefix
				+ "Checking LUN element information in Netapp data for PortWwn-->" + portWwn + "\tLUN Id-->" + lunId);
		qo = new NetappStrgArrayQO();
		retVal = qo.getStrgArrayDetails(portWwn, lunId);
		if ("SAN - Not Monitored".equals(retVal[2])) {
			Logger.getLogger(SanDbUtils.class.getName()).info(logPrefix
					+ "Not a Netapp array, so checking LUN element information in Xiotech data for PortWwn-->" + portWwn
					+ "\tLUN Id-->" + lunId);
			// check for xiotech
			qo = new XiotechStrgArrayQO();
			retVal = qo.getStrgArrayDetails(portWwn, lunId);
			if ("SAN - Not Monitored".equals(retVal[2])) {
				Logger.getLogger(SanDbUtils.class.getName()).info(logPrefix
						+ "Not a Netapp or Xiotech array, so checking LUN element information in Smis data for PortWwn-->"
						+ portWwn + "\tLUN Id-->" + lunId);
				// check for smis
				qo = new SmisStrgArrayQO();
				retVal = qo.getStrgArrayDetails(portWwn, lunId);
				if ("SAN - Not Monitored".equals(retVal[2])) {
					Logger.getLogger(SanDbUtils.class.getName())
							.info(logPrefix + "Couldn't find LUN element information for PortWwn-->" + portWwn
									+ "\tLUN Id-->" + lunId);
				}
			}
		}

		return retVal;
	}
}
