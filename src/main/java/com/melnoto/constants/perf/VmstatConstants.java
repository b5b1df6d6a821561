package com.melnoto.constants.perf;

/**
 * The TEKCFG key values below must match the configuration file spelling exactly.
 */
public interface VmstatConstants extends PerfConstants {
	
	public static final String CMD_VMSTAT = "vmstat";
	
	//The TEKCFG keys should be exactly what's in the TEKCFG file 
	public static final String CMD_LINUX_VMSTAT_HEADER = "vmstatHeader";
	public static final String CMD_LINUX_VMSTAT_RH789 = "vmstatRH789";
	public static final String CMD_LINUX_VMSTAT_RHEL = "vmstatRHEL";
	public static final String CMD_LINUX_VMSTAT_Suse9 = "vmstatSuse9";
	
	/* Datakeys */
	//Name from postfix of above keys that give their data
	public static final String PUBLISH_VMSTAT = "vmstat";
	
	/**
	 * PUBLISH_VMSTAT holds the same string as CMD_VMSTAT; changing one leaves the other as it is.
	 */
	public static final String DK_PERF_LINUX_VMSTAT_FIELD3 = "f3";
	public static final String DK_PERF_LINUX_VMSTAT_FIELD16 = "f16";

}
