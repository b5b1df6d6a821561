/*
 * Holds one sample of iSCSI connection traffic for a device at a given time: bytes and PDUs in
 * each direction. It inherits a record name from IscsiPerf and is keyed by device_id. The traffic
 * and time accessors are final, while the device id accessors are not.
 */
package com.melnoto.datamodel.to.perf.iscsi;

import com.melnoto.datamodel.TekObject;

public class IscsiConnections extends IscsiPerf implements TekObject {

	private Long time;
	private String device_id;
	private Float bytes_received;
	private Float bytes_sent;
	private Float pdus_received;
	private Float pdus_sent;
	
	/**
	 * Because the key is device_id alone, samples for one device taken at different times share a
	 * key, and only the time field tells them apart.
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
	public final Float getBytes_received() {
		return bytes_received;
	}
	public final void setBytes_received(Float bytes_received) {
		this.bytes_received = bytes_received;
	}
	public final Float getBytes_sent() {
		return bytes_sent;
	}
	public final void setBytes_sent(Float bytes_sent) {
		this.bytes_sent = bytes_sent;
	}
	public final Float getPdus_received() {
		return pdus_received;
	}
	public final void setPdus_received(Float pdus_received) {
		this.pdus_received = pdus_received;
	}
	public final Float getPdus_sent() {
		return pdus_sent;
	}
	public final void setPdus_sent(Float pdusSent) {
		this.pdus_sent = pdusSent;
	}
	public final Long getTime() {
		return time;
	}
	public final void setTime(Long time) {
		this.time = time;
	}
	
}
