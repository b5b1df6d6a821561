/*
 * Abstract iSCSI initiator-instance record keyed by its device identifier, holding Float counts of
 * failed sessions and of connection-timeout, digest and format errors. All values pass through
 * plain accessors unchecked, so each may be null.
 */
package com.melnoto.datamodel.dmo.perf.iscsi;

public abstract class IscsiInitiatorInstanceDO extends IscsiPerfDO {
	// sample value: device_id=name:target0
	private String device_id;			// Super Key 
	/**
	 * Each counter stays null until its setter runs, so readers must tell an unset count from a
	 * real zero.
	 */
	private Float session_cxn_timeout_errors;
	private Float session_digest_errors;
	private Float session_format_errors;
	private Float sessions_failed;
	
	
		@Override
		public String getKey() {
			// Returns device_id unchanged, so the key is null until setDevice_id is called, and
			// the whole id string, not a part of it, identifies the record.
			return this.device_id;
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

	}
