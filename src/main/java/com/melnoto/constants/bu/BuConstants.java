/*
 * Defines string constants for backup products: short lowercase type codes, longer display names,
 * and camelCase key strings. As interface fields they are implicitly public static final
 * compile-time constants, so classes that use them get the values copied in at compile time and
 * must be recompiled when a value changes.
 */
package com.melnoto.constants.bu;

import com.melnoto.constants.Constants;

public interface BuConstants extends Constants {
	String TEKCFG_BACKUP_TYPE_LEGATO = "legato";
	String TEKCFG_BACKUP_TYPE_NBU = "nbu";
	String TEKCFG_BACKUP_TYPE_TSM = "tsm";
	String TEKCFG_BACKUP_TYPE_BEX = "bex";
	String TEKCFG_BACKUP_TYPE_ARCSERVE = "arcserve";
	String TEKCFG_BACKUP_TYPE_BUEXEC = "buexec";
	String TEKCFG_BACKUP_TYPE_CONNECTED = "connected";
	String TEKCFG_BACKUP_TYPE_NETVAULT = "netvault";
	String TEKCFG_BACKUP_TYPE_ESILO = "esilo";
	String TEKCFG_BACKUP_TYPE_NA = "na";
	String TEKCFG_BACKUP_TYPE_COMMVAULT = "commvault";

	/**
	 * Display names line up with the type codes only by name suffix, and nothing here links the
	 * two. HOST_OS_BEXEC has no TEKCFG constant with the same suffix, HOST_OS_FALCONSTOR has no
	 * type code, and TEKCFG_BACKUP_TYPE_NA has no display name.
	 */
	String HOST_OS_LEGATO = "Legato";
	String HOST_OS_NBU = "NetBackup";
	String HOST_OS_TSM = "TSM";
	String HOST_OS_BEX = "Backup Express";
	String HOST_OS_ARCSERVE = "ARCserve";
	String HOST_OS_BEXEC = "Backup Exec";
	String HOST_OS_CONNECTED = "Connected DataProtector";
	String HOST_OS_NETVAULT = "BakBone NetVault";
	String HOST_OS_ESILO = "eSilo Backup";
	String HOST_OS_FALCONSTOR = "VTL Falconstor"; /* VTL Backup */
	int VTL_FALCONSTOR = 7;
	String HOST_OS_COMMVAULT = "CommVault Galaxy";

	/**
	 * The explicit public final static modifiers change nothing; these behave exactly like the
	 * bare declarations above.
	 */
	public final static String MATCHING_PATTERN   = "matchingPattern";
	public final static String MESSAGE            = "message";
	public final static String DATE               = "date";
	public final static String TIME               = "time";
	public final static String SEVERITY           = "severity";

	public final static String LOG_FILE_NAME      = "logFileName";
	public final static String SERVER_TYPE        = "serverType";

}
