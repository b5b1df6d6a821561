/*
 * Holds one sample of iSCSI initiator session error counts for a device at a given time:
 * connection timeouts, digest errors, format errors and failed sessions. It is keyed by device_id
 * and carries the record name inherited from IscsiPerf.
 */
package com.melnoto.datamodel.to.perf.iscsi;

import com.melnoto.datamodel.TekObject;

public class IscsiInitiatorInstance extends IscsiPerf implements TekObject {
	
	private Long time;
	private String device_id;
	/**
	 * The counts are nullable Floats, so an unreported counter reads as null rather than zero.
	 */
	private Float session_cxn_timeout_errors;
	private Float session_digest_errors;
	private Float session_format_errors;
	private Float sessions_failed;
	
	/**
	 * The key is device_id alone, so samples taken at different times for one device share it.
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
	public Float getSession_cxn_timeout_errors() {
		return session_cxn_timeout_errors;
	}
	public void setSession_cxn_timeout_errors(Float session_cxn_timeout_errors) {
		this.session_cxn_timeout_errors = session_cxn_timeout_errors;
	}
	public Float getSession_digest_errors() {
		return session_digest_errors;
	}
	public void setSession_digest_errors(Float session_digest_errors) {
		this.session_digest_errors = session_digest_errors;
	}
	public Float getSession_format_errors() {
		return session_format_errors;
	}
	public void setSession_format_errors(Float session_format_errors) {
		this.session_format_errors = session_format_errors;
	}
	public Float getSessions_failed() {
		return sessions_failed;
	}
	public void setSessions_failed(Float sessions_failed) {
		this.sessions_failed = sessions_failed;
	}
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}

}
