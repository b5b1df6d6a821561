/*
 * Holds fifteen publish names, each beginning with ttwmiperf_.
 */
package com.melnoto.constants;

interface WinConstants {
	public static final String PUBLISH_WIN_TTWMIPERF_CPU = "ttwmiperf_cpu";
	public static final String PUBLISH_WIN_TTWMIPERF_DISK = "ttwmiperf_disk";
	public static final String PUBLISH_WIN_TTWMIPERF_MEM = "ttwmiperf_mem";
	public static final String PUBLISH_WIN_TTWMIPERF_NET = "ttwmiperf_net";
	/**
	 * From here through EXCH_MAIL_SUB the values start with ttwmiperf_cpu_ although the constant
	 * names omit CPU, so startsWith("ttwmiperf_cpu") matches these nine and the CPU name itself.
	 */
	public static final String PUBLISH_WIN_TTWMIPERF_UPTIME = "ttwmiperf_cpu_uptime";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_SRVR = "ttwmiperf_cpu_exch_srvr";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_MB = "ttwmiperf_cpu_exch_mb";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_PUBLIC_MB = "ttwmiperf_cpu_exch_public_mb";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_WEB = "ttwmiperf_cpu_exch_web";
	/**
	 * The text ends in client_web, not in the MB that the constant name ends with.
	 */
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_CLIENT_MB = "ttwmiperf_cpu_exch_client_web";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_DB_INST = "ttwmiperf_cpu_exch_db_inst";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_STORE = "ttwmiperf_cpu_exch_store";
	public static final String PUBLISH_WIN_TTWMIPERF_EXCH_MAIL_SUB = "ttwmiperf_cpu_exch_mail_sub";
	public static final String PUBLISH_WIN_TTWMIPERF_PROCESS_MONITOR = "ttwmiperf_proces_monitor";
	public static final String PUBLISH_WIN_TTWMIPERF_END_ITERATION = "ttwmiperf_end_iteration";
}
