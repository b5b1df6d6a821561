/*
 * Names the xiomag_server_config table and its columns, one constant per column, prefixed with the
 * table constant. Rows are keyed by DeviceId and Time like the storage tables, and describe a
 * server by id, name, number and wwn, with columns for its selected target, target map, active
 * status and whether a wwn is assigned.
 */
package com.melnoto.constants.xm;

import com.melnoto.constants.Constants;

public interface XioMagConstants extends Constants {
	
	public static final String DB_XIOMAG_SERVER_CONFIG = "xiomag_server_config";
	public static final String DB_XIOMAG_SERVER_CONFIG_DEVICEID = "DeviceId";
	public static final String DB_XIOMAG_SERVER_CONFIG_TIME = "Time";
	public static final String DB_XIOMAG_SERVER_CONFIG_SELECTED_TARGET = "selected_target";
	public static final String DB_XIOMAG_SERVER_CONFIG_SERVER_ID = "server_id";
	public static final String DB_XIOMAG_SERVER_CONFIG_WWN = "wwn";
	public static final String DB_XIOMAG_SERVER_CONFIG_SERVER_NAME = "server_name";
	public static final String DB_XIOMAG_SERVER_CONFIG_SERVER_NUMBER = "server_number";
	/**
	 * The string values are lowercase with underscores, unlike the mixed-case DeviceId and Time
	 * columns above.
	 */
	public static final String DB_XIOMAG_SERVER_CONFIG_TARGET_MAP = "target_map";
	public static final String DB_XIOMAG_SERVER_CONFIG_STATUS_ACTIVE = "status_active";
	public static final String DB_XIOMAG_SERVER_CONFIG_WWN_ASSIGNED = "wwn_assigned";
	

}
