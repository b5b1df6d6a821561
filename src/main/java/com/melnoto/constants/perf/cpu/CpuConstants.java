/*
 * Gathers every constant of the vmstat, collect, typeperf and sar constant interfaces under one
 * type and adds the common CPU id key.
 */
package com.melnoto.constants.perf.cpu;

import com.melnoto.constants.perf.CollectConstants;
import com.melnoto.constants.perf.SarConstants;
import com.melnoto.constants.perf.TypeperfConstants;
import com.melnoto.constants.perf.VmstatConstants;

public interface CpuConstants extends VmstatConstants, CollectConstants, TypeperfConstants, SarConstants {
	public static final String DK_PERF_CPU_CMN_ID = "cmn_cpu_id";
}
