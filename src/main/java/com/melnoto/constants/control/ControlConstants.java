/*
 * Defines numeric package IDs, module display names, a few configuration key strings, and database
 * table names for agent values, module status, remote share assignment and agent push records,
 * plus integer push-type codes. Each table name is followed by its indented column names. Unlike
 * BuConstants and FaConstants, this interface extends nothing, so classes implementing it inherit
 * only these values.
 */
package com.melnoto.constants.control;

public interface ControlConstants {
    public static final int PKG_CORE_ID = 1;
    public static final int PKG_ADM_ID  = 2;
    public static final int PKG_SYS_ID = 3; 
	
	/**
	 * Nothing here ties these names to the IDs above. They are declared in the reverse order of
	 * PKG_CORE_ID, PKG_ADM_ID and PKG_SYS_ID, so pairing them by position would mismatch.
	 */
	public static final String SYSTEMIC_MODULE_NAME = "Systemic";
	public static final String ADMINISTRATIVE_MODULE_NAME = "Administrative";
	public static final String CORE_MODULE_NAME = "Core";
	
	public static final String XML_RM_OS = "rmOSConfig";
	
	public static final String REMOTE_SHARES_DEPTH = "remote_shares_depth";
	
	public static final String DB_SP_AGENT_VALUES = "sp_agent_values";
		/**
		 * Column names are bare strings with no table qualifier. "deviceId" appears in several
		 * tables below, so a query must name the table itself.
		 */
		public static final String DB_SP_AGENT_VALUES_DEVICEID = "deviceId";
		public static final String DB_SP_AGENT_VALUES_PARAMID = "paramId";
		public static final String DB_SP_AGENT_VALUES_DEVICEVALUE = "deviceValue";
		public static final String DB_SP_AGENT_VALUES_ACTUALVALUE = "actualValue"; 


	public static final String DB_SYS_AGENT_MODSTATUS = "sys_agent_modstatus"; 
		

		public static final String DB_SYS_AGENT_MODSTATUS_DEVICEID = "deviceId";
		public static final String DB_SYS_AGENT_MODSTATUS_TIME = "time";
		public static final String DB_SYS_AGENT_MODSTATUS_NAME = "name";
		public static final String DB_SYS_AGENT_MODSTATUS_VERSIONID = "versionId";
		public static final String DB_SYS_AGENT_MODSTATUS_STATUS = "status";
		public static final String DB_SYS_AGENT_MODSTATUS_TYPE = "type";
		public static final String DB_SYS_AGENT_MODSTATUS_BUILDTIME = "buildTime";
		public static final String DB_SYS_AGENT_MODSTATUS_BUILTBY = "builtBy";
	
	public static final String DB_REMOTE_SHARES_ASSIGNMENT = "remote_shares_assignment";
		public static final String DB_REMOTE_SHARES_ASSIGNMENT_HOST_ID = "hostId";
		public static final String DB_REMOTE_SHARES_ASSIGNMENT_SHARELEVEL = "shareLevel";
		
	public static final String DB_SP_AGENT_PUSH = "sp_agent_push";
		public static final String DB_SP_AGENT_PUSH_DEVICEID = "deviceId";
		public static final String DB_SP_AGENT_PUSH_NAME = "asName";
		public static final String DB_SP_AGENT_PUSH_TIMESCHEDULED = "asTimeScheduled";
		public static final String DB_SP_AGENT_PUSH_LASTATTEMPTTIME = "asLastAttemptTime";
		public static final String DB_SP_AGENT_PUSH_OVERRIDE = "asOverride";
		public static final String DB_SP_AGENT_PUSH_TYPE = "type";
		public static final String DB_SP_AGENT_PUSH_STATUS = "status";
	
	/**
	 * These two share the DB_SP_AGENT_PUSH prefix but sit outside its indented column group. The
	 * code here does not say which table they belong to.
	 */
	public static final String DB_SP_AGENT_PUSH_ID = "id";
	public static final String DB_SP_AGENT_PUSH_PUSHNAME = "pushName";
	
	//Agent push types
	public static final int AGENT_PUSHTYPE_MODULE = 100;
	/**
	 * Push-type codes run consecutively from 100 (MODULE, above) to 105 (DELETE). Each value is
	 * distinct, so a new type needs an unused number to stay distinguishable.
	 */
	public static final int AGENT_PUSHTYPE_FILE = 101;
	public static final int AGENT_PUSHTYPE_CONFIG = 102;
	public static final int AGENT_PUSHTYPE_POLICY = 103;
	public static final int AGENT_PUSHTYPE_SHARES = 104;
	public static final int AGENT_PUSHTYPE_DELETE = 105;
	
	
		
}
