/*
 * Abstract iSCSI connection record that holds a device identifier and four Float counters for
 * bytes and PDUs in each direction, and uses that identifier as its key. Fields are set and read
 * only through plain accessors with no checks, so any of them may be null until a caller sets it.
 */
package com.melnoto.datamodel.dmo.perf.iscsi;

public abstract class IscsiConnectionsDO extends IscsiPerfDO {
	// sample value: device_id=addr:ip4:ip:203.0.113.21+dist_name:1089396460_123116121013_queue
	private String device_id;			// Super Key 
	/**
	 * A null counter means no value has been set; the Float wrapper allows this where a primitive
	 * float would default to zero.
	 */
	private Float bytes_received;
	private Float bytes_sent;
	private Float pdus_received;
	private Float pdus_sent;
	
		@Override
		public String getKey() {
			// The key is the raw device_id, so it is null before setDevice_id runs, and two
			// records with equal ids share a key.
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
