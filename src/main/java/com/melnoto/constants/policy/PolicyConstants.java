/*
 * Holds the fixed strings and numeric codes that policy code shares. These cover tag and key names
 * for rulesets, rules, criteria and conditions, trigger and action types, comparison operators,
 * file and directory action settings, and real-time data keys. By extending PolicyXmlConstants and
 * PolicyDbConstants, it also puts their report names and database table and column names under
 * this one type. Every field in an interface is implicitly public, static and final. The String
 * and primitive fields set from literals are compile-time constants that the compiler copies into
 * the classes that use them, so changing a value means rebuilding those classes. Many names share
 * one value, so the surrounding element, not the string, is what tells them apart.
 */
package com.melnoto.constants.policy;

public interface PolicyConstants extends PolicyXmlConstants, PolicyDbConstants
{
    /**
     * These are three-valued result codes: error is 0, true is 1 and false is 2. A zero here means
     * error, not false, unlike EVALRESULT_FALSE below, which is 0, so the two sets of codes can't
     * be swapped.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 2;
    public static final int ERROR = 0;
    public static final String TEKCFG_IDPREFIX = "id-";

    /**
     * PATHSEP is a dot, so joining "a" and "b" with it gives "a.b". PARAMSEP is a single space.
     */
    public static final String PATHSEP = ".";
    public static final String PARAMSEP = " ";

		/** Tags and keys constants **/
		public static final String RULESET = "ruleset";
			/**
			 * Ruleset and rule keys reuse the same words: "name", "active" and "operator" appear
			 * in both. RULESET_DEF and RULETYPE_DEFAULT are both "default". Only the element a key
			 * sits in tells them apart.
			 */
			public static final String RULESET_NAME = "name";
			public static final String RULESET_RULESETID = "rulesetId";
			
			public static final String RULESET_STARTDATE = "startdate";
			public static final String RULESET_ENDDATE = "enddate";
			public static final String RULESET_ACTIVE = "active";

			public static final String RULESET_DEVICEIDENT = "deviceIdent";
			public static final String RULESET_DEVICETYPE = "deviceType";

			public static final String RULESET_RECUR = "recurrence";
			
			public static final String RULESET_OP = "operator";
			public static final String RULESET_DEF = "default";

		public static final String RULE = "rule";
			public static final String RULE_NAME = "name";
			public static final String RULE_RULEID = "ruleId";
		
			public static final String RULE_ACTIVE = "active";
			public static final String RULE_OP = "operator";
			public static final String RULE_REPORT = "report";
			public static final String RULETYPE = "type";
			public static final String RULETYPE_DEFAULT = "default";

				/**
				 * Operator values are lower-case and compared as written, so "ALL" does not equal
				 * OPERATOR_ALL in a case-sensitive equals.
				 */
				public static final String OPERATOR_ALL = "all";
				public static final String OPERATOR_ANY = "any";

			public static final String CRITERION = "criterion";
				public static final String CRITERION_OP = "operator";

			public static final String CONDITION = "condition";
				public static final String CONDITION_ANALYZE = "analyze";
				public static final String CONDITION_MODULE = "module";
				public static final String CONDITION_ACTION = "action";
				public static final String CONDITION_CONDITIONID = "conditionId";
			
				public static final String CONSEQUENCE = "consequence";
		
		/**
		 * JOB_RULESET has the same value as RULESET, so either constant matches the same "ruleset"
		 * key.
		 */
		public static final String JOB_RULESET = "ruleset";
		public static final String JOB_LOGGER = "logger";
		
		/**
		 * TYPE shares the value "type" with RULETYPE, RULE_TYPE, FA_ACTIONTYPE, DA_ACTIONTYPE and
		 * ASSET_TYPE, so the key string is identical in each place.
		 */
		public static final String TYPE = "type";
			public static final String TYPE_ANALYZER = "analyzer";
			public static final String TYPE_EVALUATOR = "evaluator";
			
		public static final String QUERYIDENT = "ident";
		/**
		 * These have the same values as RULESET_DEVICEIDENT and RULESET_DEVICETYPE, so a device
		 * key looks the same at top level and inside a ruleset.
		 */
		public static final String DEVICEIDENT = "deviceIdent";
		public static final String DEVICETYPE = "deviceType";
		public static final String TIMESTAMP = "timestamp";
		public static final String RETVALUE = "retvalue";
		public static final String DATAPOINT = "datapoint";
		public static final String DATAVALUE = "datavalue";
		public static final String CONDITIONSTR = "conditionString";
		public static final String SOURCESTR = "sourceString";
		public static final String FIELD = "field";
		public static final String DATAMODEL = "datamodel";
        public static final String ACTIONSTR = "actionString";
        
        /** Constants for TekCfg API. **/
        public static final String CISTATUS = "cistatus";
        public static final String CIDATA = "cidata";
        public static final String CIERRNOTIFY = "cierrnotify";
        public static final String CIWARNOTIFY = "ciwarnotify";
        

		/**
		 * TRIGGERDURATION and TH_DURATION share "duration", and TH_STATE_ACTIVE shares "active"
		 * with RULE_ACTIVE and RULESET_ACTIVE.
		 */
		public static final String TH_STARTTIME = "startTime";
		public static final String TH_DURATION = "duration";
		public static final String TH_STOPTIME = "stopTime";
        public static final String TH_STATE = "state";
        public static final String TH_STATE_ON = "on";
        public static final String TH_STATE_ACTIVE = "active";
        public static final String TH_STATE_OFF = "off";

        public static final String CLASS = "class";
        public static final String SOURCEFILTER = "source";
            /**
             * Marker values are wrapped in #tt# on both sides, so "#tt#any#tt#" differs from the
             * plain "any" of OPERATOR_ANY. The NOTIFY_ markers below use the same wrapping.
             */
            public static final String SOURCEFILTER_ANY = "#tt#any#tt#";
            public static final String SOURCEFILTER_WHERE = "#tt#where#tt#";
            public static final String SOURCEFILTER_OR = "#tt#or#tt#";
        public static final String OBJECTFILTER = "objectfilter";
        public static final String DATATYPE = "datatype";
            /**
             * The case is mixed: "raw" is lower-case while the others begin with a capital, so a
             * case-sensitive compare of "hourly" with DATATYPE_HOURLY fails.
             */
            public static final String DATATYPE_RAW = "raw";
            public static final String DATATYPE_HOURLY = "Hourly";
            public static final String DATATYPE_DAILY = "Daily";
            public static final String DATATYPE_WEEKLY = "Weekly";
            public static final String DATATYPE_MONTHLY = "Monthly";
        public static final String REPORT = "report";
            /**
             * Report flags are the words "true" and "false", not the int TRUE and FALSE codes
             * above.
             */
            public static final String REPORT_TRUE = "true";
            public static final String REPORT_FALSE = "false";
        /**
         * This is a single comma, so splitting "a,b" on it gives "a" and "b".
         */
        public static final String SEP_DATACOMP = ",";

        /**
         * Value type codes run from 100 to 104. That range stays clear of the 0 to 2 result codes
         * and the -1 to 1 evaluation results.
         */
        public static final int TTYPE_NULL = 100;
        public static final int TTYPE_EMPTY = 101;
        public static final int TTYPE_STRING = 102;
        public static final int TTYPE_NUMERIC = 103;
        public static final int TTYPE_BOOL = 104;
        
        /**
         * Each operator keyword has a matching _STR form below. For example, "gt" pairs with " > "
         * and "notlike" with " notlike ".
         */
        public static final String TTOP_EQS = "eqs";
        public static final String TTOP_NEQS = "neqs";
        public static final String TTOP_GT = "gt";
        public static final String TTOP_LT = "lt";
        public static final String TTOP_GTE = "gte";
        public static final String TTOP_LTE = "lte";
        public static final String TTOP_NULL = "null";
        public static final String TTOP_LIKE = "like";
        public static final String TTOP_CONT = "contains";
        public static final String TTOP_SW = "startswith";
        public static final String TTOP_EW = "endswith";
        
        public static final String TTOP_NOT_LIKE = "notlike";
        public static final String TTOP_IN = "in";
        /**
         * Each display form carries one space on each side, so "cpu" + TTOP_GT_STR + "90" gives
         * "cpu > 90" without adding spaces by hand.
         */
        public static final String TTOP_EQS_STR = " == ";
        public static final String TTOP_NEQS_STR = " != ";
        public static final String TTOP_GT_STR = " > ";
        public static final String TTOP_LT_STR = " < ";
        public static final String TTOP_GTE_STR = " >= ";
        public static final String TTOP_LTE_STR = " <= ";
        public static final String TTOP_NULL_STR = " null ";
        public static final String TTOP_LIKE_STR = " like ";
        public static final String TTOP_CONT_STR = " contains ";
        public static final String TTOP_SW_STR = " startswith ";
        public static final String TTOP_EW_STR = " endswith ";
        public static final String TTOP_NOT_LIKE_STR = " notlike ";
        public static final String TTOP_IN_STR = " in ";

    public static final String TRIGGERTYPE = "trigger";
        public static final String TRIGGERTYPE_TEKRTPERFSTAT = "rtperfstat";
        public static final String TRIGGERTYPE_TEKRTSTRGSTAT = "rtstrgstat";
        public static final String TRIGGERTYPE_CI = "ci";
        public static final String TRIGGERTYPE_EXTRACT = "extract";
        public static final String TRIGGERTYPE_FA = "fa";
        public static final String TRIGGERTYPE_THRESHOLD = "threshold";
        public static final String TRIGGERTYPE_ASSETCHANGE = "assetchange";
        public static final String TRIGGERTYPE_CHECKVAL = "checkval";

        public static final String TRIGGERDURATION = "duration";
        
        public static final String EXTRACT_FIELDS = "fields";

        /**
         * Storage keys use the "cmn_fs_" form of the perf constants, except the disk use
         * percentage key, "DUPercentage".
         */
        public static final String TEKRTSTRGSTAT_FSUSEDINMB = "cmn_fs_used_in_mb";
        public static final String TEKRTSTRGSTAT_FSSIZEINMB = "cmn_fs_size_in_mb";
        public static final String TEKRTSTRGSTAT_FSUSEDPCT = "cmn_fs_used_percent";
        public static final String TEKRTSTRGSTAT_FSNAME = "cmn_fs_id";
        public static final String TEKRTSTRGSTAT_DISKUTILPCT = "DUPercentage";

        public static final String TEKRTSTRGSTAT_EXCLUDEDFS = "ExcludeFS";
        public static final int TEKRTSTRGSTAT_MAX_FS = 10;
        /**
         * The per-trap count, 5, is half of TEKRTSTRGSTAT_MAX_FS, which is 10.
         */
        public static final int TEKRTSTRGSTAT_NUM_FS_IN_TRAP = 5;

        // For File Action.
	public static final String FA_RULE = "rule";
    /**
     * File action type values. The directory action set below repeats these five words and adds
     * two compress forms.
     */
    public static final String FA_ACTIONTYPE = "type";
		public static final String FA_ACTION_DELETE = "delete";
		public static final String FA_ACTION_MOVELOCAL = "moveLocal";
		public static final String FA_ACTION_MOVEREMOTE = "moveRemote";
		public static final String FA_ACTION_COPYLOCAL = "copyLocal";
		public static final String FA_ACTION_COPYREMOTE = "copyRemote";
        /**
         * The same destination key strings reappear as DA_DEST_, so file and directory actions
         * read the same keys.
         */
        public static final String FA_DEST_IP = "ipaddress";
        public static final String FA_DEST_SHARENAME = "shareName";
        public static final String FA_DEST_EXPORTNAME = "exportName";
        public static final String FA_DEST_TYPE = "fstype";
        public static final String FA_DEST_PATH = "path";
        public static final String FA_RESULTBEAN = "bean";

        /**
         * Module names are dotted, in the same "." form as PATHSEP, and MODULE_EXCHANGE below
         * follows it too.
         */
        public static final String MODULE_FA = "mod.sys.fa.FileAnalysis";
        public static final String LOCAL_FA_REPOSITORY = "fileRepository";

        /** Global Defines **/
        public static final String DATACOMPARATOR = "compare";
        public static final String GLOBAL_NA = "na";
        /**
         * Evaluation results are 1 for true, 0 for false and -1 for seen-it. Zero means false
         * here, whereas among TRUE, FALSE and ERROR it means error.
         */
        public static final int EVALRESULT_TRUE = 1;
        public static final int EVALRESULT_FALSE = 0;
        public static final int EVALRESULT_SEENIT = -1;


        /** Action constants **/
        public static final String ACTION = "action";
            /**
             * Most action keys pair with a _NAME display text, for example "alert" with "Alert
             * Notification".
             */
            public static final String ACTION_EXECUTE = "execute";
                public static final String ACTION_EXECUTE_NAME = "Script Execution";
            public static final String ACTION_ALERT = "alert";
                public static final String ACTION_ALERT_NAME = "Alert Notification";
            public static final String ACTION_TEKRTTRAP = "tekrttrap";
                public static final String ACTION_TEKRTTRAP_NAME = "Real Time Trap";
            public static final String ACTION_ILM = "ilm";
            public static final String ACTION_THRESHTRAP = "threshtrap";
                public static final String ACTION_THRESHTRAP_NAME = "Threshold Condition Notification";
            public static final String ACTION_ASSETTRAP = "assettrap";
                public static final String ACTION_ASSETTRAP_NAME = "Asset Condition Notification";
            /**
             * "assetReport" has a capital R while the other action keys are all lower-case, so it
             * must be matched exactly as written.
             */
            public static final String ACTION_ASSETREPORT = "assetReport";
                public static final String ACTION_ASSETREPORT_NAME = "Asset Change Report";
            public static final String ACTION_DIRECTORY = "directory";
            public static final String ACTION_BACKUPTRAP = "backuptrap";
                public static final String ACTION_BACKUPTRAP_NAME = "Backup Condition Notification";

                /**
                 * "command" here is also the value of DA_ACTION_COMMAND_STRING.
                 */
                public static final String ACTION_EXECUTE_COMMAND = "command";
                public static final String ACTION_EXECUTE_PARAM = "param";

        /**
         * Action return codes are negative longs, -1 for error and -2 for in progress, so they
         * never collide with zero or positive values.
         */
        public static final long ACTRETCODE_ERROR = -1;
        public static final long ACTRETCODE_INPROGRESS = -2;


        /**
         * Real-time data keys share the "rtdata_" prefix, and the storage and uptime keys below
         * are separate shorter words.
         */
        public static final String RTDATA_CPU = "rtdata_cpu";
        public static final String RTDATA_MEM = "rtdata_mem";
        public static final String RTDATA_DISK = "rtdata_disk";
        public static final String RTDATA_NET = "rtdata_net";
        public static final String RTDATA_STRG = "rtdata_strg";
        public static final String RTDATA_UPTIME = "rtdata_uptime";

        public static final String RTDATA_STRG_TOPFS = "topfs";
        public static final String RTDATA_STRG_FREESYSMB = "freesysmb";
        public static final String RTDATA_STRG_TOTSYSMB = "totsysmb";
        public static final String RTDATA_STRG_STATUS = "status";

        public static final String RTDATA_UPTIME_VAL = "uptime_in_ms";

        public static final String PREVIOUS_RULES = "rules";

	/**
	 * Condition keys come in Err and War pairs, each with HighVal, HighIter, LowVal and LowIter
	 * forms, plus the two notify keys. The values are mixed case and matched as written.
	 */
	public static final String CONDITION_CI_WARNING = "Warning";
	public static final String CONDITION_CI_ERROR = "Error";
	public static final String CONDITION_CI_WARNOTIFY = "WarNotify";
	public static final String CONDITION_CI_ERRNOTIFY = "ErrNotify";

	public static final String CONDITION_CI_ERRHIGHVAL = "ErrHighVal";
	public static final String CONDITION_CI_ERRHIGHITER = "ErrHighIter";
	public static final String CONDITION_CI_ERRLOWVAL = "ErrLowVal";
	public static final String CONDITION_CI_ERRLOWITER = "ErrLowIter";

	public static final String CONDITION_CI_WARHIGHVAL = "WarHighVal";
	public static final String CONDITION_CI_WARHIGHITER = "WarHighIter";
	public static final String CONDITION_CI_WARLOWVAL = "WarLowVal";
	public static final String CONDITION_CI_WARLOWITER = "WarLowIter";

        public static final String CONDITION_ASSET_FIELDS = "assetFields";

        public static final String ASSET_NOTIFICATION = "notify";
        public static final String ASSET_CHANGED = "changed";
        public static final String ASSET_OLD = "old";
        public static final String ASSET_NEW = "new";
        public static final String ASSET_TIME = "time";
        public static final String ASSET_TYPE = "type";
        /**
         * All three change type values start with "chg", unlike the plain old, new and time keys
         * above.
         */
        public static final String ASSET_TYPE_VALUECHANGE = "chgvalue";
        public static final String ASSET_TYPE_DELETE = "chgdelete";
        public static final String ASSET_TYPE_ADD = "chgadd";

        public static final String NOTIFY_CREATION = "#tt#creation#tt#";
        public static final String NOTIFY_DELETION = "#tt#deletion#tt#";
        public static final String NOTIFY_ANYCHANGE = "#tt#anychange#tt#";
        public static final String NOTIFY_VALUECHANGE = "#tt#valuechange#tt#";

        public static final String MODULE_EXCHANGE = "mod.sys.app.mail.Mail";

        /**
         * RULE_TYPE repeats RULETYPE's "type". Its values here are "eval" and "dir", alongside
         * RULETYPE_DEFAULT's "default".
         */
        public static final String RULE_TYPE = "type";
        public static final String RULETYPE_EVAL = "eval";
		public static final String RULETYPE_DIR = "dir";


		// for Directory Action
		public static final String DA_RULE = "rule";
	    /**
	     * Directory action keys match the file action set value for value. They add the two
	     * compress moves and a command key.
	     */
	    public static final String DA_ACTIONTYPE = "type";
			public static final String DA_ACTION_DELETE = "delete";
			public static final String DA_ACTION_MOVELOCAL = "moveLocal";
			public static final String DA_ACTION_MOVEREMOTE = "moveRemote";
			public static final String DA_ACTION_COPYLOCAL = "copyLocal";
			public static final String DA_ACTION_COPYREMOTE = "copyRemote";
        	public static final String DA_ACTION_COMPRESSMOVELOCAL = "compressMoveLocal";
			public static final String DA_ACTION_COMPRESSMOVEREMOTE = "compressMoveRemote";
        	public static final String DA_DEST_IP = "ipaddress";
        	public static final String DA_DEST_SHARENAME = "shareName";
        	public static final String DA_DEST_EXPORTNAME = "exportName";
        	public static final String DA_DEST_TYPE = "fstype";
        	public static final String DA_DEST_PATH = "path";
        	public static final String DA_ACTION_COMMAND_STRING = "command";
		
			public static final String DA_INTERWOVEN_DELETE = "iwrmed";

		public static final String DA_RESULTBEAN = "bean";


		// ApplicationData Category
		public static final String VM_ASSET_CATEGORY = "VM Asset";

}
