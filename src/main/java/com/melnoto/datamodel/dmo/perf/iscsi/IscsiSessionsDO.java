package com.melnoto.datamodel.dmo.perf.iscsi;

/**
 * Per-session traffic and error counters keyed by device_id. Unlike IscsiConnectionsDO, it also
 * carries digest and format error counts.
 */
public abstract class IscsiSessionsDO extends IscsiPerfDO {
	// sample value: device_id=(name:target3:addr:ip:203.0.113.75:dist_name:1076335068_072525015257)
	private String device_id;			// Super Key 
	/**
	 * Boxed Floats: null means the counter was never set, not zero.
	 */
	private Float bytes_received;
	private Float bytes_sent;
	private Float pdus_received;
	private Float pdus_sent;
	private Float digest_errors;
	private Float format_errors;
	
		@Override
		public String getKey() {
			// The key is null until setDevice_id runs; records with equal ids share a key.
			return this.device_id;
		}

		public Float getBytes_received() {
			return bytes_received;
		}

		public void setBytes_received(Float bytes_received) {
			this.bytes_received = bytes_received;
		}

		public Float getBytes_sent() {
			return bytes_sent;
		}

		public void setBytes_sent(Float bytes_sent) {
			this.bytes_sent = bytes_sent;
		}

		public String getDevice_id() {
			return device_id;
		}

		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}

		/**
		 * @return the digest_errors
		 */
		public Float getDigest_errors() {
			return digest_errors;
		}

		/**
		 * @param digest_errors the digest_errors to set
		 */
		public void setDigest_errors(Float digest_errors) {
			this.digest_errors = digest_errors;
		}

		/**
		 * @return the format_errors
		 */
		public Float getFormat_errors() {
			return format_errors;
		}

		/**
		 * @param format_errors the format_errors to set
		 */
		public void setFormat_errors(Float format_errors) {
			this.format_errors = format_errors;
		}

		/**
		 * @return the pdus_received
		 */
		public Float getPdus_received() {
			return pdus_received;
		}

		/**
		 * @param pdus_received the pdus_received to set
		 */
		public void setPdus_received(Float pdus_received) {
			this.pdus_received = pdus_received;
		}

		/**
		 * @return the pdus_sent
		 */
		public Float getPdus_sent() {
			return pdus_sent;
		}

		/**
		 * @param pdus_sent the pdus_sent to set
		 */
		public void setPdus_sent(Float pdus_sent) {
			this.pdus_sent = pdus_sent;
		}
		
		

	}
