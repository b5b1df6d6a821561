/*
 * Declares data keys and a configuration key shared by performance collection. By extending
 * Constants, it passes those inherited fields on to CollectConstants and SarConstants.
 */
package com.melnoto.constants.perf;

import com.melnoto.constants.Constants;

public interface PerfConstants extends Constants {
	// constants for tekcfg.xml
	String TEKCFG_KEY_CREATE_XML = "createXml";

	// for Collect
	String DK_PERF_CMN_TIME = "time";
	String DK_PERF_CMN_TOTAL = "_Total";

	String DK_PERF_PHYS_DISK_CMN_DISK_NAME = "cmn_disk_name";

	String DK_PERF_NET_CMN_INTERFACE_NAME = "cmn_net_interface_name";

	String DK_PERF_PROC_WIN_CPU_ID = "cmn_cpu_id";

	String DK_PERF_ISCSI_DEVICE_ID = "device_id";
}
