/*
 * Gathers the string constants that Windows performance collection works from: the names of the
 * WMI and typeperf command variants, the TEKCFG setting keys that configure them, the data keys
 * under which parsed counter values are stored, and the WMI class names and typeperf counter
 * object paths to query. There are no methods and no mutable state. Every field is a compile-time
 * constant String, so the Java compiler copies each value into the classes that read it, and a
 * changed value only reaches them once they are recompiled.
 */
package com.melnoto.constants.perf;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers below change nothing. A class implementing this interface can use these names, and
 * those inherited from PerfConstants, without qualification.
 */
public interface TypeperfConstants extends PerfConstants  {
	/*
	 *TEKCFG Keys 
	 */
	
	/*
	 * PERF General
	 */
	//Typperf command line parameters
	public static final String CMD_WIN_CPU_WMIPERF = "ttWmiPerf";
	/**
	 * The three command identifiers are plain case-sensitive strings: one for the WMI variant, one
	 * for plain typeperf and one for a typeperf variant with a 2007 suffix, so any code matching
	 * them must use exactly this spelling.
	 */
	public static final String CMD_WIN_CPU_TYPEPERF = "ttTypePerf";
	public static final String CMD_WIN_CPU_TYPEPERF_2007 = "ttTypePerf2007";
	
	//TektCfg
	public static final String TEKCFG_KEY_OS_SETTINGS_WIN_PERF_IN_FILENAME = "fileName";
	
	//Used for both typeperf and WMIPerf
	public static final String TEKCFG_KEY_OS_WIN_PERF_CMD_INTERVAL = "cmdInterval";
	/**
	 * The interval and iteration keys are shared by the typeperf and WMI paths. Only the key names
	 * live here; the numbers themselves are values set under these keys.
	 */
	public static final String TEKCFG_KEY_OS_WIN_PERF_CMD_ITERATIONS = "cmdIterations";

	/**
	 * Each of these keys names one group of statistics: disk, CPU, process, network and Exchange.
	 * The Exchange group has separate keys for its 2003 and 2007 variants.
	 */
	public static final String TEKCFG_KEY_OS_WIN_PERF_DISK_STATS = "diskStats";
	public static final String TEKCFG_KEY_OS_WIN_PERF_CPU_STATS = "cpuStats";
	public static final String TEKCFG_KEY_OS_WIN_PERF_PROC_STATS = "procStats";
	public static final String TEKCFG_KEY_OS_WIN_PERF_NET_STATS = "netStats";
	public static final String TEKCFG_KEY_OS_WIN_PERF_EXCH_STATS = "exchStats";	
	public static final String TEKCFG_KEY_OS_WIN_PROCESS_MON_STATS = "processMonStats";
	public static final String TEKCFG_KEY_OS_WIN_PERF_EXCH_STATS_2003 = "exchStats2003";
	public static final String TEKCFG_KEY_OS_WIN_PERF_EXCH_STATS_2007 = "exchStats2007";
	public static final String TEKCFG_KEY_OS_WIN_DISABLEWMI = "disableWMI";
	/**
	 * Exchange input takes its own file name key, "exchFileName", separate from the general
	 * "fileName" key above.
	 */
	public static final String TEKCFG_KEY_OS_SETTINGS_WIN_PERF_IN_EXGFILENAME = "exchFileName";
	//MsExchangeIS and other related 
	public static final String TEKCFG_KEY_OS_SETTINGS_WIN_PERF_SERVERNAME = "serverName";
	
	//Typeperf Output data 
	public static final String DK_PERF_WIN_RECORD_NAME = "rec_name"; 
	
	/**
	 * From here the DK_ constants are output data keys. Most values carry a win_ prefix, while the
	 * network byte-rate keys and the process-monitor keys use cmn_. The prefix is part of the key,
	 * so changing it changes every stored field name that uses it.
	 */
	public static final String DK_PERF_PROC_WIN_DPC_RATE = "win_dpc_rate"; 
	
	public static final String DK_PERF_PHYS_DISK_WIN_AVG_DISK_BYTES_READ = "win_disk_avrg_disk_bytes_per_read";
	public static final String DK_PERF_PHYS_DISK_WIN_PCT_DISK_READ_TIME = "win_disk_percent_disk_read_time";
	public static final String DK_PERF_PHYS_DISK_WIN_PCT_DISK_TIME = "win_disk_percent_disk_time";
	public static final String DK_PERF_PHYS_DISK_WIN_PCT_DISK_WRITE_TIME = "win_disk_percent_disk_write_time";
	public static final String DK_PERF_PHYS_DISK_WIN_AVRG_DISK_QUEUE_LENGTH = "win_disk_avrg_disk_queue_length";
	public static final String DK_PERF_PHYS_DISK_WIN_AVRG_READ_QUEUE_LENGTH = "win_disk_avrg_disk_read_queue_length";
	public static final String DK_PERF_PHYS_DISK_WIN_AVRG_WRITE_QUEUE_LENGTH = "win_disk_avrg_disk_write_queue_length";
	
	/**
	 * The in and out byte rates use the cmn_ prefix rather than win_, unlike the packet-count keys
	 * that follow.
	 */
	public static final String DK_PERF_NET_WIN_BYTES_OUT_SEC = "cmn_net_bytes_out_per_sec";
	public static final String DK_PERF_NET_WIN_BYTES_RECEIVED_SEC = "cmn_net_bytes_in_per_sec";
	
	public static final String DK_PERF_NET_WIN_PACKETS_OUTBOUND_DISCARDED = "win_net_packets_outbound_discarded";
	public static final String DK_PERF_NET_WIN_PACKETS_OUTBOUND_ERRORS = "win_net_packets_outbound_errors";
	public static final String DK_PERF_NET_WIN_PACKETS_RECEIVED_DISCARDED = "win_net_packets_received_discarded";
	public static final String DK_PERF_NET_WIN_PACKETS_RECEIVED_ERRORS = "win_net_packets_received_errors";
	public static final String DK_PERF_NET_WIN_PACKETS_RECEIVED_NON_UNICAST_SEC = "win_net_packets_received_non_unicast_per_sec";
	public static final String DK_PERF_NET_WIN_PACKETS_RECEIVED_UNICAST_SEC = "win_net_packets_received_unicast_per_sec";
	public static final String DK_PERF_NET_WIN_PACKETS_RECEIVED_UNKNOWN = "win_net_packets_received_unknown";
	public static final String DK_PERF_NET_WIN_PACKETS_OUT_NON_UNICAST_SEC = "win_net_packets_out_non_unicast_per_sec";
	public static final String DK_PERF_NETK_WIN_PACKETS_OUT_UNICAST_SEC = "win_net_packets_out_unicast_per_sec";
	
	/**
	 * Committed bytes and percent committed bytes in use are separate keys, and a third key holds
	 * the memory instance name.
	 */
	public static final String DK_PERF_MEM_WIN_COMMITTED_BYTES = "win_committed_bytes";
	public static final String DK_PERF_MEM_WIN_COMMITTED_BYTES_IN_USE = "win_percent_committed_bytes_in_use"; 
	public static final String DK_PERF_MEM_WIN_INSTANCE_NAME = "win_mem_instance_name";
	
	/**
	 * Each Exchange counter group begins with its own instance-name key, and these values are all
	 * distinct. Many of the counter keys after them repeat the same strings across groups.
	 */
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_INSTANCE_NAME = "exch_srvr_instance_name";
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_ACTIVE_USER_COUNT = "active_user_count";
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_DATABASE_SESSION_HIT_RATE = "database_session_hit_rate";
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_USER_COUNT = "user_count";
	/**
	 * "rpc_operations_per_sec" is also the value of the client group's RPC operations key, so the
	 * two constants are equal as strings.
	 */
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_RPC_OPERATIONS_PER_SEC = "rpc_operations_per_sec";
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_RPC_PACKETS_PER_SEC = "rpc_packets_per_sec";
	public static final String DK_PERF_EXCHANGE_SRVR_WIN_RPC_REQUESTS = "rpc_requests";
	
	
	/**
	 * These keys belong to the 2007 variant. "rpc_averaged_latency" differs by two letters from
	 * the client group's "rpc_average_latency", so the two are distinct keys.
	 */
	public static final String DK_PERF_EXCHANGE_SRVR2007_RPC_AVERAGED_LATENCY = "rpc_averaged_latency";
	public static final String DK_PERF_EXCHANGE_SRVR2007_RPC_NUM_OF_SLOW_PACKETS = "rpc_num_of_slow_packets";
	public static final String DK_PERF_EXCHANGE_SRVR2007_RPC_CLIENT_BACKOFF_PER_SEC = "rpc_client_backoff_per_sec";
	public static final String DK_PERF_EXCHANGE_SRVR2007_SLOW_QP_THREADS = "slow_qp_threads";
	public static final String DK_PERF_EXCHANGE_SRVR2007_CLIENT_RPCS_FAILED_SERVER_TOO_BUSY_PER_SEC = "client_rpcs_failed_server_too_busy_per_sec";
	public static final String DK_PERF_EXCHANGE_SRVR2007_CLIENT_RPCS_FAILED_SERVER_TOO_BUSY = "client_rpcs_failed_server_too_busy";
	public static final String DK_PERF_EXCHANGE_SRVR2007_SLOW_SEARCH_THREADS = "slow_search_threads";
	
	/**
	 * Several values here reappear unchanged in the public store group: folder opens, message
	 * opens, and the delivered, sent, submitted and queued message counts. A single map keyed by
	 * these strings could hold only one entry for each such pair.
	 */
	public static final String DK_PERF_EXCHANGE_MB_WIN_INSTANCE_NAME			= "exch_mb_instance_name";
	public static final String DK_PERF_EXCHANGE_MB_WIN_AVERAGE_DELIVERY_TIME 	= "average_delivery_time";
	public static final String DK_PERF_EXCHANGE_MB_WIN_FOLDER_OPENS_PER_SEC 	= "folder_opens_per_sec";
	public static final String DK_PERF_EXCHANGE_MB_WIN_LOCAL_DELIVERY_RATE 		= "local_delivery_rate";
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSG_OPENS_PER_SEC		= "message_opens_per_sec";
	/**
	 * The per-minute and per-second forms of the delivered, sent and submitted counts are distinct
	 * keys. For example, "messages_delivered_per_min" and "messages_delivered_per_sec" are stored
	 * apart.
	 */
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_DELIVERED_PER_MIN 	= "messages_delivered_per_min";
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_SENT_MIN 			= "messages_sent_per_min"; 
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_SUBMITTED_PER_MIN 	= "messages_submitted_per_min"; 
	public static final String DK_PERF_EXCHANGE_MB_WIN_RECEIVE_QUEUE_SIZE	 	= "receive_queue_size";
	public static final String DK_PERF_EXCHANGE_MB_WIN_SEND_QUEUE_SIZE 			= "send_queue_size";
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_DELIVERED_PER_SEC 	= "messages_delivered_per_sec";
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_SENT_SEC 			= "messages_sent_per_sec"; 
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_SUBMITTED_PER_SEC 	= "messages_submitted_per_sec"; 
	public static final String DK_PERF_EXCHANGE_MB_WIN_MSGS_QUEUED_FOR_SUBMISSION = "messages_queued_for_submission";
	public static final String DK_PERF_EXCHANGE_MB_WIN_SLOW_FINDROW_RATE = "slow_findrow_rate";
	public static final String DK_PERF_EXCHANGE_MB_WIN_SEARCH_TASK_RATE = "search_task_rate";
	public static final String DK_PERF_EXCHANGE_MB_WIN_CATEGORIZATION_COUNT = "categorization_count";
	
	public static final String DK_PERF_EXCHANGE_PUBLIC_WIN_INSTANCE_NAME			= "exch_pub_instance_name";
	/**
	 * Only the average delivery time carries a pub_ prefix in this group, which keeps it distinct
	 * from the mailbox group's "average_delivery_time". Apart from the instance name and the
	 * replication queue size, every other public key shares its value with the mailbox group.
	 */
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_AVERAGE_DELIVERY_TIME = "pub_average_delivery_time";
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_FOLDER_OPENS_PER_SEC 	= "folder_opens_per_sec";
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSG_OPENS_PER_SEC		= "message_opens_per_sec";
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSGS_DELIVERED_PER_MIN= "messages_delivered_per_min";
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSGS_SENT_MIN 		= "messages_sent_per_min"; 
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSGS_SUBMITTED_PER_MIN= "messages_submitted_per_min"; 
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSGS_DELIVERED_PER_SEC="messages_delivered_per_sec";
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSGS_SENT_SEC 		= "messages_sent_per_sec"; 
	/**
	 * The constant name drops MSGS, but its value is the same "messages_submitted_per_sec" string
	 * the mailbox group uses.
	 */
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_SUBMITTED_PER_SEC 	= "messages_submitted_per_sec"; 
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_MSGS_QUEUED_FOR_SUBMISSION = "messages_queued_for_submission";
	/**
	 * Replication receive queue size appears only in the public store group.
	 */
	public static final String DK_PERF_EXCHANGE_PUBLIC_MB_WIN_REPLICATION_RECEIVE_QUEUE_SIZE = "replication_receive_queue_size";
	
	
	/**
	 * In the web mail group, "message_opens_per_sec" is the same string used in the mailbox and
	 * public groups. The remaining web mail keys are unique to this group.
	 */
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_INSTANCE_NAME = "exch_web_mail_instance_name";
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_MSG_ATTCH_EDITS_PER_SEC = "message_attachment_edits_per_sec";
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_MSG_MOVES_PER_COPIES_PER_SEC = "message_moves_per_copies_per_sec";
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_MSG_OPENS_PER_SEC = "message_opens_per_sec";
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_MSG_SAVES_PER_SEC = "message_saves_per_sec";
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_MSG_SENDS_PER_SEC = "message_sends_per_sec";
	public static final String DK_PERF_EXCHANGE_WEB_MAIL_WIN_POSTS_SUBMITTED_PER_SEC = "posts_submitted_per_sec";
 	
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_INSTANCE_NAME = "exch_client_instance_name";
	/**
	 * Client group keys cover RPC latency and rate, JET log-record and page-read rates, and LDAP
	 * directory read and search rates.
	 */
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_RPC_AVERAGE_LATENCY = "rpc_average_latency";
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_RPC_OPERATONS_PER_SEC = "rpc_operations_per_sec";
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_JET_LOG_RECORDS_PER_SEC = "jet_log_records_per_sec";
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_JET_PAGES_READ_PER_SEC = "jet_pages_read_per_sec";
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_DIRECTORY_ACCESS_LDAP_READS_PER_SEC = "directory_access_ldap_reads_per_sec";
	public static final String DK_PERF_EXCHANGE_CLIENT_WIN_DIRECTORY_ACCESS_LDAP_SEARCHES_PER_SEC = "directory_access_ldap_searches_per_sec";
	
	/**
	 * There are two database groups. This one, keyed by "exch_db_instance_name", holds checkpoint
	 * depth and read and write latencies. The next, keyed by "exch_db_name", holds page fault
	 * stalls. Both values start with exch_db, so matching must use the full string.
	 */
	public static final String DK_PERF_EXCHANGE_DBINST_WIN_INSTANCE_NAME 					= "exch_db_instance_name";
	public static final String DK_PERF_EXCHANGE_DBINST_WIN_LOG_GENERATION_CHECKPOINT_DEPTH	= "log_generation_checkpoint_depth";
	public static final String DK_PERF_EXCHANGE_DBINST_WIN_IO_DATABASE_READS_AVERAGE_LATENCY= "io_database_reads_average_latency";
	public static final String DK_PERF_EXCHANGE_DBINST_WIN_IO_DATABASE_WRITES_AVERAGE_LATENCY= "io_database_writes_average_latency";
	
	public static final String DK_PERF_EXCHANGE_DB_WIN_INSTANCE_NAME = "exch_db_name";
	public static final String DK_PERF_EXCHANGE_DB_WIN_DATABASE_PAGE_FAULT_STALLS_PER_SEC = "database_page_fault_stalls_per_sec";
	
	/**
	 * The value "rpc_requests_sent_per_sec" names a per-second rate, although the constant name
	 * ends only in _SENT.
	 */
	public static final String DK_PERF_EXCHANGE_STORE_WIN_INSTANCE_NAME   = "exch_store_name";
	public static final String DK_PERF_EXCHANGE_STORE_WIN_RPC_LATENCY_AVERAGE = "rpc_latency_average";
	public static final String DK_PERF_EXCHANGE_STORE_WIN_RPC_REQUESTS_OUTSTANDING = "rpc_requests_outstanding";
	public static final String DK_PERF_EXCHANGE_STORE_WIN_ROP_REQUESTS_OUTSTANDING = "rop_requests_outstanding";
	public static final String DK_PERF_EXCHANGE_STORE_WIN_RPC_REQUESTS_FAILED = "rpc_requests_failed";
	public static final String DK_PERF_EXCHANGE_STORE_WIN_RPC_REQUESTS_SENT  = "rpc_requests_sent_per_sec";
	public static final String DK_PERF_EXCHANGE_STORE_WIN_RPC_SLOW_REQUESTS  = "rpc_slow_requests";
    public static final String DK_PERF_EXCHANGE_STORE_WIN_RPC_SLOW_REQUESTS_LATENCY_AVERAGE  = "rpc_slow_requests_latency_average";
                                 
	
    /**
     * Mail submission keys hold per-second rates of successful, failed and temporarily failed
     * submissions.
     */
    public static final String DK_PERF_EXCHANGE_MAIL_SUB_WIN_INSTANCE_NAME = "exch_mailsub_name";
	public static final String DK_PERF_EXCHANGE_MAIL_SUB_SUCCESSFUL_SUBMISSIONS_PER_SEC = "successful_submissions_per_sec";
	public static final String DK_PERF_EXCHANGE_MAIL_SUB_FAILED_SUBMISSIONS_PER_SEC = "failed_submissions_per_sec";
	public static final String DK_PERF_EXCHANGE_MAIL_SUB_TEMPORARY_SUBMISSION_FAILURES_PER_SEC = "temporary_submission_failures_per_sec";
	
	//For Process Monitor in Windows 
	public static final String DK_PROC_MON_PROCNAME = "cmn_name"; 
	/**
	 * These values switch to camel case after the cmn_ prefix ("cmn_procId",
	 * "cmn_executablePath"), unlike the underscore style elsewhere. Lookups must match that case
	 * exactly.
	 */
	public static final String DK_PROC_MON_PROCID = "cmn_procId";
	public static final String DK_PROC_MON_EXECUTABLEPATH = "cmn_executablePath";
	
	/**
	 * The value "end_itr_str" differs from the "EndIteration" string defined below, so the two
	 * constants are not interchangeable.
	 */
	public static final String DK_TYPEPERF_ENDITRSTR 	= "end_itr_str";
	
	//WMI Categories
	public static final String WIN_PHYDISK_WMI					= "Win32_PerfRawData_PerfDisk_PhysicalDisk";
	/**
	 * The WMI names beginning Win32_PerfRawData_ refer to raw performance counter classes.
	 * Win32_Process is listed beside its raw-data process counterpart.
	 */
	public static final String WIN_MEMORY_WMI					= "Win32_PerfRawData_PerfOS_Memory";
	public static final String WIN_NETWORK_WMI					= "Win32_PerfRawData_Tcpip_NetworkInterface";
	public static final String WIN_PROCESSOR_WMI				= "Win32_PerfRawData_PerfOS_Processor";
	public static final String WIN_SYSTEM_WMI					= "Win32_PerfRawData_PerfOS_System";
	public static final String WIN_PROCESS_WMI					= "Win32_Process";
	public static final String WIN_PERFRAW_PROCESS_WMI			= "Win32_PerfRawData_PerfProc_Process";
	/**
	 * "EndIteration" sits among the WMI class names but has no Win32_ prefix.
	 */
	public static final String WIN_END_ITERATION 				= "EndIteration"; 
	
	//Exchange specific Categories 
	
	public static final String WIN_EXCHMB_WMI = "Win32_PerfRawData_MSExchangeIS_MSExchangeISMailbox";
	/**
	 * Three of the four Exchange WMI classes fall under MSExchangeIS, and the web mail class falls
	 * under EXOLEDB.
	 */
	public static final String WIN_EXCHPUB_WMI = "Win32_PerfRawData_MSExchangeIS_MSExchangeISPublic";
	public static final String WIN_EXCHSVR_WMI = "Win32_PerfRawData_MSExchangeIS_MSExchangeIS";
	public static final String WIN_EXCHWEB_WMI = "Win32_PerfRawData_EXOLEDB_MSExchangeWebMail";
	
	/**
	 * In Java source each "\\" is one backslash, so "\\Memory" is the seven-character string
	 * \Memory. typeperf counter paths take the form \Object\Counter, so these values supply the
	 * leading object part.
	 */
	public static final String WIN_PHYDISK_TYPEPERF 			= "\\PhysicalDisk";
	public static final String WIN_MEMORY_TYPEPERF				= "\\Memory";
	public static final String WIN_NETWORK_TYPEPERF				= "\\Network Interface";
	public static final String WIN_PROCESSOR_TYPEPERF			= "\\Processor";
	public static final String WIN_SYSTEM_TYPEPERF				= "\\System";
	public static final String WIN_EXCHSVR_TYPEPERF				= "\\MSExchangeIS";
	public static final String WIN_EXCHMB_TYPEPERF  			= "\\MSExchangeIS Mailbox";
	public static final String WIN_EXCHPUB_TYPEPERF				= "\\MSExchangeIS Public";
	public static final String WIN_EXCHWEB_TYPEPERF				= "\\MSExchange Web Mail";
	public static final String WIN_PROCESS_TYPEPERF				= "\\Process";
	/**
	 * The five iSCSI objects cover connections, initiator instance, initiator login statistics,
	 * sessions and request processing time.
	 */
	public static final String WIN_ISCSICONNECTIONS_TYPEPERF	= "\\iSCSI Connections";
	public static final String WIN_ISCSIINITIATORINSTANCE_TYPEPERF = "\\iSCSI Initiator Instance";
	public static final String WIN_ISCSIINITIATORLOGIN_TYPEPERF    = "\\iSCSI Initiator Login Statistics";
	public static final String WIN_ISCSISESSIONS_TYPEPERF          = "\\iSCSI Sessions";
	public static final String WIN_ISCSIREQPROCTIME_TYPEPERF	   = "\\iSCSI Request Processing Time";
 	
	/**
	 * The object name keeps " ==> " verbatim, spaces included, and must match the counter object
	 * name character for character.
	 */
	public static final String WIN_EXCHDB_INSTANCE_TYPEPERF 	= "\\MSExchange Database ==> Instances"; 
	public static final String WIN_EXCHCLIENT_TYPEPERF = "\\MSExchangeIS Client";
	public static final String WIN_EXCHSI_TYPEPERF = "\\MSExchange Store Interface";
	/**
	 * These Exchange objects (client, store interface and mail submission) are typeperf paths
	 * only; no WMI class names for them are defined here.
	 */
	public static final String WIN_EXCHMS_TYPEPERF = "\\MSExchangeMailSubmission";
	
}
