/*
 * Holds one network interface's performance sample as nullable Float counters, keyed by the
 * interface name, on top of the timestamp handling inherited from PerfDO. Fields fall into cmn_,
 * lnx_, win_ and netware_ groups, and any of them may stay null when it is never set. Three totals
 * are derived on every read by adding a matching in and out pair, and their setters discard the
 * value passed in. The netware_lan_traffic setter also copies a non-null value into
 * netware_net_packets_transferred_per_sec, so the order of setter calls decides which value that
 * field ends up holding.
 */
package com.melnoto.datamodel.dmo.perf;

public abstract class NetPerfDO extends PerfDO {
	/**
	 * Returned by getKey as this object's key; it has no default and stays null until
	 * setCmn_net_interface_name is called.
	 */
	private String	cmn_net_interface_name;
	/**
	 * The in/out byte, packet and error rates below feed the derived totals; a null in one
	 * direction counts as zero in the sum, while the field itself stays null.
	 */
	private Float		cmn_net_bytes_in_per_sec;
	private Float		cmn_net_bytes_out_per_sec;
	private Float		cmn_net_packets_in_per_sec;
	private Float		cmn_net_packets_out_per_sec;
	private Float		cmn_net_packets_in_errors_per_sec;
	private Float		cmn_net_packets_out_errors_per_sec;
	private Float		cmn_net_packets_collisions_per_sec;
	/**
	 * The lnx_ fields are plain stored values that nothing in this class reads except their own
	 * getters.
	 */
	private Float		lnx_net_compressed_packets_in_per_sec;
	private Float		lnx_net_compressed_packets_out_per_sec;
	private Float		lnx_net_multicast_packets_in_per_sec;
	private Float		lnx_net_packets_in_dropped_per_sec;
	private Float		lnx_net_packets_out_dropped_per_sec;
	private Float		lnx_net_carrier_out_errors_per_sec;
	private Float		lnx_net_frame_alignment_in_errors_per_sec;
	private Float		lnx_net_fifo_overrun_in_errors_per_sec;
	private Float		lnx_net_fifo_overrun_out_errors_per_sec;
	/**
	 * The win_ fields are stored exactly as given; several carry no per_sec suffix, and their
	 * setters take parameters named without the win_net_ prefix.
	 */
	private Float		win_net_packets_outbound_discarded;
	private Float		win_net_packets_outbound_errors;
	private Float		win_net_packets_received_discarded;
	private Float		win_net_packets_received_errors;
	private Float		win_net_packets_received_non_unicast_per_sec;
	private Float		win_net_packets_received_unicast_per_sec;
	private Float		win_net_packets_received_unknown;
	private Float		win_net_packets_out_non_unicast_per_sec;
	private Float		win_net_packets_out_unicast_per_sec;
	private Float		netware_net_available_ecbs;
	/**
	 * Written by putNetware_net_packets_transferred_per_sec and, for non-null input, by
	 * setNetware_lan_traffic; whichever runs last decides the stored value.
	 */
	private Float		netware_net_packets_transferred_per_sec;
	/**
	 * Kept apart from netware_net_packets_transferred_per_sec even though its setter copies into
	 * that field.
	 */
	private Float 	netware_lan_traffic;

	/**
	 * The key is the interface name returned as is, null if the name was never set; being final,
	 * no subclass can choose a different key.
	 */
	@Override
	public final String getKey() {
		return this.cmn_net_interface_name;
	}

	/**
	 * Returns null only when both byte rates are null, so missing byte data differs from a
	 * measured zero; a single missing side counts as 0, e.g. in 1500.0 and out null gives 1500.0,
	 * while in 1500.0 and out 250.5 gives 1750.5.
	 */
	public final Float getTot_bytes_transferred_per_sec() {
		Float retVal = null;
		if (this.cmn_net_bytes_in_per_sec != null || this.cmn_net_bytes_out_per_sec != null) {
			float bytes_In = 0;
			float bytes_Out = 0;
			if (this.cmn_net_bytes_in_per_sec != null) bytes_In = this.cmn_net_bytes_in_per_sec;
			if (this.cmn_net_bytes_out_per_sec != null) bytes_Out = this.cmn_net_bytes_out_per_sec;
			// The sum is a float, so very large rates lose precision or become Infinity instead of
			// wrapping around.
			retVal = new Float(bytes_In + bytes_Out);
		}
		return retVal;
	}

	/**
	 * Discards its argument; the byte total is always recomputed by the getter from the two byte
	 * rates, so calling this changes nothing.
	 */
	public final void setTot_bytes_transferred_per_sec(Float tot_bytes_transferred_per_sec) {}

	/**
	 * Unlike the byte total this never returns null: with both error rates null the result is 0.0,
	 * and in null with out 3.0 gives 3.0.
	 */
	public final Float getTot_packets_errors_per_sec() {
		float errs_In = 0;
		float errs_Out = 0;
		if (this.cmn_net_packets_in_errors_per_sec != null) errs_In = this.cmn_net_packets_in_errors_per_sec;
		if (this.cmn_net_packets_out_errors_per_sec != null) errs_Out = this.cmn_net_packets_out_errors_per_sec;
		return new Float(errs_In + errs_Out);
	}

	/**
	 * Ignores its argument, since the error total is derived from the in and out error rates.
	 */
	public final void setTot_packets_errors_per_sec(Float tot_packets_errors_per_sec) {}

	/**
	 * Same null-as-zero sum as the error total, returning 0.0 when neither packet rate is set; it
	 * is not final, so a subclass may replace how the packet total is computed.
	 */
	public Float getTot_packets_transferred_per_sec() {
		float pkts_In = 0;
		float pkts_Out = 0;
		if (this.cmn_net_packets_in_per_sec != null) pkts_In = this.cmn_net_packets_in_per_sec;
		if (this.cmn_net_packets_out_per_sec != null) pkts_Out = this.cmn_net_packets_out_per_sec;
		return new Float(pkts_In + pkts_Out);
	}

	/**
	 * Ignores its argument; the value always comes from getTot_packets_transferred_per_sec.
	 */
	public final void setTot_packets_transferred_per_sec(Float tot_packets_transferred_per_sec) {}

	/**
	 * Direct write with no null check; a later non-null setNetware_lan_traffic call overwrites
	 * what is stored here, but a null one does not.
	 */
	public final void putNetware_net_packets_transferred_per_sec(Float tot_net_packets_transferred_per_sec) {
		this.netware_net_packets_transferred_per_sec = tot_net_packets_transferred_per_sec;
	}

	/**
	 * Returns whatever either writer stored last, or null if neither has run.
	 */
	public final Float readNetware_net_packets_transferred_per_sec() {
		return this.netware_net_packets_transferred_per_sec;
	}

	public final Float getCmn_net_bytes_in_per_sec() {
		return this.cmn_net_bytes_in_per_sec;
	}

	/**
	 * Also changes getTot_bytes_transferred_per_sec, which reads this field on every call.
	 */
	public final void setCmn_net_bytes_in_per_sec(Float cmn_net_bytes_in_per_sec) {
		this.cmn_net_bytes_in_per_sec = cmn_net_bytes_in_per_sec;
	}

	public final Float getCmn_net_bytes_out_per_sec() {
		return this.cmn_net_bytes_out_per_sec;
	}

	public final void setCmn_net_bytes_out_per_sec(Float cmn_net_bytes_out_per_sec) {
		this.cmn_net_bytes_out_per_sec = cmn_net_bytes_out_per_sec;
	}

	public final String getCmn_net_interface_name() {
		return this.cmn_net_interface_name;
	}

	public final void setCmn_net_interface_name(String cmn_net_interface_name) {
		this.cmn_net_interface_name = cmn_net_interface_name;
	}

	public final Float getCmn_net_packets_collisions_per_sec() {
		return this.cmn_net_packets_collisions_per_sec;
	}

	public final void setCmn_net_packets_collisions_per_sec(
			Float cmn_net_packets_collisions_per_sec) {
		this.cmn_net_packets_collisions_per_sec = cmn_net_packets_collisions_per_sec;
	}

	public final Float getCmn_net_packets_in_errors_per_sec() {
		return this.cmn_net_packets_in_errors_per_sec;
	}

	/**
	 * Also feeds getTot_packets_errors_per_sec, which reads this field on every call.
	 */
	public final void setCmn_net_packets_in_errors_per_sec(
			Float cmn_net_packets_in_errors_per_sec) {
		this.cmn_net_packets_in_errors_per_sec = cmn_net_packets_in_errors_per_sec;
	}

	public final Float getCmn_net_packets_in_per_sec() {
		return this.cmn_net_packets_in_per_sec;
	}

	/**
	 * Also feeds getTot_packets_transferred_per_sec, which reads this field on every call.
	 */
	public final void setCmn_net_packets_in_per_sec(Float cmn_net_packets_in_per_sec) {
		this.cmn_net_packets_in_per_sec = cmn_net_packets_in_per_sec;
	}

	public final Float getCmn_net_packets_out_errors_per_sec() {
		return this.cmn_net_packets_out_errors_per_sec;
	}

	public final void setCmn_net_packets_out_errors_per_sec(
			Float cmn_net_packets_out_errors_per_sec) {
		this.cmn_net_packets_out_errors_per_sec = cmn_net_packets_out_errors_per_sec;
	}

	public final Float getCmn_net_packets_out_per_sec() {
		return this.cmn_net_packets_out_per_sec;
	}

	public final void setCmn_net_packets_out_per_sec(Float cmn_net_packets_out_per_sec) {
		this.cmn_net_packets_out_per_sec = cmn_net_packets_out_per_sec;
	}

	public final Float getLnx_net_carrier_out_errors_per_sec() {
		return this.lnx_net_carrier_out_errors_per_sec;
	}

	public final void setLnx_net_carrier_out_errors_per_sec(
			Float lnx_net_carrier_out_errors_per_sec) {
		this.lnx_net_carrier_out_errors_per_sec = lnx_net_carrier_out_errors_per_sec;
	}

	public final Float getLnx_net_compressed_packets_in_per_sec() {
		return this.lnx_net_compressed_packets_in_per_sec;
	}

	public final void setLnx_net_compressed_packets_in_per_sec(
			Float lnx_net_compressed_packets_in_per_sec) {
		this.lnx_net_compressed_packets_in_per_sec = lnx_net_compressed_packets_in_per_sec;
	}

	public final Float getLnx_net_compressed_packets_out_per_sec() {
		return this.lnx_net_compressed_packets_out_per_sec;
	}

	public final void setLnx_net_compressed_packets_out_per_sec(
			Float lnx_net_compressed_packets_out_per_sec) {
		this.lnx_net_compressed_packets_out_per_sec = lnx_net_compressed_packets_out_per_sec;
	}

	public final Float getLnx_net_fifo_overrun_in_errors_per_sec() {
		return this.lnx_net_fifo_overrun_in_errors_per_sec;
	}

	public final void setLnx_net_fifo_overrun_in_errors_per_sec(
			Float lnx_net_fifo_overrun_in_errors_per_sec) {
		this.lnx_net_fifo_overrun_in_errors_per_sec = lnx_net_fifo_overrun_in_errors_per_sec;
	}

	public final Float getLnx_net_fifo_overrun_out_errors_per_sec() {
		return this.lnx_net_fifo_overrun_out_errors_per_sec;
	}

	public final void setLnx_net_fifo_overrun_out_errors_per_sec(
			Float lnx_net_fifo_overrun_out_errors_per_sec) {
		this.lnx_net_fifo_overrun_out_errors_per_sec = lnx_net_fifo_overrun_out_errors_per_sec;
	}

	public final Float getLnx_net_frame_alignment_in_errors_per_sec() {
		return this.lnx_net_frame_alignment_in_errors_per_sec;
	}

	public final void setLnx_net_frame_alignment_in_errors_per_sec(
			Float lnx_net_frame_alignment_in_errors_per_sec) {
		this.lnx_net_frame_alignment_in_errors_per_sec = lnx_net_frame_alignment_in_errors_per_sec;
	}

	public final Float getLnx_net_multicast_packets_in_per_sec() {
		return this.lnx_net_multicast_packets_in_per_sec;
	}

	public final void setLnx_net_multicast_packets_in_per_sec(
			Float lnx_net_multicast_packets_in_per_sec) {
		this.lnx_net_multicast_packets_in_per_sec = lnx_net_multicast_packets_in_per_sec;
	}

	public final Float getLnx_net_packets_in_dropped_per_sec() {
		return this.lnx_net_packets_in_dropped_per_sec;
	}

	public final void setLnx_net_packets_in_dropped_per_sec(
			Float lnx_net_packets_in_dropped_per_sec) {
		this.lnx_net_packets_in_dropped_per_sec = lnx_net_packets_in_dropped_per_sec;
	}

	public final Float getLnx_net_packets_out_dropped_per_sec() {
		return this.lnx_net_packets_out_dropped_per_sec;
	}

	public final void setLnx_net_packets_out_dropped_per_sec(
			Float lnx_net_packets_out_dropped_per_sec) {
		this.lnx_net_packets_out_dropped_per_sec = lnx_net_packets_out_dropped_per_sec;
	}

	public final Float getWin_net_packets_out_non_unicast_per_sec() {
		return this.win_net_packets_out_non_unicast_per_sec;
	}

	public final void setWin_net_packets_out_non_unicast_per_sec(
			Float packets_out_non_unicast_per_sec) {
		this.win_net_packets_out_non_unicast_per_sec = packets_out_non_unicast_per_sec;
	}

	public final Float getWin_net_packets_out_unicast_per_sec() {
		return this.win_net_packets_out_unicast_per_sec;
	}

	public final void setWin_net_packets_out_unicast_per_sec(
			Float packets_out_unicast_per_sec) {
		this.win_net_packets_out_unicast_per_sec = packets_out_unicast_per_sec;
	}

	public final Float getWin_net_packets_outbound_discarded() {
		return this.win_net_packets_outbound_discarded;
	}

	public final void setWin_net_packets_outbound_discarded(
			Float packets_outbound_discarded) {
		this.win_net_packets_outbound_discarded = packets_outbound_discarded;
	}

	public final Float getWin_net_packets_outbound_errors() {
		return this.win_net_packets_outbound_errors;
	}

	public final void setWin_net_packets_outbound_errors(Float packets_outbound_errors) {
		this.win_net_packets_outbound_errors = packets_outbound_errors;
	}

	public final Float getWin_net_packets_received_discarded() {
		return this.win_net_packets_received_discarded;
	}

	public final void setWin_net_packets_received_discarded(
			Float packets_received_discarded) {
		this.win_net_packets_received_discarded = packets_received_discarded;
	}

	public final Float getWin_net_packets_received_errors() {
		return this.win_net_packets_received_errors;
	}

	public final void setWin_net_packets_received_errors(
			Float packets_received_errors) {
		this.win_net_packets_received_errors = packets_received_errors;
	}

	public final Float getWin_net_packets_received_non_unicast_per_sec() {
		return this.win_net_packets_received_non_unicast_per_sec;
	}

	public final void setWin_net_packets_received_non_unicast_per_sec(
			Float packets_received_non_unicast_per_sec) {
		this.win_net_packets_received_non_unicast_per_sec = packets_received_non_unicast_per_sec;
	}

	public final Float getWin_net_packets_received_unicast_per_sec() {
		return this.win_net_packets_received_unicast_per_sec;
	}

	public final void setWin_net_packets_received_unicast_per_sec(
			Float packets_received_unicast_per_sec) {
		this.win_net_packets_received_unicast_per_sec = packets_received_unicast_per_sec;
	}

	public final Float getWin_net_packets_received_unknown() {
		return this.win_net_packets_received_unknown;
	}

	public final void setWin_net_packets_received_unknown(
			Float packets_received_unknown) {
		this.win_net_packets_received_unknown = packets_received_unknown;
	}

	/**
	 * Unlike most accessors here, the netware getters and setters from this point on are not
	 * final, so subclasses may override them.
	 */
	public Float getNetware_net_available_ecbs() {
		return netware_net_available_ecbs;
	}

	public void setNetware_net_available_ecbs(Float netware_net_available_ecbs) {
		this.netware_net_available_ecbs = netware_net_available_ecbs;
	}

	public Float getNetware_lan_traffic() {
		return netware_lan_traffic;
	}

	/**
	 * Stores the value and, only when it is non-null, also copies it into
	 * netware_net_packets_transferred_per_sec.
	 */
	public void setNetware_lan_traffic(Float netware_lan_traffic) {
		this.netware_lan_traffic = netware_lan_traffic;
		// Passing null clears netware_lan_traffic but leaves any earlier packets-transferred value
		// in place.
		if(netware_lan_traffic != null)
			this.putNetware_net_packets_transferred_per_sec(netware_lan_traffic);
	}
}
