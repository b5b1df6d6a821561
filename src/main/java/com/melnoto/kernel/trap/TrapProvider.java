package com.melnoto.kernel.trap;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreProvider;

/**
 * The interface to kernel trap services.
 */
public abstract class TrapProvider extends CoreProvider {

	/**
	 * These are the key strings for trap settings. The host, port and community keys match the
	 * three fields of SnmpTrapRecipient. TRAP_DESTINATIONS is a separate key from that single
	 * triple. Code or configuration that uses the literal text stops matching if a value here
	 * changes.
	 */
	public static final String TRAP_DESTINATIONS = "service.trap.destinations";

	public static final String TRAP_HOST = "service.trap.host";

	public static final String TRAP_PORT = "service.trap.port";

	public static final String TRAP_COMMUNITY = "service.trap.community";

	/**
	 * Subclasses reach the Core only through CoreProvider. In the sendTrap overloads the three
	 * arrays are read in parallel: element i of the OIDs, types and values describes one varbind,
	 * in the same order as SnmpTrap's getters. The values are Strings, whereas SnmpTrap returns
	 * Object values. Every severity level (critical, error, warning, info, debug) has the same six
	 * overloads: a single String, a Throwable, and an int or String message paired with a String
	 * detail or a Throwable. Every send method returns an int whose meaning is not defined in this
	 * class.
	 */
	public TrapProvider(final Core core) {
		super(core);
	}

	/**
	 * Sends a trap with the given varbinds.
	 *
	 * @param entOID the enterprise OID
	 * @param specificTrapType the specific trap type code number
	 * @param varBindOIDs the varbind OIDs
	 * @param varBindTypes the varbind types
	 * @param varBindValues the varbind values
	 */
	public abstract int sendTrap(String entOID, int specificTrapType, String[] varBindOIDs, byte[] varBindTypes, String[] varBindValues);

	/**
	 * Sends a trap with the given varbinds to the given host, port and community.
	 *
	 * @param entOID the enterprise OID
	 * @param specificTrapType the specific trap type code number
	 * @param varBindOIDs the varbind OIDs
	 * @param varBindTypes the varbind types
	 * @param varBindValues the varbind values
	 * @param hostName the destination host
	 * @param port the destination port
	 * @param commString the community string
	 */
	public abstract int sendTrap(String entOID, int specificTrapType, String[] varBindOIDs, byte[] varBindTypes, String[] varBindValues, String hostName, int port, String commString);

	/**
	 * The basic method to send a trap to one or more trap recipients.
	 *
	 * @param entOID the enterprise OID
	 * @param specificTrapType the specific trap type code number
	 */
	public abstract int sendTrap(String entOID, int specificTrapType);

	/**
	 * Send a CRITICAL trap to trap recipients.
	 *
	 * @param msg Message that is added to Trap
	 */
	public abstract int sendCriticalTrap(String msg);

	/**
	 * Send a CRITICAL trap to trap recipients.
	 *
	 * @param e The exception to get a message from.
	 */
	public abstract int sendCriticalTrap(Throwable e);

	/**
	 * Send a CRITICAL trap to trap recipients.
	 *
	 * @param message The message.
	 * @param detail The message detail.
	 */
	public abstract int sendCriticalTrap(int message, String detail);

	/**
	 * Send a CRITICAL trap to trap recipients.
	 *
	 * @param message The message.
	 * @param detail The message detail.
	 */
	public abstract int sendCriticalTrap(String message, String detail);

	/**
	 * Send a CRITICAL trap to trap recipients.
	 *
	 * @param message The message.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendCriticalTrap(String message, Throwable e);

	/**
	 * Send a CRITICAL trap to trap recipients.
	 *
	 * @param message The message.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendCriticalTrap(int message, Throwable e);

	/**
	 * Send an ERROR trap to trap recipients.
	 *
	 * @param msg The message that is added to Trap
	 */
	public abstract int sendErrorTrap(String msg);

	/**
	 * Send an ERROR trap to trap recipients.
	 *
	 * @param e The exception to get a message from.
	 */
	public abstract int sendErrorTrap(Throwable e);

	/**
	 * Sends an error trap to all configured trap recipients
	 *
	 * @param message The error message type.
	 * @param detail The error message detail.
	 */
	public abstract int sendErrorTrap(String message, String detail);

	/**
	 * Sends an error trap to all configured trap recipients
	 *
	 * @param message The error message type.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendErrorTrap(String message, Throwable e);

	/**
	 * Send an ERROR trap to trap recipients.
	 *
	 * @param message The message.
	 * @param detail The message detail.
	 */
	public abstract int sendErrorTrap(int message, String detail);

	/**
	 * Sends an error trap to all configured trap recipients
	 *
	 * @param message The error message type.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendErrorTrap(int message, Throwable e);

	/**
	 * Send a WARNING trap to trap recipients.
	 *
	 * @param msg The message that is added to Trap
	 */
	public abstract int sendWarningTrap(String msg);

	/**
	 * Send a WARNING trap to trap recipients.
	 *
	 * @param e The exception to get a message from.
	 */
	public abstract int sendWarningTrap(Throwable e);

	/**
	 * Sends a warning trap to all configured trap recipients
	 *
	 * @param message the message.
	 * @param detail the detail.
	 */
	public abstract int sendWarningTrap(String message, String detail);

	/**
	 * Sends a warning trap to all configured trap recipients
	 *
	 * @param message the message.
	 * @param e the exception.
	 */
	public abstract int sendWarningTrap(String message, Throwable e);

	/**
	 * Sends a warning trap to all configured trap recipients
	 *
	 * @param message the message.
	 * @param detail the detail.
	 */
	public abstract int sendWarningTrap(int message, String detail);

	/**
	 * Sends a warning trap to all configured trap recipients
	 *
	 * @param message the message.
	 * @param e the exception.
	 */
	public abstract int sendWarningTrap(int message, Throwable e);

	/**
	 * Send an INFO trap to trap recipients.
	 *
	 * @param msg The message that is added to Trap
	 */
	public abstract int sendInfoTrap(String msg);

	/**
	 * Sends an INFO trap to all configured trap recipients
	 *
	 * @param e The exception to get a message from.
	 */
	public abstract int sendInfoTrap(Throwable e);

	/**
	 * Sends an INFO trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param detail The detail message.
	 */
	public abstract int sendInfoTrap(String message, String detail);

	/**
	 * Sends an INFO trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendInfoTrap(String message, Throwable e);

	/**
	 * Sends an INFO trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param detail The detail message.
	 */
	public abstract int sendInfoTrap(int message, String detail);

	/**
	 * Sends an INFO trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendInfoTrap(int message, Throwable e);

	/**
	 * Send a DEBUG trap to trap recipients.
	 *
	 * @param msg The message that is added to Trap
	 */
	public abstract int sendDebugTrap(String msg);

	/**
	 * Sends a DEBUG trap to trap recipients.
	 *
	 * @param e The exception to get a message from.
	 */
	public abstract int sendDebugTrap(Throwable e);

	/**
	 * Sends a DEBUG trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param detail The detail message.
	 */
	public abstract int sendDebugTrap(String message, String detail);

	/**
	 * Sends a DEBUG trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendDebugTrap(String message, Throwable e);

	/**
	 * Sends a DEBUG trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param detail The detail message.
	 */
	public abstract int sendDebugTrap(int message, String detail);

	/**
	 * Sends a DEBUG trap to all configured trap recipients
	 *
	 * @param message The message.
	 * @param e The exception to get a message from.
	 */
	public abstract int sendDebugTrap(int message, Throwable e);

	/* returns the enterprise OID used for OS traps */
	public abstract String getOSTrapsEnterprise();

	/**
	 * None of deviceType, address, level or subType is documented or constrained here, so their
	 * ranges and meaning come only from the implementing subclass.
	 */
	public abstract int sendTrapForDevice(String deviceType, String address, int level, int subType);

}
