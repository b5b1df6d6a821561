package com.melnoto.datamodel.to.perf.unix;

import com.melnoto.datamodel.TekObject;

/**
 * Holds one network-interface sample keyed by the interface name, with per-second packet, error
 * and collision fields, each paired with a matching total field. Unlike the other sample classes,
 * it has no Validation call and no time field, so every setter stores its argument unchanged. All
 * fields are boxed wrappers and stay null until set, and the class never derives one field from
 * another.
 */
public class Netstat implements TekObject
{
	/**
	 * The interface name is the record key, and because getKey reads it through a final getter,
	 * the key always equals this field.
	 */
	private String cmn_net_interface_name;
	/**
	 * Each per-second field has a total_per_sec counterpart, for example in_per_sec and
	 * in_total_per_sec. The two are set independently and never summed or compared here.
	 */
	private Float cmn_net_packets_in_per_sec;
	private Float cmn_net_packets_in_errors_per_sec;
	private Float cmn_net_packets_out_per_sec;
	private Float cmn_net_packets_out_errors_per_sec;
	private Float cmn_net_packets_collisions_per_sec;
	private Float cmn_net_packets_in_total_per_sec;
	private Float cmn_net_packets_in_errors_total_per_sec;
	private Float cmn_net_packets_out_total_per_sec;
	private Float cmn_net_packets_out_errors_total_per_sec;
	private Float cmn_net_packets_collisions_total_per_sec;


	/**
	 * The no-argument constructor sets nothing, so a fresh instance has a null key and null
	 * counters.
	 */
	public Netstat(){}
	/**
	 * Reads the name through getCmn_net_interface_name rather than the field. Since that getter is
	 * final, the result is the same and is null until the name is set.
	 */
	public String getKey()
	{
		return getCmn_net_interface_name();
	}
	public final String getCmn_net_interface_name()
	{
		return cmn_net_interface_name;
	}
	public final void setCmn_net_interface_name(String cmn_net_interface_name)
	{
		this.cmn_net_interface_name = cmn_net_interface_name;
	}
	public final Float getCmn_net_packets_collisions_per_sec()
	{
		return cmn_net_packets_collisions_per_sec;
	}
	public final void setCmn_net_packets_collisions_per_sec(Float cmn_net_packets_collisions_per_sec)
	{
		this.cmn_net_packets_collisions_per_sec = cmn_net_packets_collisions_per_sec;
	}
	public final Float getCmn_net_packets_collisions_total_per_sec()
	{
		return cmn_net_packets_collisions_total_per_sec;
	}
	public final void setCmn_net_packets_collisions_total_per_sec(Float cmn_net_packets_collisions_total_per_sec)
	{
		this.cmn_net_packets_collisions_total_per_sec = cmn_net_packets_collisions_total_per_sec;
	}
	public final Float getCmn_net_packets_in_errors_per_sec()
	{
		return cmn_net_packets_in_errors_per_sec;
	}
	/**
	 * The error rates are stored without checks, so nothing keeps input errors at or below the
	 * input packet rate.
	 */
	public final void setCmn_net_packets_in_errors_per_sec(Float cmn_net_packets_in_errors_per_sec)
	{
		this.cmn_net_packets_in_errors_per_sec = cmn_net_packets_in_errors_per_sec;
	}
	public final Float getCmn_net_packets_in_errors_total_per_sec()
	{
		return cmn_net_packets_in_errors_total_per_sec;
	}
	public final void setCmn_net_packets_in_errors_total_per_sec(Float cmn_net_packets_in_errors_total_per_sec)
	{
		this.cmn_net_packets_in_errors_total_per_sec = cmn_net_packets_in_errors_total_per_sec;
	}
	public final Float getCmn_net_packets_in_per_sec()
	{
		return cmn_net_packets_in_per_sec;
	}
	public final void setCmn_net_packets_in_per_sec(Float cmn_net_packets_in_per_sec)
	{
		this.cmn_net_packets_in_per_sec = cmn_net_packets_in_per_sec;
	}
	public final Float getCmn_net_packets_in_total_per_sec()
	{
		return cmn_net_packets_in_total_per_sec;
	}
	public final void setCmn_net_packets_in_total_per_sec(Float cmn_net_packets_in_total_per_sec)
	{
		this.cmn_net_packets_in_total_per_sec = cmn_net_packets_in_total_per_sec;
	}
	public final Float getCmn_net_packets_out_errors_per_sec()
	{
		return cmn_net_packets_out_errors_per_sec;
	}
	/**
	 * The outbound error rate follows the same rule, with no relation enforced to the outbound
	 * packet rate.
	 */
	public final void setCmn_net_packets_out_errors_per_sec(Float cmn_net_packets_out_errors_per_sec)
	{
		this.cmn_net_packets_out_errors_per_sec = cmn_net_packets_out_errors_per_sec;
	}
	public final Float getCmn_net_packets_out_errors_total_per_sec()
	{
		return cmn_net_packets_out_errors_total_per_sec;
	}
	public final void setCmn_net_packets_out_errors_total_per_sec(Float cmn_net_packets_out_errors_total_per_sec)
	{
		this.cmn_net_packets_out_errors_total_per_sec = cmn_net_packets_out_errors_total_per_sec;
	}
	public final Float getCmn_net_packets_out_per_sec()
	{
		return cmn_net_packets_out_per_sec;
	}
	public final void setCmn_net_packets_out_per_sec(Float cmn_net_packets_out_per_sec)
	{
		this.cmn_net_packets_out_per_sec = cmn_net_packets_out_per_sec;
	}
	public final Float getCmn_net_packets_out_total_per_sec()
	{
		return cmn_net_packets_out_total_per_sec;
	}
	public final void setCmn_net_packets_out_total_per_sec(Float cmn_net_packets_out_total_per_sec)
	{
		this.cmn_net_packets_out_total_per_sec = cmn_net_packets_out_total_per_sec;
	}
}
