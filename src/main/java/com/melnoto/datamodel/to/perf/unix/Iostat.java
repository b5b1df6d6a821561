/*
 * Holds one per-disk I/O sample keyed by the disk name, with a common block of fields followed by
 * groups tied to particular platforms. Every field is a boxed wrapper left null until its setter
 * runs, so a figure that was never reported stays null rather than becoming 0.0. Two setters, for
 * the busy percentage and the wait percentage, pass their input through
 * Validation.validatePercentBoundry, and every other setter stores its argument unchanged. The
 * getters and setters are final, so a subclass can add fields but cannot change how these values
 * are read or stored.
 */
package com.melnoto.datamodel.to.perf.unix;

import com.melnoto.datamodel.TekObject;
import com.melnoto.utils.Validation;

public class Iostat implements TekObject
{
	//common
	private Long time;
	/**
	 * The disk name is also the record key returned by getKey, so two samples with the same name
	 * report the same key.
	 */
	private String cmn_disk_name;
	/**
	 * This is the only common field that gets percent validation; the per-second rates, kb figures
	 * and tty counts below are stored as given.
	 */
	private Float cmn_disk_percent_busy;
	private Float cmn_disk_reads_per_sec;
	private Float cmn_disk_reads_per_sec_in_kb;
	private Float cmn_disk_writes_per_sec;
	private Float cmn_disk_writes_per_sec_in_kb;
	private Float cmn_disk_transfers_per_sec;
	private Float cmn_disk_transfers_per_sec_in_kb;
	private Float cmn_disk_tty_in;
	private Float cmn_disk_tty_out;
	
	//aix
	private Float aix_disk_reads_in_kb;
	/**
	 * The platform-specific fields are independent of the common ones, and nothing here fills or
	 * derives them from the common values.
	 */
	private Float aix_disk_writes_in_kb;
	
	//hp
	private Float hp_disk_seeks_per_sec;
	private Float hp_disk_avrg_seek_in_ms;
	
	//linux
	private Float lnx_disk_rrqm;
	/**
	 * The linux group is the largest and is still only set field by field, so a sample from
	 * another platform leaves all of these null.
	 */
	private Float lnx_disk_wrqm;
	private Float lnx_disk_sector_reads_per_sec;
	private Float lnx_disk_sector_writes_per_sec;
	private Float lnx_disk_avgrq_sz;
	private Float lnx_disk_avgqu_sz;
	private Float lnx_disk_await;
	private Float lnx_disk_svctm;
	
	//sun
	private Float sun_disk_avrg_transactions_waiting;
	private Float sun_disk_avrg_transactions_serviced;
	private Float sun_disk_avrg_time_in_waitq_in_ms;
	private Float sun_disk_avrg_time_in_serviceq_in_ms;
	/**
	 * This is the second percentage field in the class, and its setter validates it in the same
	 * way as cmn_disk_percent_busy.
	 */
	private Float sun_disk_percent_wait;
	
	
	/**
	 * The no-argument constructor sets nothing, so every getter of a new instance returns null
	 * until the matching setter is called.
	 */
	public Iostat(){}
	
	/**
	 * Returns cmn_disk_name directly, so the key is null until setCmn_disk_name runs and follows
	 * any later rename. Unlike the accessors it is not final, so a subclass may override it.
	 */
	public String getKey()
	{
		return cmn_disk_name;
	}
	
	public final Float getAix_disk_reads_in_kb()
	{
		return aix_disk_reads_in_kb;
	}

	public final void setAix_disk_reads_in_kb(Float aix_disk_reads_in_kb)
	{
		this.aix_disk_reads_in_kb = aix_disk_reads_in_kb;
	}

	public final Float getCmn_disk_transfers_per_sec()
	{
		return cmn_disk_transfers_per_sec;
	}

	public final void setCmn_disk_transfers_per_sec(Float cmn_disk_transfers_per_sec)
	{
		this.cmn_disk_transfers_per_sec = cmn_disk_transfers_per_sec;
	}

	public final Float getAix_disk_writes_in_kb()
	{
		return aix_disk_writes_in_kb;
	}

	public final void setAix_disk_writes_in_kb(Float aix_disk_writes_in_kb)
	{
		this.aix_disk_writes_in_kb = aix_disk_writes_in_kb;
	}
	
	public final String getCmn_disk_name()
	{
		return cmn_disk_name;
	}


	public final void setCmn_disk_name(String cmn_disk_name)
	{
		this.cmn_disk_name = cmn_disk_name;
	}


	public final Float getCmn_disk_percent_busy()
	{
		return cmn_disk_percent_busy;
	}


	public final void setCmn_disk_percent_busy(Float cmn_disk_percent_busy)
	{
		// Stores the result of Validation.validatePercentBoundry rather than the raw argument, so
		// getCmn_disk_percent_busy returns the validated value and not necessarily the number
		// passed in.
		this.cmn_disk_percent_busy = Validation.validatePercentBoundry(cmn_disk_percent_busy);
	}


	public final Float getCmn_disk_reads_per_sec()
	{
		return cmn_disk_reads_per_sec;
	}


	public final void setCmn_disk_reads_per_sec(Float cmn_disk_reads_per_sec)
	{
		this.cmn_disk_reads_per_sec = cmn_disk_reads_per_sec;
	}


	public final Float getCmn_disk_reads_per_sec_in_kb()
	{
		return cmn_disk_reads_per_sec_in_kb;
	}


	public final void setCmn_disk_reads_per_sec_in_kb(Float cmn_disk_reads_per_sec_in_kb)
	{
		this.cmn_disk_reads_per_sec_in_kb = cmn_disk_reads_per_sec_in_kb;
	}


	public final Float getCmn_disk_transfers_per_sec_in_kb()
	{
		return cmn_disk_transfers_per_sec_in_kb;
	}


	public final void setCmn_disk_transfers_per_sec_in_kb(Float cmn_disk_transfers_per_sec_in_kb)
	{
		this.cmn_disk_transfers_per_sec_in_kb = cmn_disk_transfers_per_sec_in_kb;
	}


	public final Float getCmn_disk_tty_in()
	{
		return cmn_disk_tty_in;
	}


	public final void setCmn_disk_tty_in(Float cmn_disk_tty_in)
	{
		this.cmn_disk_tty_in = cmn_disk_tty_in;
	}


	public final Float getCmn_disk_tty_out()
	{
		return cmn_disk_tty_out;
	}


	public final void setCmn_disk_tty_out(Float cmn_disk_tty_out)
	{
		this.cmn_disk_tty_out = cmn_disk_tty_out;
	}


	public final Float getCmn_disk_writes_per_sec()
	{
		return cmn_disk_writes_per_sec;
	}


	public final void setCmn_disk_writes_per_sec(Float cmn_disk_writes_per_sec)
	{
		this.cmn_disk_writes_per_sec = cmn_disk_writes_per_sec;
	}


	public final Float getCmn_disk_writes_per_sec_in_kb()
	{
		return cmn_disk_writes_per_sec_in_kb;
	}


	public final void setCmn_disk_writes_per_sec_in_kb(Float cmn_disk_writes_per_sec_in_kb)
	{
		this.cmn_disk_writes_per_sec_in_kb = cmn_disk_writes_per_sec_in_kb;
	}


	public final Float getHp_disk_avrg_seek_in_ms()
	{
		return hp_disk_avrg_seek_in_ms;
	}


	public final void setHp_disk_avrg_seek_in_ms(Float hp_disk_avrg_seek_in_ms)
	{
		this.hp_disk_avrg_seek_in_ms = hp_disk_avrg_seek_in_ms;
	}


	public final Float getHp_disk_seeks_per_sec()
	{
		return hp_disk_seeks_per_sec;
	}


	public final void setHp_disk_seeks_per_sec(Float hp_disk_seeks_per_sec)
	{
		this.hp_disk_seeks_per_sec = hp_disk_seeks_per_sec;
	}


	public final Float getLnx_disk_avgqu_sz()
	{
		return lnx_disk_avgqu_sz;
	}


	public final void setLnx_disk_avgqu_sz(Float lnx_disk_avgqu_sz)
	{
		this.lnx_disk_avgqu_sz = lnx_disk_avgqu_sz;
	}


	public final Float getLnx_disk_avgrq_sz()
	{
		return lnx_disk_avgrq_sz;
	}


	public final void setLnx_disk_avgrq_sz(Float lnx_disk_avgrq_sz)
	{
		this.lnx_disk_avgrq_sz = lnx_disk_avgrq_sz;
	}


	public final Float getLnx_disk_await()
	{
		return lnx_disk_await;
	}


	public final void setLnx_disk_await(Float lnx_disk_await)
	{
		this.lnx_disk_await = lnx_disk_await;
	}


	public final Float getLnx_disk_rrqm()
	{
		return lnx_disk_rrqm;
	}


	public final void setLnx_disk_rrqm(Float lnx_disk_rrqm)
	{
		this.lnx_disk_rrqm = lnx_disk_rrqm;
	}


	public final Float getLnx_disk_sector_reads_per_sec()
	{
		return lnx_disk_sector_reads_per_sec;
	}


	public final void setLnx_disk_sector_reads_per_sec(Float lnx_disk_sector_reads_per_sec)
	{
		this.lnx_disk_sector_reads_per_sec = lnx_disk_sector_reads_per_sec;
	}


	public final Float getLnx_disk_sector_writes_per_sec()
	{
		return lnx_disk_sector_writes_per_sec;
	}


	public final void setLnx_disk_sector_writes_per_sec(Float lnx_disk_sector_writes_per_sec)
	{
		this.lnx_disk_sector_writes_per_sec = lnx_disk_sector_writes_per_sec;
	}


	public final Float getLnx_disk_svctm()
	{
		return lnx_disk_svctm;
	}


	public final void setLnx_disk_svctm(Float lnx_disk_svctm)
	{
		this.lnx_disk_svctm = lnx_disk_svctm;
	}


	public final Float getLnx_disk_wrqm()
	{
		return lnx_disk_wrqm;
	}


	public final void setLnx_disk_wrqm(Float lnx_disk_wrqm)
	{
		this.lnx_disk_wrqm = lnx_disk_wrqm;
	}


	public final Float getSun_disk_avrg_time_in_serviceq_in_ms()
	{
		return sun_disk_avrg_time_in_serviceq_in_ms;
	}


	public final void setSun_disk_avrg_time_in_serviceq_in_ms(Float sun_disk_avrg_time_in_serviceq_in_ms)
	{
		this.sun_disk_avrg_time_in_serviceq_in_ms = sun_disk_avrg_time_in_serviceq_in_ms;
	}


	public final Float getSun_disk_avrg_time_in_waitq_in_ms()
	{
		return sun_disk_avrg_time_in_waitq_in_ms;
	}


	public final void setSun_disk_avrg_time_in_waitq_in_ms(Float sun_disk_avrg_time_in_waitq_in_ms)
	{
		this.sun_disk_avrg_time_in_waitq_in_ms = sun_disk_avrg_time_in_waitq_in_ms;
	}


	public final Float getSun_disk_avrg_transactions_serviced()
	{
		return sun_disk_avrg_transactions_serviced;
	}


	public final void setSun_disk_avrg_transactions_serviced(Float sun_disk_avrg_transactions_serviced)
	{
		this.sun_disk_avrg_transactions_serviced = sun_disk_avrg_transactions_serviced;
	}


	public final Float getSun_disk_avrg_transactions_waiting()
	{
		return sun_disk_avrg_transactions_waiting;
	}


	public final void setSun_disk_avrg_transactions_waiting(Float sun_disk_avrg_transactions_waiting)
	{
		this.sun_disk_avrg_transactions_waiting = sun_disk_avrg_transactions_waiting;
	}


	public final Float getSun_disk_percent_wait()
	{
		return sun_disk_percent_wait;
	}


	public final void setSun_disk_percent_wait(Float sun_disk_percent_wait)
	{
		// This uses the same validation path as the busy percentage, and the two percentages are
		// checked separately rather than against each other.
		this.sun_disk_percent_wait = Validation.validatePercentBoundry(sun_disk_percent_wait);
	}

	public final Long getTime()
	{
		return time;
	}

	/**
	 * The timestamp is stored as given, with no conversion, so its unit and origin are whatever
	 * the caller supplies.
	 */
	public final void setTime(Long time)
	{
		this.time = time;
	}
}
