/*
 * Inherits every constant of the sar, collect and typeperf constant interfaces and adds two common
 * network keys, one for inbound packet errors and one for inbound bytes per second.
 */
package com.melnoto.constants.perf.net;

import com.melnoto.constants.perf.CollectConstants;
import com.melnoto.constants.perf.SarConstants;
import com.melnoto.constants.perf.TypeperfConstants;

public interface NetConstants extends SarConstants, CollectConstants, TypeperfConstants {

	public static final String DK_PERF_NET_CMN_PACKETS_IN_ERRORS_PER_SEC = "cmn_net_packets_in_errors_per_sec";
	public static final String DK_PERF_NET_CMN_BYTES_IN_PER_SEC = "cmn_net_bytes_in_per_sec";
}
