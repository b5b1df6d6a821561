/*
 * Holds shared constants for the collection-job health summary: a class name held as text,
 * identifier keys for a job-status event, column names for two tables, and integer and text codes
 * for job status, module type, job type and dashboard data type. Interface fields are implicitly
 * public, static and final. The compiler copies these values into every class that reads them, so
 * a changed value takes effect only after those classes are recompiled.
 */
package com.melnoto.constants.healthstatus;

public interface HealthStatusOverviewConstants {
    //Data Modal for collection job summary
    public static final String COLLECT_JOB_SUMMARY_DO = "com.melnoto.datamodel.dmo.healthstatus.CollectionJobsSummaryDO";

    //Event constants
    public static final int TT_COLLECTION_JOBS_STATUS_TRAPNUMBER = 46;
    public static final String TT_COLLECTION_JOBS_STATUS_DEVICEID = "1.3.6.1.4.1.10089.1000.510";
    public static final String TT_COLLECTION_JOBS_STATUS_START_TIME = "1.3.6.1.4.1.10089.5.111";
    public static final String TT_COLLECTION_JOBS_STATUS_END_TIME = "1.3.6.1.4.1.10089.5.112";
    public static final String TT_COLLECTION_JOBS_STATUS_JOB_TYPE = "1.3.6.1.4.1.10089.5.113";
    public static final String TT_COLLECTION_JOBS_STATUS_MODULE_TYPE = "1.3.6.1.4.1.10089.5.114";
    public static final String TT_COLLECTION_JOBS_STATUS_JOBSTATUS = "1.3.6.1.4.1.10089.5.115";
    public static final String TT_COLLECTION_JOBS_STATUS_JOBFREQUENCY = "1.3.6.1.4.1.10089.5.116";
    
    //DB Constants  for collection summary table
    public static final String DB_COLLECTION_JOBS_SUMMARY = "collection_jobs_summary";
    /**
     * This has the same text as the recent-faults device column, so both tables use one column
     * name for the device.
     */
    public static final String DB_COLLECTION_JOBS_SUMMARY_DEVICEID = "deviceId";
    public static final String DB_COLLECTION_JOBS_SUMMARY_START_TIME = "startTime";
    public static final String DB_COLLECTION_JOBS_SUMMARY_END_TIME = "endTime";
    public static final String DB_COLLECTION_JOBS_SUMMARY_JOB_TYPE = "jobType";
    public static final String DB_COLLECTION_JOBS_SUMMARY_MODULE_TYPE = "moduleType";
    public static final String DB_COLLECTION_JOBS_SUMMARY_JOB_STATUS = "jobStatus";
    public static final String DB_COLLECTION_JOBS_SUMMARY_JOB_FREQUENCY = "frequency";
    //DB Constants for recent collection faults table
    public static final String DB_RECENT_COLLECTION_FAULTS = "recent_collection_faults";
    public static final String DB_RECENT_COLLECTION_FAULTS_DEVICEID = "deviceId";

    public final static String PHYSICAL_SERVER_STORAGE = "physicalServerStorage";

    /**
     * Failed is negative while in-progress and successful are positive, so a sign test separates
     * failure from the other two states; the three values must stay distinct.
     */
    public static final int JOB_STATUS_INPROGRESS = 1;
    public static final int JOB_STATUS_SUCCESSFUL = 2;
    public static final int JOB_STATUS_FAILED = -1;

    /**
     * Module type codes run from 0 to 14 with no gaps, so a new module should take 15 rather than
     * reuse a value.
     */
    public final static int VMWARE_MODULE_COLLECTION_TYPE = 0;
    public final static int FIBRE_CHANNEL_COLLECTION_TYPE = 1;
    public final static int FIBRE_CHANNEL_CISCO_MDS = 2;
    public final static int PHYSICAL_SERVER = 3;
    public final static int STORAGE_ARRAYS_SMIS = 4; //SMI-S provider collection
    public final static int STORAGE_ARRAY_EMC_ISILON = 5;
    public final static int STORAGE_ARRAY_EQUALLOGIC_PS = 6;
    public final static int STORAGE_ARRAY_HP_P4000 = 7;
    public final static int STORAGE_ARRAY_HP_P4000_NODE = 8;
    public final static int STORAGE_ARRAY_IBM_N_SERIES_OPS_MANAGER = 9;
    public final static int STORAGE_ARRAY_IBM_SYSTEM_STORAGE_N_SERIES = 10;
    public final static int STORAGE_ARRAY_NETAPP = 11;
    public final static int STORAGE_ARRAY_NETAPP_OPERATIONS_MANAGER = 12;
    public final static int STORAGE_ARRAY_ONSTOR = 13;
    public final static int STORAGE_ARRAY_GENERAL_SNMP = 14;

    //for dashboard
    public final static int JOB_TYPE_ASSET = 1;
    public final static int JOB_TYPE_STORAGE = 2;
    public final static int JOB_TYPE_PERFORMANCE = 3;
    public final static int JOB_TYPE_DISCOVERY = 4;
    public final static int JOB_TYPE_CONFIG = 5;
    public final static int JOB_TYPE_STATUS = 6;
    //snmp based storage array
    public final static int JOB_TYPE_FILER_ASSET = 7;
    public final static int JOB_TYPE_FILER_CONFIG = 8;
    public final static int JOB_TYPE_FILER_PERF = 9;
    public final static int JOB_TYPE_FILER_STORAGE = 10;
    public final static int JOB_TYPE_SAN_CONFIG = 11;
    public final static int JOB_TYPE_SAN_PERF = 12;
    public final static int JOB_TYPE_SAN_STATUS = 13;
    public final static int JOB_TYPE_SAN_STORAGE = 14;

    //for dashboard
    public final static String DATA_TYPE_PERFORMANCE = "perf";
    public final static String DATA_TYPE_STORAGE = "strg";
    public final static String DATA_TYPE_ASSET = "asset";
    public final static String DATA_TYPE_DISCOVERY = "disc";
    public final static String DATA_TYPE_CONFIG = "config";
    public final static String DATA_TYPE_STATUS = "status";
    
    /**
     * These human-readable names contain spaces and mixed case, so any text comparison against
     * them depends on that exact spelling.
     */
    public final static String FIBRE_CHANNEL_STRING = "FibreChannel";
    public final static String CISCO_MDS_STRING = "Cisco MDS";
    public final static String EQUALLOGIC_PS_SERIES = "EqualLogic PS Series";
    public final static String EMC_ISILON = "EMC Isilon";
    public final static String HP_P4000_SERIES = "HP P4000 Series";
    public final static String HP_P4000_SERIES_NODE = "HP P4000 Series Node";
    public final static String ONSTOR = "ONStor";
    public final static String NETAPP = "NetApp";
    public final static String NETAPP_OPERATIONS_MANAGER = "NetApp Operations Manager";
    public final static String IBM_SYSTEM_STORAGE_N_SERIES = "IBM System Storage N Series";
    public final static String IBM_N_SERIES_OPERATIONS_MANAGER = "IBM N Series Operations Manager";

    //for dashboard SNMP based storage arrays
    public final static String DATA_TYPE_NA_FILER_ASSET = "filer_asset";
    public final static String DATA_TYPE_NA_FILER_CONFIG = "filer_config";
    public final static String DATA_TYPE_NA_FILER_PERF = "filer_perf";
    public final static String DATA_TYPE_NA_FILER_STORAGE = "filer_strg";
    public final static String DATA_TYPE_NA_SAN_CONFIG = "san_config";
    public final static String DATA_TYPE_NA_SAN_PERF = "san_perf";
    public final static String DATA_TYPE_NA_SAN_STATUS = "san_status";
    public final static String DATA_TYPE_NA_SAN_STORAGE = "san_strg";
}
