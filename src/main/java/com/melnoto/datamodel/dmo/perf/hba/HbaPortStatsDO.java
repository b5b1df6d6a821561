/*
 * Carries per-second rates for one adapter port, each held as a nullable Float, together with the
 * adapter and port WWNs that place the sample. getKey returns the port WWN, the same field that
 * keys the port description bean, so a stats record and a port record for the same port report
 * equal keys. Nothing here computes the rates: setters store whatever value they are given,
 * including negative, NaN or infinite figures, and getters hand them back unchanged. As in the
 * sibling beans, the class is abstract and its accessors are final.
 */
package com.melnoto.datamodel.dmo.perf.hba;

import com.melnoto.datamodel.DataModel;

/*
 ************************************
 HBA Port Stats - Managed Object
 ************************************
 
 per-second counters of an HBA port, keyed by the port wwn
 */

public abstract class HbaPortStatsDO extends DataModel {


	private String hba_wwn;
	private String port_wwn;
	/**
	 * A Float keeps a 24-bit significand, so whole-number rates above 16,777,216 are not all
	 * exact. For example, 16,777,217.0f is stored as 16,777,216.0.
	 */
	private Float tx_frames_per_sec;
	private Float tx_words_per_sec;
	private Float rx_frames_per_sec;
	private Float rx_words_per_sec;
	/**
	 * Null means no rate was supplied; reading it into a primitive float without a null check
	 * throws NullPointerException.
	 */
	private Float lip_count_per_sec;
	private Float nos_count_per_sec;
	private Float error_frames_per_sec;
	private Float dumped_frames_per_sec;
	private Float link_failure_count_per_sec;
	private Float loss_of_sync_count_per_sec;
	private Float loss_of_signal_count_per_sec;
	private Float prim_seq_prot_err_count_per_sec;
	private Float invalid_tx_word_count_per_sec;
	private Float invalid_crc_count_per_sec;
	
	/**
	 * Returns null until setPort_wwn runs. hba_wwn is not part of the key, so samples for one port
	 * WWN under different adapters share a key.
	 */
	@Override
	public String getKey() {
	
		return this.port_wwn;
	}


	/**
	 * Returns the stored Float reference itself; Float is immutable, so callers cannot change this
	 * field through the returned value.
	 */
	public final Float getDumped_frames_per_sec() {
		return dumped_frames_per_sec;
	}

	public final void setDumped_frames_per_sec(Float dumped_frames_per_sec) {
		this.dumped_frames_per_sec = dumped_frames_per_sec;
	}

	public final Float getError_frames_per_sec() {
		return error_frames_per_sec;
	}

	public final void setError_frames_per_sec(Float error_frames_per_sec) {
		this.error_frames_per_sec = error_frames_per_sec;
	}

	public final String getHba_wwn() {
		return hba_wwn;
	}

	public final void setHba_wwn(String hba_wwn) {
		this.hba_wwn = hba_wwn;
	}

	public final Float getInvalid_crc_count_per_sec() {
		return invalid_crc_count_per_sec;
	}

	public final void setInvalid_crc_count_per_sec(Float invalid_crc_count_per_sec) {
		this.invalid_crc_count_per_sec = invalid_crc_count_per_sec;
	}

	public final Float getInvalid_tx_word_count_per_sec() {
		return invalid_tx_word_count_per_sec;
	}

	public final void setInvalid_tx_word_count_per_sec(Float invalid_tx_word_count_per_sec) {
		this.invalid_tx_word_count_per_sec = invalid_tx_word_count_per_sec;
	}

	public final Float getLink_failure_count_per_sec() {
		return link_failure_count_per_sec;
	}

	public final void setLink_failure_count_per_sec(Float link_failure_count_per_sec) {
		this.link_failure_count_per_sec = link_failure_count_per_sec;
	}

	public final Float getLip_count_per_sec() {
		return lip_count_per_sec;
	}

	public final void setLip_count_per_sec(Float lip_count_per_sec) {
		this.lip_count_per_sec = lip_count_per_sec;
	}

	public final Float getLoss_of_signal_count_per_sec() {
		return loss_of_signal_count_per_sec;
	}

	public final void setLoss_of_signal_count_per_sec(Float loss_of_signal_count_per_sec) {
		this.loss_of_signal_count_per_sec = loss_of_signal_count_per_sec;
	}

	public final Float getLoss_of_sync_count_per_sec() {
		return loss_of_sync_count_per_sec;
	}

	public final void setLoss_of_sync_count_per_sec(Float loss_of_sync_count_per_sec) {
		this.loss_of_sync_count_per_sec = loss_of_sync_count_per_sec;
	}

	public final Float getNos_count_per_sec() {
		return nos_count_per_sec;
	}

	public final void setNos_count_per_sec(Float nos_count_per_sec) {
		this.nos_count_per_sec = nos_count_per_sec;
	}

	public final String getPort_wwn() {
		return port_wwn;
	}

	public final void setPort_wwn(String port_wwn) {
		this.port_wwn = port_wwn;
	}

	public final Float getPrim_seq_prot_err_count_per_sec() {
		return prim_seq_prot_err_count_per_sec;
	}

	public final void setPrim_seq_prot_err_count_per_sec(Float prim_seq_prot_err_count_per_sec) {
		this.prim_seq_prot_err_count_per_sec = prim_seq_prot_err_count_per_sec;
	}

	public final Float getRx_frames_per_sec() {
		return rx_frames_per_sec;
	}

	public final void setRx_frames_per_sec(Float rx_frames_per_sec) {
		this.rx_frames_per_sec = rx_frames_per_sec;
	}

	public final Float getRx_words_per_sec() {
		return rx_words_per_sec;
	}

	public final void setRx_words_per_sec(Float rx_words_per_sec) {
		this.rx_words_per_sec = rx_words_per_sec;
	}

	public final Float getTx_frames_per_sec() {
		return tx_frames_per_sec;
	}

	public final void setTx_frames_per_sec(Float tx_frames_per_sec) {
		this.tx_frames_per_sec = tx_frames_per_sec;
	}

	public final Float getTx_words_per_sec() {
		return tx_words_per_sec;
	}

	public final void setTx_words_per_sec(Float tx_words_per_sec) {
		this.tx_words_per_sec = tx_words_per_sec;
	}
	
}
