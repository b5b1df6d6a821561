-- MariaDB schema for the tables the agent's database code reads and writes.
-- Load into an existing database:  mysql melnoto < src/main/resources/sql/schema.sql

-- Devices and agent types
CREATE TABLE IF NOT EXISTS devices (
  DeviceId INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  deviceIPAddress VARCHAR(64), DeviceHostName VARCHAR(255), HostOS VARCHAR(64), HostOSName VARCHAR(255),
  parentDeviceId INT DEFAULT 0, Active INT DEFAULT 1, Retire INT DEFAULT 0,
  LastCollectTime BIGINT, deviceCreationTime BIGINT,
  backupServerTimeZoneId VARCHAR(64), backupWindowStartTime VARCHAR(32), backupWindowEndTime VARCHAR(32),
  KEY (deviceIPAddress)
);
CREATE TABLE IF NOT EXISTS agent_types (AgentTypeId INT NOT NULL PRIMARY KEY, AgentName VARCHAR(64));
CREATE TABLE IF NOT EXISTS device_to_agent_types (DeviceId INT NOT NULL, AgentTypeId INT NOT NULL, PRIMARY KEY (DeviceId, AgentTypeId));

-- Settings, reporting status and correlation
CREATE TABLE IF NOT EXISTS server_setup (ssName VARCHAR(64) NOT NULL PRIMARY KEY, ssValue VARCHAR(255));
CREATE TABLE IF NOT EXISTS reporter_templates (TemplateId INT NOT NULL PRIMARY KEY, RawTable VARCHAR(64));
CREATE TABLE IF NOT EXISTS reporter_data_status (DeviceId INT NOT NULL, TemplateId INT NOT NULL, time BIGINT, PRIMARY KEY (DeviceId, TemplateId));
CREATE TABLE IF NOT EXISTS correlation_list (deviceId INT NOT NULL, time BIGINT, corType INT NOT NULL, PRIMARY KEY (deviceId, corType));

-- Module configuration and status (ConfigBean)
CREATE TABLE IF NOT EXISTS module_config (
  DeviceId INT NOT NULL, name VARCHAR(255) NOT NULL, status VARCHAR(64), version VARCHAR(64), errorMessage TEXT,
  time BIGINT, buildTime VARCHAR(64), builtBy VARCHAR(64), properties TEXT, PRIMARY KEY (DeviceId, name)
);

-- Datakeys
CREATE TABLE IF NOT EXISTS sys_dk_types (dkTypeId INT NOT NULL PRIMARY KEY, dkType VARCHAR(64) NOT NULL);
CREATE TABLE IF NOT EXISTS sys_dk_values (
  dkId INT NOT NULL AUTO_INCREMENT PRIMARY KEY, dkTypeId INT NOT NULL, dkValue VARCHAR(1024) NOT NULL,
  KEY (dkTypeId, dkValue(255))
);
CREATE TABLE IF NOT EXISTS sys_tables (tableId INT NOT NULL PRIMARY KEY, tableName VARCHAR(64) NOT NULL);
CREATE TABLE IF NOT EXISTS sys_dk_to_device (
  deviceId INT NOT NULL, tableId INT NOT NULL, dkId INT NOT NULL, lastCollect BIGINT, PRIMARY KEY (deviceId, tableId, dkId)
);
INSERT IGNORE INTO sys_dk_types VALUES (1,'FileSystemId'),(2,'CommonName'),(3,'FileTypeName'),(4,'Domain'),
  (5,'RootDirId'),(6,'dirName'),(7,'DomainGroup');
INSERT IGNORE INTO sys_tables VALUES (1,'ent_rules_files'),(2,'ent_rules_fileActions'),(3,'ent_rules_fa_stats'),
  (4,'ent_rules_directory_current'),(5,'ent_rules_directory_history'),(6,'ent_rules_da_stats');

-- SAN storage, performance and trending
CREATE TABLE IF NOT EXISTS ent_san_storage_current (
  DeviceId INT NOT NULL PRIMARY KEY, Time BIGINT, serialNumber VARCHAR(255), identifier VARCHAR(255), numberOfDisks INT,
  TotalStorageCapacity BIGINT, TotalRAIDCapacity BIGINT, AssignedStorageCapacity BIGINT, AssignedRAIDCapacity BIGINT
);
CREATE TABLE IF NOT EXISTS ent_san_storage (
  DeviceId INT NOT NULL, Time BIGINT NOT NULL, SummaryUnit VARCHAR(16) NOT NULL, serialNumber VARCHAR(255),
  identifier VARCHAR(255), numberOfDisks INT, TotalStorageCapacity BIGINT, TotalRAIDCapacity BIGINT,
  AssignedStorageCapacity BIGINT, AssignedRAIDCapacity BIGINT, PRIMARY KEY (DeviceId, Time, SummaryUnit)
);
CREATE TABLE IF NOT EXISTS ent_stock_analysis (
  DeviceId INT NOT NULL, Time BIGINT NOT NULL, StockSummaryUnit VARCHAR(16) NOT NULL, StockAnalysisField VARCHAR(64) NOT NULL,
  HighValue DOUBLE, HighTime BIGINT, LowValue DOUBLE, LowTime BIGINT, OpenValue DOUBLE, OpenTime BIGINT,
  CloseValue DOUBLE, CloseTime BIGINT, PRIMARY KEY (DeviceId, Time, StockSummaryUnit, StockAnalysisField)
);
CREATE TABLE IF NOT EXISTS lr_coeff (
  DeviceId INT NOT NULL, FieldName VARCHAR(64) NOT NULL, Intercept DOUBLE, Slope DOUBLE, EightyPer BIGINT,
  NintyPer BIGINT, HundredPer BIGINT, TableName VARCHAR(64) NOT NULL, FieldValue VARCHAR(64), SeriesName VARCHAR(64),
  PRIMARY KEY (DeviceId, TableName, FieldName)
);
CREATE TABLE IF NOT EXISTS ent_array_perf (
  deviceId INT NOT NULL, time BIGINT, elementType VARCHAR(64), elementName VARCHAR(255),
  avgReadIOPerSec DOUBLE, avgWriteIOPerSec DOUBLE, avgTotalIOPerSec DOUBLE, sumReadHitIOs DOUBLE, sumWriteHitIOs DOUBLE,
  sumReadIOs DOUBLE, sumWriteIOs DOUBLE, sumTotalIOs DOUBLE, avgWriteBytesPerSec DOUBLE, avgReadBytesPerSec DOUBLE,
  avgTotalBytesPerSec DOUBLE, avgQueueDepth DOUBLE, avgLatencyMs DOUBLE, KEY (deviceId)
);

-- Licence counting in integration mode
CREATE TABLE IF NOT EXISTS orion_integration_config (id INT);
CREATE TABLE IF NOT EXISTS orion_storage_arrays (
  SerialNumber VARCHAR(255), Id VARCHAR(255), Name VARCHAR(255), Disks INT, Created BIGINT, DeviceType VARCHAR(64)
);

-- File analysis rules (FaConstants); dk* columns hold sys_dk_values ids
CREATE TABLE IF NOT EXISTS ent_rules_files (
  DeviceId INT, ProxyDeviceId INT, ruleId INT, time BIGINT, OS VARCHAR(64), FileIdent VARCHAR(1024), fileName VARCHAR(1024),
  absLink VARCHAR(1024), relLink VARCHAR(1024), tlDirName VARCHAR(1024), sizeBytes BIGINT, lastAccessDate BIGINT,
  lastModifiedDate BIGINT, creationDate BIGINT, addToFS INT, showCheckBox INT, actionType VARCHAR(64), actionResult INT,
  actionDestPath VARCHAR(1024), actionStartTime BIGINT, actionEndTime BIGINT, actionError TEXT,
  dkFileSystemId INT, dkDomain INT, dkFileTypeName INT, dkCommonName INT
);
CREATE TABLE IF NOT EXISTS ent_rules_fileActions LIKE ent_rules_files;
CREATE TABLE IF NOT EXISTS ent_rules_fa_stats (
  DeviceId INT, ProxyDeviceId INT, RuleId INT, time BIGINT, OS VARCHAR(64), addToFS INT, Cmd VARCHAR(1024),
  startTime BIGINT, endTime BIGINT, filesfound BIGINT, fileswritten BIGINT, filestrimmed BIGINT,
  filesfoundbytes BIGINT, fileswrittenbytes BIGINT, dkFileSystemId INT
);

-- Directory analysis rules
CREATE TABLE IF NOT EXISTS ent_rules_directory_current (
  DeviceId INT, ProxyDeviceId INT, RuleId INT, Time BIGINT, OS VARCHAR(64), dirNameIdentity VARCHAR(1024),
  name VARCHAR(1024), rootDirName VARCHAR(1024), targetType VARCHAR(64), curDirFileCount BIGINT,
  curDirTotalFileSizeInBytes BIGINT, curDirMostRecentlyAccessed BIGINT, curDirMostRecentlyModified BIGINT,
  curDirFilesPercentOfParentSize DOUBLE, nestedDirCount BIGINT, nestedFileCount BIGINT, nestedTotalFileSizeInBytes BIGINT,
  nestedMostRecentlyAccessed BIGINT, nestedMostRecentlyModified BIGINT, nestedFilesPercentOfParentSize DOUBLE,
  actionType VARCHAR(64), actionResult INT, actionDestPath VARCHAR(1024), actionStartTime BIGINT, actionEndTime BIGINT,
  actionError TEXT, showCheckBox INT, dkRootDirId INT
);
CREATE TABLE IF NOT EXISTS ent_rules_directory_history LIKE ent_rules_directory_current;
CREATE TABLE IF NOT EXISTS ent_rules_da_stats (
  DeviceId INT, ProxyDeviceId INT, RuleId INT, time BIGINT, OS VARCHAR(64), rootDirName VARCHAR(1024),
  targetType VARCHAR(64), Cmd VARCHAR(1024), startTime BIGINT, endTime BIGINT, dirsfound BIGINT, dirswritten BIGINT,
  dirstrimmed BIGINT, dirsfoundbytes BIGINT, dirswrittenbytes BIGINT, dkRootDirId INT
);

-- SAN lookups (agent/shared/san query objects)
CREATE TABLE IF NOT EXISTS netapp_lun_map (DeviceId INT, path VARCHAR(255), lunId INT, iGroupName VARCHAR(255));
CREATE TABLE IF NOT EXISTS netapp_lun_info (DeviceId INT, path VARCHAR(255), size BIGINT);
CREATE TABLE IF NOT EXISTS netapp_igroup_initiators_info (DeviceId INT, igroupName VARCHAR(255), initiatorName VARCHAR(64));
CREATE TABLE IF NOT EXISTS xiomag2_server_config (DeviceId INT, Time BIGINT, server_id INT, wwn VARCHAR(64));
CREATE TABLE IF NOT EXISTS xiomag2_server_lun_config (DeviceId INT, Time BIGINT, server_id INT, lun VARCHAR(64), vdisk_id INT);
CREATE TABLE IF NOT EXISTS xiomag_server_config LIKE xiomag2_server_config;
CREATE TABLE IF NOT EXISTS xiomag_server_lun_config LIKE xiomag2_server_lun_config;
CREATE TABLE IF NOT EXISTS xiomag_virtual_disk_asset (DeviceId INT, Time BIGINT, vdisk_id INT, dev_capacity_bytes BIGINT);
CREATE TABLE IF NOT EXISTS tt_cim_time (DeviceId INT, Time BIGINT, Type VARCHAR(16));
CREATE TABLE IF NOT EXISTS tt_cim_scsiprotocol_controller (DeviceId INT, Time BIGINT, CimDeviceID VARCHAR(255));
CREATE TABLE IF NOT EXISTS tt_cim_protocol_controller_for_unit (
  DeviceId INT, Time BIGINT, Role VARCHAR(255), ResultRole VARCHAR(255), DeviceNumber VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS tt_cim_authorized_target (DeviceId INT, Time BIGINT, Role VARCHAR(255), ResultRole VARCHAR(255));
CREATE TABLE IF NOT EXISTS tt_cim_authorized_privilege (DeviceId INT, Time BIGINT, InstanceID VARCHAR(255));
CREATE TABLE IF NOT EXISTS tt_cim_authorized_subject (DeviceId INT, Time BIGINT, Role VARCHAR(255), ResultRole VARCHAR(255));
CREATE TABLE IF NOT EXISTS tt_cim_storage_hardwareid (DeviceId INT, Time BIGINT, InstanceID VARCHAR(255), StorageId VARCHAR(64));
CREATE TABLE IF NOT EXISTS tt_cim_storage_volume (
  DeviceId INT, Time BIGINT, CimDeviceID VARCHAR(255), ElementName VARCHAR(255), BlockSize BIGINT, ConsumableBlocks BIGINT
);
