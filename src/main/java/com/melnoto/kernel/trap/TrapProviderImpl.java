package com.melnoto.kernel.trap;

import com.outbackinc.services.protocol.snmp.CSM.CSMSecurityInfo;
import com.outbackinc.services.protocol.snmp.SnmpAuthoritativeSession;
import com.outbackinc.services.protocol.snmp.SnmpAuthoritativeSessionFactory;
import com.outbackinc.services.protocol.snmp.SnmpLocalInterfaces;
import com.outbackinc.services.protocol.snmp.SnmpOrderInfo;
import com.outbackinc.services.protocol.snmp.SnmpSecurityException;
import com.outbackinc.services.protocol.snmp.SnmpService;
import com.outbackinc.services.protocol.snmp.SnmpServiceConfiguration;
import com.outbackinc.services.protocol.snmp.SnmpVarBind;
import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreException;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.utils.os.OSUtils;

import java.math.BigInteger;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * @see com.melnoto.kernel.trap.TrapProvider
 */
public class TrapProviderImpl extends TrapProvider {

	/** The default community string to use */
	private final static String DEFAULT_SNMP_COMM_STR = "public";
	/** The default snmp port to use. */
	private static final int DEFAULT_SNMP_DEST_PORT = 162;

	/** The list of <code>SnmpTrapRecipient</code> objects */
	private List m_trapRecipients = new ArrayList();

	/** The <code>SnmpService</code> object used to send SNMP Traps */
	private SnmpService m_snmpService;

	/** The <code>SnmpServiceConfiguration</code> object for the SNMP service */
	private SnmpServiceConfiguration m_snmpServiceConfiguration;

	/** The order information for the trap to send. */
	private SnmpOrderInfo m_snmpOrderInfo;

	/** Factory for the authoritative sessions. */
	private SnmpAuthoritativeSessionFactory m_snmpAuthoritativeSessionFactory;

	/** Local log4j interface instance for logging */
	private Logger logger = Logger.getLogger(TrapProviderImpl.class);

	/** Traps with a specific-trap-type of 35 are considered critical */
	private static final int TEK_TOOLS_CRITICAL = 35;
	/** Traps with a specific-trap-type of 36 are considered errors */
	private static final int TEK_TOOLS_ERROR = 36;
	/** Traps with a specific-trap-type of 37 are considered warnings */
	private static final int TEK_TOOLS_WARNING = 37;
	/** Traps with a specific-trap-type of 38 are considered info */
	private static final int TEK_TOOLS_INFO = 38;
	/** Traps with a specific-trap-type of 39 are considered debug */
	private static final int TEK_TOOLS_DEBUG = 39;

	/**
	 * Due to the need to include the entity type and entity IP or ID in the
	 * trap we provide the ip and id options
	 */
	private static final int IDENTIFIER_TYPE_DEVICEID = 0;
	/**
	 * Due to the need to include the entity type and entity IP or ID in the
	 * trap we provide the ip and id options
	 */
	private static final int IDENTIFIER_TYPE_DEVICEIP = 1;

	/**
	 * Creates the trap provider for the given core.
	 */
	public TrapProviderImpl(Core core) {
		super(core);
	}

	/** The connection attempt timeout in seconds */
	private static final int TIMEOUT_IN_SECS = 2;
	/** The number of attempts to get the info from a subscriber */
	private static final int NUM_OF_RETRIES = 3;
	/** The threshold time for cached data in milliseconds */
	private static final int CACHE_THRESHHOLD_IN_MS = 0;
	/** The buffer delay in milliseconds */
	private static final int BUFFER_DELAY_IN_MS = 0;

	/**
	 * Initialize the JSNMPAPI objects required for sending SNMP Traps.
	 * 
	 * @throws SocketException
	 */
	private void initializeJSNMPAPIObjects() throws java.net.SocketException {
		// Retrieve SNMP service
		m_snmpService = SnmpLocalInterfaces.getService();
		// The configuration is looked up for the service just obtained, so getService must run
		// first.
		m_snmpServiceConfiguration = SnmpLocalInterfaces.getServiceConfiguration(m_snmpService);

		// Set SNMP service configuration
		m_snmpServiceConfiguration.setBufferDelay(BUFFER_DELAY_IN_MS);

		// Setup additional order information
		// Number of seconds to wait for a response to the order.
		// Number of retries if no response to initial request.
		// Time interval to keep data without updating.
		m_snmpOrderInfo = new SnmpOrderInfo(TIMEOUT_IN_SECS, NUM_OF_RETRIES, CACHE_THRESHHOLD_IN_MS);

		// Retrieve the authoritative session factory
		m_snmpAuthoritativeSessionFactory = SnmpLocalInterfaces.getAuthoritativeSessionFactory();
	}

	/**
	 * Builds a <code>SnmpTrap</code> object to be sent to each trap recipient
	 * 
	 * @param enterpriseOID
	 *            The SNMP enterprise OID where the trap originated from
	 * @param specificTrapType
	 *            The SNMP code that identifies the type of trap.
	 * @param varBindOIDArray
	 *            The list of OIDs that provide variable binding information for
	 *            the trap
	 * @param varBindTypeArray
	 *            The list of types for each OID in the varBindOIDArray. See
	 *            SnmpVarbind.java for list of valid data types.
	 * @param varBindStrValArray
	 *            The list of values for each varbind OID in the varBindOIDArray.
	 * @return The constructed SnmpTrap object.
	 */
	private SnmpTrap buildSnmpTrap(String enterpriseOID, int specificTrapType, String[] varBindOIDArray,
			byte[] varBindTypeArray, String[] varBindStrValArray) {
		// Stays null when the array lengths differ. sendTrap treats null as failure and sends
		// nothing.
		SnmpTrap snmpTrap = null;

		// If the 3 lists representing SNMP Varbinds are not of the same length
		// there is no sense moving forward.
		if (this.arrayLengthsAreEqual(varBindOIDArray, varBindTypeArray, varBindStrValArray)) {
			// The loop is bounded by varBindStrValArray alone, which is only sound because all
			// three lengths were checked equal. Three empty arrays give a trap with no varbinds.
			snmpTrap = new SnmpTrap(enterpriseOID, specificTrapType);

			// For each varbind element provided, create the varbind and add it
			// to the trap
			for (int index = 0; index < varBindStrValArray.length; index++) {
				// Add the constructed SnmpVarBind to the snmpTrap
				snmpTrap.addVarBind(this
						.buildVarBind(varBindOIDArray[index], varBindTypeArray[index], varBindStrValArray[index]));
			}
		}

		return snmpTrap;
	}

	/**
	 * Provides logic to determine if the three arrays that will create the
	 * SnmpVarBind objects used to construct the trap are of the same length. If
	 * they are not there will be a mismatch between OIDs, types and values.
	 * 
	 * @param varBindOIDArray
	 *            The array of oid string values
	 * @param varBindTypeArray
	 *            The array of types of the value that is in the method param
	 *            <b>varBindStrValArray</b> and pointed to by the
	 *            <b>varBindOIDArray</b>.
	 * @param varBindStrValArray
	 *            The array of values for the varbind element.
	 * @return True if the 3 arrays are of the same length, false if they are
	 *         not.
	 */
	private boolean arrayLengthsAreEqual(String[] varBindOIDArray, byte[] varBindTypeArray, String[] varBindStrValArray) {
		// All three arrays must be non-null. sendTrap checks this before calling.
		boolean arrayLengthsAreEqual = false;

		// Make sure that there is a varbind entry for each OID.
		if ((varBindOIDArray.length == varBindTypeArray.length)
				&& (varBindTypeArray.length == varBindStrValArray.length)) {
			arrayLengthsAreEqual = true;
		} else {
			logger.error("Number of elements for the three varbinding arrays do not match:");
			logger.error("varBindOIDArray.length -> " + varBindOIDArray.length);
			logger.error("varBindTypeArray -> " + varBindTypeArray.length);
			logger.error("varBindStrValArray.length -> " + varBindStrValArray.length);
		}
		return arrayLengthsAreEqual;
	}

	/**
	 * Builds a <code>SnmpVarBind</code> object to be added to a trap
	 * 
	 * @param varBindOID
	 *            The OID that provides variable binding information for the
	 *            trap
	 * @param varBindType
	 *            The type of the varBindOID. See <code>SnmpVarBind</code> for
	 *            valid types.
	 * @param varBindStrVal
	 *            The value of the varBindOID.
	 * @return The constructed <code>SnmpVarBind</code> object, or null if the
	 *         type is not supported.
	 */
	private SnmpVarBind buildVarBind(String varBindOID, byte varBindType, String varBindStrVal) {
		// Stays null for any type not listed below.
		SnmpVarBind snmpVarBind = null;

		// Build the SnmpVarBind object based on the type of object that is set
		// to be sent.
		switch (varBindType) {
		// Types 6 and 64 keep the value as the given string.
		case 6:
		case 64: {
			snmpVarBind = new SnmpVarBind(varBindOID, varBindType, varBindStrVal);
			break;
		}
		case 2: {
			// BigInteger takes any number of digits and a sign, e.g. "-5". Non-numeric text throws
			// NumberFormatException.
			snmpVarBind = new SnmpVarBind(varBindOID, varBindType, new BigInteger(varBindStrVal));
			break;
		}
		case 4:
		case 68: {
			// getBytes uses the JVM default charset, so the bytes sent for non-ASCII text depend
			// on the platform.
			snmpVarBind = new SnmpVarBind(varBindOID, varBindType, varBindStrVal.getBytes());
			break;
		}
		// Types 65 to 67 are parsed as a long. Decimals or values outside the long range throw
		// NumberFormatException.
		case 65:
		case 66:
		case 67: {
			// Turn the value string to a long type.
			snmpVarBind = new SnmpVarBind(varBindOID, varBindType, new Long(varBindStrVal));
			break;
		}
		case 5: {
			// Nothing has to be set for a NULL value but it still needs to be
			// of the null type.
			snmpVarBind = new SnmpVarBind(varBindOID, varBindType, null);
			break;
		}
		default: {
			// Dont understand the type. Do nothing.
			logger.error("Invalid varbind type specified for OID -> " + varBindOID);
			break;
		}
		}
		return snmpVarBind;
	}

	/**
	 * Send the <code>snmpTrap</code> input parameter to each trap recipient.
	 * 
	 * @param snmpTrap
	 *            The snmpTrap object that will be sent.
	 * @param trapRecipients
	 *            The list of <code>SnmpTrapRecipient</code> objects to send to.
	 */
	private void notifyTrapRecipients(SnmpTrap snmpTrap, List trapRecipients) {
		// Get the raw info from the SnmpTrap object.
		String enterpriseOID = snmpTrap.getEnterpriseOID();
		// The trap fields are read once and the same arrays are reused for every recipient.
		int specificTrapType = snmpTrap.getSpecificTrapType();
		String[] varBindOIDArray = snmpTrap.getVarBindOIDArray();
		byte[] varBindTypeArray = snmpTrap.getVarBindTypeArray();
		Object[] varBindObjValArray = snmpTrap.getVarBindObjValArray();

		// Loop through and send the trap to each SnmpTrapRecipient object.
		for (ListIterator listIterator = trapRecipients.listIterator(); listIterator.hasNext();) {
			// Retrieve all of the information from the SnmpTrapRecipient object
			// required by the JSNMPAPI
			SnmpTrapRecipient snmpTrapRecipient = (SnmpTrapRecipient) listIterator.next();
			String trapRecipientIP = snmpTrapRecipient.getTrapRecipientIP();
			int trapRecipientPort = snmpTrapRecipient.getTrapRecipientPort();
			String trapRecipientCommunityString = snmpTrapRecipient.getTrapRecipientCommunityString();

			logger.info("Attempting to send notification to " + trapRecipientIP);

			// Each recipient has its own try, so a failure for one is logged and the loop moves on
			// to the next.
			try {
				// Create the CSM information object, passing the community
				// string for both parameters.
				CSMSecurityInfo csmSecurityInfo = new CSMSecurityInfo(trapRecipientCommunityString.getBytes(),
						trapRecipientCommunityString.getBytes());

				// The factory is only set by initializeJSNMPAPIObjects. Without it every recipient
				// logs this error and nothing is sent.
				if (m_snmpAuthoritativeSessionFactory != null) {
					// Create the session for this recipient
					SnmpAuthoritativeSession snmpLocalAuthoritativeSession = m_snmpAuthoritativeSessionFactory
							.createLocalAuthoritativeSession(trapRecipientIP, trapRecipientPort,
									0, csmSecurityInfo);

					// Starts false so that an IllegalArgumentException is logged and then also
					// reported as a failed send.
					boolean boolVal = false;
					try {
						// Send the trap to the current recipient
						boolVal = m_snmpService.placeTrapOrder(snmpLocalAuthoritativeSession, // The
																	// snmp
																	// Authoritative
																	// session
								enterpriseOID, // The enterprise OID where the
												// trap originated from.
								specificTrapType, // An integer value that
													// shows the type of trap.
								varBindOIDArray, // Array of OIDs that represent
													// the local instance.
								varBindTypeArray, // Array of data types of the
													// variable bindings. @see
													// SnmpVarBind for type
													// definition
								varBindObjValArray // Data value for this local
													// entity.
						);
					} // Exception has been thrown in the method stack. Log it
						// and do nothing else
					catch (IllegalArgumentException iae) {
						logger.error("Exception caught: Illegal Argument Exception", iae);
					}

					// Check to see if the trap was successful to be sent
					if (boolVal) {
						logger.info("Call to placeTrapOrder(" + enterpriseOID + "." + specificTrapType
								+ ") succeeded");
					} else {
						logger.error("Call to placeTrapOrder(" + enterpriseOID + "." + specificTrapType + ") failed");
					}
				} else {
					logger.error("SNMP authoritative session factory object is null.");
				}
			} // Log any of these exceptions and try the next trap recipient.
			catch (UnknownHostException uhe) {
				logger.error("Exception caught: Unknown Host Exception: " + trapRecipientIP, uhe);
			} catch (SnmpSecurityException sse) {
				logger.error("Exception caught: SNMP Security Exception: " + trapRecipientIP, sse);
			} catch (Exception exception) {
				// The catch-all keeps any other runtime failure for one recipient from stopping
				// delivery to the rest.
				logger.error("Exception caught: " + exception.getMessage(), exception);
			}
		}
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#initialize()
	 */
	@Override
	public void initialize() {
		// Retrieve trap from the props file.
		logger.debug("Setting up trap destinations:");

		// Settings are read in this order: the host, port and community options only build the
		// fallback destination, and "service.trap.destinations" replaces them whenever it is set.
		// m_trapRecipients is only ever appended to, so each call to initialize adds its
		// destinations again.
		String hostProp = getOption("service.trap.host", "localhost");
		String portProp = getOption("service.trap.port", String.valueOf(DEFAULT_SNMP_DEST_PORT));
		String tempCommunityProp = getOption("service.trap.community", DEFAULT_SNMP_COMM_STR);
		// The fallback uses the same host:port:community form as one list entry, e.g.
		// "localhost:162:public" with every default in place.
		String defaultDestination = hostProp + ":" + portProp + ":" + tempCommunityProp;

		// Retrieve the delimited set of trap destinations. If none are set,
		// use the default host.
		String trapDestinations = getOption("service.trap.destinations", defaultDestination);

		// Parse the set of destinations.
		String trapDestinationArray[] = trapDestinations.split("\\|");

		// Maintain a list of all trap recipient IP addresses.
		for (int index = 0; (trapDestinationArray != null) && (index < trapDestinationArray.length); index++) {
			// Entries are separated by "|" and fields by ":", so the host must not contain a
			// colon. For example "hostA:1162:priv|hostB" gives two recipients, the second on port
			// 162 with "public". A port that is not an integer makes Integer.parseInt throw out of
			// initialize.
			String[] trap = trapDestinationArray[index].split(":");
			// String.split never yields null elements. An empty entry such as the middle of "a||b"
			// becomes host "" with the default port and community.
			String ipProp = (trap[0] == null) ? "" : trap[0];
			// SNMP trap port - if possible. Otherwise, spec default.
			String port = (trap.length < 2 || trap[1] == null) ? Integer.toString(DEFAULT_SNMP_DEST_PORT) : trap[1];
			// Community string to be used when sending the trap. -if possible
			// Otherwise spec default.
			String communityStr = (trap.length < 3 || trap[2] == null) ? DEFAULT_SNMP_COMM_STR : trap[2];

			// Log the information
			logger.debug("destination: " + ipProp + ", port: " + port + ", community: ****");

			// Add the new trap recipient.
			m_trapRecipients.add(new SnmpTrapRecipient(ipProp, Integer.parseInt(port), communityStr));
		}

		// Initialize the SnmpService object.
		try {
			// Recipients are parsed before the SNMP objects exist. A SocketException here is
			// turned into CoreException, leaving the service fields unset.
			initializeJSNMPAPIObjects();
		} catch (SocketException se) {
			throw new CoreException("Error initializing trap service", se);
		}
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#shutdown()
	 */
	@Override
	public void shutdown() {
		// m_snmpService is only set by a successful initialize, so shutdown must follow one.
		m_snmpService.stop();
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendTrap(String, int, String[],
	 *      byte[], String[])
	 */
	@Override
	public int sendTrap(String enterpriseOID, int specificTrapType, String[] varBindOIDArray, byte[] varBindTypeArray,
			String[] varBindStrValArray) {

		// A null destination and port 0 send to the configured recipients.
		return sendTrap(enterpriseOID, specificTrapType, varBindOIDArray, varBindTypeArray, varBindStrValArray, null, 0,
				null);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendTrap(String, int, String[],
	 *      byte[], String[], String, int, String)
	 */
	@Override
	public int sendTrap(String enterpriseOID, int specificTrapType, String[] varBindOIDArray, byte[] varBindTypeArray,
			String[] varBindStrValArray, String destIP, int destPort, String communityString) {

		// 1 signals failure, 0 success
		int retStatus = 1;

		// If there is no enterprise OID we cant do anything.
		if (enterpriseOID != null) {
			// variable to hold the list of SnmpTrapRecipient objects.
			List trapRecipients = m_trapRecipients;

			// variable to hold the SnmpTrap object
			SnmpTrap snmpTrap = null;

			// Determine if this trap will be a varbinded trap or simple trap.
			// Cant have any nulls in the arrays.
			if ((varBindOIDArray != null) && (varBindTypeArray != null) && (varBindStrValArray != null)) {
				// A varbind value that does not parse for types 2, 65, 66 or 67 throws
				// NumberFormatException out of buildVarBind, and it is not caught on the way back
				// to the caller.
				snmpTrap = this.buildSnmpTrap(enterpriseOID, specificTrapType, varBindOIDArray, varBindTypeArray,
						varBindStrValArray);

				// If the destIP, destPort, and communityStr are all defined,
				// the trap message should be
				// sent only to that recipient.
				if ((destIP != null) && (destPort > 0) && (communityString != null)) {
					// The single-destination override applies only to traps with varbinds. It
					// needs a non-null IP and community and a port above zero, otherwise the
					// configured list is used. Simple traps always go to the configured list.
					trapRecipients = new ArrayList();
					trapRecipients.add(new SnmpTrapRecipient(destIP, destPort, communityString));
				}
			} else
			// This is a simple trap with no varbinds.
			{
				// If any one of the three arrays is null, the trap is sent with no varbinds and
				// the other arrays are ignored.
				snmpTrap = new SnmpTrap(enterpriseOID, specificTrapType);
			}

			// The snmpTrap object had to be built. If there is something wrong
			// with the 3 arrays then it will be null
			if (snmpTrap != null) {
				// Send the trap
				this.notifyTrapRecipients(snmpTrap, trapRecipients);

				// Trap sent successfully
				retStatus = 0;
			} else {
				logger.warn("Unable to send trap because snmpTrap object was null");
			}
		}

		// Only a null enterprise OID or a trap that could not be built returns 1. Once the trap is
		// built, 0 is returned even if every recipient failed, because send failures are only
		// logged.
		return retStatus;
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendTrap(String, int)
	 */
	@Override
	public int sendTrap(String enterpriseOID, int specificTrapType) {

		// Send the trap with no data.
		return sendTrap(enterpriseOID, specificTrapType, null, null, null);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendCriticalTrap(String)
	 */
	@Override
	public int sendCriticalTrap(String error) {
		// -1 stands for "no device" and goes through the device-id path, so it is sent with
		// identifier type 0 and value "-1". The other level methods below follow the same pattern.
		// A null Throwable passed to the Throwable overloads throws NullPointerException on
		// toString.
		return sendCriticalTrap(-1, error);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendCriticalTrap(Throwable)
	 */
	@Override
	public int sendCriticalTrap(Throwable error) {
		return sendCriticalTrap(error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendCriticalTrap(String,
	 *      String)
	 */
	@Override
	public int sendCriticalTrap(String deviceIp, String error) {
		return sendTrapForDevice(deviceIp, error, TEK_TOOLS_CRITICAL, IDENTIFIER_TYPE_DEVICEIP);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendCriticalTrap(String,
	 *      Throwable)
	 */
	@Override
	public int sendCriticalTrap(String deviceIp, Throwable error) {
		return sendCriticalTrap(deviceIp, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendCriticalTrap(int,
	 *      Throwable)
	 */
	@Override
	public int sendCriticalTrap(int deviceId, Throwable error) {
		return sendCriticalTrap(deviceId, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendCriticalTrap(int, String)
	 */
	@Override
	public int sendCriticalTrap(int deviceId, String error) {
		return sendTrapForDevice(Integer.toString(deviceId), error, TEK_TOOLS_CRITICAL, IDENTIFIER_TYPE_DEVICEID);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendErrorTrap(String)
	 */
	@Override
	public int sendErrorTrap(String error) {
		return sendErrorTrap(-1, error);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendErrorTrap(Throwable)
	 */
	@Override
	public int sendErrorTrap(Throwable error) {
		return sendErrorTrap(error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendErrorTrap(String, String)
	 */
	@Override
	public int sendErrorTrap(String deviceIp, String error) {
		return sendTrapForDevice(deviceIp, error, TEK_TOOLS_ERROR, IDENTIFIER_TYPE_DEVICEIP);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendErrorTrap(String,
	 *      Throwable)
	 */
	@Override
	public int sendErrorTrap(String deviceIp, Throwable error) {
		return sendErrorTrap(deviceIp, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendErrorTrap(int, Throwable)
	 */
	@Override
	public int sendErrorTrap(int deviceId, Throwable error) {
		return sendErrorTrap(deviceId, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendErrorTrap(int, String)
	 */
	@Override
	public int sendErrorTrap(int deviceId, String error) {
		return sendTrapForDevice(Integer.toString(deviceId), error, TEK_TOOLS_ERROR, IDENTIFIER_TYPE_DEVICEID);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendWarningTrap(String)
	 */
	@Override
	public int sendWarningTrap(String error) {
		return sendWarningTrap(-1, error);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendWarningTrap(Throwable)
	 */
	@Override
	public int sendWarningTrap(Throwable error) {
		return sendWarningTrap(error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendWarningTrap(String,
	 *      String)
	 */
	@Override
	public int sendWarningTrap(String deviceIp, String error) {
		return sendTrapForDevice(deviceIp, error, TEK_TOOLS_WARNING, IDENTIFIER_TYPE_DEVICEIP);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendWarningTrap(String,
	 *      Throwable)
	 */
	@Override
	public int sendWarningTrap(String deviceIp, Throwable error) {
		return sendWarningTrap(deviceIp, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendWarningTrap(int,
	 *      Throwable)
	 */
	@Override
	public int sendWarningTrap(int deviceId, Throwable error) {
		return sendWarningTrap(deviceId, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendWarningTrap(int, String)
	 */
	@Override
	public int sendWarningTrap(int deviceId, String error) {
		return sendTrapForDevice(Integer.toString(deviceId), error, TEK_TOOLS_WARNING, IDENTIFIER_TYPE_DEVICEID);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendInfoTrap(String)
	 */
	@Override
	public int sendInfoTrap(String error) {
		return sendInfoTrap(-1, error);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendInfoTrap(Throwable)
	 */
	@Override
	public int sendInfoTrap(Throwable error) {
		return sendInfoTrap(error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendInfoTrap(String, String)
	 */
	@Override
	public int sendInfoTrap(String deviceIp, String error) {
		return sendTrapForDevice(deviceIp, error, TEK_TOOLS_INFO, IDENTIFIER_TYPE_DEVICEIP);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendInfoTrap(String,
	 *      Throwable)
	 */
	@Override
	public int sendInfoTrap(String deviceIp, Throwable error) {
		return sendInfoTrap(deviceIp, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendInfoTrap(int, Throwable)
	 */
	@Override
	public int sendInfoTrap(int deviceId, Throwable error) {
		return sendInfoTrap(deviceId, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendInfoTrap(int, String)
	 */
	@Override
	public int sendInfoTrap(int deviceId, String error) {
		return sendTrapForDevice(Integer.toString(deviceId), error, TEK_TOOLS_INFO, IDENTIFIER_TYPE_DEVICEID);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendDebugTrap(String)
	 */
	@Override
	public int sendDebugTrap(String error) {
		return sendDebugTrap(-1, error);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendDebugTrap(Throwable)
	 */
	@Override
	public int sendDebugTrap(Throwable error) {
		return sendDebugTrap(error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendDebugTrap(String, String)
	 */
	@Override
	public int sendDebugTrap(String deviceIp, String error) {
		return sendTrapForDevice(deviceIp, error, TEK_TOOLS_DEBUG, IDENTIFIER_TYPE_DEVICEIP);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendDebugTrap(String,
	 *      Throwable)
	 */
	@Override
	public int sendDebugTrap(String deviceIp, Throwable error) {
		return sendDebugTrap(deviceIp, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendDebugTrap(int, Throwable)
	 */
	@Override
	public int sendDebugTrap(int deviceId, Throwable error) {
		return sendDebugTrap(deviceId, error.toString());
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendDebugTrap(int, String)
	 */
	@Override
	public int sendDebugTrap(int deviceId, String error) {
		return sendTrapForDevice(Integer.toString(deviceId), error, TEK_TOOLS_DEBUG, IDENTIFIER_TYPE_DEVICEID);
	}

	private static final String TEK_TOOLS_TRAP_IDENTIFIER_TYPE = "1.3.6.1.4.1.10089.5.91";
	private static final String TEK_TOOLS_TRAP_IDENTIFIER_VALUE = "1.3.6.1.4.1.10089.5.92";
	private static final String TEK_TOOLS_TRAP_IDENTIFIER_MODULE_ID = "1.3.6.1.4.1.10089.5.93";
	private static final String TEK_TOOLS_TRAP_IDENTIFIER_MESSAGE = "1.3.6.1.4.1.10089.5.94";

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#sendTrapForDevice(String,
	 *      String, int, int)
	 */
	@Override
	public int sendTrapForDevice(String identifier, String message, int specificTrapType, int identifierType) {
		// Only IP identifiers are validated. Device ids are sent as given.
		if ((identifierType == IDENTIFIER_TYPE_DEVICEIP) && (!isValidIp(identifier))) {
			logger.error("Not sending trap due to invalid ip address syntax -> " + identifier + " ");
			return 1;
		}
		// Set up the variable binding: identifier type, identifier, module
		// and message, all sent as octet strings (type 4).
		String[] vboid = new String[4];

		// vboid, vbt and vbsv are parallel: index i of each describes the same varbind, and all
		// three must stay length 4.
		byte[] vbt = new byte[4];

		String[] vbsv = new String[4];

		vboid[0] = TEK_TOOLS_TRAP_IDENTIFIER_TYPE;
		vbt[0] = 4;
		// Sent as the text "0" for a device id or "1" for an IP.
		vbsv[0] = Integer.toString(identifierType);

		vboid[1] = TEK_TOOLS_TRAP_IDENTIFIER_VALUE;
		vbt[1] = 4;
		vbsv[1] = identifier;

		vboid[2] = TEK_TOOLS_TRAP_IDENTIFIER_MODULE_ID;
		vbt[2] = 4;
		// Any RuntimeException while looking up the caller's load record, including a missing
		// record, falls back to "Core". The shutdown check only runs when a record is found.
		try {
			// grab the load record from the caller.
			LoadRecord lr = getCore().getLoadProvider().getCallerLoadRecord();
			// status 2 means the calling module is shutting down
			if (lr.getStatus() == 2) {
				logger.warn("Not sending trap due to calling module in shutdown");
				return 1;
			}
			vbsv[2] = lr.getType();
		} catch (RuntimeException re) {
			vbsv[2] = "Core";
		}

		vboid[3] = TEK_TOOLS_TRAP_IDENTIFIER_MESSAGE;
		vbt[3] = 4;
		// A null message throws NullPointerException here, and it is not caught. The trap then
		// goes to the configured recipients, since no destination is passed.
		vbsv[3] = message.toString();

		// Send the trap.
		return sendTrap("1.3.6.1.4.1.10089.5", specificTrapType, vboid, vbt, vbsv);
	}

	/**
	 * @see com.melnoto.kernel.trap.TrapProvider#getOSTrapsEnterprise()
	 */
	@Override
	public String getOSTrapsEnterprise() {
		// The first matching OS wins. An unrecognised OS gets the base enterprise OID, the same
		// one sendTrapForDevice uses.
		if (OSUtils.isOSType("sun")) {
			return "1.3.6.1.4.1.10089.5.1.2";
		} else if (OSUtils.isOSType("netware")) {
			return "1.3.6.1.4.1.10089.5.1.3";
		} else if (OSUtils.isOSType("win")) {
			return "1.3.6.1.4.1.10089.5.1.1";
		} else if (OSUtils.isOSType("linux")) {
			return "1.3.6.1.4.1.10089.5.1.4";
		} else if (OSUtils.isOSType("hpux")) {
			return "1.3.6.1.4.1.10089.5.1.5";
		} else if (OSUtils.isOSType("aix")) {
			return "1.3.6.1.4.1.10089.5.1.6";
		} else
			return "1.3.6.1.4.1.10089.5";
	}

	/**
	 * Validates an IP address. This method requires that the format will be in
	 * XXX.XXX.XXX.XXX or X.X.X.X form.
	 * 
	 * @param ip
	 *            The address in IPv4 xxx.xxx.xxx.xxx string form to verify.
	 * @return <b>boolean</b> indicating whether the string form of the IP
	 *         address is in the correct format.
	 */
	private boolean isValidIp(String ip) {
		boolean retVal = true;
		String delim = ".";

		if (ip == null) {
			retVal = false;
		} else {
			// Create a StringTokenizer based on the delimiters passed in.
			StringTokenizer st = new StringTokenizer(ip, delim);

			// If there are not exactly 4 octets in the string
			if (st.countTokens() == 4) {
			} else {
				retVal = false;
			}

			// The loop stops at the first octet that fails.
			while (st.hasMoreTokens() && retVal) {
				String ipOctetString = st.nextToken();

				// Make sure that the IP is in the correct format
				try {
					int ipOctetInt = Integer.parseInt(ipOctetString);
					if ((ipOctetInt >= 0) && (ipOctetInt <= 255)) {
					} else {
						retVal = false;
					}
				} // Not a valid int
				catch (Exception e) {
					// Any parse failure, such as a letter in an octet, marks the address invalid.
					retVal = false;
				}
			}
		}
		return retVal;
	}
}
