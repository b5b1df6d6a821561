package com.melnoto.datamodel.dmo.strg;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;

/**
 * Abstract holder for one mapping between an OS device and a storage-array LUN. Every attribute is
 * a String, including the numeric SCSI identifiers, and all are stored exactly as given.
 */
public abstract class TargetMappingDO extends DataModel implements TekObject{
  
  private String	attach_map_ident;
  private String	os_device_name;
  /**
   * Numeric values held as Strings compare character by character: "10" sorts before "9", and "07"
   * does not equal "7".
   */
  private String	scsi_bus_number;
  private String	scsi_target_id;
  private String	scsi_os_lun_id;
  private String	port_id;
  /**
   * WWNs are kept as text with no case or separator normalization, so two spellings of one WWN are
   * unequal Strings.
   */
  private String	strg_array_node_wwn;
  private String	strg_array_port_wwn;
  private String	strg_array_fcp_lun;
  private String	strg_array_lun_uid;
  
  /**
   * Leaves all fields null, so getKey returns null until setAttach_map_ident is called.
   */
  public TargetMappingDO() {
  }
  
  /**
   * @return the attach map identifier, used as the key
   */
  @Override
  public String getKey() {
    // Reads the field directly, not the getter. Because the getter is not final, overriding it in
    // a subclass would not change the key.
    return attach_map_ident;
  }  

  /**
   * @return the attach_map_ident
   */
  public String getAttach_map_ident() {
    return attach_map_ident;
  }

  /**
   * @param attach_map_ident the attach_map_ident to set
   */
  public void setAttach_map_ident(String attach_map_ident) {
    this.attach_map_ident = attach_map_ident;
  }

  /**
   * @return the os_device_name
   */
  public String getOs_device_name() {
    return os_device_name;
  }

  /**
   * @param os_device_name the os_device_name to set
   */
  public void setOs_device_name(String os_device_name) {
    this.os_device_name = os_device_name;
  }

  /**
   * @return the port_id
   */
  public String getPort_id() {
    return port_id;
  }

  /**
   * @param port_id the port_id to set
   */
  public void setPort_id(String port_id) {
    this.port_id = port_id;
  }

  /**
   * @return the scsi_bus_number
   */
  public String getScsi_bus_number() {
    return scsi_bus_number;
  }

  /**
   * @param scsi_bus_number the scsi_bus_number to set
   */
  public void setScsi_bus_number(String scsi_bus_number) {
    this.scsi_bus_number = scsi_bus_number;
  }

  /**
   * @return the scsi_os_lun_id
   */
  public String getScsi_os_lun_id() {
    return scsi_os_lun_id;
  }

  /**
   * @param scsi_os_lun_id the scsi_os_lun_id to set
   */
  public void setScsi_os_lun_id(String scsi_os_lun_id) {
    this.scsi_os_lun_id = scsi_os_lun_id;
  }

  /**
   * @return the scsi_target_id
   */
  public String getScsi_target_id() {
    return scsi_target_id;
  }

  /**
   * @param scsi_target_id the scsi_target_id to set
   */
  public void setScsi_target_id(String scsi_target_id) {
    this.scsi_target_id = scsi_target_id;
  }

  /**
   * @return the strg_array_fcp_lun
   */
  public String getStrg_array_fcp_lun() {
    return strg_array_fcp_lun;
  }

  /**
   * @param strg_array_fcp_lun the strg_array_fcp_lun to set
   */
  public void setStrg_array_fcp_lun(String strg_array_fcp_lun) {
    this.strg_array_fcp_lun = strg_array_fcp_lun;
  }

  /**
   * @return the strg_array_lun_uid
   */
  public String getStrg_array_lun_uid() {
    return strg_array_lun_uid;
  }

  /**
   * @param strg_array_lun_uid the strg_array_lun_uid to set
   */
  public void setStrg_array_lun_uid(String strg_array_lun_uid) {
    this.strg_array_lun_uid = strg_array_lun_uid;
  }

  /**
   * @return the strg_array_node_wwn
   */
  public String getStrg_array_node_wwn() {
    return strg_array_node_wwn;
  }

  /**
   * @param strg_array_node_wwn the strg_array_node_wwn to set
   */
  public void setStrg_array_node_wwn(String strg_array_node_wwn) {
    this.strg_array_node_wwn = strg_array_node_wwn;
  }

  /**
   * @return the strg_array_port_wwn
   */
  public String getStrg_array_port_wwn() {
    return strg_array_port_wwn;
  }

  /**
   * @param strg_array_port_wwn the strg_array_port_wwn to set
   */
  public void setStrg_array_port_wwn(String strg_array_port_wwn) {
    this.strg_array_port_wwn = strg_array_port_wwn;
  }

  
}
