/*
 * Holds one per-CPU statistics sample keyed by the CPU id string, with common counters followed by
 * platform-prefixed groups. Every field is a boxed wrapper and stays null until it is set. The
 * user, sys, wait, idle, busy and nice setters pass values through
 * Validation.validatePercentBoundry, while every per-second rate is stored unchanged. Each
 * percentage is validated on its own, so nothing checks that user, sys, wait and idle add up to
 * any total.
 */
package com.melnoto.datamodel.to.perf.unix;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

public class Mpstat implements TekObject
{	
	//common
	private Long time;
	/**
	 * Used as the record key by getKey, so samples for the same CPU id share a key, in the same
	 * way as the netware Cpu class.
	 */
	private String cmn_cpu_id;
	private Float cmn_cpu_user;
	private Float cmn_cpu_sys;
	private Float cmn_cpu_wait;
	private Float cmn_cpu_idle;
	/**
	 * Busy is stored alongside idle rather than computed from it, so the two can disagree if
	 * callers set inconsistent values.
	 */
	private Float cmn_cpu_busy;
	private Float cmn_interrupts_per_sec;
	/**
	 * The per-second counters are stored raw, with no bounds applied, so negative or very large
	 * rates pass through unchanged.
	 */
	private Float cmn_context_switches_per_sec;
	private Float cmn_system_calls_per_sec;
	
	//sun
	private Float sun_faults_minor_per_sec;
	private Float sun_faults_major_per_sec;
	private Float sun_inter_prcoess_calls_per_sec;
	private Float sun_interrupts_as_threads_per_sec;
	private Float sun_involuntary_context_switches_per_sec;
	private Float sun_thread_migrations_per_sec;
	private Float sun_spins_on_mutexes_per_sec;
	private Float sun_spins_on_read_writer_locks_per_sec;
	
	//linux
	private Float lnx_cpu_nice;
	
	
	/**
	 * The no-argument constructor leaves every field null, and each value has to be filled in
	 * through its setter.
	 */
	public Mpstat(){}
	
	/**
	 * Returns cmn_cpu_id directly, so the key is null until setCmn_cpu_id is called.
	 */
	public String getKey()
	{
		return cmn_cpu_id;
	}
	
	public final Float getCmn_context_switches_per_sec()
	{
		return cmn_context_switches_per_sec;
	}
	public final void setCmn_context_switches_per_sec(Float cmn_context_switches_per_sec)
	{
		this.cmn_context_switches_per_sec = cmn_context_switches_per_sec;
	}
	public final Float getCmn_cpu_busy()
	{
		return cmn_cpu_busy;
	}
	/**
	 * Each percent setter calls Validation.validatePercentBoundry independently, so setting busy
	 * does not adjust idle or any other share.
	 */
	public final void setCmn_cpu_busy(Float cmn_cpu_busy)
	{
		this.cmn_cpu_busy = Validation.validatePercentBoundry(cmn_cpu_busy);
	}
	public final String getCmn_cpu_id()
	{
		return cmn_cpu_id;
	}
	public final void setCmn_cpu_id(String cmn_cpu_id)
	{
		this.cmn_cpu_id = cmn_cpu_id;
	}
	public final Float getCmn_cpu_idle()
	{
		return cmn_cpu_idle;
	}
	public final void setCmn_cpu_idle(Float cmn_cpu_idle)
	{
		this.cmn_cpu_idle = Validation.validatePercentBoundry(cmn_cpu_idle);
	}
	public final Float getCmn_cpu_sys()
	{
		return cmn_cpu_sys;
	}
	public final void setCmn_cpu_sys(Float cmn_cpu_sys)
	{
		this.cmn_cpu_sys = Validation.validatePercentBoundry(cmn_cpu_sys);
	}
	public final Float getCmn_cpu_user()
	{
		return cmn_cpu_user;
	}
	public final void setCmn_cpu_user(Float cmn_cpu_user)
	{
		this.cmn_cpu_user = Validation.validatePercentBoundry(cmn_cpu_user);
	}
	public final Float getCmn_cpu_wait()
	{
		return cmn_cpu_wait;
	}
	public final void setCmn_cpu_wait(Float cmn_cpu_wait)
	{
		this.cmn_cpu_wait = Validation.validatePercentBoundry(cmn_cpu_wait);
	}
	public final Float getCmn_interrupts_per_sec()
	{
		return cmn_interrupts_per_sec;
	}
	public final void setCmn_interrupts_per_sec(Float cmn_interrupts_per_sec)
	{
		this.cmn_interrupts_per_sec = cmn_interrupts_per_sec;
	}
	public final Float getLnx_cpu_nice()
	{
		return lnx_cpu_nice;
	}
	/**
	 * The nice share is the one prefixed field that is validated as a percentage; the sun group
	 * holds rates that are stored unchanged.
	 */
	public final void setLnx_cpu_nice(Float lnx_cpu_nice)
	{
		this.lnx_cpu_nice = Validation.validatePercentBoundry(lnx_cpu_nice);
	}
	public final Float getSun_faults_major_per_sec()
	{
		return sun_faults_major_per_sec;
	}
	public final void setSun_faults_major_per_sec(Float sun_faults_major_per_sec)
	{
		this.sun_faults_major_per_sec = sun_faults_major_per_sec;
	}
	public final Float getSun_faults_minor_per_sec()
	{
		return sun_faults_minor_per_sec;
	}
	public final void setSun_faults_minor_per_sec(Float sun_faults_minor_per_sec)
	{
		this.sun_faults_minor_per_sec = sun_faults_minor_per_sec;
	}
	public final Float getSun_inter_prcoess_calls_per_sec()
	{
		return sun_inter_prcoess_calls_per_sec;
	}
	public final void setSun_inter_prcoess_calls_per_sec(Float sun_inter_prcoess_calls_per_sec)
	{
		this.sun_inter_prcoess_calls_per_sec = sun_inter_prcoess_calls_per_sec;
	}
	public final Float getSun_interrupts_as_threads_per_sec()
	{
		return sun_interrupts_as_threads_per_sec;
	}
	public final void setSun_interrupts_as_threads_per_sec(Float sun_interrupts_as_threads_per_sec)
	{
		this.sun_interrupts_as_threads_per_sec = sun_interrupts_as_threads_per_sec;
	}
	public final Float getSun_involuntary_context_switches_per_sec()
	{
		return sun_involuntary_context_switches_per_sec;
	}
	public final void setSun_involuntary_context_switches_per_sec(Float sun_involuntary_context_switches_per_sec)
	{
		this.sun_involuntary_context_switches_per_sec = sun_involuntary_context_switches_per_sec;
	}
	public final Float getSun_spins_on_mutexes_per_sec()
	{
		return sun_spins_on_mutexes_per_sec;
	}
	public final void setSun_spins_on_mutexes_per_sec(Float sun_spins_on_mutexes_per_sec)
	{
		this.sun_spins_on_mutexes_per_sec = sun_spins_on_mutexes_per_sec;
	}
	public final Float getSun_spins_on_read_writer_locks_per_sec()
	{
		return sun_spins_on_read_writer_locks_per_sec;
	}
	public final void setSun_spins_on_read_writer_locks_per_sec(Float sun_spins_on_read_writer_locks_per_sec)
	{
		this.sun_spins_on_read_writer_locks_per_sec = sun_spins_on_read_writer_locks_per_sec;
	}
	public final Float getCmn_system_calls_per_sec()
	{
		return cmn_system_calls_per_sec;
	}
	public final void setCmn_system_calls_per_sec(Float cmn_system_calls_per_sec)
	{
		this.cmn_system_calls_per_sec = cmn_system_calls_per_sec;
	}
	public final Float getSun_thread_migrations_per_sec()
	{
		return sun_thread_migrations_per_sec;
	}
	public final void setSun_thread_migrations_per_sec(Float sun_thread_migrations_per_sec)
	{
		this.sun_thread_migrations_per_sec = sun_thread_migrations_per_sec;
	}

	public final Long getTime()
	{
		return time;
	}

	/**
	 * The time is kept exactly as passed, with no unit conversion in this class.
	 */
	public final void setTime(Long time)
	{
		this.time = time;
	}
}
