/*
 * Holds the database table and column names, setup value keys and device-type strings that other
 * code uses instead of literals. A table-name constant is usually followed by its column
 * constants, which extend its prefix, as DB_DEVICES is followed by DB_DEVICES_DEVICEID and the
 * rest. Some column text repeats across tables, such as DeviceId, while other columns differ from
 * a look-alike only by letter case, so each table's own constant should be used. Interface fields
 * are implicitly public, static and final, so the final modifiers change nothing.
 */
package com.melnoto.constants;

/**
 * A class that implements this interface can name every constant without qualification, and other
 * code reads them as DbConstants.NAME.
 */
public interface DbConstants {
	/**
	 * Created with new Integer, so each is a distinct object: compare these with equals or
	 * intValue, because == against an autoboxed Integer 0 or 1 is false.
	 */
	Integer DB_GLOBAL_VALUE_IS_SYSTEM_LEVEL_NO = new Integer(0);
	Integer DB_GLOBAL_VALUE_IS_SYSTEM_LEVEL_YES = new Integer(1);

	final String DB_GLOBAL_VALUE_UNASSIGNED = "Unassigned";
	/**
	 * This value and the next four are setup keys rather than column names, written in lower camel
	 * case; the key for ST_TREND_MINIMUM reads stdTrendMinimum, so the constant name does not
	 * spell its text.
	 */
	final String DB_GLOBAL_VALUE_SSP_UNGROUPED_FT_DETAILS = "ungroupedFTDetails";
	final String DB_GLOBAL_VALUE_SSP_ST_FILE_AGE_CATEGORIES = "stFileAgeCategories";
	final String DB_GLOBAL_VALUE_SSP_ST_COLLECTOR_FREQ_MINUTES = "stCollectorFreqMinutes";
	final String DB_GLOBAL_VALUE_SSP_ST_TREND_MINIMUM = "stdTrendMinimum";
	final String DB_GLOBAL_VALUE_SSP_SAN_CLEVEL_COLLECT_FREQ = "sanCLevelCollectionFrequency";

	final String DB_COLLECTIONLIST = "collection_list";
	/**
	 * DeviceId is the same text for collection_list, devices, device_to_agent_types,
	 * filesystems_allocation, ent_san_storage and correlation_list, while sp_agent_values and
	 * sp_agent_push spell it deviceId.
	 */
	final String DB_COLLECTIONLIST_DEVICEID = "DeviceId";
	final String DB_COLLECTIONLIST_DEVICEIPADDRESS = "deviceIPAddress";
	final String DB_COLLECTIONLIST_DEVICEPORT = "devicePort";
	/**
	 * collection_list and reporter_data_status name this column time in lowercase, whereas
	 * ent_san_storage and correlation_list use Time.
	 */
	final String DB_COLLECTIONLIST_TIME = "time";
	final String DB_COLLECTIONLIST_PRIORITY = "priority";

	final String DB_REPORTERTEMPLATES = "reporter_templates";
	final String DB_REPORTERTEMPLATES_RAWTABLE = "RawTable";
	/**
	 * Same text as DB_REPORTERDATASTATUS_TEMPLATEID, so both reporter tables use the column name
	 * TemplateId.
	 */
	final String DB_REPORTERTEMPLATES_TEMPLATEID = "TemplateId";

	final String DB_REPORTERDATASTATUS = "reporter_data_status";
	final String DB_REPORTERDATASTATUS_TIME = "time";
	final String DB_REPORTERDATASTATUS_TEMPLATEID = "TemplateId";

	final String DB_SERVERSETUP = "server_setup";
	/**
	 * Every server_setup column carries the ss prefix, and sp_agent_setup further down has an
	 * as-prefixed twin for all of them but ssSection, for example ssValue and asValue,
	 * ssLicenseConstraint and asLicenseConstraint.
	 */
	final String DB_SERVERSETUP_INDEX = "ssIndex";
	final String DB_SERVERSETUP_NAME = "ssName";
	final String DB_SERVERSETUP_SECTION = "ssSection";
	final String DB_SERVERSETUP_VALUE = "ssValue";
	final String DB_SERVERSETUP_DATATYPE = "ssDataType";
	final String DB_SERVERSETUP_INPUTTYPE = "ssInputType";
	final String DB_SERVERSETUP_DEFAULTVALUES = "ssDefaultValues";
	final String DB_SERVERSETUP_DEFAULTNAMES = "ssDefaultNames";
	final String DB_SERVERSETUP_DESCRIPTION = "ssDescription";
	final String DB_SERVERSETUP_LICENSECONSTRAINT = "ssLicenseConstraint";
	final String DB_SERVERSETUP_EXPOSED = "ssExposed";

	final String DB_DEVICES = "devices";
	final String DB_DEVICES_DEVICEID = "DeviceId";
	final String DB_DEVICES_DEVICEIPADDRESS = "deviceIPAddress";
	final String DB_DEVICES_DEVICEHOSTNAME = "DeviceHostName";
	final String DB_DEVICES_READCOMMUNITYSTRING = "ReadCommunityString";
	final String DB_DEVICES_SNMPPORT = "SNMPPort";
	/**
	 * RMAgentport ends in a lowercase port, unlike SNMPPort and TrapPort.
	 */
	final String DB_DEVICES_RMAGENTPORT = "RMAgentport";
	final String DB_DEVICES_TRAPPORT = "TrapPort";
	final String DB_DEVICES_ACTIVE = "Active";
	final String DB_DEVICES_POLLFLAG = "PollFlag";
	/**
	 * LastCollectTime and LastCollectedTime on the next line are two separate columns that differ
	 * only by the letters ed.
	 */
	final String DB_DEVICES_LASTCOLLECTTIME = "LastCollectTime";
	final String DB_DEVICES_LASTCOLLECTEDTIME = "LastCollectedTime";
	final String DB_DEVICES_LASTPOLLTIME = "LastPollTime";
	final String DB_DEVICES_LASTTRAPTIME = "LastTrapTime";
	final String DB_DEVICES_HOSTOS = "HostOS";
	final String DB_DEVICES_HOSTOSNAME = "HostOSName";
	/**
	 * Parameters is also the text of DB_FILESYSTEMS_ALLOCATION_PARAMETERS.
	 */
	final String DB_DEVICES_PARAMETERS = "Parameters";
	final String DB_DEVICES_AGENTVERSION = "agentVersion";
	final String DB_DEVICES_AGENTUPDATETIME = "AgentUpdateTime";
	final String DB_DEVICES_RETIRE = "Retire";

	final String DB_DEVICES_DEVICEDESCRIPTION = "DeviceDescription";

	final String DB_DEVICES_PARENTDEVICEID = "parentDeviceId";

	final String DB_DEVICES_LASTPINGTIMESTAMP = "lastPingTimestamp";

	final String DB_DEVICES_LASTPINGSUCCEEDED = "lastPingSucceeded";

	final String DB_DEVICES_BACKUPSERVERTIMEZONEID = "backupServerTimeZoneId";

	final String DB_DEVICES_BACKUPWINDOWSTARTTIME = "backupWindowStartTime";

	final String DB_DEVICES_BACKUPWINDOWENDTIME = "backupWindowEndTime";

	// Device creation time.
	final String DB_DEVICES_DEVICECREATIONTIME = "deviceCreationTime";

	final String DB_AGENTTYPES = "agent_types";
	final String DB_AGENTTYPES_AGENTTYPEID = "agenttypeid";
	/**
	 * The constant name lacks TYPE, but its text is agenttypename.
	 */
	final String DB_AGENTTYPES_AGENTNAME = "agenttypename";
	final String DB_AGENTTYPES_RTUTYPEID = "rtutypeid";
	final String DB_AGENTTYPES_RTUTYPENAME = "rtutypename";
	final String DB_AGENTTYPES_OSCATEGORYID = "oscategoryid";
	final String DB_AGENTTYPES_COLLECTIONMODEID = "collectionmodeid";
	final String DB_AGENTTYPES_CATEGORYID = "categoryid";

	final String DB_DEVICETOAGENTTYPES = "device_to_agent_types";
	final String DB_DEVICETOAGENTTYPES_DEVICEID = "DeviceId";
	final String DB_DEVICETOAGENTTYPES_AGENTTYPEID = "agenttypeid";
	/**
	 * RTUTypeId differs only by letter case from rtutypeid in agent_types, whereas agenttypeid on
	 * the line above matches that table exactly.
	 */
	final String DB_DEVICETOAGENTTYPES_RTUTYPEID = "RTUTypeId";

	final String DB_DEVICETOGROUPS = "devicetogroups";
	final String DB_GROUPS = "groups";
	final String DB_GROUPS_GROUPNAME = "GroupName";
	/**
	 * GroupId is also the text of DB_FILESYSTEMS_ALLOCATION_GROUPID.
	 */
	final String DB_GROUPS_GROUPID = "GroupId";
	final String DB_GROUPS_USERDEFINED = "UserDefined";
	final String DB_GROUPS_SUPERGROUPID = "SuperGroupId";

	final String DB_GROUPS_CHARGEBACK = "chargeBack";

	final String DB_GROUPS_SERVER_BACKUP_FREQUENCY = "serverBackupFrequency";

	final String DB_GROUPS_CLIENT_BACKUP_FREQUENCY = "clientBackupFrequency";

	final String DB_USER = "user";
	final String DB_USER_LOGINNAME = "LoginName";
	final String DB_USER_PASSWORD = "Password";
	final String DB_USER_EMAIL = "Email";
	final String DB_USER_LOGIN = "Login";
	final String DB_USER_ISADMIN = "IsAdmin";
	
	final String DB_USER_BACKUP = "backup";

	final String DB_USER_SAN = "san";

	final String DB_USER_APP = "app";

	final String DB_USER_STORAGEGROUPS = "storageGroups";
	final String DB_USER_MANGEMENTREPORTS = "managementReports";
	final String DB_USER_STARTUPSCREEN = "startUpScreen";
	/**
	 * UserID ends in a capital D, while the usertogroups constant below uses UserId.
	 */
	final String DB_USER_USERID = "UserID";
	final String DB_USERTOGROUPS = "usertogroups";
	final String DB_USERTOGROUPS_USERID = "UserId";
	final String DB_FILESYSTEMS_ALLOCATION = "filesystems_allocation";
	final String DB_FILESYSTEMS_ALLOCATION_GROUPID = "GroupId";
	final String DB_FILESYSTEMS_ALLOCATION_DEVICEID = "DeviceId";
	final String DB_FILESYSTEMS_ALLOCATION_FILESYSTEMID = "FileSystemId";
	final String DB_FILESYSTEMS_ALLOCATION_SANDEVICEID = "SanDeviceId";

	final String DB_FILESYSTEMS_ALLOCATION_PARAMETERS = "Parameters";
	final String DB_FILESYSTEMS_ALLOCATION_AUTOALLOCATED = "autoAllocated";
	final String DB_FILESYSTEMS_ALLOCATION_PORTWWN = "portWWN";

	final String DB_SPAGENTVALUES = "sp_agent_values";
	final String DB_SPAGENTVALUES_DEVICEID = "deviceId";
	final String DB_SPAGENTVALUES_PARAMID = "paramId";
	final String DB_SPAGENTVALUES_POLICYVALUE = "policyValue";
	final String DB_SPAGENTVALUES_DEVICEVALUE = "deviceValue";
	final String DB_SPAGENTVALUES_ACTUALVALUE = "actualValue";
	final String DB_SPAGENTVALUES_OVERRIDEAGENT = "overRideAgent";

	final String DB_SPAGENTSETUP = "sp_agent_setup";
	/**
	 * All sp_agent_setup columns start with as; sp_agent_push below reuses asName under its own
	 * constant and mixes as-prefixed columns with plain ones such as type and status.
	 */
	final String DB_SPAGENTSETUP_AS_INDEX = "asIndex";	
	final String DB_SPAGENTSETUP_AS_DISPLAYROW = "asDisplayRow";
	final String DB_SPAGENTSETUP_AS_NAME = "asName";
	final String DB_SPAGENTSETUP_AS_DISPLAYNAME = "asDisplayName";
	final String DB_SPAGENTSETUP_AS_SECTIONINDEX = "asSectionIndex";
	final String DB_SPAGENTSETUP_AS_VALUE = "asValue";	
	final String DB_SPAGENTSETUP_AS_DATATYPE = "asDataType";	
	final String DB_SPAGENTSETUP_AS_INPUTTYPE = "asInputType";	
	final String DB_SPAGENTSETUP_AS_DEFAULTVALUES = "asDefaultValues";
	final String DB_SPAGENTSETUP_AS_DEFAULTNAMES = "asDefaultNames";
	final String DB_SPAGENTSETUP_AS_UNITS = "asUnits";
	final String DB_SPAGENTSETUP_AS_LICENSECONSTRAINT = "asLicenseConstraint";
	final String DB_SPAGENTSETUP_AS_EXPOSED = "asExposed";	
	final String DB_SPAGENTSETUP_AS_JAVASCRIPT = "asJavascript";
	final String DB_SPAGENTSETUP_AS_XMLELEMENT = "asXmlElement";
	final String DB_SPAGENTSETUP_AS_DESCRIPTION = "asDescription";
	final String DB_SPAGENTSETUP_AS_MODULENAME = "asModuleName";
	final String DB_SPAGENTSETUP_AS_SECTIONNAME = "asSectionName";
	final String DB_SPAGENTSETUP_AS_LEVEL = "asLevel";
	final String DB_SPAGENTSETUP_AS_ENCRYPTED = "asEncrypted";
	final String DB_SPAGENTSETUP_AS_VALUETYPE = "asValueType";
	final String DB_SPAGENTSETUP_AS_OSSPECIFICVALUE = "asOSSpecificValue";
	final String DB_SPAGENT_PUSH = "sp_agent_push";	
	final String DB_SPAGENT_PUSH_DEVICEID = "deviceId";
	final String DB_SPAGENT_PUSH_AS_TIMESCHEDULED = "asTimeScheduled";
	final String DB_SPAGENT_PUSH_AS_NAME = "asName";
	final String DB_SPAGENT_PUSH_AS_LASTATTEMPTTIME = "asLastAttemptTime";
	final String DB_SPAGENT_PUSH_AS_OVERRIDE = "asOverride";
	final String DB_SPAGENT_PUSH_TYPE = "type";
	final String DB_SPAGENT_PUSH_STATUS = "status";
	final String DB_SPAGENT_PUSH_ID = "id";
	final String DB_SPAGENT_PUSH_PUSHNAME = "pushName";
	
	/**
	 * The column constants after these two table names name neither table in their prefix.
	 */
	final String DB_ENT_SAN_STRG = "ent_san_storage";
	final String DB_ENT_SAN_STRG_CURRENT = "ent_san_storage_current";
	final String DB_ENT_SAN_STRG_DEVICEID = "DeviceId";	
	final String DB_ENT_SAN_STRG_TIME = "Time";	
	final String DB_ENT_SAN_STRG_SUMMARY_UNIT = "SummaryUnit";	
	/**
	 * The constant names shorten Capacity to CPTY and do not always track the text: SPARE_CPTY is
	 * HotspareCapacity, META_CPTY is ArrayMetaCapacity and LUN_CPTY is TotalLUNCapacity.
	 */
	final String DB_ENT_SAN_STRG_TOT_DISK_CPTY =  "TotalDiskCapacity";
	final String DB_ENT_SAN_STRG_SPARE_CPTY = "HotspareCapacity";
	final String DB_ENT_SAN_STRG_TOT_STRG_CPTY = "TotalStorageCapacity";
	final String DB_ENT_SAN_STRG_UNASSGN_STRG_CPTY = "UnassignedStorageCapacity";
	final String DB_ENT_SAN_STRG_ASGN_STRG_CPTY = "AssignedStorageCapacity";
	final String DB_ENT_SAN_STRG_META_CPTY = "ArrayMetaCapacity";
	final String DB_ENT_SAN_STRG_TOT_RAID_CPTY = "TotalRAIDCapacity";
	final String DB_ENT_SAN_STRG_UNASSGN_RAID_CPTY = "UnassignedRAIDCapacity";
	final String DB_ENT_SAN_STRG_ASGN_RAID_CPTY = "AssignedRAIDCapacity";
	final String DB_ENT_SAN_STRG_LUN_CPTY = "TotalLUNCapacity";
	final String DB_ENT_SAN_STRG_UNMASKED_LUN_CPTY =  "UnmaskedLUNCapacity";
	final String DB_ENT_SAN_STRG_NUMBER_OF_DISKS = "NumberOfDisks";
	final String DB_ENT_SAN_STRG_IDENTIFIER = "Identifier";
	
	final String DB_ENT_SAN_STRG_SERIALNUMBER = "SerialNumber";
	
	final String DB_ENT_SAN_RAID_GROUP_USAGE = "ent_san_raid_group_usage";

	final String DB_ENT_STOCK_ANALYSIS = "ent_stock_analysis"; 
	/**
	 * Only this column and the next keep the DB_ENT_ prefix; the eight that follow use
	 * DB_STOCK_ANALYSIS_ and pair a value with a time for each of high, low, open and close.
	 */
	final String DB_ENT_STOCK_ANALYSIS_FIELD = "StockAnalysisField";
	final String DB_ENT_STOCK_ANALYSIS_STOCK_SUMMARY_UNIT = "StockSummaryUnit";
	final String DB_STOCK_ANALYSIS_HIGH_VAL = "HighValue";
	final String DB_STOCK_ANALYSIS_LOW_VAL = "LowValue";
	final String DB_STOCK_ANALYSIS_OPEN_VAL = "OpenValue";
	final String DB_STOCK_ANALYSIS_CLOSE_VAL = "CloseValue";
	final String DB_STOCK_ANALYSIS_HIGH_TIME = "HighTime";
	final String DB_STOCK_ANALYSIS_LOW_TIME = "LowTime";
	final String DB_STOCK_ANALYSIS_OPEN_TIME = "OpenTime";
	final String DB_STOCK_ANALYSIS_CLOSE_TIME = "CloseTime";
	
	final String DB_CORRELATION_LIST = "correlation_list";
	final String DB_CORRELATION_LIST_DEVICEID = "DeviceId";
	final String DB_CORRELATION_LIST_TIME = "Time";
	/**
	 * correlation_type is snake case, unlike the other correlation_list columns.
	 */
	final String DB_CORRELATION_LIST_CORRELATIONTYPE = "correlation_type";
	
	// Start: Map From Agent Name to Storage Array Name
	final String DB_NETAPP_AGENT = "NetApp";
	/**
	 * From here on the values are device-type text with spaces and capitals; String.equals is case
	 * sensitive, so a match needs the exact text.
	 */
	final String DB_IBM_N_SERIES_AGENT = "IBM System Storage N Series";	
	final String DB_VMWARE_ESX_AGENT_NAME = "VMware ESX";
	final String DB_VMWARE_VC_AGENT_NAME = "VMware VC";
	final String DB_VMWARE_CLUSTER_AGENT_NAME = "VMware CLUSTER";
	/**
	 * Device Type for Fibre Channel Switch
	 */
	final String DB_FIBRE_CHANNEL_SWITCH = "FibreChannel";

	/**
	 * Device Type for Cisco MDS Switch
	 */
	final String DB_CISCO_MDS_SWITCH = "Cisco MDS";
	final String DB_ONSTOR = "ONStor";
	final String DB_EQUALLOGIC_PS_SERIES = "EqualLogic PS Series";	
	final String DB_NETWORK_SWITCH = "Network Switch";
	final String DB_HP_SERIES = "HP P4000 Series";
	final String DB_HP_POLYSERVE = "HP PolyServe";

	// Names of the Storage arrays for different vendor

	/**
	 * Device Type for Storage Array
	 */
	final String DB_STORAGE_ARRAY = "Storage Array";
	/**
	 * Every value from here through DB_STORAGE_ARRAY_DELL_COMPELLENT, except the one for
	 * DB_STORAGE_VIRTUALIZATION_IBM_SVC, begins with the DB_STORAGE_ARRAY text and a space, so
	 * startsWith(DB_STORAGE_ARRAY) matches the generic type and all of these; the SVC text begins
	 * with Storage Virtualization instead.
	 */
	final String DB_STORAGE_ARRAY_3PAR = "Storage Array 3PAR";
	final String DB_STORAGE_ARRAY_DELL_MD3K_SERIES = "Storage Array Dell MD3K series";	
	final String DB_STORAGE_ARRAY_EMC_SYMMETERIX = "Storage Array EMC Symmetrix";
	final String DB_STORAGE_ARRAY_EMC_CLARIION = "Storage Array EMC VNX/CLARiiON";	
	final String DB_STORAGE_ARRAY_HDS = "Storage Array HDS";
	final String DB_STORAGE_ARRAY_HP_EVA = "Storage Array HP EVA";
	final String DB_STORAGE_ARRAY_HP_XP = "Storage Array HP XP";
	final String DB_STORAGE_ARRAY_IBM_DS_3K_SERIES = "Storage Array IBM DS 3K/4K/5K series";	
	final String DB_STORAGE_ARRAY_IBM_DS_6K_SERIES = "Storage Array IBM DS 6K/8K series";	
	final String DB_STORAGE_ARRAY_IBM_ESS = "Storage Array IBM ESS";
	final String DB_STORAGE_ARRAY_IBM_XIV = "Storage Array IBM XIV";
	final String DB_STORAGE_ARRAY_LSI = "Storage Array LSI";
	/**
	 * The next value ends in a literal " - DEPRECATED" suffix, which any exact comparison must
	 * include.
	 */
	final String DB_STORAGE_ARRAY_PILLAR = "Storage Array Pillar";
	// Deprecated.
	final String DB_STORAGE_ARRAY_SMIS = "Storage Array SMI-S - DEPRECATED";
	final String DB_STORAGE_ARRAY_SUN_STORAGETEK_2K_SERIES = "Storage Array Sun StorageTek 2K/6K series";
	final String DB_STORAGE_ARRAY_SUN_STORAGETEK_FLX_SERIES = "Storage Array Sun StorageTek FLX series";	
	final String DB_STORAGE_VIRTUALIZATION_IBM_SVC = "Storage Virtualization IBM SVC";	
	final String DB_STORAGE_ARRAY_DELL_COMPELLENT = "Storage Array Dell Compellent";

	/**
	 * Device Type for EMC Isilon
	 */
	final String DB_EMC_ISILON = "EMC Isilon";

	// End: Map From AGent Name to Storage Array Name

}
