/*
 * Holds one per-CPU sample whose key is the CPU id string. Its fields are boxed wrappers and stay
 * null until their setters run. The busy and user setters store what
 * Validation.validatePercentBoundry returns for the argument, while the id, interrupt rate and
 * time are stored exactly as given.
 */
package com.melnoto.datamodel.to.perf.netware;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

public class Cpu implements TekObject
{	
	private Long time;
	private String cmn_cpu_id;
	private Float cmn_cpu_busy;
	private Float cmn_cpu_user;
	private Float cmn_interrupts_per_sec;
	
	public Cpu(){}
	
	/**
	 * Returns cmn_cpu_id directly, so the key is null until setCmn_cpu_id has been called.
	 */
	public String getKey()
	{
		return cmn_cpu_id;
	}
	
	public final Float getCmn_cpu_busy()
	{
		return cmn_cpu_busy;
	}
	
	public final void setCmn_cpu_busy(Float cmn_cpu_busy)
	{
		// Any bounding or null handling of the busy figure happens inside
		// Validation.validatePercentBoundry.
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
	
	public final Float getCmn_cpu_user()
	{
		return cmn_cpu_user;
	}
	
	public final void setCmn_cpu_user(Float cmn_cpu_user)
	{
		this.cmn_cpu_user = Validation.validatePercentBoundry(cmn_cpu_user);
	}

	public final Float getCmn_interrupts_per_sec()
	{
		return cmn_interrupts_per_sec;
	}

	public final void setCmn_interrupts_per_sec(Float cmn_interrupts_per_sec)
	{
		this.cmn_interrupts_per_sec = cmn_interrupts_per_sec;
	}

	public final Long getTime()
	{
		return time;
	}

	public final void setTime(Long time)
	{
		this.time = time;
	}
}
