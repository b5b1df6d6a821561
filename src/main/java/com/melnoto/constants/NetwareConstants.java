/*
 * Holds name strings in four sets: PUBLISH_ names for cpu, disk, mem and net, RECORD_ names that
 * append an area to healthEntryInfo_, XML_ element names, and a placeholder record name with a
 * comma delimiter.
 */
package com.melnoto.constants;

/**
 * Package-private, so only types in com.melnoto.constants can name or extend it directly.
 */
interface NetwareConstants {
	public static final String NETWARE_DUMMY_RECORD_NAME = "dummy";
	public static final String NETWARE_OBJMAPPING_DELIMITER = ",";
	public static final String PUBLISH_NETWARE_PERF_CPU = "netware_cpu";
	public static final String PUBLISH_NETWARE_PERF_DISK = "netware_disk";
	public static final String PUBLISH_NETWARE_PERF_MEM = "netware_mem";
	public static final String PUBLISH_NETWARE_PERF_NET = "netware_net";
	/**
	 * The RECORD_ names spell the areas memory and network where the PUBLISH_ names use mem and
	 * net, and they add a server area with no PUBLISH_ counterpart.
	 */
	public static final String RECORD_NETWARE_PERF_CPU_INFO = "healthEntryInfo_cpu";
	public static final String RECORD_NETWARE_PERF_MEMORY_INFO = "healthEntryInfo_memory";
	public static final String RECORD_NETWARE_PERF_DISK_INFO = "healthEntryInfo_disk";
	public static final String RECORD_NETWARE_PERF_NETWORK_INFO = "healthEntryInfo_network";
	public static final String RECORD_NETWARE_PERF_SERVER_INFO = "healthEntryInfo_server";

	public static final String XML_NETWARE_NRMHEALTH = "NRMHealth";
	public static final String XML_NETWARE_NRMMODULE = "NRMModule";
	public static final String XML_NETWARE_NRMGENINFORMATION = "NRMGenInformation";
	public static final String XML_NETWARE_NRMMEMORY = "NRMMemory";
	public static final String XML_NETWARE_VOLUMEINFO = "NRMVolumeInfo";
	public static final String XML_NETWARE_POOLINFO = "NRMPoolInfo";
	public static final String XML_NETWARE_OWNEDVOLUMESINFO = "NRMOwnedVolumesInfo";
}
