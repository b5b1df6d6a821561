/*
 * Abstract PerfDO carrying one processor sample: a string cpu id plus boxed Float metrics grouped
 * by name prefix (cmn_, lnx_, sun_, tru64_, win_). Every field has a final getter and setter pair,
 * so subclasses cannot change how values are stored or read. Setters store the argument unchanged
 * with no range or null check. getKey returns the cpu id directly, so the id is the only field
 * that identifies a sample; the metrics never enter the key.
 */
package com.melnoto.datamodel.dmo.perf;

public abstract class CpuPerfDO extends PerfDO {
	
	/**
	 * Sole key source; it stays null until setCmn_cpu_id is called, and until then getKey also
	 * returns null.
	 */
	private String cmn_cpu_id;
	/**
	 * Metrics are boxed Float, so an unreported value stays null instead of defaulting to 0;
	 * callers that unbox them must handle null.
	 */
	private Float cmn_cpu_busy;
	private Float cmn_cpu_idle;
	private Float cmn_cpu_wait;
	private Float cmn_cpu_sys;
	private Float cmn_cpu_user;
	private Float cmn_interrupts_per_sec;
	private Float cmn_context_switches_per_sec;
	private Float cmn_system_calls_per_sec;
	private Float cmn_threads_in_runq;
	private Float cmn_threads_blocked;
	private Float cmn_threads_swapped;
	private Float cmn_process_runq_size;
	/**
	 * Whether a percent is written as 0.5 or 50 is not checked; the field keeps the caller's
	 * number.
	 */
	private Float cmn_process_runq_occupied_percent;
	private Float cmn_process_swapq_size;
	private Float cmn_process_swapq_occupied_percent;

	/**
	 * The lnx_ group is filled or left null independently of the cmn_ group; nothing here requires
	 * both to be set.
	 */
	private Float lnx_processes_created_per_sec;
	private Float lnx_process_list_size;
	private Float lnx_sys_load_avrg_1_min;
	private Float lnx_sys_load_avrg_5_min;
	private Float lnx_cpu_nice;

	/**
	 * Like the other groups, the sun_ fields are plain storage; no field is computed from another.
	 */
	private Float sun_inter_prcoess_calls_per_sec;
	private Float sun_interrupts_as_threads_per_sec;
	private Float sun_involuntary_context_switches_per_sec;
	private Float sun_thread_migrations_per_sec;
	private Float sun_spins_on_mutexes_per_sec;
	private Float sun_spins_on_read_writer_locks_per_sec;
	private Float sun_faults_minor_per_sec;	
	private Float sun_faults_major_per_sec;

	/**
	 * The tru64_ load averages for three windows are held as separate fields; no code relates them
	 * or checks them against each other.
	 */
	private Float tru64_threads_uninterruptible;
	private Float tru64_load_average_5_sec;
	private Float tru64_load_average_30_sec;
	private Float tru64_load_average_60_sec;
	private Float tru64_forks_per_sec;
	private Float tru64_vforks_per_sec;

	/**
	 * The win_ percentage fields are not clamped, so a value such as 150 or -1 is stored and
	 * returned as given.
	 */
	private Float win_percent_dpc_time;
	private Float win_percent_interrupt_time;
	private Float win_percent_privileged_time;
	private Float win_dpc_rate;
	private Float win_dpcs_queued_per_sec;
	
	/**
	 * Final and reads the field directly, so no subclass can key samples by anything but
	 * cmn_cpu_id; for id "cpu0" the key is "cpu0".
	 */
	@Override
	public final String getKey() {
		return cmn_cpu_id;
	}
	
	public final Float getCmn_context_switches_per_sec() {
		return cmn_context_switches_per_sec;
	}
	/**
	 * The accessors below follow one pattern: the getter returns the field and the setter
	 * overwrites it; passing null clears a metric back to unset.
	 */
	public final void setCmn_context_switches_per_sec(
			Float cmn_context_switches_per_sec) {
		this.cmn_context_switches_per_sec = cmn_context_switches_per_sec;
	}
	public final Float getCmn_cpu_busy() {
		return cmn_cpu_busy;
	}
	/**
	 * Busy, idle, wait, sys and user are independent fields; setting one never updates another, so
	 * their sum is whatever the caller supplies.
	 */
	public final void setCmn_cpu_busy(Float cmn_cpu_busy) {
		this.cmn_cpu_busy = cmn_cpu_busy;
	}
	public final String getCmn_cpu_id() {
		return cmn_cpu_id;
	}
	/**
	 * Changing the id changes getKey's result for this same object, e.g. from "cpu0" to "cpu1".
	 */
	public final void setCmn_cpu_id(String cmn_cpu_id) {
		this.cmn_cpu_id = cmn_cpu_id;
	}
	public final Float getCmn_cpu_idle() {
		return cmn_cpu_idle;
	}
	public final void setCmn_cpu_idle(Float cmn_cpu_idle) {
		this.cmn_cpu_idle = cmn_cpu_idle;
	}
	public final Float getCmn_cpu_sys() {
		return cmn_cpu_sys;
	}
	public final void setCmn_cpu_sys(Float cmn_cpu_sys) {
		this.cmn_cpu_sys = cmn_cpu_sys;
	}
	public final Float getCmn_cpu_user() {
		return cmn_cpu_user;
	}
	public final void setCmn_cpu_user(Float cmn_cpu_user) {
		this.cmn_cpu_user = cmn_cpu_user;
	}
	public final Float getCmn_cpu_wait() {
		return cmn_cpu_wait;
	}
	public final void setCmn_cpu_wait(Float cmn_cpu_wait) {
		this.cmn_cpu_wait = cmn_cpu_wait;
	}
	public final Float getCmn_interrupts_per_sec() {
		return cmn_interrupts_per_sec;
	}
	public final void setCmn_interrupts_per_sec(Float cmn_interrupts_per_sec) {
		this.cmn_interrupts_per_sec = cmn_interrupts_per_sec;
	}
	
	public final Float getCmn_process_runq_occupied_percent() {
		return cmn_process_runq_occupied_percent;
	}

	/**
	 * Percent and size for the run queue are stored separately; the percent is not derived from
	 * the size here.
	 */
	public final void setCmn_process_runq_occupied_percent(
			Float cmn_process_runq_occupied_percent) {
		this.cmn_process_runq_occupied_percent = cmn_process_runq_occupied_percent;
	}

	public final Float getCmn_process_runq_size() {
		return cmn_process_runq_size;
	}

	public final void setCmn_process_runq_size(Float cmn_process_runq_size) {
		this.cmn_process_runq_size = cmn_process_runq_size;
	}

	public final Float getCmn_process_swapq_occupied_percent() {
		return cmn_process_swapq_occupied_percent;
	}

	/**
	 * As with the run queue pair, swap queue percent and size are set independently with no range
	 * check.
	 */
	public final void setCmn_process_swapq_occupied_percent(
			Float cmn_process_swapq_occupied_percent) {
		this.cmn_process_swapq_occupied_percent = cmn_process_swapq_occupied_percent;
	}

	public final Float getCmn_process_swapq_size() {
		return cmn_process_swapq_size;
	}

	public final void setCmn_process_swapq_size(Float cmn_process_swapq_size) {
		this.cmn_process_swapq_size = cmn_process_swapq_size;
	}

	public final Float getCmn_system_calls_per_sec() {
		return cmn_system_calls_per_sec;
	}
	public final void setCmn_system_calls_per_sec(Float cmn_system_calls_per_sec) {
		this.cmn_system_calls_per_sec = cmn_system_calls_per_sec;
	}

	/**
	 * Thread counts are Float rather than an integer type, so a fractional value such as 2.5 is
	 * accepted and kept.
	 */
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
		this.cmn_threads_in_runq = cmn_threads_in_runq;
	}

	public final Float getCmn_threads_swapped() {
		return cmn_threads_swapped;
	}

	public final void setCmn_threads_swapped(Float cmn_threads_swapped) {
		this.cmn_threads_swapped = cmn_threads_swapped;
	}

	public final Float getLnx_cpu_nice() {
		return lnx_cpu_nice;
	}
	/**
	 * Stores whatever Float is given, including NaN or a negative value.
	 */
	public final void setLnx_cpu_nice(Float lnx_cpu_nice) {
		this.lnx_cpu_nice = lnx_cpu_nice;
	}
	public final Float getLnx_process_list_size() {
		return lnx_process_list_size;
	}
	public final void setLnx_process_list_size(Float lnx_process_list_size) {
		this.lnx_process_list_size = lnx_process_list_size;
	}
	public final Float getLnx_processes_created_per_sec() {
		return lnx_processes_created_per_sec;
	}
	public final void setLnx_processes_created_per_sec(
			Float lnx_processes_created_per_sec) {
		this.lnx_processes_created_per_sec = lnx_processes_created_per_sec;
	}
	public final Float getLnx_sys_load_avrg_1_min() {
		return lnx_sys_load_avrg_1_min;
	}
	/**
	 * The 1-minute and 5-minute values are separate fields; no ordering between them is enforced.
	 */
	public final void setLnx_sys_load_avrg_1_min(Float lnx_sys_load_avrg_1_min) {
		this.lnx_sys_load_avrg_1_min = lnx_sys_load_avrg_1_min;
	}
	public final Float getLnx_sys_load_avrg_5_min() {
		return lnx_sys_load_avrg_5_min;
	}
	public final void setLnx_sys_load_avrg_5_min(Float lnx_sys_load_avrg_5_min) {
		this.lnx_sys_load_avrg_5_min = lnx_sys_load_avrg_5_min;
	}

	public final Float getSun_faults_major_per_sec() {
		return sun_faults_major_per_sec;
	}
	/**
	 * Major and minor fault rates are independent; neither setter touches the other field.
	 */
	public final void setSun_faults_major_per_sec(Float sun_faults_major_per_sec) {
		this.sun_faults_major_per_sec = sun_faults_major_per_sec;
	}
	public final Float getSun_faults_minor_per_sec() {
		return sun_faults_minor_per_sec;
	}
	public final void setSun_faults_minor_per_sec(Float sun_faults_minor_per_sec) {
		this.sun_faults_minor_per_sec = sun_faults_minor_per_sec;
	}
	public final Float getSun_inter_prcoess_calls_per_sec() {
		return sun_inter_prcoess_calls_per_sec;
	}
	public final void setSun_inter_prcoess_calls_per_sec(
			Float sun_inter_prcoess_calls_per_sec) {
		this.sun_inter_prcoess_calls_per_sec = sun_inter_prcoess_calls_per_sec;
	}
	public final Float getSun_interrupts_as_threads_per_sec() {
		return sun_interrupts_as_threads_per_sec;
	}
	public final void setSun_interrupts_as_threads_per_sec(
			Float sun_interrupts_as_threads_per_sec) {
		this.sun_interrupts_as_threads_per_sec = sun_interrupts_as_threads_per_sec;
	}
	public final Float getSun_involuntary_context_switches_per_sec() {
		return sun_involuntary_context_switches_per_sec;
	}
	public final void setSun_involuntary_context_switches_per_sec(
			Float sun_involuntary_context_switches_per_sec) {
		this.sun_involuntary_context_switches_per_sec = sun_involuntary_context_switches_per_sec;
	}
	public final Float getSun_spins_on_mutexes_per_sec() {
		return sun_spins_on_mutexes_per_sec;
	}
	/**
	 * The two spin rates are kept in separate fields; nothing sums them.
	 */
	public final void setSun_spins_on_mutexes_per_sec(Float sun_spins_on_mutexes_per_sec) {
		this.sun_spins_on_mutexes_per_sec = sun_spins_on_mutexes_per_sec;
	}
	public final Float getSun_spins_on_read_writer_locks_per_sec() {
		return sun_spins_on_read_writer_locks_per_sec;
	}
	public final void setSun_spins_on_read_writer_locks_per_sec(
			Float sun_spins_on_read_writer_locks_per_sec) {
		this.sun_spins_on_read_writer_locks_per_sec = sun_spins_on_read_writer_locks_per_sec;
	}	
	public final Float getSun_thread_migrations_per_sec() {
		return sun_thread_migrations_per_sec;
	}
	public final void setSun_thread_migrations_per_sec(
			Float sun_thread_migrations_per_sec) {
		this.sun_thread_migrations_per_sec = sun_thread_migrations_per_sec;
	}

	public final Float getTru64_forks_per_sec() {
		return tru64_forks_per_sec;
	}
	/**
	 * The forks and vforks rates are separate fields; setting one leaves the other null if it was
	 * never set.
	 */
	public final void setTru64_forks_per_sec(Float tru64_forks_per_sec) {
		this.tru64_forks_per_sec = tru64_forks_per_sec;
	}
	public final Float getTru64_load_average_30_sec() {
		return tru64_load_average_30_sec;
	}
	public final void setTru64_load_average_30_sec(
			Float tru64_load_average_30_sec) {
		this.tru64_load_average_30_sec = tru64_load_average_30_sec;
	}
	public final Float getTru64_load_average_5_sec() {
		return tru64_load_average_5_sec;
	}
	/**
	 * The 5, 30 and 60 second averages have individual setters, so a caller may fill only some and
	 * leave the rest null.
	 */
	public final void setTru64_load_average_5_sec(Float tru64_load_average_5_sec) {
		this.tru64_load_average_5_sec = tru64_load_average_5_sec;
	}
	public final Float getTru64_load_average_60_sec() {
		return tru64_load_average_60_sec;
	}
	public final void setTru64_load_average_60_sec(
			Float tru64_load_average_60_sec) {
		this.tru64_load_average_60_sec = tru64_load_average_60_sec;
	}
	public final Float getTru64_threads_uninterruptible() {
		return tru64_threads_uninterruptible;
	}
	public final void setTru64_threads_uninterruptible(
			Float tru64_threads_uninterruptible) {
		this.tru64_threads_uninterruptible = tru64_threads_uninterruptible;
	}
	public final Float getTru64_vforks_per_sec() {
		return tru64_vforks_per_sec;
	}
	public final void setTru64_vforks_per_sec(Float tru64_vforks_per_sec) {
		this.tru64_vforks_per_sec = tru64_vforks_per_sec;
	}

	public final Float getWin_dpc_rate() {
		return win_dpc_rate;
	}
	/**
	 * The DPC rate and DPCs queued per second are distinct values stored side by side, with no
	 * conversion between them.
	 */
	public final void setWin_dpc_rate(Float win_dpc_rate) {
		this.win_dpc_rate = win_dpc_rate;
	}
	public final Float getWin_dpcs_queued_per_sec() {
		return win_dpcs_queued_per_sec;
	}
	public final void setWin_dpcs_queued_per_sec(Float win_dpcs_queued_per_sec) {
		this.win_dpcs_queued_per_sec = win_dpcs_queued_per_sec;
	}
	public final Float getWin_percent_dpc_time() {
		return win_percent_dpc_time;
	}
	/**
	 * The percentage setters from here to the end store the value unchanged; 0.0f and null are
	 * different states, and null means never set or cleared.
	 */
	public final void setWin_percent_dpc_time(Float win_percent_dpc_time) {
		this.win_percent_dpc_time = win_percent_dpc_time;
	}
	public final Float getWin_percent_interrupt_time() {
		return win_percent_interrupt_time;
	}
	public final void setWin_percent_interrupt_time(
			Float win_percent_interrupt_time) {
		this.win_percent_interrupt_time = win_percent_interrupt_time;
	}

	public final Float getWin_percent_privileged_time() {
		return win_percent_privileged_time;
	}

	/**
	 * Last accessor; like every other one in this class it is final and keeps no history, so each
	 * call replaces the previous value.
	 */
	public final void setWin_percent_privileged_time(Float win_percent_privileged_time) {
		this.win_percent_privileged_time = win_percent_privileged_time;
	}

}
