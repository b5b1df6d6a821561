package com.melnoto.datamodel.to.perf.win;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

/**
 * Memory Data Model.
 */
public class Memory extends Perf implements TekObject {
    /** Time. */
    private Long time;
    /** Free Physical Memory (Bytes). */
    private Float cmn_mem_phys_free_in_bytes;
    /** Instance Name. */
    private String win_mem_instance_name;
    /** Cache Bytes (Bytes). */
    private Float win_cache_bytes;
    /** Cache Bytes Peak. */
    private Float win_cache_bytes_peak;
    /** Cache Faults/sec. */
    private Float win_cache_faults_per_sec;
    /** Commit Limit. */
    private Float win_commit_limit;
    /** Committed Bytes (Bytes). */
    private Float win_committed_bytes;
    /** Demand Zero Faults/sec. */
    private Float win_demand_zero_faults_per_sec;
    /** Free System Page Table Entries. */
    private Float win_free_system_page_table_entries;
    /** Page Faults/sec. */
    private Float win_page_faults_per_sec;
    /** Page Reads/sec. */
    private Float win_page_reads_per_sec;
    /** Page Writes/sec. */
    private Float win_page_writes_per_sec;
    /** Pages Input / sec. */
    private Float win_pages_input_per_sec;
    /** Pages Output / sec. */
    private Float win_pages_output_per_sec;
    /** Pages / sec. */
    private Float win_pages_per_sec;
    /** % Committed Bytes In Use. */
    private Float win_percent_committed_bytes_in_use;
    /** Pool Nonpaged Allocs. */
    private Float win_pool_nonpaged_allocs;
    /** Pool Nonpaged Bytes. */
    private Float win_pool_nonpaged_bytes;
    /** Pool Paged Allocs. */
    private Float win_pool_paged_allocs;
    /** Pool Paged Bytes. */
    private Float win_pool_paged_bytes;
    /** Pool Paged Resident Bytes (Bytes). */
    private Float win_pool_paged_resident_bytes;
    /** Transition Faults/sec. */
    private Float win_transition_faults_per_sec;
    /** Write Copies/sec. */
    private Float win_write_copies_per_sec;

    /** System Cache Resident Bytes. */
    private Float win_system_cache_resident_bytes;
    /** System Code Resident Bytes. */
    private Float win_system_code_resident_bytes;
    /** System Code Total Bytes. */
    private Float win_system_code_total_bytes;
    /** System Driver Resident Bytes */
    private Float win_system_driver_resident_bytes;
    /** System Driver Total Bytes */
    private Float win_system_driver_total_bytes;

    /** {@inheritDoc} */
    @Override
    public String getKey() {
        // The key is the instance name, not any measured value. It is null until
        // setWin_mem_instance_name is called, and time is not part of it.
        return this.win_mem_instance_name;
    }

    /**
     * @return the cmn_mem_phys_free_in_bytes
     */
    public final Float getCmn_mem_phys_free_in_bytes() {
        return cmn_mem_phys_free_in_bytes;
    }

    /**
     * @param perfOsObjectPhysicalMemoryBytes
     *            the perfOsObjectPhysicalMemoryBytes to set
     */
    public final void setCmn_mem_phys_free_in_bytes(final Float perfOsObjectPhysicalMemoryBytes) {
        // The parameter name differs from the field, but the value lands in
        // cmn_mem_phys_free_in_bytes. In a Float, byte counts near 8 GiB (8,589,934,592) can only
        // be held to the nearest 1,024, because adjacent Float values there are 1,024 apart.
        this.cmn_mem_phys_free_in_bytes = perfOsObjectPhysicalMemoryBytes;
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
     * @return the win_cache_bytes
     */
    public final Float getWin_cache_bytes() {
        return win_cache_bytes;
    }

    /**
     * @param perfOsMemCacheBytes
     *            the perfOsMemCacheBytes to set
     */
    public final void setWin_cache_bytes(final Float perfOsMemCacheBytes) {
        // Cache bytes share the Float precision limit: counts above 16,777,216 may be rounded to a
        // neighbouring representable value.
        this.win_cache_bytes = perfOsMemCacheBytes;
    }

    /**
     * @return the win_cache_bytes_peak
     */
    public final Float getWin_cache_bytes_peak() {
        return win_cache_bytes_peak;
    }

    /**
     * @param perfOsMemCacheBytesPeak
     *            the perfOsMemCacheBytesPeak to set
     */
    public final void setWin_cache_bytes_peak(final Float perfOsMemCacheBytesPeak) {
        // The peak is not compared with win_cache_bytes, so a peak below the current cache size is
        // stored as given.
        this.win_cache_bytes_peak = perfOsMemCacheBytesPeak;
    }

    /**
     * @return the win_cache_faults_per_sec
     */
    public final Float getWin_cache_faults_per_sec() {
        return win_cache_faults_per_sec;
    }

    /**
     * @param perfOsMemCacheFaultsPerSec
     *            the perfOsMemCacheFaultsPerSec to set
     */
    public final void setWin_cache_faults_per_sec(final Float perfOsMemCacheFaultsPerSec) {
        this.win_cache_faults_per_sec = perfOsMemCacheFaultsPerSec;
    }

    /**
     * @return the win_commit_limit
     */
    public final Float getWin_commit_limit() {
        return win_commit_limit;
    }

    /**
     * @param win_commit_limit
     *            the win_commit_limit to set
     */
    public final void setWin_commit_limit(final Float win_commit_limit) {
        // The commit limit is stored unchecked and is never compared with win_committed_bytes.
        this.win_commit_limit = win_commit_limit;
    }

    /**
     * @return the win_committed_bytes
     */
    public final Float getWin_committed_bytes() {
        return win_committed_bytes;
    }

    /**
     * @param win_committed_bytes
     *            the win_committed_bytes to set
     */
    public final void setWin_committed_bytes(final Float win_committed_bytes) {
        // Committed bytes may be set above win_commit_limit; no cross-check is made here.
        this.win_committed_bytes = win_committed_bytes;
    }

    /**
     * @return the win_demand_zero_faults_per_sec
     */
    public final Float getWin_demand_zero_faults_per_sec() {
        return win_demand_zero_faults_per_sec;
    }

    /**
     * @param win_demand_zero_faults_per_sec
     *            the win_demand_zero_faults_per_sec to set
     */
    public final void setWin_demand_zero_faults_per_sec(final Float win_demand_zero_faults_per_sec) {
        this.win_demand_zero_faults_per_sec = win_demand_zero_faults_per_sec;
    }

    /**
     * @return the win_free_system_page_table_entries
     */
    public final Float getWin_free_system_page_table_entries() {
        // This is an entry count held as a Float. It is exact only up to 16,777,216.
        return win_free_system_page_table_entries;
    }

    /**
     * @param win_free_system_page_table_entries
     *            the win_free_system_page_table_entries to set
     */
    public final void setWin_free_system_page_table_entries(final Float win_free_system_page_table_entries) {
        this.win_free_system_page_table_entries = win_free_system_page_table_entries;
    }

    /**
     * @return the win_mem_instance_name
     */
    public final String getWin_mem_instance_name() {
        return win_mem_instance_name;
    }

    /**
     * @param win_mem_instance_name
     *            the win_mem_instance_name to set
     */
    public final void setWin_mem_instance_name(final String win_mem_instance_name) {
        // Changing the instance name changes what getKey returns for this object.
        this.win_mem_instance_name = win_mem_instance_name;
    }

    /**
     * @return the win_page_faults_per_sec
     */
    public final Float getWin_page_faults_per_sec() {
        return win_page_faults_per_sec;
    }

    /**
     * @param win_page_faults_per_sec
     *            the win_page_faults_per_sec to set
     */
    public final void setWin_page_faults_per_sec(final Float win_page_faults_per_sec) {
        this.win_page_faults_per_sec = win_page_faults_per_sec;
    }

    /**
     * @return the win_page_reads_per_sec
     */
    public final Float getWin_page_reads_per_sec() {
        return win_page_reads_per_sec;
    }

    /**
     * @param win_page_reads_per_sec
     *            the win_page_reads_per_sec to set
     */
    public final void setWin_page_reads_per_sec(final Float win_page_reads_per_sec) {
        this.win_page_reads_per_sec = win_page_reads_per_sec;
    }

    /**
     * @return the win_page_writes_per_sec
     */
    public final Float getWin_page_writes_per_sec() {
        return win_page_writes_per_sec;
    }

    /**
     * @param win_page_writes_per_sec
     *            the win_page_writes_per_sec to set
     */
    public final void setWin_page_writes_per_sec(final Float win_page_writes_per_sec) {
        this.win_page_writes_per_sec = win_page_writes_per_sec;
    }

    /**
     * @return the win_pages_input_per_sec
     */
    public final Float getWin_pages_input_per_sec() {
        return win_pages_input_per_sec;
    }

    /**
     * @param win_pages_input_per_sec
     *            the win_pages_input_per_sec to set
     */
    public final void setWin_pages_input_per_sec(final Float win_pages_input_per_sec) {
        this.win_pages_input_per_sec = win_pages_input_per_sec;
    }

    /**
     * @return the win_pages_output_per_sec
     */
    public final Float getWin_pages_output_per_sec() {
        return win_pages_output_per_sec;
    }

    /**
     * @param win_pages_output_per_sec
     *            the win_pages_output_per_sec to set
     */
    public final void setWin_pages_output_per_sec(final Float win_pages_output_per_sec) {
        this.win_pages_output_per_sec = win_pages_output_per_sec;
    }

    /**
     * @return the win_pages_per_sec
     */
    public final Float getWin_pages_per_sec() {
        return win_pages_per_sec;
    }

    /**
     * @param win_pages_per_sec
     *            the win_pages_per_sec to set
     */
    public final void setWin_pages_per_sec(final Float win_pages_per_sec) {
        this.win_pages_per_sec = win_pages_per_sec;
    }

    /**
     * @return the win_percent_committed_bytes_in_use
     */
    public final Float getWin_percent_committed_bytes_in_use() {
        return win_percent_committed_bytes_in_use;
    }

    /**
     * @param perfOsMemPercentCommittedBytesInUse
     *            the perfOsMemPercentCommittedBytesInUse to set
     */
    public final void setWin_percent_committed_bytes_in_use(final Float perfOsMemPercentCommittedBytesInUse) {
        // This is the only field in the class that passes through
        // Validation.validatePercentBoundry, and the stored value is whatever it returns. It is
        // not derived from win_committed_bytes and win_commit_limit, so it can disagree with them.
        // For example, 4,294,967,296 committed out of an 8,589,934,592 limit is 50 percent, yet
        // any other value passed here is still stored after validation.
        this.win_percent_committed_bytes_in_use = Validation
                .validatePercentBoundry(perfOsMemPercentCommittedBytesInUse);
    }

    /**
     * @return the win_pool_nonpaged_allocs
     */
    public final Float getWin_pool_nonpaged_allocs() {
        return win_pool_nonpaged_allocs;
    }

    /**
     * @param perfOsMemPoolNonPagedAllocs
     *            the perfOsMemPoolNonPagedAllocs to set
     */
    public final void setWin_pool_nonpaged_allocs(final Float perfOsMemPoolNonPagedAllocs) {
        // Allocation counts are kept as Floats and are exact only up to 16,777,216. Larger counts
        // may be rounded.
        this.win_pool_nonpaged_allocs = perfOsMemPoolNonPagedAllocs;
    }

    /**
     * @return the win_pool_nonpaged_bytes
     */
    public final Float getWin_pool_nonpaged_bytes() {
        return win_pool_nonpaged_bytes;
    }

    /**
     * @param perfOsMemPoolNonPagedBytes
     *            the perfOsMemPoolNonPagedBytes to set
     */
    public final void setWin_pool_nonpaged_bytes(final Float perfOsMemPoolNonPagedBytes) {
        this.win_pool_nonpaged_bytes = perfOsMemPoolNonPagedBytes;
    }

    /**
     * @return the win_pool_paged_allocs
     */
    public final Float getWin_pool_paged_allocs() {
        return win_pool_paged_allocs;
    }

    /**
     * @param perfOsMemPoolPagedAllocs
     *            the perfOsMemPoolPagedAllocs to set
     */
    public final void setWin_pool_paged_allocs(final Float perfOsMemPoolPagedAllocs) {
        // Paged and nonpaged allocation counts are stored independently, with no check on either.
        this.win_pool_paged_allocs = perfOsMemPoolPagedAllocs;
    }

    /**
     * @return the win_pool_paged_bytes
     */
    public final Float getWin_pool_paged_bytes() {
        return win_pool_paged_bytes;
    }

    /**
     * @param perfOsMemPoolPagedBytes
     *            the perfOsMemPoolPagedBytes to set
     */
    public final void setWin_pool_paged_bytes(final Float perfOsMemPoolPagedBytes) {
        this.win_pool_paged_bytes = perfOsMemPoolPagedBytes;
    }

    /**
     * @return the win_pool_paged_resident_bytes
     */
    public final Float getWin_pool_paged_resident_bytes() {
        return win_pool_paged_resident_bytes;
    }

    /**
     * @param perfOsMemPoolPagedResidentBytes
     *            the perfOsMemPoolPagedResidentBytes to set
     */
    public final void setWin_pool_paged_resident_bytes(final Float perfOsMemPoolPagedResidentBytes) {
        // Resident bytes are not compared with win_pool_paged_bytes, so resident may exceed the
        // pool size here.
        this.win_pool_paged_resident_bytes = perfOsMemPoolPagedResidentBytes;
    }

    /**
     * @return the win_system_cache_resident_bytes
     */
    public final Float getWin_system_cache_resident_bytes() {
        return win_system_cache_resident_bytes;
    }

    /**
     * @param win_system_cache_resident_bytes
     *            the win_system_cache_resident_bytes to set
     */
    public final void setWin_system_cache_resident_bytes(final Float win_system_cache_resident_bytes) {
        // System cache resident bytes are stored as given, with the same Float rounding above
        // 16,777,216.
        this.win_system_cache_resident_bytes = win_system_cache_resident_bytes;
    }

    /**
     * @return the win_system_code_resident_bytes
     */
    public final Float getWin_system_code_resident_bytes() {
        return win_system_code_resident_bytes;
    }

    /**
     * @param win_system_code_resident_bytes
     *            the win_system_code_resident_bytes to set
     */
    public final void setWin_system_code_resident_bytes(final Float win_system_code_resident_bytes) {
        this.win_system_code_resident_bytes = win_system_code_resident_bytes;
    }

    /**
     * @return the win_system_code_total_bytes
     */
    public final Float getWin_system_code_total_bytes() {
        return win_system_code_total_bytes;
    }

    /**
     * @param win_system_code_total_bytes
     *            the win_system_code_total_bytes to set
     */
    public final void setWin_system_code_total_bytes(final Float win_system_code_total_bytes) {
        // The code total is not compared with win_system_code_resident_bytes. Resident bytes
        // larger than the total are accepted.
        this.win_system_code_total_bytes = win_system_code_total_bytes;
    }

    /**
     * @return the win_system_driver_resident_bytes
     */
    public final Float getWin_system_driver_resident_bytes() {
        return win_system_driver_resident_bytes;
    }

    /**
     * @param win_system_driver_resident_bytes
     *            the win_system_driver_resident_bytes to set
     */
    public final void setWin_system_driver_resident_bytes(final Float win_system_driver_resident_bytes) {
        this.win_system_driver_resident_bytes = win_system_driver_resident_bytes;
    }

    /**
     * @return the win_system_driver_total_bytes
     */
    public final Float getWin_system_driver_total_bytes() {
        return win_system_driver_total_bytes;
    }

    /**
     * @param win_system_driver_total_bytes
     *            the win_system_driver_total_bytes to set
     */
    public final void setWin_system_driver_total_bytes(final Float win_system_driver_total_bytes) {
        // The driver total is not compared with win_system_driver_resident_bytes; either may be
        // set first, and neither is checked.
        this.win_system_driver_total_bytes = win_system_driver_total_bytes;
    }

    /**
     * @return the win_transition_faults_per_sec
     */
    public final Float getWin_transition_faults_per_sec() {
        return win_transition_faults_per_sec;
    }

    /**
     * @param win_transition_faults_per_sec
     *            the win_transition_faults_per_sec to set
     */
    public final void setWin_transition_faults_per_sec(final Float win_transition_faults_per_sec) {
        // Fault rates, like all the other per-second fields in this class, are stored without
        // bounds. Negative values are kept as given.
        this.win_transition_faults_per_sec = win_transition_faults_per_sec;
    }

    /**
     * @return the win_write_copies_per_sec
     */
    public final Float getWin_write_copies_per_sec() {
        return win_write_copies_per_sec;
    }

    /**
     * @param win_write_copies_per_sec
     *            the win_write_copies_per_sec to set
     */
    public final void setWin_write_copies_per_sec(final Float win_write_copies_per_sec) {
        this.win_write_copies_per_sec = win_write_copies_per_sec;
    }
}
