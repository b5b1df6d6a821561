/*
 * Carries one record of system-wide statistics as a flat set of boxed Float fields: a shared group
 * followed by groups tied to particular platforms by their name prefix. Every field starts as
 * null, is written only through its setter and read back unchanged through its getter, so null
 * means the caller never supplied that figure. The five CPU percentage setters route their
 * argument through Validation.validatePercentBoundry and store its return value; every other
 * setter stores the argument as given. No method reads one field to compute another, so calls may
 * come in any order.
 */
package com.melnoto.datamodel.to.perf.unix;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

/**
 * Implements TekObject but keeps no identity of its own: the only method beyond the accessors,
 * getKey, returns null.
 */
public class Vmstat implements TekObject {

    // COMMON to all systems

    // cpu
    private Float cmn_cpu_busy;

    /**
     * Idle, wait, sys and user sit beside busy with no check that they add up to 100 or that busy
     * equals 100 minus idle; each is validated on its own in its setter.
     */
    private Float cmn_cpu_idle;

    private Float cmn_cpu_wait;

    private Float cmn_cpu_sys;

    private Float cmn_cpu_user;

    // swap
    private Float cmn_swap_total_used_in_pages;

    // mem
    private Float cmn_mem_phys_free_in_pages;

    /**
     * Free physical memory is kept both as a page count and in kilobytes; nothing here converts
     * one into the other, so a caller that sets only one leaves the other null, and the two can
     * disagree if both are set.
     */
    private Float cmn_mem_phys_free_in_kb;

    // procs
    private Float cmn_threads_in_runq;

    /**
     * Thread counts are stored as Float rather than an integer type, so a fractional value passed
     * in is kept as is.
     */
    private Float cmn_threads_blocked;

    private Float cmn_threads_swapped;

    // memory
    private Float cmn_pages_in_per_sec_in_pages;

    /**
     * Paging rates again come in paired page and kilobyte forms with no conversion between them;
     * which of the pair is filled is left to the caller.
     */
    private Float cmn_pages_in_per_sec_in_kb;

    private Float cmn_pages_out_per_sec_in_pages;

    private Float cmn_pages_out_per_sec_in_kb;

    private Float cmn_pages_freed_per_sec_in_pages;

    private Float cmn_pages_scanned_per_sec_in_pages;

    private Float cmn_pages_faults_per_sec_in_pages;

    /**
     * These per-second rates, like every non-percentage field, accept any Float including negative
     * numbers, NaN or infinity, since their setters do no checking.
     */
    private Float cmn_interrupts_per_sec;

    private Float cmn_system_calls_per_sec;

    private Float cmn_context_switches_per_sec;

    // AIX specific

    private Float aix_pages_io_list_per_sec;

    /**
     * The platform groups share one object with no field recording which platform a record came
     * from, so a reader can only tell which groups were filled by checking which fields are
     * non-null.
     */
    private Float aix_pages_cycles_per_sec;

    // HP UX specific

    private Float hp_pages_reclaimed_per_sec_in_pages;

    private Float hp_pages_mem_shortfall_per_sec_in_pages;

    // LNX specific

    private Float lnx_swap_total_used_in_kb;

    /**
     * Buffer and cache usage are kept in kilobytes only; there is no page-count twin for them.
     */
    private Float lnx_mem_used_as_buffers_in_kb;

    private Float lnx_mem_used_as_cache_in_kb;

    /**
     * lnx_io_bi and lnx_io_bo carry no unit in their names and their setters apply no scaling, so
     * they hold whatever unit the caller used.
     */
    private Float lnx_io_bi;

    private Float lnx_io_bo;

    // SOLARIS specific

    private Float sun_swap_total_free_in_kb;

    private Float sun_pages_reclaimed_per_sec_in_pages;

    private Float sun_pages_minor_faults_per_sec_in_pages;

    /**
     * Freed and shortfall rates in this group are in kilobytes while the reclaimed and minor-fault
     * rates above are in pages, so units differ within the group.
     */
    private Float sun_pages_freed_per_sec_in_kb;

    private Float sun_pages_shortfall_per_sec_in_kb;

    /**
     * The four numbered operation rates are distinguished only by their suffix; each has its own
     * plain getter and setter pair with no link between them.
     */
    private Float sun_operations_per_sec_1;

    private Float sun_operations_per_sec_2;

    private Float sun_operations_per_sec_3;

    private Float sun_operations_per_sec_4;

    // TRU64 specific

    private Float tru64_threads_uninterruptible;

    /**
     * The four page-rate fields of this group follow the same unchecked storage as the shared page
     * rates.
     */
    private Float tru64_pages_wire_per_sec_in_pages;

    private Float tru64_pages_cow_per_sec_in_pages;

    private Float tru64_pages_zero_per_sec_in_pages;

    private Float tru64_pages_react_per_sec_in_pages;

    /**
     * Declared final, so subclasses cannot supply a key; every instance answers null.
     */
    public final String getKey() {
        return null;
    }

    public final Float getAix_pages_cycles_per_sec() {
        return aix_pages_cycles_per_sec;
    }

    public final void setAix_pages_cycles_per_sec(
            Float aix_pages_cycles_per_sec) {
        // Stores the reference directly; a null argument puts the field back into its unset state.
        this.aix_pages_cycles_per_sec = aix_pages_cycles_per_sec;
    }

    public final Float getAix_pages_io_list_per_sec() {
        return aix_pages_io_list_per_sec;
    }

    public final void setAix_pages_io_list_per_sec(
            Float aix_pages_io_list_per_sec) {
        this.aix_pages_io_list_per_sec = aix_pages_io_list_per_sec;
    }

    public final Float getCmn_context_switches_per_sec() {
        return cmn_context_switches_per_sec;
    }

    public final void setCmn_context_switches_per_sec(
            Float cmn_context_switches_per_sec) {
        this.cmn_context_switches_per_sec = cmn_context_switches_per_sec;
    }

    public final Float getCmn_cpu_busy() {
        return cmn_cpu_busy;
    }

    public final void setCmn_cpu_busy(Float cmn_cpu_busy) {
        // Stores the result of Validation.validatePercentBoundry, not the argument itself, so
        // getCmn_cpu_busy may return a different value from the one passed in; any exception that
        // helper raises propagates out of the setter and leaves the previous value in place.
        this.cmn_cpu_busy = Validation.validatePercentBoundry(cmn_cpu_busy);
    }

    public final Float getCmn_cpu_idle() {
        return cmn_cpu_idle;
    }

    public final void setCmn_cpu_idle(Float cmn_cpu_idle) {
        // Idle passes through the same validation call; because the setter is final, a subclass
        // cannot bypass that call for this field.
        this.cmn_cpu_idle = Validation.validatePercentBoundry(cmn_cpu_idle);
    }

    public final Float getCmn_cpu_sys() {
        return cmn_cpu_sys;
    }

    public final void setCmn_cpu_sys(Float cmn_cpu_sys) {
        this.cmn_cpu_sys = Validation.validatePercentBoundry(cmn_cpu_sys);
    }

    public final Float getCmn_cpu_user() {
        return cmn_cpu_user;
    }

    public final void setCmn_cpu_user(Float cmn_cpu_user) {
        this.cmn_cpu_user = Validation.validatePercentBoundry(cmn_cpu_user);
    }

    public final Float getCmn_cpu_wait() {
        return cmn_cpu_wait;
    }

    public final void setCmn_cpu_wait(Float cmn_cpu_wait) {
        this.cmn_cpu_wait = Validation.validatePercentBoundry(cmn_cpu_wait);
    }

    public final Float getCmn_interrupts_per_sec() {
        return cmn_interrupts_per_sec;
    }

    public final void setCmn_interrupts_per_sec(Float cmn_interrupts_per_sec) {
        // Unlike the CPU setters, this one stores the raw argument, so a value outside any range
        // reaches getCmn_interrupts_per_sec unchanged.
        this.cmn_interrupts_per_sec = cmn_interrupts_per_sec;
    }

    public final Float getCmn_mem_phys_free_in_kb() {
        return cmn_mem_phys_free_in_kb;
    }

    public final void setCmn_mem_phys_free_in_kb(Float cmn_mem_phys_free_in_kb) {
        // Setting the kilobyte figure does not touch cmn_mem_phys_free_in_pages; callers that want
        // both populated must call both setters.
        this.cmn_mem_phys_free_in_kb = cmn_mem_phys_free_in_kb;
    }

    public final Float getCmn_mem_phys_free_in_pages() {
        return cmn_mem_phys_free_in_pages;
    }

    public final void setCmn_mem_phys_free_in_pages(
            Float cmn_mem_phys_free_in_pages) {
        this.cmn_mem_phys_free_in_pages = cmn_mem_phys_free_in_pages;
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

    public final Float getCmn_pages_in_per_sec_in_kb() {
        return cmn_pages_in_per_sec_in_kb;
    }

    public final void setCmn_pages_in_per_sec_in_kb(
            Float cmn_pages_in_per_sec_in_kb) {
        this.cmn_pages_in_per_sec_in_kb = cmn_pages_in_per_sec_in_kb;
    }

    public final Float getCmn_pages_in_per_sec_in_pages() {
        return cmn_pages_in_per_sec_in_pages;
    }

    public final void setCmn_pages_in_per_sec_in_pages(
            Float cmn_pages_in_per_sec_in_pages) {
        this.cmn_pages_in_per_sec_in_pages = cmn_pages_in_per_sec_in_pages;
    }

    public final Float getCmn_pages_out_per_sec_in_kb() {
        return cmn_pages_out_per_sec_in_kb;
    }

    public final void setCmn_pages_out_per_sec_in_kb(
            Float cmn_pages_out_per_sec_in_kb) {
        this.cmn_pages_out_per_sec_in_kb = cmn_pages_out_per_sec_in_kb;
    }

    public final Float getCmn_pages_out_per_sec_in_pages() {
        return cmn_pages_out_per_sec_in_pages;
    }

    public final void setCmn_pages_out_per_sec_in_pages(
            Float cmn_pages_out_per_sec_in_pages) {
        this.cmn_pages_out_per_sec_in_pages = cmn_pages_out_per_sec_in_pages;
    }

    public final Float getCmn_pages_scanned_per_sec_in_pages() {
        return cmn_pages_scanned_per_sec_in_pages;
    }

    public final void setCmn_pages_scanned_per_sec_in_pages(
            Float cmn_pages_scanned_per_sec_in_pages) {
        this.cmn_pages_scanned_per_sec_in_pages = cmn_pages_scanned_per_sec_in_pages;
    }

    public final Float getCmn_swap_total_used_in_pages() {
        return cmn_swap_total_used_in_pages;
    }

    public final void setCmn_swap_total_used_in_pages(
            Float cmn_swap_total_used_in_pages) {
        // Used swap in pages is stored raw; sun_swap_total_free_in_kb holds free rather than used
        // swap, so the two are not directly comparable.
        this.cmn_swap_total_used_in_pages = cmn_swap_total_used_in_pages;
    }

    public final Float getCmn_system_calls_per_sec() {
        return cmn_system_calls_per_sec;
    }

    public final void setCmn_system_calls_per_sec(
            Float cmn_system_calls_per_sec) {
        this.cmn_system_calls_per_sec = cmn_system_calls_per_sec;
    }

    public final Float getCmn_threads_blocked() {
        return cmn_threads_blocked;
    }

    public final void setCmn_threads_blocked(Float cmn_threads_blocked) {
        this.cmn_threads_blocked = cmn_threads_blocked;
    }

    public final Float getCmn_threads_in_runq() {
        return cmn_threads_in_runq;
    }

    public final void setCmn_threads_in_runq(Float cmn_threads_in_runq) {
        // Takes a Float, so a whole-number thread count arrives boxed; passing null leaves the
        // run-queue figure unset.
        this.cmn_threads_in_runq = cmn_threads_in_runq;
    }

    public final Float getCmn_threads_swapped() {
        return cmn_threads_swapped;
    }

    public final void setCmn_threads_swapped(Float cmn_threads_swapped) {
        this.cmn_threads_swapped = cmn_threads_swapped;
    }

    public final Float getHp_pages_mem_shortfall_per_sec_in_pages() {
        return hp_pages_mem_shortfall_per_sec_in_pages;
    }

    public final void setHp_pages_mem_shortfall_per_sec_in_pages(
            Float hp_pages_mem_shortfall_per_sec_in_pages) {
        this.hp_pages_mem_shortfall_per_sec_in_pages = hp_pages_mem_shortfall_per_sec_in_pages;
    }

    public final Float getHp_pages_reclaimed_per_sec_in_pages() {
        return hp_pages_reclaimed_per_sec_in_pages;
    }

    public final void setHp_pages_reclaimed_per_sec_in_pages(
            Float hp_pages_reclaimed_per_sec_in_pages) {
        this.hp_pages_reclaimed_per_sec_in_pages = hp_pages_reclaimed_per_sec_in_pages;
    }

    public final Float getLnx_io_bi() {
        return lnx_io_bi;
    }

    public final void setLnx_io_bi(Float lnx_io_bi) {
        // Stored exactly as given; no unit conversion is applied here or in the getter.
        this.lnx_io_bi = lnx_io_bi;
    }

    public final Float getLnx_io_bo() {
        return lnx_io_bo;
    }

    public final void setLnx_io_bo(Float lnx_io_bo) {
        this.lnx_io_bo = lnx_io_bo;
    }

    public final Float getLnx_mem_used_as_buffers_in_kb() {
        return lnx_mem_used_as_buffers_in_kb;
    }

    public final void setLnx_mem_used_as_buffers_in_kb(
            Float lnx_mem_used_as_buffers_in_kb) {
        this.lnx_mem_used_as_buffers_in_kb = lnx_mem_used_as_buffers_in_kb;
    }

    public final Float getLnx_mem_used_as_cache_in_kb() {
        return lnx_mem_used_as_cache_in_kb;
    }

    public final void setLnx_mem_used_as_cache_in_kb(
            Float lnx_mem_used_as_cache_in_kb) {
        this.lnx_mem_used_as_cache_in_kb = lnx_mem_used_as_cache_in_kb;
    }

    public final Float getLnx_swap_total_used_in_kb() {
        return lnx_swap_total_used_in_kb;
    }

    public final void setLnx_swap_total_used_in_kb(
            Float lnx_swap_total_used_in_kb) {
        this.lnx_swap_total_used_in_kb = lnx_swap_total_used_in_kb;
    }

    public final Float getSun_operations_per_sec_1() {
        return sun_operations_per_sec_1;
    }

    public final void setSun_operations_per_sec_1(
            Float sun_operations_per_sec_1) {
        // Each of the four numbered operation setters writes only its own field; setting _1 leaves
        // _2 to _4 untouched.
        this.sun_operations_per_sec_1 = sun_operations_per_sec_1;
    }

    public final Float getSun_operations_per_sec_2() {
        return sun_operations_per_sec_2;
    }

    public final void setSun_operations_per_sec_2(
            Float sun_operations_per_sec_2) {
        this.sun_operations_per_sec_2 = sun_operations_per_sec_2;
    }

    public final Float getSun_operations_per_sec_3() {
        return sun_operations_per_sec_3;
    }

    public final void setSun_operations_per_sec_3(
            Float sun_operations_per_sec_3) {
        this.sun_operations_per_sec_3 = sun_operations_per_sec_3;
    }

    public final Float getSun_operations_per_sec_4() {
        return sun_operations_per_sec_4;
    }

    public final void setSun_operations_per_sec_4(
            Float sun_operations_per_sec_4) {
        this.sun_operations_per_sec_4 = sun_operations_per_sec_4;
    }

    public final Float getSun_pages_freed_per_sec_in_kb() {
        return sun_pages_freed_per_sec_in_kb;
    }

    public final void setSun_pages_freed_per_sec_in_kb(
            Float sun_pages_freed_per_sec_in_kb) {
        this.sun_pages_freed_per_sec_in_kb = sun_pages_freed_per_sec_in_kb;
    }

    public final Float getSun_pages_minor_faults_per_sec_in_pages() {
        return sun_pages_minor_faults_per_sec_in_pages;
    }

    public final void setSun_pages_minor_faults_per_sec_in_pages(
            Float sun_pages_minor_faults_per_sec_in_pages) {
        this.sun_pages_minor_faults_per_sec_in_pages = sun_pages_minor_faults_per_sec_in_pages;
    }

    public final Float getSun_pages_reclaimed_per_sec_in_pages() {
        return sun_pages_reclaimed_per_sec_in_pages;
    }

    public final void setSun_pages_reclaimed_per_sec_in_pages(
            Float sun_pages_reclaimed_per_sec_in_pages) {
        this.sun_pages_reclaimed_per_sec_in_pages = sun_pages_reclaimed_per_sec_in_pages;
    }

    public final Float getSun_pages_shortfall_per_sec_in_kb() {
        return sun_pages_shortfall_per_sec_in_kb;
    }

    public final void setSun_pages_shortfall_per_sec_in_kb(
            Float sun_pages_shortfall_per_sec_in_kb) {
        // Kilobyte figure stored as given; there is no pages variant of this field to keep in
        // step.
        this.sun_pages_shortfall_per_sec_in_kb = sun_pages_shortfall_per_sec_in_kb;
    }

    public final Float getSun_swap_total_free_in_kb() {
        return sun_swap_total_free_in_kb;
    }

    public final void setSun_swap_total_free_in_kb(
            Float sun_swap_total_free_in_kb) {
        this.sun_swap_total_free_in_kb = sun_swap_total_free_in_kb;
    }

    public final Float getTru64_pages_cow_per_sec_in_pages() {
        return tru64_pages_cow_per_sec_in_pages;
    }

    public final void setTru64_pages_cow_per_sec_in_pages(
            Float tru64_pages_cow_per_sec_in_pages) {
        this.tru64_pages_cow_per_sec_in_pages = tru64_pages_cow_per_sec_in_pages;
    }

    public final Float getTru64_pages_react_per_sec_in_pages() {
        return tru64_pages_react_per_sec_in_pages;
    }

    public final void setTru64_pages_react_per_sec_in_pages(
            Float tru64_pages_react_per_sec_in_pages) {
        this.tru64_pages_react_per_sec_in_pages = tru64_pages_react_per_sec_in_pages;
    }

    public final Float getTru64_pages_wire_per_sec_in_pages() {
        return tru64_pages_wire_per_sec_in_pages;
    }

    public final void setTru64_pages_wire_per_sec_in_pages(
            Float tru64_pages_wire_per_sec_in_pages) {
        this.tru64_pages_wire_per_sec_in_pages = tru64_pages_wire_per_sec_in_pages;
    }

    public final Float getTru64_pages_zero_per_sec_in_pages() {
        return tru64_pages_zero_per_sec_in_pages;
    }

    public final void setTru64_pages_zero_per_sec_in_pages(
            Float tru64_pages_zero_per_sec_in_pages) {
        // Like every accessor in the class, this setter is final, so subclasses can add fields but
        // cannot change how these values are stored.
        this.tru64_pages_zero_per_sec_in_pages = tru64_pages_zero_per_sec_in_pages;
    }

    public final Float getTru64_threads_uninterruptible() {
        return tru64_threads_uninterruptible;
    }

    public final void setTru64_threads_uninterruptible(
            Float tru64_threads_uninterruptible) {
        // As with the rest of the platform-specific fields, nothing here depends on any other
        // field being set first.
        this.tru64_threads_uninterruptible = tru64_threads_uninterruptible;
    }

}
