/*
 * Names the database tables and columns for rule action records and asset change records, with
 * each table constant followed by its column constants. The interface is package-private, and
 * PolicyConstants extends it, which carries these names to that type's users.
 */
package com.melnoto.constants.policy;

interface
PolicyDbConstants
{
    public static final String DB_SYS_RULES_ACTION = "sys_rules_action";
        public static final String DB_SYS_RULES_ACTION_RULEID = "ruleId";
        public static final String DB_SYS_RULES_ACTION_DEVICEID = "deviceId";
        public static final String DB_SYS_RULES_ACTION_NAME = "name";
        public static final String DB_SYS_RULES_ACTION_STARTTIME = "startTime";
        public static final String DB_SYS_RULES_ACTION_DURATION = "duration";
        public static final String DB_SYS_RULES_ACTION_RESULT = "result";
        public static final String DB_SYS_RULES_ACTION_DETAILS = "details";

    public static final String DB_ENT_ASSET_CHANGES = "ent_asset_changes";
        public static final String DB_ENT_ASSET_CHANGES_DEVICEID = "deviceId";
        public static final String DB_ENT_ASSET_CHANGES_OS = "os";
        public static final String DB_ENT_ASSET_CHANGES_CHANGED = "changed";
        /**
         * The _before and _after values start with an underscore, so appending one to "os" would
         * give "os_before".
         */
        public static final String DB_ENT_ASSET_CHANGES_BEFORE = "_before";
        public static final String DB_ENT_ASSET_CHANGES_AFTER = "_after";
        public static final String DB_ENT_ASSET_CHANGES_TIME = "time";
        public static final String DB_ENT_ASSET_CHANGES_CATEGORY = "category";
}
