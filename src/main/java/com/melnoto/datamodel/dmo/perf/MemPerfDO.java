/*
 * Holds one sample of memory and paging counters as nullable Float fields, grouped by the name
 * prefixes cmn_, aix_, hp_, lnx_, sun_, tru64_ and win_, plus one String, win_mem_instance_name.
 * Callers fill it through the setters and read it back through the getters. No method reads or
 * changes any field but its own, so there is no call order to keep and no value is derived from
 * another. Every field starts as null, which lets a reader tell a counter that was never set from
 * one set to zero. Its only override, getKey, returns the instance name, so the key stays null
 * until setWin_mem_instance_name is called.
 */
package com.melnoto.datamodel.dmo.perf;

/**
 * Declared abstract, so objects exist only as subclass instances, and those subclasses reach the
 * private fields only through the accessors below. All accessors are final except
 * getWin_per_mem_utilized and getWin_per_mem_free. That makes these two getters the only ones a
 * subclass may override to supply a different value, while getKey stays fixed to the instance
 * name.
 */
public abstract class MemPerfDO extends PerfDO {
    /**
     * The cmn_ group stores some quantities in several units at once, for example free physical
     * memory in pages, bytes, kb and mb. Each unit is its own field with its own setter, and no
     * setter fills the others. A sample that sets only the kb figure therefore leaves the pages,
     * bytes and mb figures null.
     */
    private Float cmn_mem_phys_free_in_pages = null;
    /**
     * Float has a 24-bit significand, so byte counts above 16,777,216 are rounded to the nearest
     * value it can hold. For example, 16,777,217 is stored as 16,777,216, and just above
     * 4,294,967,296 the gap between storable values is 512 bytes.
     */
    private Float cmn_mem_phys_free_in_bytes = null;
    private Float cmn_mem_phys_free_in_kb = null;
    private Float cmn_mem_phys_free_in_mb = null;
    /**
     * The per_sec fields hold whatever rate the caller computed. This class keeps no previous
     * sample or timestamp, so it cannot derive a rate from two counter readings itself.
     */
    private Float cmn_pages_faults_per_sec_in_pages = null;
    private Float cmn_pages_in_per_sec_in_pages = null;
    private Float cmn_pages_in_per_sec_in_bytes = null;
    private Float cmn_pages_in_per_sec_in_kb = null;
    private Float cmn_pages_out_per_sec_in_pages = null;
    private Float cmn_pages_out_per_sec_in_bytes = null;
    private Float cmn_pages_out_per_sec_in_kb = null;
    private Float cmn_pages_freed_per_sec_in_pages = null;
    private Float cmn_pages_scanned_per_sec_in_pages = null;
    /**
     * Swap used is kept in pages and in bytes only; the cmn_ group has no kb or mb field for it.
     */
    private Float cmn_swap_total_used_in_pages = null;
    private Float cmn_swap_total_used_in_bytes = null;
    private Float cmn_swap_in_per_sec_in_pages = null;
    private Float cmn_swap_out_per_sec_in_pages = null;
    /**
     * The 512bytes fields are stored exactly as passed and nothing here multiplies by 512, so
     * setting 3.0f makes the getter return 3.0f, not 1536.
     */
    private Float cmn_swap_in_transfers_per_sec_in_512bytes = null;
    private Float cmn_swap_out_transfers_per_sec_in_512bytes = null;

    /**
     * The aix_ fields have no bytes or kb counterparts. Each value exists only in the single unit
     * its name shows, and the group shares nothing with the cmn_ fields.
     */
    private Float aix_pages_io_list_per_sec = null;
    private Float aix_pages_slots_in_pages = null;
    private Float aix_pages_replacement_cycles_per_sec = null;
    private Float aix_pages_nonpaging_disk_io_per_sec = null;

    /**
     * Only two hp_ fields exist, both per-second page figures, with no byte or kb forms.
     */
    private Float hp_pages_reclaimed_per_sec_in_pages = null;
    private Float hp_pages_mem_shortfall_per_sec_in_pages = null;

    /**
     * lnx_swap_used_percent accepts any Float and no bound is enforced, so 150.0f or -1.0f are
     * kept and returned unchanged. The cached and total_free entries come in bytes and kb pairs
     * that are stored separately, not as views of one value.
     */
    private Float lnx_swap_used_percent = null;
    private Float lnx_swap_cached_in_bytes = null;
    private Float lnx_swap_cached_in_kb = null;
    private Float lnx_swap_total_free_in_bytes = null;
    private Float lnx_swap_total_free_in_kb = null;
    
    /**
     * Used physical memory, buffers and cache each have a bytes and a kb field. With 2,048 set as
     * kb and nothing set as bytes, the bytes getter still returns null. lnx_mem_phys_used_percent
     * is likewise not computed from the byte fields.
     */
    private Float lnx_mem_phys_used_in_bytes = null;
    private Float lnx_mem_phys_used_in_kb = null;
    private Float lnx_mem_phys_used_as_buffers_in_bytes = null;
    private Float lnx_mem_phys_used_as_buffers_in_kb = null;
    private Float lnx_mem_phys_used_as_cache_in_bytes = null;
    private Float lnx_mem_phys_used_as_cache_in_kb = null;
    private Float lnx_mem_phys_used_percent = null;
    
    /**
     * The first three lnx_pages_ fields are per-second figures. The four from active to
     * inactive_target have no per_sec in their names and hold plain page values.
     */
    private Float lnx_pages_shmpg_per_sec_in_pages = null;
    private Float lnx_pages_used_as_buffers_per_sec_in_pages = null;
    private Float lnx_pages_cached_per_sec_in_pages = null;
    private Float lnx_pages_active_in_pages = null;
    private Float lnx_pages_inactive_dirty_in_pages = null;
    private Float lnx_pages_inactive_clean_in_pages = null;
    private Float lnx_pages_inactive_target_in_pages = null;

    /**
     * Among the sun_ fields, freed and shortfall appear in both bytes and kb, and swap disk blocks
     * available exists in bytes only. The remaining fields are rates or a percent with no unit
     * twin.
     */
    private Float sun_swap_disk_blocks_available_in_bytes = null;
    private Float sun_pages_out_requests_per_sec = null;
    private Float sun_pages_in_requests_per_sec = null;
    private Float sun_pages_address_trans_faults_per_sec_in_pages = null;
    private Float sun_pages_software_lock_faults_per_sec_in_pages = null;
    private Float sun_pages_ufs_inodes_removed_percent = null;
    private Float sun_pages_attaches_per_sec_in_pages = null;
    private Float sun_pages_freed_per_sec_in_bytes = null;
    private Float sun_pages_freed_per_sec_in_kb = null;
    private Float sun_pages_shortfall_per_sec_in_bytes = null;
    private Float sun_pages_shortfall_per_sec_in_kb = null;
    private Float sun_pages_minor_faults_per_sec_in_pages = null;
    private Float sun_pages_reclaimed_per_sec_in_pages = null;
    
    /**
     * The tru64_ group gives swap total free in bytes and kb. The active, inactive, nonswappable
     * kernel and bufcache memory figures exist only in bytes, so a caller wanting another unit
     * must convert them itself.
     */
    private Float tru64_pages_wire_per_sec_in_pages = null;
    private Float tru64_pages_zero_per_sec_in_pages = null;
    private Float tru64_pages_react_per_sec_in_pages = null;
    private Float tru64_pages_cow_per_sec_in_pages = null;
    private Float tru64_swap_total_free_in_bytes = null;
    private Float tru64_swap_total_free_in_kb = null;
    private Float tru64_active_mem_in_bytes = null;
    private Float tru64_inactive_mem_in_bytes = null;
    private Float tru64_nonswappable_kernel_mem_in_bytes = null;
    private Float tru64_mem_used_by_bufcache_in_bytes = null;
    private Float tru64_processes_swapped_per_sec = null;
    private Float tru64_hits_per_sec = null;
    private Float tru64_pages_pushed_per_sec_in_pages = null;
    private Float tru64_pages_allocated_by_ubc_per_sec_in_pages = null;
    
    /**
     * The one String field and the value behind getKey. It starts null and is not checked for
     * empty or repeated names, so two samples given the same name return equal keys.
     */
    private String win_mem_instance_name = null;
    /**
     * win_percent_committed_bytes_in_use is its own field, not worked out from win_committed_bytes
     * and win_commit_limit. Setting those two to 50 and 200 leaves the percent null until its own
     * setter is called with, say, 25.
     */
    private Float win_percent_committed_bytes_in_use = null;
    private Float win_cache_bytes = null; 
    private Float win_cache_bytes_peak = null; 
    private Float win_cache_faults_per_sec = null; 
    private Float win_commit_limit = null; 
    private Float win_committed_bytes = null; 
    private Float win_demand_zero_faults_per_sec = null; 
    private Float win_free_system_page_table_entries = null;  
    private Float win_page_faults_per_sec = null; 
    private Float win_page_reads_per_sec = null; 
    private Float win_page_writes_per_sec = null; 
    private Float win_pages_input_per_sec = null; 
    private Float win_pages_output_per_sec = null; 
    /**
     * win_pages_per_sec is stored apart from win_pages_input_per_sec and win_pages_output_per_sec;
     * no sum is formed, so it is null unless set directly.
     */
    private Float win_pages_per_sec = null; 
    private Float win_pool_nonpaged_allocs = null; 
    private Float win_pool_nonpaged_bytes = null; 
    private Float win_pool_paged_allocs = null; 
    private Float win_pool_paged_bytes = null; 
    private Float win_pool_paged_resident_bytes = null; 
    private Float win_system_cache_resident_bytes = null; 
    private Float win_system_code_resident_bytes = null; 
    private Float win_system_code_total_bytes = null; 
    private Float win_system_driver_resident_bytes = null; 
    private Float win_system_driver_total_bytes = null; 
    private Float win_transition_faults_per_sec = null; 
    private Float win_write_copies_per_sec = null; 
    /**
     * win_per_mem_utilized and win_per_mem_free are not tied together, so setting utilized to 70
     * leaves free null rather than 30. Their getters are the only non-final accessors in the
     * class.
     */
    private Float win_per_mem_utilized = null;
    private Float win_per_mem_free = null;



    /* (non-Javadoc)
     * @see com.melnoto.datamodel.dmo.perf.PerfDO#getKey()
     */
    @Override
    public final String getKey() {
        // Reads the field directly, so the key is null until setWin_mem_instance_name runs. A
        // later call to that setter changes the key of an object already in use, and anything that
        // stored the object under the old key is not told.
        return this.win_mem_instance_name;
    }

    /**
     * Getters hand back the stored Float, which is null for a field that was never set. Assigning
     * that to a primitive float unboxes it and throws NullPointerException, so callers needing a
     * number must test for null first.
     */
    public final Float getAix_pages_io_list_per_sec() {
        return this.aix_pages_io_list_per_sec;
    }

    /**
     * Setters store the argument with no range, NaN or null check. Passing null clears an earlier
     * value, and a primitive float argument is boxed automatically.
     */
    public final void setAix_pages_io_list_per_sec(Float aix_pages_io_list_per_sec) {
        this.aix_pages_io_list_per_sec = aix_pages_io_list_per_sec;
    }

    /**
     * Being final, this getter cannot be overridden to return a value computed in a subclass; a
     * subclass must call the matching setter instead.
     */
    public final Float getAix_pages_nonpaging_disk_io_per_sec() {
        return this.aix_pages_nonpaging_disk_io_per_sec;
    }

    public final void setAix_pages_nonpaging_disk_io_per_sec(
            Float aix_pages_nonpaging_disk_io_per_sec) {
        this.aix_pages_nonpaging_disk_io_per_sec = aix_pages_nonpaging_disk_io_per_sec;
    }

    /**
     * Returns the reference held, so two reads with no set in between give the same Float object.
     */
    public final Float getAix_pages_replacement_cycles_per_sec() {
        return this.aix_pages_replacement_cycles_per_sec;
    }

    public final void setAix_pages_replacement_cycles_per_sec(
            Float aix_pages_replacement_cycles_per_sec) {
        this.aix_pages_replacement_cycles_per_sec = aix_pages_replacement_cycles_per_sec;
    }

    /**
     * A page count with no bytes twin; turning it into bytes needs a page size, which no field
     * here records.
     */
    public final Float getAix_pages_slots_in_pages() {
        return this.aix_pages_slots_in_pages;
    }

    public final void setAix_pages_slots_in_pages(Float aix_pages_slots_in_pages) {
        this.aix_pages_slots_in_pages = aix_pages_slots_in_pages;
    }

    public final Float getCmn_mem_phys_free_in_bytes() {
        return this.cmn_mem_phys_free_in_bytes;
    }

    /**
     * A long byte count must be narrowed to float by the caller, e.g. (float) 8_589_934_592L,
     * which equals 2^33 and is exact. Nearby odd counts of that size lose their low bits.
     */
    public final void setCmn_mem_phys_free_in_bytes(Float cmn_mem_phys_free_in_bytes) {
        this.cmn_mem_phys_free_in_bytes = cmn_mem_phys_free_in_bytes;
    }
    
    /**
     * Returns only the kb field; if just the bytes field was set, this stays null rather than a
     * scaled copy of it.
     */
    public final Float getCmn_mem_phys_free_in_kb() {
        return this.cmn_mem_phys_free_in_kb;
    }

    public final void setCmn_mem_phys_free_in_kb(Float cmn_mem_phys_free_in_kb) {
        this.cmn_mem_phys_free_in_kb = cmn_mem_phys_free_in_kb;
    }


    /**
     * The page form of free memory is independent of the byte forms, and no page size is kept, so
     * neither can be derived from the other here.
     */
    public final Float getCmn_mem_phys_free_in_pages() {
        return this.cmn_mem_phys_free_in_pages;
    }

    public final void setCmn_mem_phys_free_in_pages(Float cmn_mem_phys_free_in_pages) {
        this.cmn_mem_phys_free_in_pages = cmn_mem_phys_free_in_pages;
    }

    public final Float getCmn_pages_faults_per_sec_in_pages() {
        return this.cmn_pages_faults_per_sec_in_pages;
    }

    /**
     * Overwrites any earlier value, because the object keeps one reading per field, not a history.
     */
    public final void setCmn_pages_faults_per_sec_in_pages(
            Float cmn_pages_faults_per_sec_in_pages) {
        this.cmn_pages_faults_per_sec_in_pages = cmn_pages_faults_per_sec_in_pages;
    }

    public final Float getCmn_pages_freed_per_sec_in_pages() {
        return this.cmn_pages_freed_per_sec_in_pages;
    }

    public final void setCmn_pages_freed_per_sec_in_pages(
            Float cmn_pages_freed_per_sec_in_pages) {
        this.cmn_pages_freed_per_sec_in_pages = cmn_pages_freed_per_sec_in_pages;
    }

    /**
     * The bytes, kb and pages figures for paging in are three separate fields, so a reader must
     * pick the unit the producer actually set.
     */
    public final Float getCmn_pages_in_per_sec_in_bytes() {
        return this.cmn_pages_in_per_sec_in_bytes;
    }
    
    public final void setCmn_pages_in_per_sec_in_bytes(Float cmn_pages_in_per_sec_in_bytes) {
        this.cmn_pages_in_per_sec_in_bytes = cmn_pages_in_per_sec_in_bytes;
    }

    public final Float getCmn_pages_in_per_sec_in_kb() {
        return this.cmn_pages_in_per_sec_in_kb;
    }
    
    public final void setCmn_pages_in_per_sec_in_kb(Float cmn_pages_in_per_sec_in_kb) {
        this.cmn_pages_in_per_sec_in_kb = cmn_pages_in_per_sec_in_kb;
    }

    public final Float getCmn_pages_in_per_sec_in_pages() {
        return this.cmn_pages_in_per_sec_in_pages;
    }

    /**
     * The parameter name omits the in_ of the field, but the assignment targets
     * cmn_pages_in_per_sec_in_pages, the same field getCmn_pages_in_per_sec_in_pages reads.
     */
    public final void setCmn_pages_in_per_sec_in_pages(Float cmn_pages_in_per_sec_pages) {
        this.cmn_pages_in_per_sec_in_pages = cmn_pages_in_per_sec_pages;
    }

    public final Float getCmn_pages_out_per_sec_in_bytes() {
        return this.cmn_pages_out_per_sec_in_bytes;
    }
    
    /**
     * Like its paging-in twin, this setter does not update the kb or pages fields for paging out.
     */
    public final void setCmn_pages_out_per_sec_in_bytes(Float cmn_pages_out_per_sec_in_bytes) {
        this.cmn_pages_out_per_sec_in_bytes = cmn_pages_out_per_sec_in_bytes;
    }

    public final Float getCmn_pages_out_per_sec_in_kb() {
        return this.cmn_pages_out_per_sec_in_kb;
    }
    
    public final void setCmn_pages_out_per_sec_in_kb(Float cmn_pages_out_per_sec_in_kb) {
        this.cmn_pages_out_per_sec_in_kb = cmn_pages_out_per_sec_in_kb;
    }

    public final Float getCmn_pages_out_per_sec_in_pages() {
        return this.cmn_pages_out_per_sec_in_pages;
    }

    public final void setCmn_pages_out_per_sec_in_pages(
            Float cmn_pages_out_per_sec_in_pages) {
        this.cmn_pages_out_per_sec_in_pages = cmn_pages_out_per_sec_in_pages;
    }

    /**
     * Scanned pages per second is kept only in pages.
     */
    public final Float getCmn_pages_scanned_per_sec_in_pages() {
        return this.cmn_pages_scanned_per_sec_in_pages;
    }

    public final void setCmn_pages_scanned_per_sec_in_pages(
            Float cmn_pages_scanned_per_sec_in_pages) {
        this.cmn_pages_scanned_per_sec_in_pages = cmn_pages_scanned_per_sec_in_pages;
    }

    /**
     * Free memory in mb is set on its own, and nothing keeps the four free-memory fields
     * consistent, so 1,024 in kb and 5 in mb can sit together.
     */
    public final Float getCmn_mem_phys_free_in_mb() {
        return this.cmn_mem_phys_free_in_mb;
    }

    public final void setCmn_mem_phys_free_in_mb(Float cmn_mem_phys_free_in_mb) {
        this.cmn_mem_phys_free_in_mb = cmn_mem_phys_free_in_mb;
    }

    /**
     * Swap used in pages and swap used in bytes are two fields, so this getter returns null if
     * only the byte form was supplied.
     */
    public final Float getCmn_swap_total_used_in_pages() {
        return this.cmn_swap_total_used_in_pages;
    }

    public final void setCmn_swap_total_used_in_pages(Float cmn_swap_total_used_in_pages) {
        this.cmn_swap_total_used_in_pages = cmn_swap_total_used_in_pages;
    }

    public final Float getCmn_swap_in_per_sec_in_pages() {
        return this.cmn_swap_in_per_sec_in_pages;
    }

    /**
     * Although the parameter drops in_, the value lands in the _in_ field that the paired getter
     * reads.
     */
    public final void setCmn_swap_in_per_sec_in_pages(Float cmn_swap_in_per_sec_pages) {
        this.cmn_swap_in_per_sec_in_pages = cmn_swap_in_per_sec_pages;
    }

    public final Float getCmn_swap_out_per_sec_in_pages() {
        return this.cmn_swap_out_per_sec_in_pages;
    }

    public final void setCmn_swap_out_per_sec_in_pages(Float cmn_swap_out_per_sec_pages) {
        this.cmn_swap_out_per_sec_in_pages = cmn_swap_out_per_sec_pages;
    }

    public final Float getCmn_swap_in_transfers_per_sec_in_512bytes() {
        return this.cmn_swap_in_transfers_per_sec_in_512bytes;
    }

    /**
     * The parameter name drops in_, yet it is written to the in_512bytes field read by the getter
     * above.
     */
    public final void setCmn_swap_in_transfers_per_sec_in_512bytes(
            Float cmn_swap_in_transfers_per_sec_512bytes) {
        this.cmn_swap_in_transfers_per_sec_in_512bytes = cmn_swap_in_transfers_per_sec_512bytes;
    }

    public final Float getCmn_swap_out_transfers_per_sec_in_512bytes() {
        return this.cmn_swap_out_transfers_per_sec_in_512bytes;
    }

    public final void setCmn_swap_out_transfers_per_sec_in_512bytes(
            Float cmn_swap_out_transfers_per_sec_512bytes) {
        this.cmn_swap_out_transfers_per_sec_in_512bytes = cmn_swap_out_transfers_per_sec_512bytes;
    }

    public final Float getCmn_swap_total_used_in_bytes() {
        return this.cmn_swap_total_used_in_bytes;
    }

    public final void setCmn_swap_total_used_in_bytes(Float cmn_swap_total_used_in_bytes) {
        this.cmn_swap_total_used_in_bytes = cmn_swap_total_used_in_bytes;
    }

    public final Float getHp_pages_reclaimed_per_sec_in_pages() {
        return this.hp_pages_reclaimed_per_sec_in_pages;
    }

    /**
     * Negative values are accepted too, so a reclaimed rate of -1 is stored as is.
     */
    public final void setHp_pages_reclaimed_per_sec_in_pages(
            Float hp_pages_reclaimed_per_sec_in_pages) {
        this.hp_pages_reclaimed_per_sec_in_pages = hp_pages_reclaimed_per_sec_in_pages;
    }

    public final Float getHp_pages_mem_shortfall_per_sec_in_pages() {
        return this.hp_pages_mem_shortfall_per_sec_in_pages;
    }

    public final void setHp_pages_mem_shortfall_per_sec_in_pages(
            Float hp_pages_mem_shortfall_per_sec_in_pages) {
        this.hp_pages_mem_shortfall_per_sec_in_pages = hp_pages_mem_shortfall_per_sec_in_pages;
    }

    /**
     * The buffers figure in bytes and the one in kb are read separately, so a report showing both
     * must check each for null.
     */
    public final Float getLnx_mem_phys_used_as_buffers_in_bytes() {
        return this.lnx_mem_phys_used_as_buffers_in_bytes;
    }

    public final void setLnx_mem_phys_used_as_buffers_in_bytes(
            Float lnx_mem_phys_used_as_buffers_in_bytes) {
        this.lnx_mem_phys_used_as_buffers_in_bytes = lnx_mem_phys_used_as_buffers_in_bytes;
    }
    
    public final Float getLnx_mem_phys_used_as_buffers_in_kb() {
        return this.lnx_mem_phys_used_as_buffers_in_kb;
    }

    public final void setLnx_mem_phys_used_as_buffers_in_kb(
            Float lnx_mem_phys_used_as_buffers_in_kb) {
        this.lnx_mem_phys_used_as_buffers_in_kb = lnx_mem_phys_used_as_buffers_in_kb;
    }

    public final Float getLnx_mem_phys_used_as_cache_in_bytes() {
        return this.lnx_mem_phys_used_as_cache_in_bytes;
    }

    public final void setLnx_mem_phys_used_as_cache_in_bytes(
            Float lnx_mem_phys_used_as_cache_in_bytes) {
        this.lnx_mem_phys_used_as_cache_in_bytes = lnx_mem_phys_used_as_cache_in_bytes;
    }
    
    public final Float getLnx_mem_phys_used_as_cache_in_kb() {
        return this.lnx_mem_phys_used_as_cache_in_kb;
    }
    
    public final void setLnx_mem_phys_used_as_cache_in_kb(
            Float lnx_mem_phys_used_as_cache_in_kb) {
        this.lnx_mem_phys_used_as_cache_in_kb = lnx_mem_phys_used_as_cache_in_kb;
    }
    
    /**
     * No upper or lower bound is enforced on the used percent. It is never recalculated from the
     * used byte figures, so it may disagree with them.
     */
    public final Float getLnx_mem_phys_used_percent() {
        return this.lnx_mem_phys_used_percent;
    }
    
    public final void setLnx_mem_phys_used_percent(Float lnx_mem_phys_used_percent) {
        this.lnx_mem_phys_used_percent = lnx_mem_phys_used_percent;
    }

    public final Float getLnx_pages_active_in_pages() {
        return this.lnx_pages_active_in_pages;
    }

    public final void setLnx_pages_active_in_pages(Float lnx_pages_active_in_pages) {
        this.lnx_pages_active_in_pages = lnx_pages_active_in_pages;
    }

    public final Float getLnx_pages_cached_per_sec_in_pages() {
        return this.lnx_pages_cached_per_sec_in_pages;
    }

    /**
     * The parameter lacks in_, but the value goes to lnx_pages_cached_per_sec_in_pages.
     */
    public final void setLnx_pages_cached_per_sec_in_pages(
            Float lnx_pages_cached_per_sec_pages) {
        this.lnx_pages_cached_per_sec_in_pages = lnx_pages_cached_per_sec_pages;
    }

    public final Float getLnx_pages_inactive_clean_in_pages() {
        return this.lnx_pages_inactive_clean_in_pages;
    }

    public final void setLnx_pages_inactive_clean_in_pages(
            Float lnx_pages_inactive_clean_in_pages) {
        this.lnx_pages_inactive_clean_in_pages = lnx_pages_inactive_clean_in_pages;
    }

    /**
     * The dirty, clean and target inactive counts are independent, and nothing checks that clean
     * plus dirty matches any total.
     */
    public final Float getLnx_pages_inactive_dirty_in_pages() {
        return this.lnx_pages_inactive_dirty_in_pages;
    }

    public final void setLnx_pages_inactive_dirty_in_pages(
            Float lnx_pages_inactive_dirty_in_pages) {
        this.lnx_pages_inactive_dirty_in_pages = lnx_pages_inactive_dirty_in_pages;
    }

    public final Float getLnx_pages_inactive_target_in_pages() {
        return this.lnx_pages_inactive_target_in_pages;
    }

    public final void setLnx_pages_inactive_target_in_pages(
            Float lnx_pages_inactive_target_in_pages) {
        this.lnx_pages_inactive_target_in_pages = lnx_pages_inactive_target_in_pages;
    }

    public final Float getLnx_pages_shmpg_per_sec_in_pages() {
        return this.lnx_pages_shmpg_per_sec_in_pages;
    }

    public final void setLnx_pages_shmpg_per_sec_in_pages(
            Float lnx_pages_shmpg_per_sec_pages) {
        this.lnx_pages_shmpg_per_sec_in_pages = lnx_pages_shmpg_per_sec_pages;
    }

    public final Float getLnx_pages_used_as_buffers_per_sec_in_pages() {
        return this.lnx_pages_used_as_buffers_per_sec_in_pages;
    }

    public final void setLnx_pages_used_as_buffers_per_sec_in_pages(
            Float lnx_pages_used_as_buffers_per_sec_pages) {
        this.lnx_pages_used_as_buffers_per_sec_in_pages = lnx_pages_used_as_buffers_per_sec_pages;
    }

    /**
     * Setting 1,048,576 here leaves the kb getter null rather than 1,024, since the two
     * used-memory fields never feed each other.
     */
    public final Float getLnx_mem_phys_used_in_bytes() {
        return this.lnx_mem_phys_used_in_bytes;
    }

    public final void setLnx_mem_phys_used_in_bytes(Float lnx_mem_phys_used_in_bytes) {
        this.lnx_mem_phys_used_in_bytes = lnx_mem_phys_used_in_bytes;
    }
    
    public final Float getLnx_mem_phys_used_in_kb() {
        return this.lnx_mem_phys_used_in_kb;
    }

    public final void setLnx_mem_phys_used_in_kb(Float lnx_mem_phys_used_in_kb) {
        this.lnx_mem_phys_used_in_kb = lnx_mem_phys_used_in_kb;
    }

    /**
     * The swap percent is not tied to the swap free or cached fields; each getter returns only
     * what its own setter stored.
     */
    public final Float getLnx_swap_used_percent() {
        return this.lnx_swap_used_percent;
    }

    public final void setLnx_swap_used_percent(Float lnx_swap_used_percent) {
        this.lnx_swap_used_percent = lnx_swap_used_percent;
    }

    public final Float getLnx_swap_cached_in_bytes() {
        return this.lnx_swap_cached_in_bytes;
    }

    public final void setLnx_swap_cached_in_bytes(Float lnx_swap_cached_in_bytes) {
        this.lnx_swap_cached_in_bytes = lnx_swap_cached_in_bytes;
    }
    
    public final Float getLnx_swap_cached_in_kb() {
        return this.lnx_swap_cached_in_kb;
    }
    
    public final void setLnx_swap_cached_in_kb(Float lnx_swap_cached_in_kb) {
        this.lnx_swap_cached_in_kb = lnx_swap_cached_in_kb;
    }
    
    /**
     * Swap total free exists as separate lnx_ and tru64_ fields, and setting one group does not
     * fill the other.
     */
    public final Float getLnx_swap_total_free_in_bytes() {
        return this.lnx_swap_total_free_in_bytes;
    }

    public final void setLnx_swap_total_free_in_bytes(Float lnx_swap_total_free_in_bytes) {
        this.lnx_swap_total_free_in_bytes = lnx_swap_total_free_in_bytes;
    }

    public final Float getLnx_swap_total_free_in_kb() {
        return this.lnx_swap_total_free_in_kb;
    }

    public final void setLnx_swap_total_free_in_kb(Float lnx_swap_total_free_in_kb) {
        this.lnx_swap_total_free_in_kb = lnx_swap_total_free_in_kb;
    }

    /**
     * The sun_ fault figures are kept per second in pages, and nothing sums the address
     * translation, software lock and minor faults into a total.
     */
    public final Float getSun_pages_address_trans_faults_per_sec_in_pages() {
        return this.sun_pages_address_trans_faults_per_sec_in_pages;
    }

    public final void setSun_pages_address_trans_faults_per_sec_in_pages(
            Float sun_pages_address_trans_faults_per_sec_pages) {
        this.sun_pages_address_trans_faults_per_sec_in_pages = sun_pages_address_trans_faults_per_sec_pages;
    }

    public final Float getSun_pages_attaches_per_sec_in_pages() {
        return this.sun_pages_attaches_per_sec_in_pages;
    }

    public final void setSun_pages_attaches_per_sec_in_pages(
            Float sun_pages_attaches_per_sec_pages) {
        this.sun_pages_attaches_per_sec_in_pages = sun_pages_attaches_per_sec_pages;
    }
    
    /**
     * The kb getter for freed pages is independent of the bytes getter below, so each returns null
     * until its own setter is called.
     */
    public final Float getSun_pages_freed_per_sec_in_kb() {
        return this.sun_pages_freed_per_sec_in_kb;
    }

    public final void setSun_pages_freed_per_sec_in_kb(
            Float sun_pages_freed_per_sec_in_kb) {
        this.sun_pages_freed_per_sec_in_kb = sun_pages_freed_per_sec_in_kb;
    }

    public final Float getSun_pages_freed_per_sec_in_bytes() {
        return this.sun_pages_freed_per_sec_in_bytes;
    }

    public final void setSun_pages_freed_per_sec_in_bytes(
            Float sun_pages_freed_per_sec_in_bytes) {
        this.sun_pages_freed_per_sec_in_bytes = sun_pages_freed_per_sec_in_bytes;
    }

    public final Float getSun_pages_in_requests_per_sec() {
        return this.sun_pages_in_requests_per_sec;
    }

    public final void setSun_pages_in_requests_per_sec(
            Float sun_pages_in_requests_per_sec) {
        this.sun_pages_in_requests_per_sec = sun_pages_in_requests_per_sec;
    }

    public final Float getSun_pages_out_requests_per_sec() {
        return this.sun_pages_out_requests_per_sec;
    }

    public final void setSun_pages_out_requests_per_sec(
            Float sun_pages_out_requests_per_sec) {
        this.sun_pages_out_requests_per_sec = sun_pages_out_requests_per_sec;
    }
    
    /**
     * Shortfall has bytes and kb forms whose setters do not update each other.
     */
    public final Float getSun_pages_shortfall_per_sec_in_bytes() {
        return this.sun_pages_shortfall_per_sec_in_bytes;
    }
    
    public final void setSun_pages_shortfall_per_sec_in_bytes(
            Float sun_pages_shortfall_per_sec_in_bytes) {
        this.sun_pages_shortfall_per_sec_in_bytes = sun_pages_shortfall_per_sec_in_bytes;
    }

    public final Float getSun_pages_shortfall_per_sec_in_kb() {
        return this.sun_pages_shortfall_per_sec_in_kb;
    }

    public final void setSun_pages_shortfall_per_sec_in_kb(
            Float sun_pages_shortfall_per_sec_in_kb) {
        this.sun_pages_shortfall_per_sec_in_kb = sun_pages_shortfall_per_sec_in_kb;
    }

    public final Float getSun_pages_minor_faults_per_sec_in_pages() {
        return this.sun_pages_minor_faults_per_sec_in_pages;
    }

    public final void setSun_pages_minor_faults_per_sec_in_pages(
            Float sun_pages_minor_faults_per_sec_pages) {
        this.sun_pages_minor_faults_per_sec_in_pages = sun_pages_minor_faults_per_sec_pages;
    }

    public final Float getSun_pages_reclaimed_per_sec_in_pages() {
        return this.sun_pages_reclaimed_per_sec_in_pages;
    }

    public final void setSun_pages_reclaimed_per_sec_in_pages(
            Float sun_pages_reclaimed_per_sec_pages) {
        this.sun_pages_reclaimed_per_sec_in_pages = sun_pages_reclaimed_per_sec_pages;
    }

    public final Float getSun_pages_software_lock_faults_per_sec_in_pages() {
        return this.sun_pages_software_lock_faults_per_sec_in_pages;
    }

    public final void setSun_pages_software_lock_faults_per_sec_in_pages(
            Float sun_pages_software_lock_faults_per_sec_pages) {
        this.sun_pages_software_lock_faults_per_sec_in_pages = sun_pages_software_lock_faults_per_sec_pages;
    }

    /**
     * The percent is stored without a range check, so values outside 0 to 100 come back unchanged.
     */
    public final Float getSun_pages_ufs_inodes_removed_percent() {
        return this.sun_pages_ufs_inodes_removed_percent;
    }

    public final void setSun_pages_ufs_inodes_removed_percent(
            Float sun_pages_ufs_inodes_removed_percent) {
        this.sun_pages_ufs_inodes_removed_percent = sun_pages_ufs_inodes_removed_percent;
    }

    /**
     * Swap disk blocks available is given in bytes only, and the Float precision limit above
     * 16,777,216 applies here as it does to every byte field.
     */
    public final Float getSun_swap_disk_blocks_available_in_bytes() {
        return this.sun_swap_disk_blocks_available_in_bytes;
    }

    public final void setSun_swap_disk_blocks_available_in_bytes(
            Float sun_swap_disk_blocks_available_in_bytes) {
        this.sun_swap_disk_blocks_available_in_bytes = sun_swap_disk_blocks_available_in_bytes;
    }

    /**
     * The tru64_ memory figures are single-unit byte fields, and like other getters they return
     * null for a value that was never set.
     */
    public final Float getTru64_active_mem_in_bytes() {
        return this.tru64_active_mem_in_bytes;
    }

    public final void setTru64_active_mem_in_bytes(Float tru64_active_mem_in_bytes) {
        this.tru64_active_mem_in_bytes = tru64_active_mem_in_bytes;
    }

    /**
     * hits_per_sec is a plain rate with no unit suffix and is returned exactly as stored.
     */
    public final Float getTru64_hits_per_sec() {
        return this.tru64_hits_per_sec;
    }

    public final void setTru64_hits_per_sec(Float tru64_hits_per_sec) {
        this.tru64_hits_per_sec = tru64_hits_per_sec;
    }

    public final Float getTru64_inactive_mem_in_bytes() {
        return this.tru64_inactive_mem_in_bytes;
    }

    public final void setTru64_inactive_mem_in_bytes(
            Float tru64_inactive_mem_in_bytes) {
        this.tru64_inactive_mem_in_bytes = tru64_inactive_mem_in_bytes;
    }

    public final Float getTru64_mem_used_by_bufcache_in_bytes() {
        return this.tru64_mem_used_by_bufcache_in_bytes;
    }

    public final void setTru64_mem_used_by_bufcache_in_bytes(
            Float tru64_mem_used_by_bufcache_in_bytes) {
        this.tru64_mem_used_by_bufcache_in_bytes = tru64_mem_used_by_bufcache_in_bytes;
    }

    public final Float getTru64_nonswappable_kernel_mem_in_bytes() {
        return this.tru64_nonswappable_kernel_mem_in_bytes;
    }

    public final void setTru64_nonswappable_kernel_mem_in_bytes(
            Float tru64_nonswappable_kernel_mem_in_bytes) {
        this.tru64_nonswappable_kernel_mem_in_bytes = tru64_nonswappable_kernel_mem_in_bytes;
    }

    public final Float getTru64_pages_allocated_by_ubc_per_sec_in_pages() {
        return this.tru64_pages_allocated_by_ubc_per_sec_in_pages;
    }

    /**
     * The parameter drops in_, but the assignment goes to the _in_pages field that the getter
     * above returns.
     */
    public final void setTru64_pages_allocated_by_ubc_per_sec_in_pages(
            Float tru64_pages_allocated_by_ubc_per_sec_pages) {
        this.tru64_pages_allocated_by_ubc_per_sec_in_pages = tru64_pages_allocated_by_ubc_per_sec_pages;
    }

    public final Float getTru64_pages_cow_per_sec_in_pages() {
        return this.tru64_pages_cow_per_sec_in_pages;
    }

    public final void setTru64_pages_cow_per_sec_in_pages(
            Float tru64_pages_cow_per_sec_pages) {
        this.tru64_pages_cow_per_sec_in_pages = tru64_pages_cow_per_sec_pages;
    }

    public final Float getTru64_pages_pushed_per_sec_in_pages() {
        return this.tru64_pages_pushed_per_sec_in_pages;
    }

    public final void setTru64_pages_pushed_per_sec_in_pages(
            Float tru64_pages_pushed_per_sec_pages) {
        this.tru64_pages_pushed_per_sec_in_pages = tru64_pages_pushed_per_sec_pages;
    }

    public final Float getTru64_pages_react_per_sec_in_pages() {
        return this.tru64_pages_react_per_sec_in_pages;
    }

    public final void setTru64_pages_react_per_sec_in_pages(
            Float tru64_pages_react_per_sec_pages) {
        this.tru64_pages_react_per_sec_in_pages = tru64_pages_react_per_sec_pages;
    }

    public final Float getTru64_pages_wire_per_sec_in_pages() {
        return this.tru64_pages_wire_per_sec_in_pages;
    }

    public final void setTru64_pages_wire_per_sec_in_pages(
            Float tru64_pages_wire_per_sec_pages) {
        this.tru64_pages_wire_per_sec_in_pages = tru64_pages_wire_per_sec_pages;
    }

    public final Float getTru64_pages_zero_per_sec_in_pages() {
        return this.tru64_pages_zero_per_sec_in_pages;
    }

    public final void setTru64_pages_zero_per_sec_in_pages(
            Float tru64_pages_zero_per_sec_pages) {
        this.tru64_pages_zero_per_sec_in_pages = tru64_pages_zero_per_sec_pages;
    }

    /**
     * Processes swapped per second has no pages or bytes form in this class.
     */
    public final Float getTru64_processes_swapped_per_sec() {
        return this.tru64_processes_swapped_per_sec;
    }

    public final void setTru64_processes_swapped_per_sec(
            Float tru64_processes_swapped_per_sec) {
        this.tru64_processes_swapped_per_sec = tru64_processes_swapped_per_sec;
    }

    public final Float getTru64_swap_total_free_in_bytes() {
        return this.tru64_swap_total_free_in_bytes;
    }

    public final void setTru64_swap_total_free_in_bytes(
            Float tru64_swap_total_free_in_bytes) {
        this.tru64_swap_total_free_in_bytes = tru64_swap_total_free_in_bytes;
    }
    
    /**
     * Free swap in kb is a separate field from free swap in bytes, and the class does no scaling
     * between them.
     */
    public final Float getTru64_swap_total_free_in_kb() {
        return this.tru64_swap_total_free_in_kb;
    }
    
    public final void setTru64_swap_total_free_in_kb(
            Float tru64_swap_total_free_in_kb) {
        this.tru64_swap_total_free_in_kb = tru64_swap_total_free_in_kb;
    }

    /**
     * Peak and current cache bytes are separate fields, and nothing checks that the peak is at
     * least the current figure.
     */
    public final Float getWin_cache_bytes() {
        return this.win_cache_bytes;
    }

    public final void setWin_cache_bytes(Float win_cache_bytes) {
        this.win_cache_bytes = win_cache_bytes;
    }

    public final Float getWin_cache_bytes_peak() {
        return this.win_cache_bytes_peak;
    }

    public final void setWin_cache_bytes_peak(Float win_cache_bytes_peak) {
        this.win_cache_bytes_peak = win_cache_bytes_peak;
    }

    public final Float getWin_cache_faults_per_sec() {
        return this.win_cache_faults_per_sec;
    }

    public final void setWin_cache_faults_per_sec(Float win_cache_faults_per_sec) {
        this.win_cache_faults_per_sec = win_cache_faults_per_sec;
    }

    /**
     * The commit limit and committed bytes are kept apart from the percent field, which is not
     * derived from them.
     */
    public final Float getWin_commit_limit() {
        return this.win_commit_limit;
    }

    public final void setWin_commit_limit(Float win_commit_limit) {
        this.win_commit_limit = win_commit_limit;
    }

    public final Float getWin_committed_bytes() {
        return this.win_committed_bytes;
    }

    public final void setWin_committed_bytes(Float win_committed_bytes) {
        this.win_committed_bytes = win_committed_bytes;
    }

    public final Float getWin_demand_zero_faults_per_sec() {
        return this.win_demand_zero_faults_per_sec;
    }

    public final void setWin_demand_zero_faults_per_sec(Float win_demand_zero_faults_per_sec) {
        this.win_demand_zero_faults_per_sec = win_demand_zero_faults_per_sec;
    }

    public final Float getWin_free_system_page_table_entries() {
        return this.win_free_system_page_table_entries;
    }

    public final void setWin_free_system_page_table_entries(
            Float win_free_system_page_table_entries) {
        this.win_free_system_page_table_entries = win_free_system_page_table_entries;
    }

    /**
     * Returns the same field as getKey, so the two always agree for a given object.
     */
    public final String getWin_mem_instance_name() {
        return this.win_mem_instance_name;
    }

    /**
     * Both this and getKey read this one field, so setting the name also changes the key. Passing
     * null makes the key null again.
     */
    public final void setWin_mem_instance_name(String win_mem_instance_name) {
        this.win_mem_instance_name = win_mem_instance_name;
    }

    public final Float getWin_page_faults_per_sec() {
        return this.win_page_faults_per_sec;
    }

    public final void setWin_page_faults_per_sec(Float win_page_faults_per_sec) {
        this.win_page_faults_per_sec = win_page_faults_per_sec;
    }
    
    public final Float getWin_page_reads_per_sec() {
        return this.win_page_reads_per_sec;
    }
    
    public final void setWin_page_reads_per_sec(Float win_page_reads_per_sec) {
        this.win_page_reads_per_sec = win_page_reads_per_sec;
    }
    
    public final Float getWin_page_writes_per_sec() {
        return this.win_page_writes_per_sec;
    }
    
    public final void setWin_page_writes_per_sec(Float win_page_writes_per_sec) {
        this.win_page_writes_per_sec = win_page_writes_per_sec;
    }
    
    public final Float getWin_pages_input_per_sec() {
        return this.win_pages_input_per_sec;
    }
    
    public final void setWin_pages_input_per_sec(Float win_pages_input_per_sec) {
        this.win_pages_input_per_sec = win_pages_input_per_sec;
    }

    public final Float getWin_pages_output_per_sec() {
        return this.win_pages_output_per_sec;
    }

    public final void setWin_pages_output_per_sec(Float win_pages_output_per_sec) {
        this.win_pages_output_per_sec = win_pages_output_per_sec;
    }

    /**
     * Pages per second is not computed from pages input and output per second; each of the three
     * is set on its own.
     */
    public final Float getWin_pages_per_sec() {
        return this.win_pages_per_sec;
    }

    public final void setWin_pages_per_sec(Float win_pages_per_sec) {
        this.win_pages_per_sec = win_pages_per_sec;
    }

    public final Float getWin_percent_committed_bytes_in_use() {
        return this.win_percent_committed_bytes_in_use;
    }

    public final void setWin_percent_committed_bytes_in_use(
            Float win_percent_committed_bytes_in_use) {
        this.win_percent_committed_bytes_in_use = win_percent_committed_bytes_in_use;
    }

    /**
     * Allocation counts and byte sizes for the nonpaged and paged pools are separate fields, and
     * none is derived from another.
     */
    public final Float getWin_pool_nonpaged_allocs() {
        return this.win_pool_nonpaged_allocs;
    }

    public final void setWin_pool_nonpaged_allocs(Float win_pool_nonpaged_allocs) {
        this.win_pool_nonpaged_allocs = win_pool_nonpaged_allocs;
    }

    public final Float getWin_pool_nonpaged_bytes() {
        return this.win_pool_nonpaged_bytes;
    }
    
    public final void setWin_pool_nonpaged_bytes(Float win_pool_nonpaged_bytes) {
        this.win_pool_nonpaged_bytes = win_pool_nonpaged_bytes;
    }

    public final Float getWin_pool_paged_allocs() {
        return this.win_pool_paged_allocs;
    }

    public final void setWin_pool_paged_allocs(Float win_pool_paged_allocs) {
        this.win_pool_paged_allocs = win_pool_paged_allocs;
    }

    public final Float getWin_pool_paged_bytes() {
        return this.win_pool_paged_bytes;
    }

    public final void setWin_pool_paged_bytes(Float win_pool_paged_bytes) {
        this.win_pool_paged_bytes = win_pool_paged_bytes;
    }

    /**
     * The resident figures for paged pool, system cache, system code and drivers are stored apart
     * from the matching totals, and no check keeps resident at or below total.
     */
    public final Float getWin_pool_paged_resident_bytes() {
        return this.win_pool_paged_resident_bytes;
    }

    public final void setWin_pool_paged_resident_bytes(
            Float win_pool_paged_resident_bytes) {
        this.win_pool_paged_resident_bytes = win_pool_paged_resident_bytes;
    }

    public final Float getWin_system_cache_resident_bytes() {
        return this.win_system_cache_resident_bytes;
    }

    public final void setWin_system_cache_resident_bytes(
            Float win_system_cache_resident_bytes) {
        this.win_system_cache_resident_bytes = win_system_cache_resident_bytes;
    }

    public final Float getWin_system_code_resident_bytes() {
        return this.win_system_code_resident_bytes;
    }

    public final void setWin_system_code_resident_bytes(
            Float win_system_code_resident_bytes) {
        this.win_system_code_resident_bytes = win_system_code_resident_bytes;
    }

    public final Float getWin_system_code_total_bytes() {
        return this.win_system_code_total_bytes;
    }

    public final void setWin_system_code_total_bytes(Float win_system_code_total_bytes) {
        this.win_system_code_total_bytes = win_system_code_total_bytes;
    }

    public final Float getWin_system_driver_resident_bytes() {
        return this.win_system_driver_resident_bytes;
    }

    public final void setWin_system_driver_resident_bytes(
            Float win_system_driver_resident_bytes) {
        this.win_system_driver_resident_bytes = win_system_driver_resident_bytes;
    }

    public final Float getWin_system_driver_total_bytes() {
        return this.win_system_driver_total_bytes;
    }

    public final void setWin_system_driver_total_bytes(
            Float win_system_driver_total_bytes) {
        this.win_system_driver_total_bytes = win_system_driver_total_bytes;
    }

    public final Float getWin_transition_faults_per_sec() {
        return this.win_transition_faults_per_sec;
    }

    public final void setWin_transition_faults_per_sec(
            Float win_transition_faults_per_sec) {
        this.win_transition_faults_per_sec = win_transition_faults_per_sec;
    }

    public final Float getWin_write_copies_per_sec() {
        return this.win_write_copies_per_sec;
    }

    public final void setWin_write_copies_per_sec(Float win_write_copies_per_sec) {
        this.win_write_copies_per_sec = win_write_copies_per_sec;
    }

    /**
     * Not final, unlike every other accessor except getWin_per_mem_free, so a subclass may
     * override it to return another figure; the setter below stays final.
     */
    public Float getWin_per_mem_utilized() {
        return win_per_mem_utilized;
    }

    public final void setWin_per_mem_utilized(Float win_per_mem_utilized) {
        this.win_per_mem_utilized = win_per_mem_utilized;
    }

    /**
     * Also overridable. Free is not computed from utilized, so with utilized set to 70 and this
     * setter never called, the base version returns null.
     */
    public Float getWin_per_mem_free() {
        return win_per_mem_free;
    }

    public final void setWin_per_mem_free(Float win_per_mem_free) {
        this.win_per_mem_free = win_per_mem_free;
    }
}
