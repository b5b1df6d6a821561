/*
 * Abstract iSCSI initiator login-statistics record keyed by its device identifier. It holds Float
 * counts of login responses (accepted, authentication failed, negotiation failed, redirected,
 * other failures) and of logouts (normal and other codes). Values go in and out through plain
 * accessors with no validation or derived fields, so any may be null.
 */
package com.melnoto.datamodel.dmo.perf.iscsi;

public abstract class IscsiInitiatorLoginStatsDO extends IscsiPerfDO {
	// sample value: device_id=(name:target1:addr:ip:203.0.113.55)
	private String device_id; // Super Key
	/**
	 * The login counters are independent fields; nothing here sums them or checks them against
	 * each other.
	 */
	private Float login_accept_responses;
	private Float login_authentication_failed_responses;
	private Float login_negotiation_failed;
	private Float login_other_failed_responses;
	private Float login_redirect_responses;
	private Float logout_normal;
	/**
	 * Logouts are split in two fields only, so any logout that is not normal is expected in this
	 * one.
	 */
	private Float logout_other_codes;

	@Override
	public String getKey() {
		// The key is device_id as stored, null until set; records for the same device string
		// produce equal keys.
		return this.device_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public Float getLogin_accept_responses() {
		return login_accept_responses;
	}

	public void setLogin_accept_responses(Float login_accept_responses) {
		this.login_accept_responses = login_accept_responses;
	}

	public Float getLogin_authentication_failed_responses() {
		return login_authentication_failed_responses;
	}

	/**
	 * Stores the argument as given, including null, with no range check on negative values.
	 */
	public void setLogin_authentication_failed_responses(
			Float login_authentication_failed_responses) {
		this.login_authentication_failed_responses = login_authentication_failed_responses;
	}

	public Float getLogin_negotiation_failed() {
		return login_negotiation_failed;
	}

	public void setLogin_negotiation_failed(Float login_negotiation_failed) {
		this.login_negotiation_failed = login_negotiation_failed;
	}

	public Float getLogin_other_failed_responses() {
		return login_other_failed_responses;
	}

	public void setLogin_other_failed_responses(
			Float login_other_failed_responses) {
		this.login_other_failed_responses = login_other_failed_responses;
	}

	public Float getLogin_redirect_responses() {
		return login_redirect_responses;
	}

	public void setLogin_redirect_responses(Float login_redirect_responses) {
		this.login_redirect_responses = login_redirect_responses;
	}

	public Float getLogout_normal() {
		return logout_normal;
	}

	public void setLogout_normal(Float logout_normal) {
		this.logout_normal = logout_normal;
	}

	public Float getLogout_other_codes() {
		return logout_other_codes;
	}

	public void setLogout_other_codes(Float logout_other_codes) {
		this.logout_other_codes = logout_other_codes;
	}

}
