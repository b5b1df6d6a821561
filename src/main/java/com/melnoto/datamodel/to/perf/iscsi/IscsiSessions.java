/*
 * Holds one sample of iSCSI session activity for a device at a given time: bytes and PDUs received
 * and sent, plus digest and format error counts. It carries the record name inherited from
 * IscsiPerf and is keyed by device_id.
 */
package com.melnoto.datamodel.to.perf.iscsi;

import com.melnoto.datamodel.TekObject;

public class IscsiSessions extends IscsiPerf implements TekObject {

	private Long time;
	private String device_id;
	/**
	 * All counters are nullable Floats, so an unset one reads as null. A Float holds whole numbers
	 * exactly only up to 16777216, so larger byte counts may be rounded.
	 */
	private Float bytes_received;
	private Float bytes_sent;
	private Float pdus_received;
	private Float pdus_sent;
	private Float digest_errors;
	private Float format_errors;

	/**
	 * Returns device_id, which is shared by every sample of the same device.
	 */
	public String getKey() {
		return device_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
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

	public Float getDigest_errors() {
		return digest_errors;
	}

	public void setDigest_errors(Float digest_errors) {
		this.digest_errors = digest_errors;
	}

	public Float getFormat_errors() {
		return format_errors;
	}

	public void setFormat_errors(Float format_errors) {
		this.format_errors = format_errors;
	}

	public Float getPdus_received() {
		return pdus_received;
	}

	public void setPdus_received(Float pdus_received) {
		this.pdus_received = pdus_received;
	}

	public Float getPdus_sent() {
		return pdus_sent;
	}

	public void setPdus_sent(Float pdus_sent) {
		this.pdus_sent = pdus_sent;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

}
