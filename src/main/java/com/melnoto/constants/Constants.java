/*
 * Shared string and integer constants: aggregation and rollup names, value suffixes, XML element
 * and attribute names, configuration keys, class names held as text, and correlator type codes.
 * The interface extends OsConstants, so any type that implements it sees both sets by simple name.
 * It holds no state or behaviour, and only the association pattern and the rollup array are built
 * from other constants here.
 */
package com.melnoto.constants;

public interface Constants extends OsConstants {
	public static final String RECORD_USER_ADDED 							= "tt_calculated";
	public static final String  CONSTANTS_AGGREGATION_RAW 					= "raw";
	public static final String  CONSTANTS_AGGREGATION_AGG 					= "agg";
	public static final String  CONSTANTS_AGGREGATION_HOURLY 			= "Hourly";
	public static final String  CONSTANTS_AGGREGATION_DAILY 			= "Daily";
	public static final String  CONSTANTS_AGGREGATION_WEEKLY 		= "Weekly";
	public static final String  CONSTANTS_AGGREGATION_MONTHLY 		= "Monthly";
	/**
	 * The array order runs from the finest period to the coarsest: Hourly, Daily, Weekly, Monthly.
	 */
	public static final String[] CONSTANTS_AGGREGATION_ROLLUPS 		= {CONSTANTS_AGGREGATION_HOURLY,CONSTANTS_AGGREGATION_DAILY,CONSTANTS_AGGREGATION_WEEKLY,CONSTANTS_AGGREGATION_MONTHLY};
	public static final String  CONSTANTS_STOCK_TIME 								= "_time";
	/**
	 * Each time suffix begins with its value suffix, for example "_hi_time" starts with "_hi". A
	 * name ending in "_hi_time" therefore also contains "_hi", so only an exact suffix or equality
	 * test tells the two apart.
	 */
	public static final String  CONSTANTS_STOCK_HI 									= "_hi";
	public static final String  CONSTANTS_STOCK_HI_TIME 						= "_hi_time";
	public static final String  CONSTANTS_STOCK_LOW 								= "_low";
	public static final String  CONSTANTS_STOCK_LOW_TIME 						= "_low_time";
	public static final String  CONSTANTS_STOCK_OPEN 								= "_open";
	public static final String  CONSTANTS_STOCK_OPEN_TIME 					= "_open_time";
	public static final String  CONSTANTS_STOCK_CLOSE 							= "_close";
	public static final String  CONSTANTS_STOCK_CLOSE_TIME 					= "_close_time";
	public static final String  CONSTANTS_XML_ELEMENT_ARCHIVE 			= "archive";
	public static final String  CONSTANTS_XML_ELEMENT_DATATIME 			= "datatime";
	public static final String  CONSTANTS_XML_ELEMENT_RECORD 				= "record";
	public static final String  CONSTANTS_XML_ATTRIBUTE_DAY 				= "day";
	public static final String  CONSTANTS_XML_ATTRIBUTE_HOUR 				= "hour";
	public static final String  CONSTANTS_XML_ATTRIBUTE_TYPE 				= "type";
	public static final String  CONSTANTS_XML_ATTRIBUTE_AGG_COUNT 	= "agg_count";
	public static final String  CONSTANTS_XML_ATTRIBUTE_TIME 				= "time";
	public static final String  CONSTANTS_XML_ATTRIBUTE_TIME_ZONE 	= "timezone";
	public static final String  CONSTANTS_XML_ATTRIBUTE_OFFSET 			= "offset";
	public static final String  CONSTANTS_XML_ATTRIBUTE_NAME 				= "name";
	public static final String  CONSTANTS_XML_ATTRIBUTE_VALUE 			= "value";
	
	public static final String  DK_GLOBAL_TTNULL 										= "ttnull";
	public static final String  DK_GLOBAL_TTOTHER 									= "ttother";
	public static final String  CONSTANTS_XML_DK_TTASSOCIATION 			= "TTAssociationTT";
	/**
	 * As a Java regex this is the literal prefix, one or more word characters, any single
	 * character (the dot is not escaped), then digits captured as group 1.
	 * "TTAssociationTTHost.42" gives group 1 = "42". Because the dot also matches word characters,
	 * "TTAssociationTTab7" matches too: \w+ backtracks to "a", the dot takes "b", and the group is
	 * "7".
	 */
	public static final String  CONSTANTS_XML_ASSOCIATION_PATTERN 	= CONSTANTS_XML_DK_TTASSOCIATION+"\\w+.(\\d+)";
	
	public static final String  OS_SHELL_EXIT_SHELL                  = "exit";
	
	public static final String  PCE_PARSERFINISHED													= "_parserdone";
	
	public static final String  CONSTANTS_DEVICEIDENT 	= ".deviceIdent";
	public static final String  CONSTANTS_SYNCCONFIG 	= "syncConfig";
	public static final String  CONSTANTS_SYNCCONFIG_CLASS 	= "class";
	public static final String  CONSTANTS_SYNCCONFIG_PARAMS 	= "params";
	public static final String  CONSTANTS_SYNCCONFIG_IDPREFIX 	= "id-";
	public static final String  MULTISUBAGENTS_ROOTNODE 	= "subagents";
	public static final String  MULTISUBAGENTS_DEVICE 	= "device";
	public static final String  MULTISUBAGENTS_DEVICEIDENT 	= "deviceIdent";
	public static final String  MULTISUBAGENTS_DEVICETYPE 	= "deviceType";
	
	
	public static final String  CONSTANTS_DATAMODEL_KEY 	= "key";
	public static final String  CONSTANTS_DATAMODEL_NAME 	= "tt_datamodel_name";
	
	/**
	 * Fully qualified class names are kept as strings rather than class literals, so this
	 * interface needs no compile-time dependency on those classes.
	 */
	public static final String CONSTANTS_GENERICTO = "com.melnoto.datamodel.GenericTekObject";
	public static final String CONSTANTS_GENERICDATAMODEL = "com.melnoto.datamodel.GenericDataModel";
	
	public static final String CONSTANTS_INDICATOR_SAN_STORAGE_DATA = "SanStorageData";
	public static final String CONSTANTS_INDICATOR_SAN_RG_USAGE_DATA = "SanRGUsageData";
	public static final String CONSTANTS_INDICATOR_SAN_SP_USAGE_DATA = "SanSPUsageData";
	/**
	 * The value "Daily" is the same as CONSTANTS_AGGREGATION_DAILY, so comparing strings cannot
	 * tell a storage frequency from a rollup name.
	 */
	public static final String CONSTANTS_SAN_STRG_FREQ_DAILY = "Daily";
	public static final String CONSTANTS_SAN_STRG_FREQ_NEVER = "Never";
	public static final String CONSTANTS_SAN_STRG_FREQ_ALWAYS = "Always";
	public static final String CONSTANTS_INDICATOR_SAN_PERFORMANCE_DATA = "SanPerformanceData";
	
	/**
	 * Codes other than -1 (unknown) and 0 (all) fall into groups of ten. Paired names with their
	 * direction reversed differ by one: P2V 10 and V2P 11, DEV2APP 20 and APP2DEV 21, DEV2ARR 30
	 * and ARR2DEV 31.
	 */
	public static final int CORRELATOR_TYPE_UNKNOWN = -1;
	public static final int CORRELATOR_TYPE_ALL = 0;
	public static final int CORRELATOR_TYPE_P2V = 10;
	public static final int CORRELATOR_TYPE_V2P = 11;
	public static final int CORRELATOR_TYPE_V2BC = 12;
	public static final int CORRELATOR_TYPE_DEV2APP = 20;
	public static final int CORRELATOR_TYPE_APP2DEV = 21;
	public static final int CORRELATOR_TYPE_DEV2ARR = 30;
	public static final int CORRELATOR_TYPE_ARR2DEV = 31;
	public static final int CORRELATOR_TYPE_FCTOP = 40;
	public static final int CORRELATOR_TYPE_APP2ARR = 50;
	
	public static final String CONSTANTS_SAN_SWITCH_DEVICETYPE = "FibreChannel";
		
}
