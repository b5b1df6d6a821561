/*
 * Holds one sample of iSCSI initiator login and logout outcome counts for a device at a given
 * time. The counts cover accepted and redirected logins, authentication, negotiation and other
 * failures, and normal versus other logouts. It extends IscsiPerf for the record name and keys
 * itself by device_id. Every accessor is a plain get or set with no checks.
 */
package com.melnoto.datamodel.to.perf.iscsi;

import com.melnoto.datamodel.TekObject;

public class IscsiInitiatorLoginStats extends IscsiPerf implements TekObject {
	
	/**
	 * Time sits beside device_id to tell samples apart, since the key ignores it.
	 */
	private Long time;
	private String device_id;
	/**
	 * Each counter is a nullable Float, so one left unset reads as null rather than zero. Nothing
	 * keeps the failure counts consistent with the accept count.
	 */
	private Float login_accept_responses;
	private Float login_authentication_failed_responses;
	private Float login_negotiation_failed;
	private Float login_other_failed_responses;
	private Float login_redirect_responses;
	private Float logout_normal;
	private Float logout_other_codes;
	
	/**
	 * Returns device_id, which is null until setDevice_id runs.
	 */
	@Override
	public String getKey() {
		return device_id;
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
	public void setLogin_other_failed_responses(Float login_other_failed_responses) {
		this.login_other_failed_responses = login_other_failed_responses;
	}
	public Float getLogin_redirect_responses() {
		return login_redirect_responses;
	}
	public void setLogin_redirect_responses(Float login_redirect_responses) {
		this.login_redirect_responses = login_redirect_responses;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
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
