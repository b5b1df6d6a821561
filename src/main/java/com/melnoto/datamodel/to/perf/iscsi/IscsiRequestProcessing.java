/*
 * Holds one sample of iSCSI request processing times, average and maximum, for a device at a given
 * time. It is keyed by device_id and carries the inherited record name.
 */
package com.melnoto.datamodel.to.perf.iscsi;

import com.melnoto.datamodel.TekObject;

public class IscsiRequestProcessing extends IscsiPerf implements TekObject {
	
	private Long time;
	private String device_id;
	/**
	 * Nothing checks that the average stays at or below the maximum, and both are nullable Floats.
	 */
	private Float average_request_processing_time;
	private Float max_request_processing_time;
	
	/**
	 * The key is device_id only, so the time field must be read to separate samples.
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
	
	public Float getAverage_request_processing_time() {
		return average_request_processing_time;
	}
	
	public void setAverage_request_processing_time(
			Float average_request_processing_time) {
		this.average_request_processing_time = average_request_processing_time;
	}
	
	public Float getMax_request_processing_time() {
		return max_request_processing_time;
	}
	
	public void setMax_request_processing_time(
			Float max_request_processing_time) {
		this.max_request_processing_time = max_request_processing_time;
	}
	
	public Long getTime() {
		return time;
	}
	public void setTime(Long time) {
		this.time = time;
	}
	
}
