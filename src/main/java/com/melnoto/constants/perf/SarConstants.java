/*
 * Names the sar commands, platform probe commands and sar publish tags. CMD_SAR and PUBLISH_SAR
 * hold the same text, and so do the two MP constants.
 */
package com.melnoto.constants.perf;

public interface SarConstants extends PerfConstants {
	// SAR Command
	String CMD_SAR = "sar";
	String CMD_SAR_MP = "sarMP";

	String CMD_AIX_OS_ARCH = "lscfg";
	String CMD_HPUX_IOSCAN = "ioscan";

	String CMD_LINUX_SAR = "localhostSar";

	// SAR Data Type
	String PUBLISH_SAR = "sar";
	String PUBLISH_SAR_MP = "sarMP";

	// for Linux
	String PUBLISH_SAR_LINUX_NET = "sarLinuxNet";
	String PUBLISH_SAR_LINUX_CPU = "sarLinuxCpu";
}
