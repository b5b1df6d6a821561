package com.melnoto.datamodel.dmo.strg;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;

/**
 * Abstract holder for one physical disk as reported by AIX, HP-UX, Linux, Sun or Windows. Fields
 * are grouped by platform prefix, and only the group for the reporting platform is expected to be
 * filled. Every field is a boxed type or String, so a value the platform did not report stays null
 * rather than becoming 0. Accessors for the common, AIX, HP-UX, Linux and Sun fields are final.
 */
public abstract class PhysicalDiskDO extends DataModel implements TekObject{
  
  /* Common */
  private String  cmn_disk_name;
  private String  cmn_disk_model;
  /**
   * Float holds whole numbers exactly only up to 16,777,216. Above that, stored byte counts snap
   * to the nearest representable value: near 1,000,000,000,000 bytes the step between neighbours
   * is 65,536 bytes. Two disks whose real sizes differ by less than that step can therefore hold
   * equal values here.
   */
  private Float cmn_disk_size_in_bytes;
  /**
   * Kept separately from the byte count; nothing in this class derives one from the other, so
   * whoever sets one must set the other to match.
   */
  private Float cmn_disk_size_in_mb;
  
  /* AIX */
  private String	aix_disk_id;
  private String	aix_volume_group;
  private String	aix_disk_description;
  private String	aix_disk_manufacturer;
  private String	aix_disk_serial_num;
  private String	aix_disk_part_num;
  /**
   * Each AIX size comes as a String unit plus a Float size in that unit. The size alone is
   * meaningless without the unit beside it, and neither is checked against the other.
   */
  private String	aix_pp_unit;				// AIX PP Size ( in units )
  private Float aix_pp_size;
  /**
   * The bytes, KB and MB fields are stored, not computed. Under 1024-based units a size of 256
   * with unit MB would be 262,144 KB and 268,435,456 bytes. The class does not check which base a
   * caller used, nor that the three agree.
   */
  private Float aix_pp_size_in_bytes;
  private Float aix_pp_size_in_kb;
  private Float aix_pp_size_in_mb;
  /**
   * Total, used and free follow the same size-plus-unit pattern as the PP size. No rule here keeps
   * used plus free equal to total: 542, 100 and 400 would be stored without complaint.
   */
  private String	aix_totalpp_unit;		// AIX Total PP ( in units )
  private Float aix_totalpp_size;
  private Float aix_totalpp_size_in_bytes;
  private Float aix_totalpp_size_in_kb;
  private Float aix_totalpp_size_in_mb;
  private String	aix_usedpp_unit;		// AIX Used PP ( in units )
  private Float aix_usedpp_size;
  private Float aix_usedpp_size_in_bytes;
  private Float aix_usedpp_size_in_kb;
  private Float aix_usedpp_size_in_mb;
  private String	aix_freepp_unit;		// AIX Free PP ( in units )
  private Float aix_freepp_size;
  private Float aix_freepp_size_in_bytes;
  private Float aix_freepp_size_in_kb;
  private Float aix_freepp_size_in_mb;
  
  /* HP-UX */
  private String	hpux_vendor;			// HPUX Vendor ID
  private String	hpux_product_id;		// HPUX Product ID
  private String	hpux_type;				// HPUX Type
  /**
   * Interpreted in the unit held by hpux_disk_unit, the same pairing as the AIX sizes.
   */
  private Float hpux_disk_size;			// HPUX Disk Size (multiple units)
  private String	hpux_disk_unit;
  /**
   * Stored as a String, while the Sun and Windows bytes-per-sector fields are Float. Comparing
   * across platforms means parsing this one first, and a non-numeric value would fail at that
   * point, not when set.
   */
  private String	hpux_bytes_per_sector;	// HPUX Bytes per sector
  
  /* Linux */
  private String	linux_disk_path;
  /**
   * Linux geometry is stored as reported. No capacity is computed from heads, sectors and
   * cylinders anywhere in this class.
   */
  private Float linux_heads;			// Linux Heads
  private Float linux_sectors;			// Linux Sectors
  private Float linux_cylinders;		// Linux Cylinders
  private Float linux_block_size;		// Linux Block Size
  
  /* SUN */
  private Float sun_bytes_per_sector;		// Sun bytes per sector
  private Float sun_accessible_cylinders;	// Sun accessible cylinders
  private Float sun_tracks_per_cylinder;	// Sun tracks per cylinder
  private Float sun_sectors_per_track;	// Sun sectors per track
  
  // FS Info
  private String	sun_fs_partition;
  private Float sun_fs_size_in_bytes;			// Sun file system size in bytes
  private String	sun_fs_mount_point;
  
  /* Windows */
  private String	win_disk_caption;		// Win Device Caption
  /**
   * Windows identifiers use Long, so 0 (for example SCSI bus 0 or LUN 0) is a real value and is
   * kept distinct from null, meaning not reported.
   */
  private Long win_disk_id;				// Win Device Id
  private Long win_num_partitions;		// Win Partitions
  private Long win_scsi_bus;			// Win SCSI Bus
  private Long win_scsi_lun;			// Win SCSI Lun
  private Long win_scsi_target;			// Win SCSI Target
  private String	win_disk_desc;			// Win Disk Description
  private String	win_interface_type;		// Win Device Interface Type
  private String	win_media_type;			// Win Device Media Type
  /**
   * Windows geometry uses Float like the Sun and Linux groups, unlike the Long identifiers above.
   */
  private Float win_sectors_per_track;	// Win Sectors per track
  private Float win_total_cylinders;	// Win Total Cylinders
  private Float win_tracks_per_cylinder;// Win Tracks per cylinder
  private Float win_bytes_per_sector;	// Win # of bytes per sector
  private Long win_scsi_port;			// Win SCSI Port
  
  /**
   * Leaves every field null, including the disk name, so getKey returns null until
   * setCmn_disk_name is called.
   */
  public PhysicalDiskDO() {}
  
  /**
   * @return the disk name, used as the key
   */
  @Override
  public String getKey() {
    // Goes through the final getter, so a subclass cannot change which value serves as the key.
    // Two objects with the same disk name yield equal keys. A null name yields a null key.
    return getCmn_disk_name();
  }  
  
  /**
   * @return the aix_disk_description
   */
  public final String getAix_disk_description() {
    return aix_disk_description;
  }
  
  /**
   * @param aix_disk_description the aix_disk_description to set
   */
  public final void setAix_disk_description(String aix_disk_description) {
    this.aix_disk_description = aix_disk_description;
  }
  
  /**
   * @return the aix_disk_id
   */
  public final String getAix_disk_id() {
    return aix_disk_id;
  }
  
  /**
   * @param aix_disk_id the aix_disk_id to set
   */
  public final void setAix_disk_id(String aix_disk_id) {
    this.aix_disk_id = aix_disk_id;
  }
  
  /**
   * @return the aix_disk_manufacturer
   */
  public final String getAix_disk_manufacturer() {
    return aix_disk_manufacturer;
  }
  
  /**
   * @param aix_disk_manufacturer the aix_disk_manufacturer to set
   */
  public final void setAix_disk_manufacturer(String aix_disk_manufacturer) {
    this.aix_disk_manufacturer = aix_disk_manufacturer;
  }
  
  /**
   * @return the aix_disk_part_num
   */
  public final String getAix_disk_part_num() {
    return aix_disk_part_num;
  }
  
  /**
   * @param aix_disk_part_num the aix_disk_part_num to set
   */
  public final void setAix_disk_part_num(String aix_disk_part_num) {
    this.aix_disk_part_num = aix_disk_part_num;
  }
  
  /**
   * @return the aix_disk_serial_num
   */
  public final String getAix_disk_serial_num() {
    return aix_disk_serial_num;
  }
  
  /**
   * @param aix_disk_serial_num the aix_disk_serial_num to set
   */
  public final void setAix_disk_serial_num(String aix_disk_serial_num) {
    this.aix_disk_serial_num = aix_disk_serial_num;
  }
  
  /**
   * @return the aix_freepp_size
   */
  public final Float getAix_freepp_size() {
    return aix_freepp_size;
  }
  
  /**
   * @param aix_freepp_size the aix_freepp_size to set
   */
  public final void setAix_freepp_size(Float aix_freepp_size) {
    this.aix_freepp_size = aix_freepp_size;
  }
  
  /**
   * @return the aix_freepp_size_in_bytes
   */
  public final Float getAix_freepp_size_in_bytes() {
    return aix_freepp_size_in_bytes;
  }
  
  /**
   * @param aix_freepp_size_in_bytes the aix_freepp_size_in_bytes to set
   */
  public final void setAix_freepp_size_in_bytes(Float aix_freepp_size_in_bytes) {
    this.aix_freepp_size_in_bytes = aix_freepp_size_in_bytes;
  }
  
  /**
   * @return the aix_freepp_size_in_kb
   */
  public final Float getAix_freepp_size_in_kb() {
    return aix_freepp_size_in_kb;
  }
  
  /**
   * @param aix_freepp_size_in_kb the aix_freepp_size_in_kb to set
   */
  public final void setAix_freepp_size_in_kb(Float aix_freepp_size_in_kb) {
    this.aix_freepp_size_in_kb = aix_freepp_size_in_kb;
  }
  
  /**
   * @return the aix_freepp_size_in_mb
   */
  public final Float getAix_freepp_size_in_mb() {
    return aix_freepp_size_in_mb;
  }
  
  /**
   * @param aix_freepp_size_in_mb the aix_freepp_size_in_mb to set
   */
  public final void setAix_freepp_size_in_mb(Float aix_freepp_size_in_mb) {
    this.aix_freepp_size_in_mb = aix_freepp_size_in_mb;
  }
  
  /**
   * @return the aix_freepp_unit
   */
  public final String getAix_freepp_unit() {
    return aix_freepp_unit;
  }
  
  /**
   * @param aix_freepp_unit the aix_freepp_unit to set
   */
  public final void setAix_freepp_unit(String aix_freepp_unit) {
    this.aix_freepp_unit = aix_freepp_unit;
  }
  
  /**
   * @return the aix_pp_size
   */
  public final Float getAix_pp_size() {
    return aix_pp_size;
  }
  
  /**
   * @param aix_pp_size the aix_pp_size to set
   */
  public final void setAix_pp_size(Float aix_pp_size) {
    this.aix_pp_size = aix_pp_size;
  }
  
  /**
   * @return the aix_pp_size_in_bytes
   */
  public final Float getAix_pp_size_in_bytes() {
    return aix_pp_size_in_bytes;
  }
  
  /**
   * @param aix_pp_size_in_bytes the aix_pp_size_in_bytes to set
   */
  public final void setAix_pp_size_in_bytes(Float aix_pp_size_in_bytes) {
    this.aix_pp_size_in_bytes = aix_pp_size_in_bytes;
  }
  
  /**
   * @return the aix_pp_size_in_kb
   */
  public final Float getAix_pp_size_in_kb() {
    return aix_pp_size_in_kb;
  }
  
  /**
   * @param aix_pp_size_in_kb the aix_pp_size_in_kb to set
   */
  public final void setAix_pp_size_in_kb(Float aix_pp_size_in_kb) {
    this.aix_pp_size_in_kb = aix_pp_size_in_kb;
  }
  
  /**
   * @return the aix_pp_size_in_mb
   */
  public final Float getAix_pp_size_in_mb() {
    return aix_pp_size_in_mb;
  }
  
  /**
   * @param aix_pp_size_in_mb the aix_pp_size_in_mb to set
   */
  public final void setAix_pp_size_in_mb(Float aix_pp_size_in_mb) {
    this.aix_pp_size_in_mb = aix_pp_size_in_mb;
  }
  
  /**
   * @return the aix_pp_unit
   */
  public final String getAix_pp_unit() {
    return aix_pp_unit;
  }
  
  /**
   * @param aix_pp_unit the aix_pp_unit to set
   */
  public final void setAix_pp_unit(String aix_pp_unit) {
    this.aix_pp_unit = aix_pp_unit;
  }
  
  /**
   * @return the aix_totalpp_size
   */
  public final Float getAix_totalpp_size() {
    return aix_totalpp_size;
  }
  
  /**
   * @param aix_totalpp_size the aix_totalpp_size to set
   */
  public final void setAix_totalpp_size(Float aix_totalpp_size) {
    this.aix_totalpp_size = aix_totalpp_size;
  }
  
  /**
   * @return the aix_totalpp_size_in_bytes
   */
  public final Float getAix_totalpp_size_in_bytes() {
    return aix_totalpp_size_in_bytes;
  }
  
  /**
   * @param aix_totalpp_size_in_bytes the aix_totalpp_size_in_bytes to set
   */
  public final void setAix_totalpp_size_in_bytes(
      Float aix_totalpp_size_in_bytes) {
    this.aix_totalpp_size_in_bytes = aix_totalpp_size_in_bytes;
  }
  
  /**
   * @return the aix_totalpp_size_in_kb
   */
  public final Float getAix_totalpp_size_in_kb() {
    return aix_totalpp_size_in_kb;
  }
  
  /**
   * @param aix_totalpp_size_in_kb the aix_totalpp_size_in_kb to set
   */
  public final void setAix_totalpp_size_in_kb(Float aix_totalpp_size_in_kb) {
    this.aix_totalpp_size_in_kb = aix_totalpp_size_in_kb;
  }
  
  /**
   * @return the aix_totalpp_size_in_mb
   */
  public final Float getAix_totalpp_size_in_mb() {
    return aix_totalpp_size_in_mb;
  }
  
  /**
   * @param aix_totalpp_size_in_mb the aix_totalpp_size_in_mb to set
   */
  public final void setAix_totalpp_size_in_mb(Float aix_totalpp_size_in_mb) {
    this.aix_totalpp_size_in_mb = aix_totalpp_size_in_mb;
  }
  
  /**
   * @return the aix_totalpp_unit
   */
  public final String getAix_totalpp_unit() {
    return aix_totalpp_unit;
  }
  
  /**
   * @param aix_totalpp_unit the aix_totalpp_unit to set
   */
  public final void setAix_totalpp_unit(String aix_totalpp_unit) {
    this.aix_totalpp_unit = aix_totalpp_unit;
  }
  
  /**
   * @return the aix_usedpp_size
   */
  public final Float getAix_usedpp_size() {
    return aix_usedpp_size;
  }
  
  /**
   * @param aix_usedpp_size the aix_usedpp_size to set
   */
  public final void setAix_usedpp_size(Float aix_usedpp_size) {
    this.aix_usedpp_size = aix_usedpp_size;
  }
  
  /**
   * @return the aix_usedpp_size_in_bytes
   */
  public final Float getAix_usedpp_size_in_bytes() {
    return aix_usedpp_size_in_bytes;
  }
  
  /**
   * @param aix_usedpp_size_in_bytes the aix_usedpp_size_in_bytes to set
   */
  public final void setAix_usedpp_size_in_bytes(
      Float aix_usedpp_size_in_bytes) {
    this.aix_usedpp_size_in_bytes = aix_usedpp_size_in_bytes;
  }
  
  /**
   * @return the aix_usedpp_size_in_kb
   */
  public final Float getAix_usedpp_size_in_kb() {
    return aix_usedpp_size_in_kb;
  }
  
  /**
   * @param aix_usedpp_size_in_kb the aix_usedpp_size_in_kb to set
   */
  public final void setAix_usedpp_size_in_kb(Float aix_usedpp_size_in_kb) {
    this.aix_usedpp_size_in_kb = aix_usedpp_size_in_kb;
  }
  
  /**
   * @return the aix_usedpp_size_in_mb
   */
  public final Float getAix_usedpp_size_in_mb() {
    return aix_usedpp_size_in_mb;
  }
  
  /**
   * @param aix_usedpp_size_in_mb the aix_usedpp_size_in_mb to set
   */
  public final void setAix_usedpp_size_in_mb(Float aix_usedpp_size_in_mb) {
    this.aix_usedpp_size_in_mb = aix_usedpp_size_in_mb;
  }
  
  /**
   * @return the aix_usedpp_unit
   */
  public final String getAix_usedpp_unit() {
    return aix_usedpp_unit;
  }
  
  /**
   * @param aix_usedpp_unit the aix_usedpp_unit to set
   */
  public final void setAix_usedpp_unit(String aix_usedpp_unit) {
    this.aix_usedpp_unit = aix_usedpp_unit;
  }
  
  /**
   * @return the aix_volume_group
   */
  public final String getAix_volume_group() {
    return aix_volume_group;
  }
  
  /**
   * @param aix_volume_group the aix_volume_group to set
   */
  public final void setAix_volume_group(String aix_volume_group) {
    this.aix_volume_group = aix_volume_group;
  }
  
  /**
   * @return the cmn_disk_model
   */
  public final String getCmn_disk_model() {
    return cmn_disk_model;
  }
  
  /**
   * @param cmn_disk_model the cmn_disk_model to set
   */
  public final void setCmn_disk_model(String cmn_disk_model) {
    this.cmn_disk_model = cmn_disk_model;
  }
  
  /**
   * @return the cmn_disk_name
   */
  public final String getCmn_disk_name() {
    return cmn_disk_name;
  }
  
  /**
   * @param cmn_disk_name the cmn_disk_name to set
   */
  public final void setCmn_disk_name(String cmn_disk_name) {
    // Setting the name also changes what getKey returns for this object.
    this.cmn_disk_name = cmn_disk_name;
  }
  
  /**
   * @return the cmn_disk_size_in_bytes
   */
  public final Float getCmn_disk_size_in_bytes() {
    return cmn_disk_size_in_bytes;
  }
  
  /**
   * @param cmn_disk_size_in_bytes the cmn_disk_size_in_bytes to set
   */
  public final void setCmn_disk_size_in_bytes(Float cmn_disk_size_in_bytes) {
    this.cmn_disk_size_in_bytes = cmn_disk_size_in_bytes;
  }
  
  /**
   * @return the cmn_disk_size_in_mb
   */
  public final Float getCmn_disk_size_in_mb() {
    return cmn_disk_size_in_mb;
  }
  
  /**
   * @param cmn_disk_size_in_mb the cmn_disk_size_in_mb to set
   */
  public final void setCmn_disk_size_in_mb(Float cmn_disk_size_in_mb) {
    this.cmn_disk_size_in_mb = cmn_disk_size_in_mb;
  }
  
  /**
   * @return the hpux_bytes_per_sector
   */
  public final String getHpux_bytes_per_sector() {
    return hpux_bytes_per_sector;
  }
  
  /**
   * @param hpux_bytes_per_sector the hpux_bytes_per_sector to set
   */
  public final void setHpux_bytes_per_sector(String hpux_bytes_per_sector) {
    this.hpux_bytes_per_sector = hpux_bytes_per_sector;
  }
  
  /**
   * @return the hpux_disk_size
   */
  public final Float getHpux_disk_size() {
    return hpux_disk_size;
  }
  
  /**
   * @param hpux_disk_size the hpux_disk_size to set
   */
  public final void setHpux_disk_size(Float hpux_disk_size) {
    this.hpux_disk_size = hpux_disk_size;
  }
  
  /**
   * @return the hpux_disk_unit
   */
  public final String getHpux_disk_unit() {
    return hpux_disk_unit;
  }
  
  /**
   * @param hpux_disk_unit the hpux_disk_unit to set
   */
  public final void setHpux_disk_unit(String hpux_disk_unit) {
    this.hpux_disk_unit = hpux_disk_unit;
  }
  
  /**
   * @return the hpux_product_id
   */
  public final String getHpux_product_id() {
    return hpux_product_id;
  }
  
  /**
   * @param hpux_product_id the hpux_product_id to set
   */
  public final void setHpux_product_id(String hpux_product_id) {
    this.hpux_product_id = hpux_product_id;
  }
  
  /**
   * @return the hpux_type
   */
  public final String getHpux_type() {
    return hpux_type;
  }
  
  /**
   * @param hpux_type the hpux_type to set
   */
  public final void setHpux_type(String hpux_type) {
    this.hpux_type = hpux_type;
  }
  
  /**
   * @return the hpux_vendor
   */
  public final String getHpux_vendor() {
    return hpux_vendor;
  }
  
  /**
   * @param hpux_vendor the hpux_vendor to set
   */
  public final void setHpux_vendor(String hpux_vendor) {
    this.hpux_vendor = hpux_vendor;
  }
  
  /**
   * @return the linux_block_size
   */
  public final Float getLinux_block_size() {
    return linux_block_size;
  }
  
  /**
   * @param linux_block_size the linux_block_size to set
   */
  public final void setLinux_block_size(Float linux_block_size) {
    this.linux_block_size = linux_block_size;
  }
  
  /**
   * @return the linux_cylinders
   */
  public final Float getLinux_cylinders() {
    return linux_cylinders;
  }
  
  /**
   * @param linux_cylinders the linux_cylinders to set
   */
  public final void setLinux_cylinders(Float linux_cylinders) {
    this.linux_cylinders = linux_cylinders;
  }
  
  /**
   * @return the linux_disk_path
   */
  public final String getLinux_disk_path() {
    return linux_disk_path;
  }
  
  /**
   * @param linux_disk_path the linux_disk_path to set
   */
  public final void setLinux_disk_path(String linux_disk_path) {
    this.linux_disk_path = linux_disk_path;
  }
  
  /**
   * @return the linux_heads
   */
  public final Float getLinux_heads() {
    return linux_heads;
  }
  
  /**
   * @param linux_heads the linux_heads to set
   */
  public final void setLinux_heads(Float linux_heads) {
    this.linux_heads = linux_heads;
  }
  
  /**
   * @return the linux_sectors
   */
  public final Float getLinux_sectors() {
    return linux_sectors;
  }
  
  /**
   * @param linux_sectors the linux_sectors to set
   */
  public final void setLinux_sectors(Float linux_sectors) {
    this.linux_sectors = linux_sectors;
  }
  
  /**
   * @return the sun_accessible_cylinders
   */
  public final Float getSun_accessible_cylinders() {
    return sun_accessible_cylinders;
  }
  
  /**
   * @param sun_accessible_cylinders the sun_accessible_cylinders to set
   */
  public final void setSun_accessible_cylinders(Float sun_accessible_cylinders) {
    this.sun_accessible_cylinders = sun_accessible_cylinders;
  }
  
  /**
   * @return the sun_bytes_per_sector
   */
  public final Float getSun_bytes_per_sector() {
    return sun_bytes_per_sector;
  }
  
  /**
   * @param sun_bytes_per_sector the sun_bytes_per_sector to set
   */
  public final void setSun_bytes_per_sector(Float sun_bytes_per_sector) {
    this.sun_bytes_per_sector = sun_bytes_per_sector;
  }
  
  /**
   * @return the sun_fs_mount_point
   */
  public final String getSun_fs_mount_point() {
    return sun_fs_mount_point;
  }
  
  /**
   * @param sun_fs_mount_point the sun_fs_mount_point to set
   */
  public final void setSun_fs_mount_point(String sun_fs_mount_point) {
    this.sun_fs_mount_point = sun_fs_mount_point;
  }
  
  /**
   * @return the sun_fs_partition
   */
  public final String getSun_fs_partition() {
    return sun_fs_partition;
  }
  
  /**
   * @param sun_fs_partition the sun_fs_partition to set
   */
  public final void setSun_fs_partition(String sun_fs_partition) {
    this.sun_fs_partition = sun_fs_partition;
  }
  
  /**
   * @return the sun_fs_size_in_bytes
   */
  public final Float getSun_fs_size_in_bytes() {
    return sun_fs_size_in_bytes;
  }
  
  /**
   * @param sun_fs_size_in_bytes the sun_fs_size_in_bytes to set
   */
  public final void setSun_fs_size_in_bytes(Float sun_fs_size_in_bytes) {
    this.sun_fs_size_in_bytes = sun_fs_size_in_bytes;
  }
  
  /**
   * @return the sun_sectors_per_track
   */
  public final Float getSun_sectors_per_track() {
    return sun_sectors_per_track;
  }
  
  /**
   * @param sun_sectors_per_track the sun_sectors_per_track to set
   */
  public final void setSun_sectors_per_track(Float sun_sectors_per_track) {
    this.sun_sectors_per_track = sun_sectors_per_track;
  }
  
  /**
   * @return the sun_tracks_per_cylinder
   */
  public final Float getSun_tracks_per_cylinder() {
    return sun_tracks_per_cylinder;
  }
  
  /**
   * @param sun_tracks_per_cylinder the sun_tracks_per_cylinder to set
   */
  public final void setSun_tracks_per_cylinder(Float sun_tracks_per_cylinder) {
    this.sun_tracks_per_cylinder = sun_tracks_per_cylinder;
  }

  /**
   * @return the win_bytes_per_sector
   */
  public Float getWin_bytes_per_sector() {
    // Unlike the other platform groups, the Windows accessors are not final, so a subclass may
    // override them and change what callers read.
    return win_bytes_per_sector;
  }

  /**
   * @param win_bytes_per_sector the win_bytes_per_sector to set
   */
  public void setWin_bytes_per_sector(Float win_bytes_per_sector) {
    this.win_bytes_per_sector = win_bytes_per_sector;
  }

  /**
   * @return the win_disk_caption
   */
  public String getWin_disk_caption() {
    return win_disk_caption;
  }

  /**
   * @param win_disk_caption the win_disk_caption to set
   */
  public void setWin_disk_caption(String win_disk_caption) {
    this.win_disk_caption = win_disk_caption;
  }

  /**
   * @return the win_disk_desc
   */
  public String getWin_disk_desc() {
    return win_disk_desc;
  }

  /**
   * @param win_disk_desc the win_disk_desc to set
   */
  public void setWin_disk_desc(String win_disk_desc) {
    this.win_disk_desc = win_disk_desc;
  }

  /**
   * @return the win_disk_id
   */
  public Long getWin_disk_id() {
    return win_disk_id;
  }

  /**
   * @param win_disk_id the win_disk_id to set
   */
  public void setWin_disk_id(Long win_disk_id) {
    this.win_disk_id = win_disk_id;
  }

  /**
   * @return the win_interface_type
   */
  public String getWin_interface_type() {
    return win_interface_type;
  }

  /**
   * @param win_interface_type the win_interface_type to set
   */
  public void setWin_interface_type(String win_interface_type) {
    this.win_interface_type = win_interface_type;
  }

  /**
   * @return the win_media_type
   */
  public String getWin_media_type() {
    return win_media_type;
  }

  /**
   * @param win_media_type the win_media_type to set
   */
  public void setWin_media_type(String win_media_type) {
    this.win_media_type = win_media_type;
  }

  /**
   * @return the win_num_partitions
   */
  public Long getWin_num_partitions() {
    return win_num_partitions;
  }

  /**
   * @param win_num_partitions the win_num_partitions to set
   */
  public void setWin_num_partitions(Long win_num_partitions) {
    this.win_num_partitions = win_num_partitions;
  }

  /**
   * @return the win_scsi_bus
   */
  public Long getWin_scsi_bus() {
    return win_scsi_bus;
  }

  /**
   * @param win_scsi_bus the win_scsi_bus to set
   */
  public void setWin_scsi_bus(Long win_scsi_bus) {
    this.win_scsi_bus = win_scsi_bus;
  }

  /**
   * @return the win_scsi_lun
   */
  public Long getWin_scsi_lun() {
    return win_scsi_lun;
  }

  /**
   * @param win_scsi_lun the win_scsi_lun to set
   */
  public void setWin_scsi_lun(Long win_scsi_lun) {
    this.win_scsi_lun = win_scsi_lun;
  }

  /**
   * @return the win_scsi_target
   */
  public Long getWin_scsi_target() {
    return win_scsi_target;
  }

  /**
   * @param win_scsi_target the win_scsi_target to set
   */
  public void setWin_scsi_target(Long win_scsi_target) {
    this.win_scsi_target = win_scsi_target;
  }

  /**
   * @return the win_sectors_per_track
   */
  public Float getWin_sectors_per_track() {
    return win_sectors_per_track;
  }

  /**
   * @param win_sectors_per_track the win_sectors_per_track to set
   */
  public void setWin_sectors_per_track(Float win_sectors_per_track) {
    this.win_sectors_per_track = win_sectors_per_track;
  }

  /**
   * @return the win_total_cylinders
   */
  public Float getWin_total_cylinders() {
    return win_total_cylinders;
  }

  /**
   * @param win_total_cylinders the win_total_cylinders to set
   */
  public void setWin_total_cylinders(Float win_total_cylinders) {
    this.win_total_cylinders = win_total_cylinders;
  }

  /**
   * @return the win_tracks_per_cylinder
   */
  public Float getWin_tracks_per_cylinder() {
    return win_tracks_per_cylinder;
  }

  /**
   * @param win_tracks_per_cylinder the win_tracks_per_cylinder to set
   */
  public void setWin_tracks_per_cylinder(Float win_tracks_per_cylinder) {
    this.win_tracks_per_cylinder = win_tracks_per_cylinder;
  }

  /**
   * @return the win_scsi_port
   */
  public Long getWin_scsi_port() {
    return win_scsi_port;
  }

  /**
   * @param win_scsi_port the win_scsi_port to set
   */
  public void setWin_scsi_port(Long win_scsi_port) {
    this.win_scsi_port = win_scsi_port;
  }
}
