/*
 * String constants naming database tables and their columns for storage data. Each group starts
 * with a table name constant, followed by column name constants that share its prefix. The
 * interface adds no behaviour: implementing it exposes these names, plus those inherited from
 * Constants, without qualification.
 */
package com.melnoto.constants.strg;

import com.melnoto.constants.Constants;

/**
 * Interface fields are implicitly public static final, so the modifiers here only restate the
 * defaults.
 */
public interface StrgConstants extends Constants {
	
	/**
	 * Table name; the constants down to the next blank line are its columns, including Intercept
	 * and Slope and three percentage-named columns.
	 */
	public static final String DB_LR_COEFF = "lr_coeff";
	
	public static final String DB_LR_COEFF_FIELDVALUE = "FieldValue";
	public static final String DB_LR_COEFF_INTERCEPT = "Intercept";
	public static final String DB_LR_COEFF_SLOPE= "Slope";
	/**
	 * Only the string values reach the database, so a query keyed by one of these must match the
	 * exact spelling and case of the value, not of the constant name.
	 */
	public static final String DB_LR_COEFF_EIGHTYPER = "EightyPer";
	public static final String DB_LR_COEFF_NINTYPER = "NintyPer";
	public static final String DB_LR_COEFF_HUNDREDPER = "HundredPer";
	public static final String DB_LR_COEFF_TABLENAME = "TableName";
	public static final String DB_LR_COEFF_FIELDNAME = "FieldName";
	public static final String DB_LR_COEFF_SERIESNAME = "SeriesName";
	
	/**
	 * Disk usage table, keyed by DeviceId and Time, with free, total and used sizes per file
	 * system.
	 */
	public static final String DB_ENT_HOST_DISK_USAGE = "ent_host_disk_usage";
	public static final String DB_ENT_HOST_DISK_USAGE_TIME = "Time";
	public static final String DB_ENT_HOST_DISK_USAGE_DEVICEID = "DeviceId";
	public static final String DB_ENT_HOST_DISK_USAGE_SUMMARYUNIT = "SummaryUnit";
	public static final String DB_ENT_HOST_DISK_USAGE_FILESYSTEMID = "FileSystemId";
	public static final String DB_ENT_HOST_DISK_USAGE_FREEMB = "FreeMB";
	public static final String DB_ENT_HOST_DISK_USAGE_TOTALMB = "TotalMB";
	public static final String DB_ENT_HOST_DISK_USAGE_USEDMB = "UsedMB";
	/**
	 * "spType" and "os" start lowercase, unlike most neighbours, and Java string comparisons are
	 * case-sensitive, so the case must be kept as written.
	 */
	public static final String DB_ENT_HOST_DISK_USAGE_SPTYPE = "spType";
	/**
	 * The Hi, Low, Open and Close percentage columns each have a companion column whose name ends
	 * in Time.
	 */
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTHI = "fsUsedPercentHi";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTHITIME = "fsUsedPercentHiTime";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTLOW = "fsUsedPercentLow";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTLOWTIME = "fsUsedPercentLowTime";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTOPEN = "fsUsedPercentOpen";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTOPENTIME = "fsUsedPercentOpenTime";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTCLOSE = "fsUsedPercentClose";
	public static final String DB_ENT_HOST_DISK_USAGE_FSUSEDPERCENTCLOSETIME = "fsUsedPercentCloseTime";
	public static final String DB_ENT_HOST_DISK_USAGE_OS = "os";
	
	/**
	 * File system inventory table; its DeviceId and Time values equal those in the other groups,
	 * yet each group keeps its own constants.
	 */
	public static final String DB_ENT_FILE_SYS_INV = "ent_file_sys_inv";
	
	public static final String DB_ENT_FILE_SYS_INV_DEVICEID = "DeviceId";
	public static final String DB_ENT_FILE_SYS_INV_TIME = "Time";
	/**
	 * Written all lowercase, while the disk usage group writes FileSystemId in mixed case.
	 */
	public static final String DB_ENT_FILE_SYS_INV_LOCALFILESYSTEMID = "localfilesystemid";
	public static final String DB_ENT_FILE_SYS_INV_TOTALMB = "TotalMB";
	public static final String DB_ENT_FILE_SYS_INV_REMOTEFILESYSTEMID= "RemoteFileSystemId";
	public static final String DB_ENT_FILE_SYS_INV_REMOTEIPADDRESS = "RemoteIPAddress";
	public static final String DB_ENT_FILE_SYS_INV_DISKID = "DiskId";
	public static final String DB_ENT_FILE_SYS_INV_PARTITIONID = "PartitionId";
	public static final String DB_ENT_FILE_SYS_INV_PORTWWN = "portWWN";
	public static final String DB_ENT_FILE_SYS_INV_DISKNAME = "DiskName";
	public static final String DB_ENT_FILE_SYS_INV_FILESYSTEMTYPE = "FileSystemType";
	
	/**
	 * Salvage table holding high and low water marks, minimum and maximum keep times, and freeable
	 * versus non-freeable sizes per StorageId.
	 */
	public static final String DB_ENT_STRG_SALVAGE = "ent_strg_salvage";
	public static final String DB_ENT_STRG_SALVAGE_DEVICEID = "DeviceId";
	public static final String DB_ENT_STRG_SALVAGE_TIME = "Time";
	public static final String DB_ENT_STRG_SALVAGE_SALVAGEID = "SalvageId";
	public static final String DB_ENT_STRG_SALVAGE_STORAGEID = "StorageId";
	public static final String DB_ENT_STRG_SALVAGE_HIGHWATERMARK = "HighWaterMark";
	public static final String DB_ENT_STRG_SALVAGE_LOWWATERMARK = "LowWaterMark";
	public static final String DB_ENT_STRG_SALVAGE_MAXKEEPTIME = "MaxKeepTime";
	public static final String DB_ENT_STRG_SALVAGE_MINKEEPTIME = "MinKeepTime";
	public static final String DB_ENT_STRG_SALVAGE_FREEABLESIZE = "FreeableSize";
	public static final String DB_ENT_STRG_SALVAGE_NONFREEABLESIZE = "NonFreeableSize";
	
	
	/**
	 * Storage pool table with sizes, free percentage, state and rebuild count per PoolId and
	 * PoolName.
	 */
	public static final String DB_ENT_STRG_POOL = "ent_strg_pool";
	public static final String DB_ENT_STRG_POOL_DEVICEID = "DeviceId";
	public static final String DB_ENT_STRG_POOL_TIME = "Time";
	public static final String DB_ENT_STRG_POOL_BLOCKSIZE = "BlockSize";
	public static final String DB_ENT_STRG_POOL_ENABLEDATTRIBUTES = "EnabledAttributes";
	public static final String DB_ENT_STRG_POOL_FREESIZE = "FreeSize";
	public static final String DB_ENT_STRG_POOL_PERCENTFREESPACE = "PercentFreeSpace";
	public static final String DB_ENT_STRG_POOL_REBUILDCOUNT = "RebuildCount";
	public static final String DB_ENT_STRG_POOL_SIZE = "Size";
	public static final String DB_ENT_STRG_POOL_POOLSTATE = "PoolState";
	public static final String DB_ENT_STRG_POOL_POOLID = "PoolId";
	public static final String DB_ENT_STRG_POOL_POOLNAME = "PoolName";
	
	/**
	 * Maps each VolumeName to a PoolName, the same column string used in ent_strg_pool.
	 */
	public static final String DB_ENT_STRG_VOLUME_POOL = "ent_strg_volume_pool";
	public static final String DB_ENT_STRG_VOLUME_POOL_DEVICEID = "DeviceId";
	public static final String DB_ENT_STRG_VOLUME_POOL_TIME = "Time";
	public static final String DB_ENT_STRG_VOLUME_POOL_VOLUMENAME = "VolumeName";
	public static final String DB_ENT_STRG_VOLUME_POOL_POOLNAME = "PoolName";
	
	
}
