/*
 * Abstract base record for one filesystem's capacity figures, keyed by its cmn_fs_id. It holds
 * free, total size and used space, each in both bytes and MB. It also holds a used percentage plus
 * hi, low, open and close percentages, each paired with a _time value. A separate group of Unix
 * fields covers device, type, flags and 1K-block counts. Every accessor is a plain final get or
 * set of one field: nothing here converts units or cross-checks related fields, so any derivation
 * must happen outside these accessors.
 */
package com.melnoto.datamodel.dmo.strg;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;

/**
 * Being abstract, only subclasses are instantiated. They inherit these fields and the key, but
 * cannot override any accessor, since each one is final.
 */
public abstract class FileSystemDO extends DataModel implements TekObject
{
	/**
	 * Identifier returned by getKey; a record with no id set has a null key.
	 */
	private String cmn_fs_id;
  /**
   * Free, size and used figures are each stored twice, in bytes and in MB, as independent fields.
   * Setting one unit leaves the other untouched, so a producer that fills only one leaves its
   * partner null.
   */
  private Float cmn_fs_free_in_bytes;
  private Float cmn_fs_free_in_mb;
  private Float cmn_fs_size_in_bytes;
  private Float cmn_fs_size_in_mb;
  private Float cmn_fs_used_in_bytes;
  private Float cmn_fs_used_in_mb;
  /**
   * Current used percentage. The four following pairs hold hi, low, open and close percentages,
   * each with a matching _time field that is also stored as a Float rather than a date type.
   */
  private Float cmn_fs_used_percent;
  private Float cmn_fs_used_percent_hi;
  private Float cmn_fs_used_percent_hi_time;
  private Float cmn_fs_used_percent_low;
  private Float cmn_fs_used_percent_low_time;
  private Float cmn_fs_used_percent_open;
  private Float cmn_fs_used_percent_open_time;
  private Float cmn_fs_used_percent_close;
  private Float cmn_fs_used_percent_close_time;


  /**
   * These Unix fields are separate from the cmn_ fields: none of them is derived from, or feeds,
   * any other field here.
   */
  private String unix_fs_device;
  private String unix_fs_type;
  private String unix_fs_flags;
  /**
   * Counts of 1K blocks for total, used and available space, kept apart from the cmn_ byte and MB
   * figures with no conversion between them.
   */
  private Float unix_fs_total_1k_blks;
  private Float unix_fs_used_1k_blks;
  private Float unix_fs_avail_1k_blks;

  /**
   * Keying by the filesystem id means two records with the same id share a key.
   */
  @Override
  public String getKey()
  {
    return getCmn_fs_id();
  }

    /**
     * The accessors from here on are final, so subclasses cannot intercept a set to keep paired
     * units in step; any such logic must run before or after these calls.
     */
    public final Float getCmn_fs_free_in_bytes() {
        return cmn_fs_free_in_bytes;
    }

    public final void setCmn_fs_free_in_bytes(Float cmn_fs_free_in_bytes) {
        this.cmn_fs_free_in_bytes = cmn_fs_free_in_bytes;
    }

    public final Float getCmn_fs_free_in_mb() {
        return cmn_fs_free_in_mb;
    }

    public final void setCmn_fs_free_in_mb(Float cmn_fs_free_in_mb) {
        this.cmn_fs_free_in_mb = cmn_fs_free_in_mb;
    }

    public final String getCmn_fs_id() {
        return cmn_fs_id;
    }

    public final void setCmn_fs_id(String cmn_fs_id) {
        this.cmn_fs_id = cmn_fs_id;
    }

    public final Float getCmn_fs_size_in_bytes() {
        return cmn_fs_size_in_bytes;
    }

    public final void setCmn_fs_size_in_bytes(Float cmn_fs_size_in_bytes) {
        this.cmn_fs_size_in_bytes = cmn_fs_size_in_bytes;
    }

    public final Float getCmn_fs_size_in_mb() {
        return cmn_fs_size_in_mb;
    }

    public final void setCmn_fs_size_in_mb(Float cmn_fs_size_in_mb) {
        this.cmn_fs_size_in_mb = cmn_fs_size_in_mb;
    }

    public final Float getCmn_fs_used_in_bytes() {
        return cmn_fs_used_in_bytes;
    }

    public final void setCmn_fs_used_in_bytes(Float cmn_fs_used_in_bytes) {
        this.cmn_fs_used_in_bytes = cmn_fs_used_in_bytes;
    }

    public final Float getCmn_fs_used_in_mb() {
        return cmn_fs_used_in_mb;
    }

    public final void setCmn_fs_used_in_mb(Float cmn_fs_used_in_mb) {
        this.cmn_fs_used_in_mb = cmn_fs_used_in_mb;
    }

    public final Float getCmn_fs_used_percent() {
        return cmn_fs_used_percent;
    }

    public final void setCmn_fs_used_percent(Float cmn_fs_used_percent) {
        this.cmn_fs_used_percent = cmn_fs_used_percent;
    }

    public final Float getCmn_fs_used_percent_close() {
        return cmn_fs_used_percent_close;
    }

    public final void setCmn_fs_used_percent_close(Float cmn_fs_used_percent_close) {
        this.cmn_fs_used_percent_close = cmn_fs_used_percent_close;
    }

    public final Float getCmn_fs_used_percent_close_time() {
        return cmn_fs_used_percent_close_time;
    }

    public final void setCmn_fs_used_percent_close_time(Float cmn_fs_used_percent_close_time) {
        this.cmn_fs_used_percent_close_time = cmn_fs_used_percent_close_time;
    }

    public final Float getCmn_fs_used_percent_hi() {
        return cmn_fs_used_percent_hi;
    }

    public final void setCmn_fs_used_percent_hi(Float cmn_fs_used_percent_hi) {
        this.cmn_fs_used_percent_hi = cmn_fs_used_percent_hi;
    }

    public final Float getCmn_fs_used_percent_hi_time() {
        return cmn_fs_used_percent_hi_time;
    }

    public final void setCmn_fs_used_percent_hi_time(Float cmn_fs_used_percent_hi_time) {
        this.cmn_fs_used_percent_hi_time = cmn_fs_used_percent_hi_time;
    }

    public final Float getCmn_fs_used_percent_low() {
        return cmn_fs_used_percent_low;
    }

    public final void setCmn_fs_used_percent_low(Float cmn_fs_used_percent_low) {
        this.cmn_fs_used_percent_low = cmn_fs_used_percent_low;
    }

    public final Float getCmn_fs_used_percent_low_time() {
        return cmn_fs_used_percent_low_time;
    }

    public final void setCmn_fs_used_percent_low_time(Float cmn_fs_used_percent_low_time) {
        this.cmn_fs_used_percent_low_time = cmn_fs_used_percent_low_time;
    }

    public final Float getCmn_fs_used_percent_open() {
        return cmn_fs_used_percent_open;
    }

    public final void setCmn_fs_used_percent_open(Float cmn_fs_used_percent_open) {
        this.cmn_fs_used_percent_open = cmn_fs_used_percent_open;
    }

    public final Float getCmn_fs_used_percent_open_time() {
        return cmn_fs_used_percent_open_time;
    }

    public final void setCmn_fs_used_percent_open_time(Float cmn_fs_used_percent_open_time) {
        this.cmn_fs_used_percent_open_time = cmn_fs_used_percent_open_time;
    }

    public final Float getUnix_fs_avail_1k_blks() {
        return unix_fs_avail_1k_blks;
    }

    public final void setUnix_fs_avail_1k_blks(Float unix_fs_avail_1k_blks) {
        this.unix_fs_avail_1k_blks = unix_fs_avail_1k_blks;
    }

    public final String getUnix_fs_device() {
        return unix_fs_device;
    }

    public final void setUnix_fs_device(String unix_fs_device) {
        this.unix_fs_device = unix_fs_device;
    }

    public final String getUnix_fs_flags() {
        return unix_fs_flags;
    }

    public final void setUnix_fs_flags(String unix_fs_flags) {
        this.unix_fs_flags = unix_fs_flags;
    }

    public final Float getUnix_fs_total_1k_blks() {
        return unix_fs_total_1k_blks;
    }

    public final void setUnix_fs_total_1k_blks(Float unix_fs_total_1k_blks) {
        this.unix_fs_total_1k_blks = unix_fs_total_1k_blks;
    }

    public final String getUnix_fs_type() {
        return unix_fs_type;
    }

    public final void setUnix_fs_type(String unix_fs_type) {
        this.unix_fs_type = unix_fs_type;
    }

    public final Float getUnix_fs_used_1k_blks() {
        return unix_fs_used_1k_blks;
    }

    public final void setUnix_fs_used_1k_blks(Float unix_fs_used_1k_blks) {
        this.unix_fs_used_1k_blks = unix_fs_used_1k_blks;
    }
}
