/*
 * Names the data-key tables and their columns, the data-key field names, and a set of fixed
 * integer data-key ids; DataKeyManager builds its type and table lookups from the sys_dk_types and
 * sys_tables entries.
 */
package com.melnoto.datamodel.datakey;

public interface DkConstants {

    /** Define constants for tables */
    public final static String DB_SYS_DK_VALUES = "sys_dk_values";
    public final static String DB_SYS_DK_VALUES_DKID = "dkId";
    /**
     * The column name dkTypeId is also used in sys_dk_types below, so either constant selects the
     * same name.
     */
    public final static String DB_SYS_DK_VALUES_DKTYPEID = "dkTypeId";
    public final static String DB_SYS_DK_VALUES_DKVALUE = "dkValue";
    public final static String DB_SYS_DK_TYPES = "sys_dk_types";
    public final static String DB_SYS_DK_TYPES_DKTYPEID = "dkTypeId";
    public final static String DB_SYS_DK_TYPES_DKTYPE = "dkType";
    /**
     * These names are spliced as plain text into SQL, so each must match the database schema
     * exactly for queries to work.
     */
    public final static String DB_SYS_DK_TO_DEVICE = "sys_dk_to_device";
    public final static String DB_SYS_DK_TO_DEVICE_DEVICEID = "deviceId";
    public final static String DB_SYS_DK_TO_DEVICE_TABLEID = "tableId";
    public final static String DB_SYS_DK_TO_DEVICE_DKID = "dkId";
    public final static String DB_SYS_DK_TO_DEVICE_LASTCOLLECT = "lastCollect";
    public final static String DB_SYS_TABLES = "sys_tables";
    public final static String DB_SYS_TABLES_TABLEID = "tableId";
    public final static String DB_SYS_TABLES_TABLENAME = "tableName";

    /** Data Keys fields */
    public final static String DK_COMMONNAME = "CommonName";
    public final static String DK_DIRNAME = "dirName";
    public final static String DK_DOMAINNAME ="Domain";
    public final static String DK_FILESYSTEMNAME = "FileSystemId";
    public final static String DK_FILETYPENAME = "FileTypeName";
    public final static String DK_DOMAINGROUP = "DomainGroup";
    
    /** Data Keys ids */
    public final static int DK_FILESYSTEMID_ID = 1;
    /**
     * These ids are compile-time constants, unlike the type ids DataKeyManager reads from
     * sys_dk_types at startup.
     */
    public final static int DK_COMMONNAME_ID = 2;
    public final static int DK_FILETYPENAME_ID = 3;
    public final static int DK_DOMAIN_ID = 4;
}
