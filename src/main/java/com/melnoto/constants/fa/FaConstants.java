/*
 * Defines the string keys and database names used for file and directory rules: configuration keys
 * for local and remote shares and paths, field names for file records and per-rule statistics,
 * integer file-action codes, and table names each followed by an indented list of its column
 * names. It extends Constants, so implementers also inherit that interface's values. Every field
 * is a compile-time constant, including those built by concatenation. Column strings recur across
 * tables with differing capitalization, so a value from one table's set does not always equal the
 * matching one from another under String.equals.
 */
package com.melnoto.constants.fa;

import com.melnoto.constants.Constants;

public interface FaConstants extends Constants {
	/**
	 * CONSTANTS_FA_REMOTE_SHARE and CONSTANTS_FA_LOCAL_PATH below are aliases of two of these _STR
	 * values, so editing a _STR value also changes its alias.
	 */
	String CONSTANTS_FA_LOCAL_FS_STR = "local_fs";
	String CONSTANTS_FA_LOCAL_SHARE_STR = "local_share";
	String CONSTANTS_FA_REMOTE_SHARE_STR = "remote_share";
	String CONSTANTS_FA_LOCAL_PATH_STR = "local_path";
	/**
	 * Alias with the same value "remote_share" as CONSTANTS_FA_REMOTE_SHARE_STR; both names can be
	 * used.
	 */
	String CONSTANTS_FA_REMOTE_SHARE = CONSTANTS_FA_REMOTE_SHARE_STR;
	String CONSTANTS_FA_REMOTE_SHARE_SHARE = "share";
	/**
	 * Each suffix starts with ".", so appending one to a base key gives a dotted key. For example,
	 * CONSTANTS_FA_REMOTE_SHARE + CONSTANTS_FA_REMOTE_SHARE_IP yields "remote_share.share_ip". "."
	 * + "share_ip" is a constant expression, so the folded ".share_ip" is still a compile-time
	 * constant.
	 */
	String CONSTANTS_FA_REMOTE_SHARE_IP = "." + "share_ip";
	String CONSTANTS_FA_REMOTE_SHARE_NAME = "." + "share_name";
	String CONSTANTS_FA_REMOTE_SHARE_PATH = "." + "share_path";
	String CONSTANTS_FA_REMOTE_SHARE_LEVEL = "." + "share_level";
	String CONSTANTS_FA_REMOTE_DEVICE_ID = "." + "deviceid";
	String CONSTANTS_FA_REMOTE_ACCESS_TYPE = "." + "accessType";
	/**
	 * This value and CONSTANTS_FA_REMOTE_SHARE_SHARE are both "share", so a value matching one
	 * also matches the other.
	 */
	String CONSTANTS_FA_REMOTE_ACCESS_TYPE_SHARE = "share";
	String CONSTANTS_FA_REMOTE_ACCESS_TYPE_FS = "fs";
	
	/**
	 * Same aliasing as for the remote share; this equals "local_path". Its suffixes use the same
	 * leading dot, so CONSTANTS_FA_LOCAL_PATH + CONSTANTS_FA_LOCAL_PATH_FS_TYPE gives
	 * "local_path.fs_type".
	 */
	String CONSTANTS_FA_LOCAL_PATH = CONSTANTS_FA_LOCAL_PATH_STR;
	String CONSTANTS_FA_LOCAL_PATH_PATH = "path";
	String CONSTANTS_FA_LOCAL_PATH_NAME = "." + "name";
	String CONSTANTS_FA_LOCAL_PATH_BASE_PATH = "." + "base_path";
	String CONSTANTS_FA_LOCAL_PATH_LEVEL = "." + "level";
	String CONSTANTS_FA_LOCAL_PATH_FS_TYPE = "." + "fs_type";
	
	/**
	 * Several field values carry a dk prefix that the constant name lacks, and FIELD_FA_OWNER is
	 * "dkCommonName". Search by value when tracing where a field is read.
	 */
	String FIELD_FA_FILESYSTEMID 			= "dkFileSystemId";
	String FIELD_FA_TIME 					= "time";
	/**
	 * Spelled "addToFs" here, while the ent_rules_files and ent_rules_fa_stats columns use
	 * "addToFS". The strings differ under case-sensitive comparison.
	 */
	String FIELD_FA_ADDTOFS 				= "addToFs";
	String FIELD_FA_FILENAME 				= "fileName";
	String FIELD_FA_SIZEBYTES 				= "sizeBytes";
	String FIELD_FA_RELLINK 				= "relLink";
	String FIELD_FA_LASTACCESSDATE 			= "lastAccessDate";
	String FIELD_FA_LASTMODIFIEDDATE 		= "lastModifiedDate";
	String FIELD_FA_CREATIONDATE 			= "creationDate";
	String FIELD_FA_DOMAIN 					= "dkDomain";
	String FIELD_FA_OWNER 					= "dkCommonName";
	String FIELD_FA_ABSLINK 				= "absLink";
	String FIELD_FA_FILEIDENT 				= "fileIdent";
	String FIELD_FA_FILETYPE 				= "dkFileTypeName";
	String FIELD_FA_ACTIONSTARTTIME 		= "actionStartTime";
	String FIELD_FA_ACTIONRESULT 			= "actionResult";
	String FIELD_FA_SHOWCHECKBOX 			= "showCheckBox";
	/**
	 * Written "RuleId" here, unlike the "ruleId" column of file_rules and ent_rules_files.
	 */
	String FIELD_FA_RULEID 					= "RuleId";
	String FIELD_FA_DEVICEID 				= "deviceId";
	String FIELD_FA_PROXYDEVICEID 			= "ProxyDeviceId";
	String FIELD_FA_OS						= "os";
	String FIELD_FA_STARTTIME				= "startTime";
	String FIELD_FA_ENDTIME					= "endTime";
	/**
	 * The statistics counters are all lowercase, such as "filesfound" and "fileswrittenbytes",
	 * unlike the camelCase fields above.
	 */
	String FIELD_FA_FILESFOUND				= "filesfound";
	String FIELD_FA_FILESWRITTEN			= "fileswritten";
	String FIELD_FA_FILESTRIMMED			= "filestrimmed";
	String FIELD_FA_FILESFOUNDBYTES			= "filesfoundbytes";
	String FIELD_FA_FILESWRITTENBYTES		= "fileswrittenbytes";
	
	//DA fields.
	String FIELD_FA_TARGETTYPE				= "targetType";
	/**
	 * Directory counterparts of the file counters, with dirs in place of files;
	 * FIELD_FA_TARGETTYPE just above opens this group.
	 */
	String FIELD_FA_DIRSFOUND				= "dirsfound";
	String FIELD_FA_DIRSWRITTEN				= "dirswritten";
	String FIELD_FA_DIRSTRIMMED				= "dirstrimmed";
	String FIELD_FA_DIRSFOUNDBYTES			= "dirsfoundbytes";
	String FIELD_FA_DIRSWRITTENBYTES		= "dirswrittenbytes";
	
	
	//File Actions
	public static final int FA_ACTION_NA  				= 0;
	/**
	 * Action codes run from 0 (FA_ACTION_NA, above) to 3. They are plain ints, so nothing limits a
	 * stored value to this range.
	 */
	public static final int FA_ACTION_PENDING			= 1;
	public static final int FA_ACTION_SUCCESS			= 2;
	public static final int FA_ACTION_FAILURE 			= 3;
	
	/**
	 * Only ent_rules_fa_stats gets column constants below; ent_rules_da_stats has none in this
	 * interface.
	 */
	String DB_ENT_RULES_FA_STATS = "ent_rules_fa_stats";
	String DB_ENT_RULES_DA_STATS = "ent_rules_da_stats";
	//ent_rules_fa_stats
	public static final String DB_ENT_RULES_FA_STATS_DEVICEID = "DeviceId";
	public static final String DB_ENT_RULES_FA_STATS_ADDTOFS = "addToFS";
	public static final String DB_ENT_RULES_FA_STATS_RULEID = "RuleId";
	public static final String DB_ENT_RULES_FA_STATS_CMD = "Cmd";
	public static final String DB_ENT_RULES_FA_STATS_DKFILESYSTEMID = "dkFileSystemId";
	
	
	//FILE RULES
	String DB_FILE_RULES = "file_rules";
//	file_rules 
		public static final String DB_FILE_RULES_TIME = "time";
		/**
		 * These file_rules column values are identical to the directory_rules columns further
		 * down, including the capitalized "FileCount". The two sets are separate constants, so
		 * changing one leaves the other as it is.
		 */
		public static final String DB_FILE_RULES_RULEID = "ruleId";
		public static final String DB_FILE_RULES_RULENAME = "ruleName";
		public static final String DB_FILE_RULES_LIMITTYPE = "limitType";
		public static final String DB_FILE_RULES_MINSIZE = "minSize";
		public static final String DB_FILE_RULES_MINAGE = "minAge";
		public static final String DB_FILE_RULES_FILECOUNT = "FileCount";

	/**
	 * No column constants are declared for file_rules_assignment.
	 */
	String DB_FILE_RULES_ASSIGNMENT = "file_rules_assignment";
	
	String DB_ENT_RULES_FILES = "ent_rules_files";
//	ent_rules_files 
		public static final String DB_ENT_RULES_FILES_DEVICEID = "DeviceId";
		public static final String DB_ENT_RULES_FILES_TIME = "time";
		public static final String DB_ENT_RULES_FILES_RULEID = "ruleId";
		public static final String DB_ENT_RULES_FILES_ABSLINK = "absLink";
		public static final String DB_ENT_RULES_FILES_SIZEBYTES = "sizeBytes";
		public static final String DB_ENT_RULES_FILES_RELLINK = "relLink";
		public static final String DB_ENT_RULES_FILES_LASTACCESSDATE = "lastAccessDate";
		public static final String DB_ENT_RULES_FILES_LASTMODIFIEDDATE = "lastModifiedDate";
		public static final String DB_ENT_RULES_FILES_CREATIONDATE = "creationDate";
		public static final String DB_ENT_RULES_FILES_PROXYDEVICEID = "ProxyDeviceId";
		/**
		 * "FileIdent" is capitalized here, while FIELD_FA_FILEIDENT and the ent_rules_fileActions
		 * column are "fileIdent".
		 */
		public static final String DB_ENT_RULES_FILES_FILEIDENT = "FileIdent";
		public static final String DB_ENT_RULES_FILES_ACTIONTYPE = "actionType";
		public static final String DB_ENT_RULES_FILES_ACTIONRESULT = "actionResult";
		public static final String DB_ENT_RULES_FILES_ACTIONDESTPATH = "actionDestPath";
		public static final String DB_ENT_RULES_FILES_ACTIONSTARTTIME = "actionStartTime";
		public static final String DB_ENT_RULES_FILES_ACTIONENDTIME = "actionEndTime";
		public static final String DB_ENT_RULES_FILES_SHOWCHECKBOX = "showCheckBox";
		public static final String DB_ENT_RULES_FILES_ADDTOFS = "addToFS";
		public static final String DB_ENT_RULES_FILES_DKFILESYSTEMID = "dkFileSystemId";
		public static final String DB_ENT_RULES_FILES_DKDOMAIN = "dkDomain";
		public static final String DB_ENT_RULES_FILES_DKFILETYPENAME = "dkFileTypeName";
		public static final String DB_ENT_RULES_FILES_DKCOMMONNAME = "dkCommonName";

	/**
	 * The table value has an uppercase A. Its columns also differ in case from ent_rules_files,
	 * for example "Time", "AbsLink" and "SizeBytes" against "time", "absLink" and "sizeBytes".
	 */
	String DB_ENT_RULES_FILEACTIONS = "ent_rules_fileActions";
//	ent_rules_fileActions 
		public static final String DB_ENT_RULES_FILEACTIONS_DEVICEID = "DeviceId";
		public static final String DB_ENT_RULES_FILEACTIONS_TIME = "Time";
		public static final String DB_ENT_RULES_FILEACTIONS_PROXYDEVICEID= "ProxyDeviceId";
		public static final String DB_ENT_RULES_FILEACTIONS_OS = "OS";
		public static final String DB_ENT_RULES_FILEACTIONS_RULEID = "RuleId";
		public static final String DB_ENT_RULES_FILEACTIONS_ABSLINK = "AbsLink";
		public static final String DB_ENT_RULES_FILEACTIONS_FILENAME = "fileName";
		public static final String DB_ENT_RULES_FILEACTIONS_SIZEBYTES = "SizeBytes";
		public static final String DB_ENT_RULES_FILEACTIONS_RELLINK = "RelLink";
		public static final String DB_ENT_RULES_FILEACTIONS_TLDIRNAME = "tlDirName";
		public static final String DB_ENT_RULES_FILEACTIONS_LASTACCESSDATE = "lastAccessDate";
		public static final String DB_ENT_RULES_FILEACTIONS_LASTMODIFIEDDATE = "lastModifiedDate";
		public static final String DB_ENT_RULES_FILEACTIONS_CREATIONDATE = "creationDate";
		public static final String DB_ENT_RULES_FILEACTIONS_ADDTOFS = "addToFs";
		public static final String DB_ENT_RULES_FILEACTIONS_ACTIONTYPE = "actionType";
		public static final String DB_ENT_RULES_FILEACTIONS_ACTIONRESULT = "actionResult";
		public static final String DB_ENT_RULES_FILEACTIONS_ACTIONDESTPATH = "actionDestPath";
		public static final String DB_ENT_RULES_FILEACTIONS_ACTIONSTARTTIME = "actionStartTime";
		public static final String DB_ENT_RULES_FILEACTIONS_ACTIONENDTIME = "actionEndTime";
		public static final String DB_ENT_RULES_FILEACTIONS_FILEIDENT = "fileIdent";
		/**
		 * actionError is a column here and in both directory tables, but not in ent_rules_files.
		 */
		public static final String DB_ENT_RULES_FILEACTIONS_ACTIONERROR = "actionError";
		public static final String DB_ENT_RULES_FILEACTIONS_DKFILESYSTEMID = "dkFileSystemId";
		public static final String DB_ENT_RULES_FILEACTIONS_DKDOMAIN = "dkDomain";
		public static final String DB_ENT_RULES_FILEACTIONS_DKFILETYPENAME = "dkFileTypeName";
		public static final String DB_ENT_RULES_FILEACTIONS_DKCOMMONNAME = "dkCommonName";
	
		
	//DIRECTORY RULES
	String DB_DIRECTORY_RULES = "directory_rules";
//	directory_rules 
		public static final String DB_DIRECTORY_RULES_TIME = "time";
		public static final String DB_DIRECTORY_RULES_RULEID = "ruleId";
		public static final String DB_DIRECTORY_RULES_RULENAME = "ruleName";
		public static final String DB_DIRECTORY_RULES_LIMITTYPE = "limitType";
		public static final String DB_DIRECTORY_RULES_MINSIZE = "minSize";
		public static final String DB_DIRECTORY_RULES_MINAGE = "minAge";
		public static final String DB_DIRECTORY_RULES_FILECOUNT = "FileCount";
		
	/**
	 * The constant name has no "current", but the value is ent_rules_directory_current. Its
	 * columns hold one set of values for the directory itself (curDir…) and a parallel set for
	 * nested entries (nested…).
	 */
	String DB_ENT_RULES_DIRECTORY = "ent_rules_directory_current";
//	ent_rules_directory_current 
		public static final String DB_ENT_RULES_DIRECTORY_DEVICEID = "DeviceId";
		public static final String DB_ENT_RULES_DIRECTORY_TIME = "Time";
		public static final String DB_ENT_RULES_DIRECTORY_RULEID = "RuleId";
		public static final String DB_ENT_RULES_DIRECTORY_DIR_NAME_IDENTITY = "dirNameIdentity";
		public static final String DB_ENT_RULES_DIRECTORY_NAME = "name";
		public static final String DB_ENT_RULES_DIRECTORY_ROOT_DIR_NAME = "rootDirName";
		public static final String DB_ENT_RULES_DIRECTORY_TARGET_TYPE = "targetType";
		public static final String DB_ENT_RULES_DIRECTORY_CURRENT_DIR_FILE_COUNT = "curDirFileCount";
		public static final String DB_ENT_RULES_DIRECTORY_CURRENT_DIR_TOTAL_FILE_SIZE = "curDirTotalFileSizeInBytes";
		public static final String DB_ENT_RULES_DIRECTORY_CURRENT_DIR_MOST_RECENTLY_ACCESSED = "curDirMostRecentlyAccessed";
		public static final String DB_ENT_RULES_DIRECTORY_CURRENT_DIR_MOST_RECENTLY_MODIFIED = "curDirMostRecentlyModified";
		public static final String DB_ENT_RULES_DIRECTORY_CURRENT_DIR_PERCENTAGE = "curDirFilesPercentOfParentSize";
		public static final String DB_ENT_RULES_DIRECTORY_NESTED_DIR_COUNT = "nestedDirCount";
		public static final String DB_ENT_RULES_DIRECTORY_NESTED_DIR_FILE_COUNT = "nestedFileCount";
		public static final String DB_ENT_RULES_DIRECTORY_NESTED_DIR_TOTAL_FILE_SIZE = "nestedTotalFileSizeInBytes";
		public static final String DB_ENT_RULES_DIRECTORY_NESTED_DIR_MOST_RECENTLY_ACCESSED = "nestedMostRecentlyAccessed";
		public static final String DB_ENT_RULES_DIRECTORY_NESTED_DIR_MOST_RECENTLY_MODIFIED = "nestedMostRecentlyModified";
		public static final String DB_ENT_RULES_DIRECTORY_NESTED_DIR_PERCENTAGE = "nestedFilesPercentOfParentSize";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONTYPE = "actionType";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONRESULT = "actionResult";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONDESTPATH = "actionDestPath";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONSTARTTIME = "actionStartTime";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONENDTIME = "actionEndTime";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONERROR = "actionError";
		public static final String DB_ENT_RULES_DIRECTORY_SHOWCHECKBOX = "showCheckBox";
		public static final String DB_ENT_RULES_DIRECTORY_DK_ROOT_DIR_ID = "dkRootDirId";
	
	/**
	 * Despite the ACTIONS name, this constant holds the table value ent_rules_directory_history.
	 * Its columns repeat every value of ent_rules_directory_current.
	 */
	String DB_ENT_RULES_DIRECTORY_ACTIONS = "ent_rules_directory_history";
//	ent_rules_directory_history 
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_DEVICEID = "DeviceId";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_RULEID = "RuleId";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_DIR_NAME_IDENTITY = "dirNameIdentity";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NAME = "name";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ROOT_DIR_NAME = "rootDirName";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_TARGET_TYPE = "targetType";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_CURRENT_DIR_FILE_COUNT = "curDirFileCount";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_CURRENT_DIR_TOTAL_FILE_SIZE = "curDirTotalFileSizeInBytes";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_CURRENT_DIR_MOST_RECENTLY_ACCESSED = "curDirMostRecentlyAccessed";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_CURRENT_DIR_MOST_RECENTLY_MODIFIED = "curDirMostRecentlyModified";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_CURRENT_DIR_PERCENTAGE = "curDirFilesPercentOfParentSize";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NESTED_DIR_COUNT = "nestedDirCount";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NESTED_DIR_FILE_COUNT = "nestedFileCount";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NESTED_DIR_TOTAL_FILE_SIZE = "nestedTotalFileSizeInBytes";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NESTED_DIR_MOST_RECENTLY_ACCESSED = "nestedMostRecentlyAccessed";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NESTED_DIR_MOST_RECENTLY_MODIFIED = "nestedMostRecentlyModified";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_NESTED_DIR_PERCENTAGE = "nestedFilesPercentOfParentSize";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ACTIONTYPE = "actionType";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ACTIONRESULT = "actionResult";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ACTIONDESTPATH = "actionDestPath";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ACTIONSTARTTIME = "actionStartTime";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ACTIONENDTIME = "actionEndTime";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_ACTIONERROR = "actionError";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_SHOWCHECKBOX = "showCheckBox";
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_DK_ROOT_DIR_ID = "dkRootDirId";
		/**
		 * Declared last here, but second in the current-table set; the value "Time" is the same in
		 * both, and declaration order does not affect interface constants.
		 */
		public static final String DB_ENT_RULES_DIRECTORY_ACTIONS_TIME = "Time";
}
