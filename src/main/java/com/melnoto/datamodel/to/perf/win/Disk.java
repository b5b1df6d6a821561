package com.melnoto.datamodel.to.perf.win;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

/**
 * Disk Data Model.
 */
public class Disk extends Perf implements TekObject {
    /** Time. */
    private Long time;
    /** Disk name. */
    private String cmn_disk_name;

    /** % Disk Read Time. */
    private Float win_disk_percent_disk_read_time;
    /** % Disk Write Time. */
    private Float win_disk_percent_disk_write_time;
    /** % Disk Time. */
    private Float win_disk_percent_disk_time;

    /** Avg. Disk bytes/Read. */
    private Float win_disk_avrg_disk_bytes_per_read;
    /** Avg. Disk bytes/Transfer. */
    private Float win_disk_avrg_disk_bytes_per_transfer;
    /** Avg. Disk bytes/Write. */
    private Float win_disk_avrg_disk_bytes_per_write;
    /** Avg. Disk Queue Length. */
    private Float win_disk_avrg_disk_queue_length;
    /** Avg. Disk Read Queue Length. */
    private Float win_disk_avrg_disk_read_queue_length;
    /** Avg. Disk sec/Read. */
    private Float win_disk_avrg_disk_sec_per_read;
    /** Avg. Disk sec/Transfer. */
    private Float win_disk_avrg_disk_sec_per_transfer;
    /** Avg. Disk sec/Write. */
    private Float win_disk_avrg_disk_sec_per_write;
    /** Avg. Disk Write Queue Length. */
    private Float win_disk_avrg_disk_write_queue_length;
    /** Current Disk Queue Length. */
    private Float win_disk_current_queue_length;
    /** Disk Read Bytes/sec. */
    private Float win_disk_in_bytes_per_sec;
    /** Disk Reads/sec. */
    private Float win_disk_reads_per_sec;
    /** Disk Transfers/sec. */
    private Float win_disk_transfers_per_sec;
    /** Disk Transfers/sec in Bytes. */
    private Float win_disk_transfers_per_sec_in_bytes;
    /** Disk Write Bytes/sec. */
    private Float win_disk_write_bytes_per_sec;
    /** Disk Writes/sec. */
    private Float win_disk_writes_per_sec;
    /** % Disk Idle Time. */
    private Float win_disk_percent_disk_idle_time;

    /** Split IO/sec. */
    private Float win_disk_splitios_per_sec;

    /** {@inheritDoc} */
    @Override
    public String getKey() {
        // The key is the disk name alone, without time, so all samples of one disk share a key.
        // The key is null until setCmn_disk_name is called.
        return this.cmn_disk_name;
    }

    /**
     * @return the cmn_disk_name
     */
    public final String getCmn_disk_name() {
        return cmn_disk_name;
    }

    /**
     * @param cmnDiskName
     *            the cmn_disk_name to set
     */
    public final void setCmn_disk_name(final String cmnDiskName) {
        this.cmn_disk_name = cmnDiskName;
    }

    /**
     * @return the time
     */
    public final Long getTime() {
        return time;
    }

    /**
     * @param time
     *            the time to set
     */
    public final void setTime(final Long time) {
        // Time is stored unchecked and plays no part in getKey.
        this.time = time;
    }

    /**
     * @return the win_disk_avrg_disk_bytes_per_read
     */
    public final Float getWin_disk_avrg_disk_bytes_per_read() {
        return win_disk_avrg_disk_bytes_per_read;
    }

    /**
     * @param win_disk_avrg_disk_bytes_per_read
     *            the win_disk_avrg_disk_bytes_per_read to set
     */
    public final void setWin_disk_avrg_disk_bytes_per_read(final Float win_disk_avrg_disk_bytes_per_read) {
        // The byte averages, like the queue lengths, per-second counts and seconds-per-operation
        // averages, are stored as given. A negative or very large value passes straight through.
        this.win_disk_avrg_disk_bytes_per_read = win_disk_avrg_disk_bytes_per_read;
    }

    /**
     * @return the win_disk_avrg_disk_bytes_per_transfer
     */
    public final Float getWin_disk_avrg_disk_bytes_per_transfer() {
        return win_disk_avrg_disk_bytes_per_transfer;
    }

    /**
     * @param win_disk_avrg_disk_bytes_per_transfer
     *            the win_disk_avrg_disk_bytes_per_transfer to set
     */
    public final void setWin_disk_avrg_disk_bytes_per_transfer(final Float win_disk_avrg_disk_bytes_per_transfer) {
        this.win_disk_avrg_disk_bytes_per_transfer = win_disk_avrg_disk_bytes_per_transfer;
    }

    /**
     * @return the win_disk_avrg_disk_bytes_per_write
     */
    public final Float getWin_disk_avrg_disk_bytes_per_write() {
        return win_disk_avrg_disk_bytes_per_write;
    }

    /**
     * @param win_disk_avrg_disk_bytes_per_write
     *            the win_disk_avrg_disk_bytes_per_write to set
     */
    public final void setWin_disk_avrg_disk_bytes_per_write(final Float win_disk_avrg_disk_bytes_per_write) {
        this.win_disk_avrg_disk_bytes_per_write = win_disk_avrg_disk_bytes_per_write;
    }

    /**
     * @return the win_disk_avrg_disk_queue_length
     */
    public final Float getWin_disk_avrg_disk_queue_length() {
        return win_disk_avrg_disk_queue_length;
    }

    /**
     * @param win_disk_avrg_disk_queue_length
     *            the win_disk_avrg_disk_queue_length to set
     */
    public final void setWin_disk_avrg_disk_queue_length(final Float win_disk_avrg_disk_queue_length) {
        // Queue lengths are counts, not percentages, so they stay out of the percent check.
        // Routing them through it would apply a percentage rule to a queue depth.
        this.win_disk_avrg_disk_queue_length = win_disk_avrg_disk_queue_length;
    }

    /**
     * @return the win_disk_avrg_disk_read_queue_length
     */
    public final Float getWin_disk_avrg_disk_read_queue_length() {
        return win_disk_avrg_disk_read_queue_length;
    }

    /**
     * @param win_disk_avrg_disk_read_queue_length
     *            the win_disk_avrg_disk_read_queue_length to set
     */
    public final void setWin_disk_avrg_disk_read_queue_length(final Float win_disk_avrg_disk_read_queue_length) {
        this.win_disk_avrg_disk_read_queue_length = win_disk_avrg_disk_read_queue_length;
    }

    /**
     * @return the win_disk_avrg_disk_sec_per_read
     */
    public final Float getWin_disk_avrg_disk_sec_per_read() {
        return win_disk_avrg_disk_sec_per_read;
    }

    /**
     * @param win_disk_avrg_disk_sec_per_read
     *            the win_disk_avrg_disk_sec_per_read to set
     */
    public final void setWin_disk_avrg_disk_sec_per_read(final Float win_disk_avrg_disk_sec_per_read) {
        // Seconds-per-read is a fractional value held in a Float. It is not compared with the
        // transfer or write averages.
        this.win_disk_avrg_disk_sec_per_read = win_disk_avrg_disk_sec_per_read;
    }

    /**
     * @return the win_disk_avrg_disk_sec_per_transfer
     */
    public final Float getWin_disk_avrg_disk_sec_per_transfer() {
        return win_disk_avrg_disk_sec_per_transfer;
    }

    /**
     * @param win_disk_avrg_disk_sec_per_transfer
     *            the win_disk_avrg_disk_sec_per_transfer to set
     */
    public final void setWin_disk_avrg_disk_sec_per_transfer(final Float win_disk_avrg_disk_sec_per_transfer) {
        this.win_disk_avrg_disk_sec_per_transfer = win_disk_avrg_disk_sec_per_transfer;
    }

    /**
     * @return the win_disk_avrg_disk_sec_per_write
     */
    public final Float getWin_disk_avrg_disk_sec_per_write() {
        return win_disk_avrg_disk_sec_per_write;
    }

    /**
     * @param win_disk_avrg_disk_sec_per_write
     *            the win_disk_avrg_disk_sec_per_write to set
     */
    public final void setWin_disk_avrg_disk_sec_per_write(final Float win_disk_avrg_disk_sec_per_write) {
        this.win_disk_avrg_disk_sec_per_write = win_disk_avrg_disk_sec_per_write;
    }

    /**
     * @return the win_disk_avrg_disk_write_queue_length
     */
    public final Float getWin_disk_avrg_disk_write_queue_length() {
        return win_disk_avrg_disk_write_queue_length;
    }

    /**
     * @param win_disk_avrg_disk_write_queue_length
     *            the win_disk_avrg_disk_write_queue_length to set
     */
    public final void setWin_disk_avrg_disk_write_queue_length(final Float win_disk_avrg_disk_write_queue_length) {
        this.win_disk_avrg_disk_write_queue_length = win_disk_avrg_disk_write_queue_length;
    }

    /**
     * @return the win_disk_current_queue_length
     */
    public final Float getWin_disk_current_queue_length() {
        return win_disk_current_queue_length;
    }

    /**
     * @param win_disk_current_queue_length
     *            the win_disk_current_queue_length to set
     */
    public final void setWin_disk_current_queue_length(final Float win_disk_current_queue_length) {
        this.win_disk_current_queue_length = win_disk_current_queue_length;
    }

    /**
     * @return the win_disk_in_bytes_per_sec
     */
    public final Float getWin_disk_in_bytes_per_sec() {
        return win_disk_in_bytes_per_sec;
    }

    /**
     * @param win_disk_in_bytes_per_sec
     *            the win_disk_in_bytes_per_sec to set
     */
    public final void setWin_disk_in_bytes_per_sec(final Float win_disk_in_bytes_per_sec) {
        this.win_disk_in_bytes_per_sec = win_disk_in_bytes_per_sec;
    }

    /**
     * @return the win_disk_percent_disk_read_time
     */
    public final Float getWin_disk_percent_disk_read_time() {
        return win_disk_percent_disk_read_time;
    }

    /**
     * @param win_disk_percent_disk_read_time
     *            the win_disk_percent_disk_read_time to set
     */
    public final void setWin_disk_percent_disk_read_time(final Float win_disk_percent_disk_read_time) {
        // The read-time percentage is stored as Validation.validatePercentBoundry returns it,
        // which may differ from the argument.
        this.win_disk_percent_disk_read_time = Validation.validatePercentBoundry(win_disk_percent_disk_read_time);
    }

    /**
     * @return the win_disk_percent_disk_time
     */
    public final Float getWin_disk_percent_disk_time() {
        return win_disk_percent_disk_time;
    }

    /**
     * @param win_disk_percent_disk_time
     *            the win_disk_percent_disk_time to set
     */
    public final void setWin_disk_percent_disk_time(final Float win_disk_percent_disk_time) {
        // The read, write, total and idle percentages are each validated separately. Nothing here
        // checks that read plus write matches the total, or that idle and total are consistent.
        this.win_disk_percent_disk_time = Validation.validatePercentBoundry(win_disk_percent_disk_time);
    }

    /**
     * @return the win_disk_percent_disk_write_time
     */
    public final Float getWin_disk_percent_disk_write_time() {
        return win_disk_percent_disk_write_time;
    }

    /**
     * @param win_disk_percent_disk_write_time
     *            the win_disk_percent_disk_write_time to set
     */
    public final void setWin_disk_percent_disk_write_time(final Float win_disk_percent_disk_write_time) {
        this.win_disk_percent_disk_write_time = Validation.validatePercentBoundry(win_disk_percent_disk_write_time);
    }

    /**
     * @return the win_disk_reads_per_sec
     */
    public final Float getWin_disk_reads_per_sec() {
        return win_disk_reads_per_sec;
    }

    /**
     * @param win_disk_reads_per_sec
     *            the win_disk_reads_per_sec to set
     */
    public final void setWin_disk_reads_per_sec(final Float win_disk_reads_per_sec) {
        this.win_disk_reads_per_sec = win_disk_reads_per_sec;
    }

    /**
     * @return the win_disk_transfers_per_sec
     */
    public final Float getWin_disk_transfers_per_sec() {
        return win_disk_transfers_per_sec;
    }

    /**
     * @param win_disk_transfers_per_sec
     *            the win_disk_transfers_per_sec to set
     */
    public final void setWin_disk_transfers_per_sec(final Float win_disk_transfers_per_sec) {
        this.win_disk_transfers_per_sec = win_disk_transfers_per_sec;
    }

    /**
     * @return the win_disk_transfers_per_sec_in_bytes
     */
    public final Float getWin_disk_transfers_per_sec_in_bytes() {
        return win_disk_transfers_per_sec_in_bytes;
    }

    /**
     * @param win_disk_transfers_per_sec_in_bytes
     *            the win_disk_transfers_per_sec_in_bytes to set
     */
    public final void setWin_disk_transfers_per_sec_in_bytes(final Float win_disk_transfers_per_sec_in_bytes) {
        // A Float holds whole numbers exactly only up to 16,777,216 (2^24). Above that, byte rates
        // are rounded; for example, 20,000,001 is stored as 20,000,000.
        this.win_disk_transfers_per_sec_in_bytes = win_disk_transfers_per_sec_in_bytes;
    }

    /**
     * @return the win_disk_write_bytes_per_sec
     */
    public final Float getWin_disk_write_bytes_per_sec() {
        return win_disk_write_bytes_per_sec;
    }

    /**
     * @param win_disk_write_bytes_per_sec
     *            the win_disk_write_bytes_per_sec to set
     */
    public final void setWin_disk_write_bytes_per_sec(final Float win_disk_write_bytes_per_sec) {
        this.win_disk_write_bytes_per_sec = win_disk_write_bytes_per_sec;
    }

    /**
     * @return the win_disk_writes_per_sec
     */
    public final Float getWin_disk_writes_per_sec() {
        return win_disk_writes_per_sec;
    }

    /**
     * @param win_disk_writes_per_sec
     *            the win_disk_writes_per_sec to set
     */
    public final void setWin_disk_writes_per_sec(final Float win_disk_writes_per_sec) {
        this.win_disk_writes_per_sec = win_disk_writes_per_sec;
    }

    /**
     * @return the win_disk_percent_disk_idle_time
     */
    public final Float getWin_disk_percent_disk_idle_time() {
        return win_disk_percent_disk_idle_time;
    }

    /**
     * @param win_disk_percent_disk_idle_time
     *            the win_disk_percent_disk_idle_time to set
     */
    public final void setWin_disk_percent_disk_idle_time(final Float win_disk_percent_disk_idle_time) {
        // Idle time goes through the same percent check as the other disk percentages.
        this.win_disk_percent_disk_idle_time = Validation.validatePercentBoundry(win_disk_percent_disk_idle_time);
    }

    /**
     * Unlike the other accessors in this class, this getter and its setter are not final, so a
     * subclass can override them.
     */
    public Float getWin_disk_splitios_per_sec() {
        return win_disk_splitios_per_sec;
    }

    public void setWin_disk_splitios_per_sec(final Float win_disk_splitios_per_sec) {
        // The split IO rate is stored as given, with no bound check.
        this.win_disk_splitios_per_sec = win_disk_splitios_per_sec;
    }

}
