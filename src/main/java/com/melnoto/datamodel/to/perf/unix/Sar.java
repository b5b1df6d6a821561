/*
 * Holds one sample of system activity statistics as a mutable bean: a timestamp, a CPU identifier,
 * a network interface name and dozens of boxed Float counters grouped by platform. Every field
 * starts null and changes only through its setter, so an unset metric stays null and callers must
 * check before unboxing. Plain setters store the argument as given. Setters of percentage fields
 * pass the value through Validation.validatePercentBoundry and store what it returns. All
 * accessors are final, so a subclass cannot bypass that step, and getKey, required by TekObject,
 * returns null.
 */
package com.melnoto.datamodel.to.perf.unix;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every field null and
 * the object is filled one setter at a time. No setter checks one field against another: setting
 * busy to 80 and idle to 50 keeps both values, even though together they add up to 130.
 */
public class Sar implements TekObject {
	/**
	 * Boxed Long with no unit or epoch fixed by this class; setTime stores it unchanged, and
	 * getTime returns null until it has been set.
	 */
	private Long time;
	/*---------------------------------- COMMON for ALL platforms --------------*/
	private String cmn_cpu_id; // uniq for each CPU

	/**
	 * CPU
	 */

	private Float cmn_cpu_busy;
	/**
	 * Idle, wait, sys and user, like busy, are reached only through setters that call
	 * Validation.validatePercentBoundry. Each field therefore holds the helper's result, not
	 * necessarily the raw argument.
	 */
	private Float cmn_cpu_idle;
	private Float cmn_cpu_wait;
	private Float cmn_cpu_sys;
	private Float cmn_cpu_user;

	/**
	 * PARAMETERS
	 */

	private Float cmn_process_runq_size;
	/**
	 * The two occupied-percent fields go through percent validation on set, while both queue size
	 * fields are stored as given, so a queue size above 100 is kept unchanged.
	 */
	private Float cmn_process_runq_occupied_percent;
	private Float cmn_process_swapq_size;
	private Float cmn_process_swapq_occupied_percent;

	/**
	 * SWPCH,SWPIN,SWPOT
	 */
	private Float cmn_context_switches_per_sec;
	/**
	 * Units differ within this group as the names state: some are per-second page counts and some
	 * are per-second transfer counts in 512-byte units. The setters convert nothing, so each value
	 * must already be in the unit its name gives.
	 */
	private Float cmn_swap_in_per_sec_in_pages;
	private Float cmn_swap_in_transfers_per_sec_in_512bytes;
	private Float cmn_swap_out_per_sec_in_pages;
	private Float cmn_swap_out_transfers_per_sec_in_512bytes;

	/**
	 * PAGINGS
	 */
	private Float cmn_pages_in_per_sec_in_pages;
	/**
	 * Page-in and page-out rates are stored raw with no bound check; a negative or very large rate
	 * is kept as passed.
	 */
	private Float cmn_pages_out_per_sec_in_pages;

	/**
	 * PAGEFs
	 */
	private Float cmn_pages_freed_per_sec_in_pages;
	/**
	 * Freed and fault rates are independent fields; nothing here requires freed pages to relate to
	 * faults.
	 */
	private Float cmn_pages_faults_per_sec_in_pages;

	/**
	 * INTERRPS
	 */
	private Float cmn_interrupts_per_sec;

	/**
	 * PAGESCANs
	 */
	private Float cmn_pages_scanned_per_sec_in_pages;

	/*---------------------------------- AIX only --------------*/
	/**
	 * SLOTs
	 */
	private Float aix_pages_slots_in_pages;

	/**
	 * HATINGRATES
	 */
	private Float aix_pages_replacement_cycles_per_sec;

	/**
	 * XSTROLL
	 */
	private Float aix_pages_nonpaging_disk_io_per_sec;

	/*---------------------------------- COMMNS for LINUX and SOLARIS --------------*/
	/**
	 * for Unix, %nice
	 */
	 private Float lnx_cpu_nice;

	/*---------------------------------- LINUX only --------------*/
	/**
	 * @PROCs
	 */
	private Float lnx_processes_created_per_sec;

	/**
	 * PROCs
	 */
	private Float lnx_process_list_size;

	/**
	 * LDAVGs
	 */
	private Float lnx_sys_load_avrg_1_min;
	/**
	 * No percent check applies to any load average, so a value above 100 is stored as given, and
	 * the 1, 5 and 15 minute values are not compared with each other.
	 */
	private Float lnx_sys_load_avrg_5_min;
	private Float lnx_sys_load_avrg_15_min;

	/*---------------------------------- COMMON for LINUX and SOLARIS --------------*/

	/** NETWORK INTERFACE */
	private String cmn_net_interface_name; // Index
	/**
	 * An object has a single interface name next to these rates, so it can describe only one
	 * interface; a host with several interfaces needs one Sar per interface.
	 */
	private Float cmn_net_packets_in_per_sec;
	private Float cmn_net_packets_out_per_sec;
	private Float cmn_net_bytes_in_per_sec;
	private Float cmn_net_bytes_out_per_sec;

	/*---------------------------------- LINUX only --------------*/
	/** NETWORK INTERFACE OFFSETs defined in LINUX/SOLARIS */
	private Float lnx_net_compressed_packets_in_per_sec;
	/**
	 * Compressed and multicast rates are stored raw, like the other Linux interface offsets.
	 */
	private Float lnx_net_compressed_packets_out_per_sec;
	private Float lnx_net_multicast_packets_in_per_sec;

	/*---------------------------------- COMMON for ALL SOLARIS plus custom for AIX were needed --------------*/
	/**
	 * NETINTF
	 */
	private Float cmn_net_packets_in_errors_per_sec;
	/**
	 * Error and collision rates are stored as given; the setters do not compare them with the
	 * packet rates, so an error rate larger than the packet rate is accepted.
	 */
	private Float cmn_net_packets_out_errors_per_sec;
	private Float cmn_net_packets_collisions_per_sec;

	/*---------------------------------- LINUX only --------------*/

	/**
	 * NETINTF OFFSETs
	 */
	private Float lnx_net_packets_in_dropped_per_sec;
	/**
	 * Dropped, carrier, frame and FIFO error rates are plain Float values with no validation in
	 * their setters.
	 */
	private Float lnx_net_packets_out_dropped_per_sec;
	private Float lnx_net_carrier_out_errors_per_sec;
	private Float lnx_net_frame_alignment_in_errors_per_sec;
	private Float lnx_net_fifo_overrun_in_errors_per_sec;
	private Float lnx_net_fifo_overrun_out_errors_per_sec;

	/**
	 * 
	 PAGs
	 */
	private Float lnx_pages_active_in_pages;
	/**
	 * Page counts are held as Float rather than an integer type, so fractional values are kept
	 * without rounding.
	 */
	private Float lnx_pages_inactive_dirty_in_pages;
	private Float lnx_pages_inactive_clean_in_pages;
	private Float lnx_pages_inactive_target_in_pages;

	/** MAJFLTs */
	private Float lnx_pages_major_faults_per_sec;

	/** OFFSETs defined from common MAJFLTs , considered PAGs */
	private Float lnx_pages_shmpg_per_sec_in_pages;
	/**
	 * Shared-memory, buffer and cache page rates are stored unchanged by their setters.
	 */
	private Float lnx_pages_used_as_buffers_per_sec_in_pages;
	private Float lnx_pages_cached_per_sec_in_pages;

	/**
	 * MEMs
	 */
	private Float lnx_mem_phys_free_in_kb;
	/**
	 * Only the percentage in this group is validated. Free and used kilobytes are stored raw, and
	 * nothing checks that the percent agrees with them: with free at 3000 and used at 1000 the
	 * share would be 25, yet a percent of 90 is still kept.
	 */
	private Float lnx_mem_phys_used_in_kb;
	private Float lnx_mem_phys_used_percent;

	/**
	 * MEMs OFFSETs
	 */
	private Float lnx_mem_phys_used_as_buffers_in_kb;
    /**
     * Buffer and cache kilobytes are not checked against the used total.
     */
    private Float lnx_mem_phys_used_as_cache_in_kb;

	/**
	 * SWPs - Swap
	 */
	private Float lnx_swap_total_free_in_kb; // AKA swapfree
	/**
	 * The used percent is validated on set while both kilobyte totals are not, so the three swap
	 * figures can disagree.
	 */
	private Float lnx_swap_total_used_in_kb; // AKA swapped
	private Float lnx_swap_used_percent; // AKA %swapused

	/**
	 * SWPs Offsets
	 */
	private Float lnx_swap_cached_in_kb; // AKA vswused


	/*---------------------------------- SOLARIS only --------------*/
	/**
	 * PAGING additional
	 */
	private Float sun_pages_out_requests_per_sec;
	/**
	 * Of the Solaris fields, only the inode removal percentage passes through percent validation;
	 * the request and attach rates are stored raw.
	 */
	private Float sun_pages_ufs_inodes_removed_percent;
	private Float sun_pages_attaches_per_sec_in_pages;

	/**
	 * PAGING units
	 */
	private Float sun_pages_in_requests_per_sec;
	/**
	 * Fault rates in this group are plain values with no bound checks.
	 */
	private Float sun_pages_address_trans_faults_per_sec_in_pages;
	private Float sun_pages_software_lock_faults_per_sec_in_pages;

	/**
	 * SYSRAWNAME
	 */
	private Float sun_mem_phys_free_in_pages;

	/**
	 * SWAPRAWNAME
	 */
	private Float sun_swap_disk_blocks_available_in_pages;

	/**
	 * Returns null until the matching setter has been called.
	 */
	public final Float getAix_pages_nonpaging_disk_io_per_sec() {
		return aix_pages_nonpaging_disk_io_per_sec;
	}

	/**
	 * Stores the argument unchanged; passing null clears a value set earlier.
	 */
	public final void setAix_pages_nonpaging_disk_io_per_sec(
			Float aix_pages_nonpaging_disk_io_per_sec) {
		this.aix_pages_nonpaging_disk_io_per_sec = aix_pages_nonpaging_disk_io_per_sec;
	}

	public final Float getAix_pages_replacement_cycles_per_sec() {
		return aix_pages_replacement_cycles_per_sec;
	}

	public final void setAix_pages_replacement_cycles_per_sec(
			Float aix_pages_replacement_cycles_per_sec) {
		this.aix_pages_replacement_cycles_per_sec = aix_pages_replacement_cycles_per_sec;
	}

	public final Float getAix_pages_slots_in_pages() {
		return aix_pages_slots_in_pages;
	}

	public final void setAix_pages_slots_in_pages(Float aix_pages_slots_in_pages) {
		this.aix_pages_slots_in_pages = aix_pages_slots_in_pages;
	}

	/**
	 * Plain getter; like every Float getter here, unboxing its result throws NullPointerException
	 * if the value was never set.
	 */
	public final Float getCmn_context_switches_per_sec() {
		return cmn_context_switches_per_sec;
	}

	public final void setCmn_context_switches_per_sec(Float cmn_context_switches_per_sec) {
		this.cmn_context_switches_per_sec = cmn_context_switches_per_sec;
	}

	/**
	 * Returns the value the setter stored after validation, which can differ from what the caller
	 * passed in.
	 */
	public final Float getCmn_cpu_busy() {
		return cmn_cpu_busy;
	}

	/**
	 * Stores whatever Validation.validatePercentBoundry returns for the argument rather than the
	 * argument itself. Idle, sys, user and wait use the same helper, so all five CPU shares follow
	 * one rule.
	 */
	public final void setCmn_cpu_busy(Float cmn_cpu_busy) {
		this.cmn_cpu_busy = Validation.validatePercentBoundry(cmn_cpu_busy);
	}

	public final String getCmn_cpu_id() {
		return cmn_cpu_id;
	}

	/**
	 * Stored as given. The field comment says the id is unique per CPU, but this setter checks
	 * nothing, so two objects may carry the same id.
	 */
	public final void setCmn_cpu_id(String cmn_cpu_id) {
		this.cmn_cpu_id = cmn_cpu_id;
	}

	public final Float getCmn_cpu_idle() {
		return cmn_cpu_idle;
	}

	public final void setCmn_cpu_idle(Float cmn_cpu_idle) {
		// Same percent validation as busy; the helper's result is stored.
		this.cmn_cpu_idle = Validation.validatePercentBoundry(cmn_cpu_idle);
	}

	public final Float getCmn_cpu_sys() {
		return cmn_cpu_sys;
	}

	public final void setCmn_cpu_sys(Float cmn_cpu_sys) {
		// Same percent validation as busy; the helper's result is stored.
		this.cmn_cpu_sys = Validation.validatePercentBoundry(cmn_cpu_sys);
	}

	public final Float getCmn_cpu_user() {
		return cmn_cpu_user;
	}

	public final void setCmn_cpu_user(Float cmn_cpu_user) {
		// Same percent validation as busy; the helper's result is stored.
		this.cmn_cpu_user = Validation.validatePercentBoundry(cmn_cpu_user);
	}

	public final Float getCmn_cpu_wait() {
		return cmn_cpu_wait;
	}

	public final void setCmn_cpu_wait(Float cmn_cpu_wait) {
		// Same percent validation as busy; the helper's result is stored.
		this.cmn_cpu_wait = Validation.validatePercentBoundry(cmn_cpu_wait);
	}

	public final Float getCmn_net_bytes_in_per_sec() {
		return cmn_net_bytes_in_per_sec;
	}

	public final void setCmn_net_bytes_in_per_sec(Float cmn_net_bytes_in_per_sec) {
		this.cmn_net_bytes_in_per_sec = cmn_net_bytes_in_per_sec;
	}

	public final Float getCmn_net_bytes_out_per_sec() {
		return cmn_net_bytes_out_per_sec;
	}

	public final void setCmn_net_bytes_out_per_sec(Float cmn_net_bytes_out_per_sec) {
		this.cmn_net_bytes_out_per_sec = cmn_net_bytes_out_per_sec;
	}

	/**
	 * Returns the name exactly as stored, or null if no interface was set.
	 */
	public final String getCmn_net_interface_name() {
		return cmn_net_interface_name;
	}

	/**
	 * The field comment marks the name as an index. The setter neither trims nor normalises it, so
	 * names that differ only in case or spacing stay distinct.
	 */
	public final void setCmn_net_interface_name(String cmn_net_interface_name) {
		this.cmn_net_interface_name = cmn_net_interface_name;
	}

	public final Float getCmn_net_packets_collisions_per_sec() {
		return cmn_net_packets_collisions_per_sec;
	}

	public final void setCmn_net_packets_collisions_per_sec(
			Float cmn_net_packets_collisions_per_sec) {
		// Collisions are stored as given, with no check against outgoing packets.
		this.cmn_net_packets_collisions_per_sec = cmn_net_packets_collisions_per_sec;
	}

	public final Float getLnx_net_packets_in_dropped_per_sec() {
		return lnx_net_packets_in_dropped_per_sec;
	}

	public final void setLnx_net_packets_in_dropped_per_sec(
			Float lnx_net_packets_in_dropped_per_sec) {
		this.lnx_net_packets_in_dropped_per_sec = lnx_net_packets_in_dropped_per_sec;
	}

	public final Float getCmn_net_packets_in_errors_per_sec() {
		return cmn_net_packets_in_errors_per_sec;
	}

	public final void setCmn_net_packets_in_errors_per_sec(
			Float cmn_net_packets_in_errors_per_sec) {
		this.cmn_net_packets_in_errors_per_sec = cmn_net_packets_in_errors_per_sec;
	}

	public final Float getCmn_net_packets_in_per_sec() {
		return cmn_net_packets_in_per_sec;
	}

	public final void setCmn_net_packets_in_per_sec(Float cmn_net_packets_in_per_sec) {
		// Incoming packet rate, stored raw; the related error and drop rates are held in separate
		// fields.
		this.cmn_net_packets_in_per_sec = cmn_net_packets_in_per_sec;
	}

	public final Float getCmn_net_packets_out_errors_per_sec() {
		return cmn_net_packets_out_errors_per_sec;
	}

	public final void setCmn_net_packets_out_errors_per_sec(
			Float cmn_net_packets_out_errors_per_sec) {
		this.cmn_net_packets_out_errors_per_sec = cmn_net_packets_out_errors_per_sec;
	}

	public final Float getCmn_net_packets_out_per_sec() {
		return cmn_net_packets_out_per_sec;
	}

	public final void setCmn_net_packets_out_per_sec(Float cmn_net_packets_out_per_sec) {
		this.cmn_net_packets_out_per_sec = cmn_net_packets_out_per_sec;
	}

	public final Float getCmn_pages_faults_per_sec_in_pages() {
		return cmn_pages_faults_per_sec_in_pages;
	}

	public final void setCmn_pages_faults_per_sec_in_pages(
			Float cmn_pages_faults_per_sec_in_pages) {
		this.cmn_pages_faults_per_sec_in_pages = cmn_pages_faults_per_sec_in_pages;
	}

	public final Float getCmn_pages_freed_per_sec_in_pages() {
		return cmn_pages_freed_per_sec_in_pages;
	}

	public final void setCmn_pages_freed_per_sec_in_pages(
			Float cmn_pages_freed_per_sec_in_pages) {
		this.cmn_pages_freed_per_sec_in_pages = cmn_pages_freed_per_sec_in_pages;
	}

	public final Float getCmn_pages_in_per_sec_in_pages() {
		return cmn_pages_in_per_sec_in_pages;
	}

	public final void setCmn_pages_in_per_sec_in_pages(Float cmn_pages_in_per_sec_in_pages) {
		this.cmn_pages_in_per_sec_in_pages = cmn_pages_in_per_sec_in_pages;
	}

	public final Float getCmn_pages_out_per_sec_in_pages() {
		return cmn_pages_out_per_sec_in_pages;
	}

	public final void setCmn_pages_out_per_sec_in_pages(
			Float cmn_pages_out_per_sec_in_pages) {
		this.cmn_pages_out_per_sec_in_pages = cmn_pages_out_per_sec_in_pages;
	}

	public final Float getCmn_process_runq_occupied_percent() {
		return cmn_process_runq_occupied_percent;
	}

	public final void setCmn_process_runq_occupied_percent(
			Float cmn_process_runq_occupied_percent) {
		// The run-queue occupied percent is validated, unlike the run-queue size stored by the
		// setter further down.
		this.cmn_process_runq_occupied_percent = Validation.validatePercentBoundry(cmn_process_runq_occupied_percent);
	}

	public final Float getCmn_process_runq_size() {
		return cmn_process_runq_size;
	}

	public final void setCmn_process_runq_size(Float cmn_process_runq_size) {
		// Stored raw, unlike the occupied percent, because a queue length is not a percentage.
		this.cmn_process_runq_size = cmn_process_runq_size;
	}

	public final Float getCmn_process_swapq_occupied_percent() {
		return cmn_process_swapq_occupied_percent;
	}

	public final void setCmn_process_swapq_occupied_percent(
			Float cmn_process_swapq_occupied_percent) {
		// The swap-queue occupied percent goes through the same validation as the CPU shares.
		this.cmn_process_swapq_occupied_percent = Validation
				.validatePercentBoundry(cmn_process_swapq_occupied_percent);
	}

	public final Float getCmn_process_swapq_size() {
		return cmn_process_swapq_size;
	}

	public final void setCmn_process_swapq_size(Float cmn_process_swapq_size) {
		// Swap-queue size is stored unchanged.
		this.cmn_process_swapq_size = cmn_process_swapq_size;
	}

	public final Float getCmn_swap_in_per_sec_in_pages() {
		return cmn_swap_in_per_sec_in_pages;
	}

	public final void setCmn_swap_in_per_sec_in_pages(Float cmn_swap_in_per_sec_in_pages) {
		this.cmn_swap_in_per_sec_in_pages = cmn_swap_in_per_sec_in_pages;
	}

	public final Float getCmn_swap_in_transfers_per_sec_in_512bytes() {
		return cmn_swap_in_transfers_per_sec_in_512bytes;
	}

	public final void setCmn_swap_in_transfers_per_sec_in_512bytes(
			Float cmn_swap_in_transfers_per_sec_in_512bytes) {
		// Expects a count already in 512-byte units, as the field name states; no conversion
		// happens here.
		this.cmn_swap_in_transfers_per_sec_in_512bytes = cmn_swap_in_transfers_per_sec_in_512bytes;
	}

	public final Float getCmn_swap_out_per_sec_in_pages() {
		return cmn_swap_out_per_sec_in_pages;
	}

	public final void setCmn_swap_out_per_sec_in_pages(Float cmn_swap_out_per_sec_in_pages) {
		this.cmn_swap_out_per_sec_in_pages = cmn_swap_out_per_sec_in_pages;
	}

	public final Float getCmn_swap_out_transfers_per_sec_in_512bytes() {
		return cmn_swap_out_transfers_per_sec_in_512bytes;
	}

	public final void setCmn_swap_out_transfers_per_sec_in_512bytes(
			Float cmn_swap_out_transfers_per_sec_in_512bytes) {
		this.cmn_swap_out_transfers_per_sec_in_512bytes = cmn_swap_out_transfers_per_sec_in_512bytes;
	}

	public final Float getLnx_cpu_nice() {
		return lnx_cpu_nice;
	}

	public final void setLnx_cpu_nice(Float lnx_cpu_nice) {
		// Nice time is validated like the other CPU shares, although its field sits in the section
		// shared by Linux and Solaris rather than the common one.
		this.lnx_cpu_nice = Validation.validatePercentBoundry(lnx_cpu_nice);
	}

	public final Float getCmn_interrupts_per_sec() {
		return cmn_interrupts_per_sec;
	}

	public final void setCmn_interrupts_per_sec(Float cmn_interrupts_per_sec) {
		// The interrupt rate is stored raw with no upper bound.
		this.cmn_interrupts_per_sec = cmn_interrupts_per_sec;
	}

	public final Float getLnx_mem_phys_free_in_kb() {
		return lnx_mem_phys_free_in_kb;
	}

	public final void setLnx_mem_phys_free_in_kb(Float lnx_mem_phys_free_in_kb) {
		// Free memory in kilobytes is stored unchanged and is not compared with the used figure.
		this.lnx_mem_phys_free_in_kb = lnx_mem_phys_free_in_kb;
	}

	public final Float getLnx_mem_phys_used_as_buffers_in_kb() {
		return lnx_mem_phys_used_as_buffers_in_kb;
	}

	public final void setLnx_mem_phys_used_as_buffers_in_kb(
			Float lnx_mem_phys_used_as_buffers_in_kb) {
		this.lnx_mem_phys_used_as_buffers_in_kb = lnx_mem_phys_used_as_buffers_in_kb;
	}

	public final Float getLnx_mem_phys_used_as_cache_in_kb() {
		return lnx_mem_phys_used_as_cache_in_kb;
	}
	
	public final void setLnx_mem_phys_used_as_cache_in_kb(
			Float lnx_mem_phys_used_as_cache_in_kb) {
		this.lnx_mem_phys_used_as_cache_in_kb = lnx_mem_phys_used_as_cache_in_kb;
	}

	public final Float getLnx_mem_phys_used_in_kb() {
		return lnx_mem_phys_used_in_kb;
	}

	public final void setLnx_mem_phys_used_in_kb(Float lnx_mem_phys_used_in_kb) {
		// Used kilobytes are stored raw; the percent field is not recomputed from this value.
		this.lnx_mem_phys_used_in_kb = lnx_mem_phys_used_in_kb;
	}

	public final Float getLnx_mem_phys_used_percent() {
		return lnx_mem_phys_used_percent;
	}

	public final void setLnx_mem_phys_used_percent(Float lnx_mem_phys_used_percent) {
		// Only this memory setter validates its input; the result of
		// Validation.validatePercentBoundry is stored.
		this.lnx_mem_phys_used_percent = Validation
				.validatePercentBoundry(lnx_mem_phys_used_percent);
	}

	public final Float getLnx_net_carrier_out_errors_per_sec() {
		return lnx_net_carrier_out_errors_per_sec;
	}

	public final void setLnx_net_carrier_out_errors_per_sec(
			Float lnx_net_carrier_out_errors_per_sec) {
		this.lnx_net_carrier_out_errors_per_sec = lnx_net_carrier_out_errors_per_sec;
	}

	public final Float getLnx_net_compressed_packets_in_per_sec() {
		return lnx_net_compressed_packets_in_per_sec;
	}

	public final void setLnx_net_compressed_packets_in_per_sec(
			Float lnx_net_compressed_packets_in_per_sec) {
		this.lnx_net_compressed_packets_in_per_sec = lnx_net_compressed_packets_in_per_sec;
	}

	public final Float getLnx_net_compressed_packets_out_per_sec() {
		return lnx_net_compressed_packets_out_per_sec;
	}

	public final void setLnx_net_compressed_packets_out_per_sec(
			Float lnx_net_compressed_packets_out_per_sec) {
		this.lnx_net_compressed_packets_out_per_sec = lnx_net_compressed_packets_out_per_sec;
	}

	public final Float getLnx_net_fifo_overrun_in_errors_per_sec() {
		return lnx_net_fifo_overrun_in_errors_per_sec;
	}

	public final void setLnx_net_fifo_overrun_in_errors_per_sec(
			Float lnx_net_fifo_overrun_in_errors_per_sec) {
		this.lnx_net_fifo_overrun_in_errors_per_sec = lnx_net_fifo_overrun_in_errors_per_sec;
	}

	public final Float getLnx_net_fifo_overrun_out_errors_per_sec() {
		return lnx_net_fifo_overrun_out_errors_per_sec;
	}

	public final void setLnx_net_fifo_overrun_out_errors_per_sec(
			Float lnx_net_fifo_overrun_out_errors_per_sec) {
		this.lnx_net_fifo_overrun_out_errors_per_sec = lnx_net_fifo_overrun_out_errors_per_sec;
	}

	public final Float getLnx_net_frame_alignment_in_errors_per_sec() {
		return lnx_net_frame_alignment_in_errors_per_sec;
	}

	public final void setLnx_net_frame_alignment_in_errors_per_sec(
			Float lnx_net_frame_alignment_in_errors_per_sec) {
		this.lnx_net_frame_alignment_in_errors_per_sec = lnx_net_frame_alignment_in_errors_per_sec;
	}

	public final Float getLnx_net_multicast_packets_in_per_sec() {
		return lnx_net_multicast_packets_in_per_sec;
	}

	public final void setLnx_net_multicast_packets_in_per_sec(
			Float lnx_net_multicast_packets_in_per_sec) {
		this.lnx_net_multicast_packets_in_per_sec = lnx_net_multicast_packets_in_per_sec;
	}

	public final Float getLnx_net_packets_out_dropped_per_sec() {
		return lnx_net_packets_out_dropped_per_sec;
	}

	public final void setLnx_net_packets_out_dropped_per_sec(
			Float lnx_net_packets_out_dropped_per_sec) {
		this.lnx_net_packets_out_dropped_per_sec = lnx_net_packets_out_dropped_per_sec;
	}

	public final Float getLnx_pages_active_in_pages() {
		return lnx_pages_active_in_pages;
	}

	public final void setLnx_pages_active_in_pages(Float lnx_pages_active_in_pages) {
		// Active page count, stored without rounding.
		this.lnx_pages_active_in_pages = lnx_pages_active_in_pages;
	}

	public final Float getLnx_pages_cached_per_sec_in_pages() {
		return lnx_pages_cached_per_sec_in_pages;
	}

	public final void setLnx_pages_cached_per_sec_in_pages(
			Float lnx_pages_cached_per_sec_in_pages) {
		this.lnx_pages_cached_per_sec_in_pages = lnx_pages_cached_per_sec_in_pages;
	}

	public final Float getLnx_pages_inactive_clean_in_pages() {
		return lnx_pages_inactive_clean_in_pages;
	}

	public final void setLnx_pages_inactive_clean_in_pages(
			Float lnx_pages_inactive_clean_in_pages) {
		this.lnx_pages_inactive_clean_in_pages = lnx_pages_inactive_clean_in_pages;
	}

	public final Float getLnx_pages_inactive_dirty_in_pages() {
		return lnx_pages_inactive_dirty_in_pages;
	}

	public final void setLnx_pages_inactive_dirty_in_pages(
			Float lnx_pages_inactive_dirty_in_pages) {
		this.lnx_pages_inactive_dirty_in_pages = lnx_pages_inactive_dirty_in_pages;
	}

	public final Float getLnx_pages_inactive_target_in_pages() {
		return lnx_pages_inactive_target_in_pages;
	}

	public final void setLnx_pages_inactive_target_in_pages(
			Float lnx_pages_inactive_target_in_pages) {
		this.lnx_pages_inactive_target_in_pages = lnx_pages_inactive_target_in_pages;
	}

	public final Float getLnx_pages_major_faults_per_sec() {
		return lnx_pages_major_faults_per_sec;
	}

	public final void setLnx_pages_major_faults_per_sec(
			Float lnx_pages_major_faults_per_sec) {
		// Major fault rate, stored unchanged.
		this.lnx_pages_major_faults_per_sec = lnx_pages_major_faults_per_sec;
	}

	public final Float getLnx_pages_shmpg_per_sec_in_pages() {
		return lnx_pages_shmpg_per_sec_in_pages;
	}

	public final void setLnx_pages_shmpg_per_sec_in_pages(
			Float lnx_pages_shmpg_per_sec_in_pages) {
		this.lnx_pages_shmpg_per_sec_in_pages = lnx_pages_shmpg_per_sec_in_pages;
	}

	public final Float getLnx_pages_used_as_buffers_per_sec_in_pages() {
		return lnx_pages_used_as_buffers_per_sec_in_pages;
	}

	public final void setLnx_pages_used_as_buffers_per_sec_in_pages(
			Float lnx_pages_used_as_buffers_per_sec_in_pages) {
		this.lnx_pages_used_as_buffers_per_sec_in_pages = lnx_pages_used_as_buffers_per_sec_in_pages;
	}

	public final Float getLnx_process_list_size() {
		return lnx_process_list_size;
	}

	public final void setLnx_process_list_size(Float lnx_process_list_size) {
		// Process list size is stored as given, with no percent check.
		this.lnx_process_list_size = lnx_process_list_size;
	}

	public final Float getLnx_processes_created_per_sec() {
		return lnx_processes_created_per_sec;
	}

	public final void setLnx_processes_created_per_sec(
			Float lnx_processes_created_per_sec) {
		this.lnx_processes_created_per_sec = lnx_processes_created_per_sec;
	}

	public final Float getLnx_swap_cached_in_kb() {
		return lnx_swap_cached_in_kb;
	}

	public final void setLnx_swap_cached_in_kb(Float lnx_swap_cached_in_kb) {
		// Cached swap in kilobytes, stored raw.
		this.lnx_swap_cached_in_kb = lnx_swap_cached_in_kb;
	}

	public final Float getLnx_swap_total_free_in_kb() {
		return lnx_swap_total_free_in_kb;
	}

	public final void setLnx_swap_total_free_in_kb(Float lnx_swap_total_free_in_kb) {
		this.lnx_swap_total_free_in_kb = lnx_swap_total_free_in_kb;
	}

	public final Float getLnx_swap_total_used_in_kb() {
		return lnx_swap_total_used_in_kb;
	}

	public final void setLnx_swap_total_used_in_kb(Float lnx_swap_total_used_in_kb) {
		// Used swap kilobytes are not cross-checked against the free total or the percent.
		this.lnx_swap_total_used_in_kb = lnx_swap_total_used_in_kb;
	}

	public final Float getLnx_swap_used_percent() {
		return lnx_swap_used_percent;
	}

	public final void setLnx_swap_used_percent(Float lnx_swap_used_percent) {
		// Swap used percent goes through percent validation; the kilobyte totals beside it do not.
		this.lnx_swap_used_percent = Validation
				.validatePercentBoundry(lnx_swap_used_percent);
	}

	public final Float getLnx_sys_load_avrg_1_min() {
		return lnx_sys_load_avrg_1_min;
	}

	public final void setLnx_sys_load_avrg_1_min(Float lnx_sys_load_avrg_1_min) {
		// Load averages are stored unchanged, so any value the caller supplies is kept.
		this.lnx_sys_load_avrg_1_min = lnx_sys_load_avrg_1_min;
	}

	public final Float getLnx_sys_load_avrg_15_min() {
		return lnx_sys_load_avrg_15_min;
	}

	public final void setLnx_sys_load_avrg_15_min(Float lnx_sys_load_avrg_15_min) {
		this.lnx_sys_load_avrg_15_min = lnx_sys_load_avrg_15_min;
	}

	public final Float getLnx_sys_load_avrg_5_min() {
		return lnx_sys_load_avrg_5_min;
	}

	public final void setLnx_sys_load_avrg_5_min(Float lnx_sys_load_avrg_5_min) {
		this.lnx_sys_load_avrg_5_min = lnx_sys_load_avrg_5_min;
	}

	public final Float getSun_mem_phys_free_in_pages() {
		return sun_mem_phys_free_in_pages;
	}

	public final void setSun_mem_phys_free_in_pages(Float sun_mem_phys_free_in_pages) {
		// Free memory in pages, stored raw; it uses a different unit from the Linux kilobyte
		// fields, so the two must not be mixed.
		this.sun_mem_phys_free_in_pages = sun_mem_phys_free_in_pages;
	}

	public final Float getSun_pages_attaches_per_sec_in_pages() {
		return sun_pages_attaches_per_sec_in_pages;
	}

	public final void setSun_pages_attaches_per_sec_in_pages(
			Float sun_pages_attaches_per_sec_in_pages) {
		this.sun_pages_attaches_per_sec_in_pages = sun_pages_attaches_per_sec_in_pages;
	}

	public final Float getSun_pages_in_requests_per_sec() {
		return sun_pages_in_requests_per_sec;
	}

	public final void setSun_pages_in_requests_per_sec(Float sun_pages_in_requests_per_sec) {
		this.sun_pages_in_requests_per_sec = sun_pages_in_requests_per_sec;
	}

	public final Float getSun_pages_address_trans_faults_per_sec_in_pages() {
		return sun_pages_address_trans_faults_per_sec_in_pages;
	}

	public final void setSun_pages_address_trans_faults_per_sec_in_pages(
			Float sun_pages_address_trans_faults_per_sec_in_pages) {
		this.sun_pages_address_trans_faults_per_sec_in_pages = sun_pages_address_trans_faults_per_sec_in_pages;
	}

	public final Float getSun_pages_software_lock_faults_per_sec_in_pages() {
		return sun_pages_software_lock_faults_per_sec_in_pages;
	}

	public final void setSun_pages_software_lock_faults_per_sec_in_pages(
			Float sun_pages_software_lock_faults_per_sec_in_pages) {
		this.sun_pages_software_lock_faults_per_sec_in_pages = sun_pages_software_lock_faults_per_sec_in_pages;
	}

	public final Float getSun_pages_out_requests_per_sec() {
		return sun_pages_out_requests_per_sec;
	}

	public final void setSun_pages_out_requests_per_sec(Float sun_pages_out_requests_per_sec) {
		this.sun_pages_out_requests_per_sec = sun_pages_out_requests_per_sec;
	}

	public final Float getSun_pages_ufs_inodes_removed_percent() {
		return sun_pages_ufs_inodes_removed_percent;
	}

	public final void setSun_pages_ufs_inodes_removed_percent(
			Float sun_pages_ufs_inodes_removed_percent) {
		// The inode removal percentage is the only Solaris value that is validated; the helper's
		// result is stored.
		this.sun_pages_ufs_inodes_removed_percent = Validation
				.validatePercentBoundry(sun_pages_ufs_inodes_removed_percent);
	}

	public final Float getSun_swap_disk_blocks_available_in_pages() {
		return sun_swap_disk_blocks_available_in_pages;
	}

	public final void setSun_swap_disk_blocks_available_in_pages(
			Float sun_swap_disk_blocks_available_in_pages) {
		// Available swap blocks in pages, stored unchanged.
		this.sun_swap_disk_blocks_available_in_pages = sun_swap_disk_blocks_available_in_pages;
	}

	/**
	 * Returns the boxed Long; auto-unboxing it into a long throws NullPointerException when time
	 * was never set.
	 */
	public final Long getTime() {
		return time;
	}
	
	/**
	 * Stores the timestamp unchanged; null is accepted and clears it.
	 */
	public final void setTime(Long time) {
		this.time = time;
	}

	public final Float getCmn_pages_scanned_per_sec_in_pages() {
		return cmn_pages_scanned_per_sec_in_pages;
	}

	
	/**
	 * The scan rate is stored raw, like the other paging counters.
	 */
	public final void setCmn_pages_scanned_per_sec_in_pages(
			Float cmn_pages_scanned_per_sec_in_pages) {
		this.cmn_pages_scanned_per_sec_in_pages = cmn_pages_scanned_per_sec_in_pages;
	}

	/**
	 * Returns null without reading any field, so a TekObject caller asking a Sar for its key gets
	 * null for every instance, whatever has been set.
	 */
	@Override
	public String getKey() {
		return null;
	}

}
