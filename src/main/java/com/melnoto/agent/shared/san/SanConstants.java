/*
 * Gathers, as string constants, the names of database tables and their columns for SAN HBA, HBA
 * port, attached LUN, LUN partition and storage array records, plus several array-specific table
 * families and a few label and protocol strings. Each block declares a table name and then one
 * constant per column, with the column constants sharing the table constant's prefix. Nothing here
 * runs or keeps state, so there is no call order to respect. Callers either name the constants
 * through the interface or implement it to use them unqualified. Many blocks repeat the same
 * column text, such as "DeviceId" and "Time", so a value alone does not reveal which table it
 * belongs to.
 */
package com.melnoto.agent.shared.san;

/**
 * Interface fields are implicitly public, static and final, and this interface declares no
 * methods, so implementing it only brings these names into scope. Each value is a compile-time
 * constant, which javac copies into every class that reads it, so a class compiled against an
 * older value keeps that value until it is recompiled too.
 */
public interface SanConstants {

    // san_hba_details
    public static final String DB_SAN_HBA_DETAILS = "san_hba_details";
    /**
     * Java interns equal string literals, so this constant and every other constant whose text is
     * "DeviceId" refer to one String object and compare equal with both equals and ==.
     */
    public static final String DB_SAN_HBA_DETAILS_DEVICEID = "DeviceId";
    /**
     * Same "Time" text as the per-table Time constants further down and as DB_FIELD_NAME_TIME, so
     * any one of them yields the same column name.
     */
    public static final String DB_SAN_HBA_DETAILS_TIME = "Time";
    public static final String DB_SAN_HBA_DETAILS_NODEWWN = "NodeWwn";
    public static final String DB_SAN_HBA_DETAILS_FABRIC = "Fabric";
    public static final String DB_SAN_HBA_DETAILS_VENID = "VenId";
    public static final String DB_SAN_HBA_DETAILS_PRODID = "ProdId";
    public static final String DB_SAN_HBA_DETAILS_NPORTS = "NPorts";
    public static final String DB_SAN_HBA_DETAILS_MANUFAC = "Manufac";
    public static final String DB_SAN_HBA_DETAILS_SERNUM = "SerNum";
    public static final String DB_SAN_HBA_DETAILS_MODEL = "Model";
    public static final String DB_SAN_HBA_DETAILS_DESCRIPTION = "Description";
    public static final String DB_SAN_HBA_DETAILS_SYMBLC = "Symblc";
    public static final String DB_SAN_HBA_DETAILS_HWVER = "HwVer";
    public static final String DB_SAN_HBA_DETAILS_DRVVER = "DrvVer";
    public static final String DB_SAN_HBA_DETAILS_OPTVER = "OptVer";
    public static final String DB_SAN_HBA_DETAILS_FWVER = "FwVer";
    public static final String DB_SAN_HBA_DETAILS_DRVNAM = "DrvNam";

    // san_hba_port_details
    public static final String DB_SAN_HBA_PORT_DETAILS = "san_hba_port_details";
    public static final String DB_SAN_HBA_PORT_DETAILS_DEVICEID = "DeviceId";
    public static final String DB_SAN_HBA_PORT_DETAILS_TIME = "Time";
    public static final String DB_SAN_HBA_PORT_DETAILS_HBAWWN = "HbaWwn";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTWWN = "PortWwn";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTSYMBNAME = "PortSymbName";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTFCID = "PortFCId";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTTYPE = "PortType";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTSTATE = "PortState";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTSUPPSVCCLASS = "PortSuppSvcClass";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTSUPPFC4TYPES = "PortSuppFc4Types";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTACTIVEFC4TYPES = "PortActiveFc4Types";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTSUPPSPEED = "PortSuppSpeed";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTSPEED = "PortSpeed";
    public static final String DB_SAN_HBA_PORT_DETAILS_PORTMAXFRAMESIZE = "PortMaxFrameSize";
    /**
     * Same "OsDeviceName" text as DB_ENT_SCSI_DISK_MAPPINGS_OSDEVICENAME, so both constants give
     * one column name.
     */
    public static final String DB_SAN_HBA_PORT_DETAILS_OSDEVICENAME = "OsDeviceName";

    // san_attached_lun_element
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT = "san_attached_lun_element";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_DEVICEID = "DeviceId";
    /**
     * ArrayId is declared between DeviceId and Time here; declaration order has no meaning to
     * Java, and nothing in this interface ties a constant to a column position.
     */
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_ARRAYID = "ArrayId";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_TIME = "Time";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_LUNID = "LunId";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_LUNNAME = "LunName";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_HOSTINITIATOR = "HostInitiator";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_SCSILEVEL = "ScsiLevel";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_QUEUEDEPTH = "QueueDepth";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_OPERATIONALSTATE = "OperationalState";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_ARRAYWWN = "ArrayWwn";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_DEVTYPE = "DevType";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_SERNUM = "SerNum";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_IDENT = "Ident";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_BLKSIZE = "BlkSize";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_NUMBLKS = "NumBlks";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_CAPACITYINBYTES = "CapacityInBytes";
    public static final String DB_SAN_ATTACHED_LUN_ELEMENT_DISKTYPE = "DiskType";

    // san_lun_partition_details
    public static final String DB_SAN_LUN_PARTITION_DETAILS = "san_lun_partition_details";
    public static final String DB_SAN_LUN_PARTITION_DETAILS_DEVICEID = "DeviceId";
    public static final String DB_SAN_LUN_PARTITION_DETAILS_TIME = "Time";
    public static final String DB_SAN_LUN_PARTITION_DETAILS_LUNID = "LunId";
    /**
     * The partition table holds only the four columns named in this block: DeviceId, Time, LunId
     * and PartitionId.
     */
    public static final String DB_SAN_LUN_PARTITION_DETAILS_PARTITIONID = "PartitionId";

    // san_strg_array_details
    public static final String DB_SAN_STRG_ARRAY_DETAILS = "san_strg_array_details";
    public static final String DB_SAN_STRG_ARRAY_DETAILS_DEVICEID = "DeviceId";
    public static final String DB_SAN_STRG_ARRAY_DETAILS_TIME = "Time";
    public static final String DB_SAN_STRG_ARRAY_DETAILS_MANUFAC = "Manufac";
    public static final String DB_SAN_STRG_ARRAY_DETAILS_SERNUM = "SerNum";
    public static final String DB_SAN_STRG_ARRAY_DETAILS_MODEL = "Model";
    public static final String DB_SAN_STRG_ARRAY_DETAILS_FWVER = "FwVer";

    /**
     * The DB_NA_ blocks start here without a heading comment; their column names are mostly lower
     * camel case, such as "path" and "lunId", unlike the capitalized DeviceId and Time they share
     * with the SAN blocks.
     */
    public static final String DB_NA_LUN_MAP = "netapp_lun_map";
    public static final String DB_NA_LUN_MAP_DEVICEID = "DeviceId";
    public static final String DB_NA_LUN_MAP_TIME = "Time";
    public static final String DB_NA_LUN_MAP_PATH = "path";
    public static final String DB_NA_LUN_MAP_IGROUP_NAME = "iGroupName";
    /**
     * "lunId" differs from the "LunId" of the SAN blocks only in the case of its first letter, so
     * these constants are not equal under String.equals.
     */
    public static final String DB_NA_LUN_MAP_LUN_ID = "lunId";
    public static final String DB_NA_LUN_MAP_UUID = "uuid";

    public static final String DB_NA_LUN_INFO = "netapp_lun_info";
    public static final String DB_NA_LUN_INFO_DEVICEID = "DeviceId";
    public static final String DB_NA_LUN_INFO_PATH = "path";
    public static final String DB_NA_LUN_INFO_SIZE = "size";
    /**
     * The only snake_case column in the DB_NA_LUN_INFO block.
     */
    public static final String DB_NA_LUN_INFO_SPACE_RESERVED = "space_reserved";
    /**
     * The constant is named ONLINE, but its value is the column name "state".
     */
    public static final String DB_NA_LUN_INFO_ONLINE = "state";
    public static final String DB_NA_LUN_INFO_READ_ONLY = "readOnly";
    public static final String DB_NA_LUN_INFO_IS_MAPPED = "isMapped";
    public static final String DB_NA_LUN_INFO_BACKING_SNAPSHOT_PATH = "backingSnapshotPath";
    public static final String DB_NA_LUN_INFO_SHARE_STATE = "shareState";

    /**
     * Unlike the other blocks, the table-name constant of this block ends in _TABLE while its
     * columns keep the prefix without it.
     */
    public static final String DB_NA_IGROUP_INITIATORS_INFO_TABLE = "netapp_igroup_initiators_info";
    public static final String DB_NA_IGROUP_INITIATORS_INFO_DEVICEID = "DeviceId";
    public static final String DB_NA_IGROUP_INITIATORS_INFO_TIME = "Time";
    public static final String DB_NA_IGROUP_INITIATORS_INFO_IGROUP_NAME = "igroupName";
    public static final String DB_NA_IGROUP_INITIATORS_INFO_INITIATOR_NAME = "initiatorName";

    /**
     * The DB_TT_CIM_ blocks spell some identifiers with a capital D in "ID", as in "InstanceID"
     * and "CimDeviceID", while "DeviceId" keeps a lower-case d; the text must be used exactly as
     * written.
     */
    public static final String DB_TT_CIM_STORAGE_HARDWAREID = "tt_cim_storage_hardwareid";
    public static final String DB_TT_CIM_STORAGE_HARDWAREID_DEVICEID = "DeviceId";
    public static final String DB_TT_CIM_STORAGE_HARDWAREID_STORAGE_ID = "StorageId";
    public static final String DB_TT_CIM_STORAGE_HARDWAREID_INSTANCE_ID = "InstanceID";
    public static final String DB_TT_CIM_STORAGE_HARDWAREID_TIME = "Time";

    public static final String DB_TT_CIM_SCSIPROTOCOL_CONTROLLER = "tt_cim_scsiprotocol_controller";
    public static final String DB_TT_CIM_SCSIPROTOCOL_CONTROLLER_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_SCSIPROTOCOL_CONTROLLER_CIM_DEVICE_ID = "CimDeviceID";
    public static final String DB_TT_CIM_SCSIPROTOCOL_CONTROLLER_TIME = "Time";

    public static final String DB_TT_CIM_TIME = "tt_cim_time";
    public static final String DB_TT_CIM_TIME_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_TIME_TIME = "Time";
    /**
     * Type is the only column besides DeviceId and Time defined for the tt_cim_time table.
     */
    public static final String DB_TT_CIM_TIME_TYPE = "Type";

    public static final String DB_TT_CIM_PROTOCOL_CONTROLLER_FOR_UNIT = "tt_cim_protocol_controller_for_unit";
    public static final String DB_TT_CIM_PROTOCOL_CONTROLLER_FOR_UNIT_DEVICE_NUMBER = "DeviceNumber";
    public static final String DB_TT_CIM_PROTOCOL_CONTROLLER_FOR_UNIT_ROLE = "Role";
    public static final String DB_TT_CIM_PROTOCOL_CONTROLLER_FOR_UNIT_TIME = "Time";
    public static final String DB_TT_CIM_PROTOCOL_CONTROLLER_FOR_UNIT_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_PROTOCOL_CONTROLLER_FOR_UNIT_RESULT_ROLE = "ResultRole";

    /**
     * The authorized target and authorized subject blocks define the same four column texts, Role,
     * Time, DeviceId and ResultRole, so their constants differ only by prefix.
     */
    public static final String DB_TT_CIM_AUTHORIZED_TARGET = "tt_cim_authorized_target";
    public static final String DB_TT_CIM_AUTHORIZED_TARGET_ROLE = "Role";
    public static final String DB_TT_CIM_AUTHORIZED_TARGET_TIME = "Time";
    public static final String DB_TT_CIM_AUTHORIZED_TARGET_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_AUTHORIZED_TARGET_RESULT_ROLE = "ResultRole";

    public static final String DB_TT_CIM_AUTHORIZED_PRIVILEGE = "tt_cim_authorized_privilege";
    public static final String DB_TT_CIM_AUTHORIZED_PRIVILEGE_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_AUTHORIZED_PRIVILEGE_TIME = "Time";
    public static final String DB_TT_CIM_AUTHORIZED_PRIVILEGE_INSTANCE_ID = "InstanceID";

    public static final String DB_TT_CIM_AUTHORIZED_SUBJECT = "tt_cim_authorized_subject";
    public static final String DB_TT_CIM_AUTHORIZED_SUBJECT_ROLE = "Role";
    public static final String DB_TT_CIM_AUTHORIZED_SUBJECT_TIME = "Time";
    public static final String DB_TT_CIM_AUTHORIZED_SUBJECT_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_AUTHORIZED_SUBJECT_RESULT_ROLE = "ResultRole";

    /**
     * Besides DeviceId and Time, this block names the ElementName, CimDeviceID, BlockSize and
     * ConsumableBlocks columns of the storage volume table.
     */
    public static final String DB_TT_CIM_STORAGE_VOLUME = "tt_cim_storage_volume";
    public static final String DB_TT_CIM_STORAGE_VOLUME_ELEMENT_NAME = "ElementName";
    public static final String DB_TT_CIM_STORAGE_VOLUME_DEVICE_ID = "DeviceId";
    public static final String DB_TT_CIM_STORAGE_VOLUME_TIME = "Time";
    public static final String DB_TT_CIM_STORAGE_VOLUME_CIM_DEVICE_ID = "CimDeviceID";
    public static final String DB_TT_CIM_STORAGE_VOLUME_BLOCK_SIZE = "BlockSize";
    public static final String DB_TT_CIM_STORAGE_VOLUME_CONSUMABLE_BLOCKS = "ConsumableBlocks";

    public static final String DB_XIOMAG_SERVER_LUN_CONFIG = "xiomag2_server_lun_config";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_DEVICEID = "DeviceId";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_TIME = "Time";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_SERVER_ID = "server_id";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_LUN = "lun";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_TARGET_ID = "target_id";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_VDISK_ID = "vdisk_id";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_SERVER_NAME = "server_name";

    public static final String DB_XIOMAG_SERVER_CONFIG = "xiomag2_server_config";
    public static final String DB_XIOMAG_SERVER_CONFIG_DEVICEID = "DeviceId";
    public static final String DB_XIOMAG_SERVER_CONFIG_TIME = "Time";
    public static final String DB_XIOMAG_SERVER_CONFIG_SELECTED_TARGET = "selected_target";
    public static final String DB_XIOMAG_SERVER_CONFIG_SERVER_ID = "server_id";
    public static final String DB_XIOMAG_SERVER_CONFIG_WWN = "wwn";
    public static final String DB_XIOMAG_SERVER_CONFIG_SERVER_NAME = "server_name";
    public static final String DB_XIOMAG_SERVER_CONFIG_SERVER_NUMBER = "server_number";
    public static final String DB_XIOMAG_SERVER_CONFIG_TARGET_MAP = "target_map";
    public static final String DB_XIOMAG_SERVER_CONFIG_STATUS_ACTIVE = "status_active";
    public static final String DB_XIOMAG_SERVER_CONFIG_WWN_ASSIGNED = "wwn_assigned";


    /**
     * Unlike the table and column names around it, this value is a label containing spaces and a
     * hyphen.
     */
    public static final String STRG_ARRAY_NOT_MONITORED = "SAN - Not Monitored";


    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD = "xiomag_server_lun_config";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_DEVICEID = "DeviceId";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_TIME = "Time";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_SERVER_ID = "server_id";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_LUN = "lun";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_TARGET_ID = "target_id";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_VDISK_ID = "vdisk_id";
    public static final String DB_XIOMAG_SERVER_LUN_CONFIG_OLD_SERVER_NAME = "server_name";

    public static final String DB_XIOMAG_SERVER_CONFIG_OLD = "xiomag_server_config";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_DEVICEID = "DeviceId";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_TIME = "Time";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_SELECTED_TARGET = "selected_target";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_SERVER_ID = "server_id";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_WWN = "wwn";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_SERVER_NAME = "server_name";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_SERVER_NUMBER = "server_number";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_TARGET_MAP = "target_map";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_STATUS_ACTIVE = "status_active";
    public static final String DB_XIOMAG_SERVER_CONFIG_OLD_WWN_ASSIGNED = "wwn_assigned";

    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET = "xiomag_virtual_disk_asset";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DEVICEID = "DeviceId";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_TIME = "Time";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VLINK_FLAG = "vlink_flag";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DLOCK_FLAG = "dlock_flag";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_IS_COPY_SRC = "vdisk_is_copy_src";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_IS_COPY_DEST = "vdisk_is_copy_dest";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_IS_COPY_DEST_IN_SUSPEND_STATE = "vdisk_is_copy_dest_in_suspend_state";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_TYPE = "vdisk_type";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DEV_CAPACITY_BYTES = "dev_capacity_bytes";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_COPY_PERCENT_COMPLETE = "vdisk_copy_percent_complete";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_ID = "vdisk_id";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_VDISK_NAME = "vdisk_name";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DEV_STATUS = "dev_status";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DEV_STATUS_READABLE = "dev_status_readable";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DEV_TYPE = "dev_type";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_DEV_TYPE_READABLE = "dev_type_readable";

    /**
     * Every value in this _OLD block, the table name included, equals its counterpart in the block
     * above, so switching between the two blocks changes no string.
     */
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD = "xiomag_virtual_disk_asset";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DEVICEID = "DeviceId";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_TIME = "Time";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VLINK_FLAG = "vlink_flag";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DLOCK_FLAG = "dlock_flag";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_IS_COPY_SRC = "vdisk_is_copy_src";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_IS_COPY_DEST = "vdisk_is_copy_dest";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_IS_COPY_DEST_IN_SUSPEND_STATE = "vdisk_is_copy_dest_in_suspend_state";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_TYPE = "vdisk_type";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DEV_CAPACITY_BYTES = "dev_capacity_bytes";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_COPY_PERCENT_COMPLETE = "vdisk_copy_percent_complete";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_ID = "vdisk_id";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_VDISK_NAME = "vdisk_name";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DEV_STATUS = "dev_status";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DEV_STATUS_READABLE = "dev_status_readable";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DEV_TYPE = "dev_type";
    public static final String DB_XIOMAG_VIRTUAL_DISK_ASSET_OLD_DEV_TYPE_READABLE = "dev_type_readable";

    /**
     * Ends with LunSize and ArrayVendor, whose names put an underscore between words in the
     * constant name but not in the column text.
     */
    public static final String DB_ENT_SCSI_DISK_MAPPINGS = "ent_scsi_disk_mappings";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_DEVICEID = "DeviceId";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_TIME = "Time";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_HOSTINITIATOR = "HostInitiator";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_PORTID = "PortId";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_OSDEVICENAME = "OsDeviceName";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_SCSIBUS = "ScsiBus";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_SCSILUN = "ScsiLun";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_SCSITARGET = "ScsiTarget";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_SCSIPORT = "ScsiPort";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_ARRAYNODEWWN = "ArrayNodeWwn";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_ARRAYPORTWWN = "ArrayPortWwn";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_ARRAYLUN = "ArrayLun";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_ARRAYLUID = "ArrayLuid";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_DISKTYPE = "DiskType";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_PARAMETERS = "Parameters";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_LUN_SIZE = "LunSize";
    public static final String DB_ENT_SCSI_DISK_MAPPINGS_ARRAY_VENDOR = "ArrayVendor";

    /**
     * Display-style device labels with spaces rather than database identifiers.
     */
    public static final String STORAGE_ARRAY_DEVICE = "Storage Array";
    public static final String NETAPP_DEVICE = "NetApp";

    /**
     * Table-independent names for the two columns that nearly every block above repeats, and equal
     * in value to each per-table Time and DeviceId constant.
     */
    public static final String DB_FIELD_NAME_TIME = "Time";
    public static final String DB_FIELD_NAME_DEVICEID = "DeviceId";

    public static final String CONST_STR_SAN_DEVICE_TYPE = "Disk";
    /**
     * Protocol labels; "iSCSI" mixes lower and upper case, so comparisons with String.equals
     * succeed only when the case matches exactly.
     */
    public static final String CONST_STR_SAN_FIBRECHANNEL_PROTOCOL = "FC";
    public static final String CONST_STR_SAN_ISCSI_PROTOCOL = "iSCSI";
}
