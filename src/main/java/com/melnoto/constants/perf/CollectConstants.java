/*
 * Adds to the performance constants a command name, publish tags and data keys for collect-based
 * CPU, disk and memory collection. Because it extends PerfConstants, implementers also see every
 * inherited key.
 */
package com.melnoto.constants.perf;

public interface CollectConstants extends PerfConstants {
	// Tru64 Command
	String CMD_TRU64_COLLECT = "collect";

	// Tru64
	String PUBLISH_TRU64_COLLECT_CPU = "collect_cpu";
	String PUBLISH_TRU64_COLLECT_CPU_MP = "collect_cpuMp";
	String PUBLISH_TRU64_COLLECT_DISK = "collect_disk";
	String PUBLISH_TRU64_COLLECT_MEM = "collect_mem";

	// for Perf CPU
	String DK_PERF_CPU_TRU64_COLLECT_LOAD_AVERAGE_5_SEC = "tru64_load_average_5_sec";

	// for Perf Disk
	String DK_PERF_DISK_TRU64_COLLECT_DISK_NUM = "tru64_disk_num";

	// for Perf Memory
	String DK_PERF_MEM_TRU64_COLLECT_FREE_NO_UNIT = "tru64_mem_phys_free_nounit";
	String DK_PERF_MEM_TRU64_COLLECT_MEM_UNIT = "tru64_mem_unit";

}
