/*
 * Abstract iSCSI request-processing record keyed by its device identifier, holding average and
 * maximum request processing times as Float values. All fields use plain accessors, so either time
 * may be null.
 */
package com.melnoto.datamodel.dmo.perf.iscsi;

public abstract class IscsiRequestProcessingDO extends IscsiPerfDO {
	// sample value: device_id=process:203.0.113.25:wins1
	private String device_id;			// Super Key 
	/**
	 * The average and maximum are stored separately; nothing here checks that the average does not
	 * exceed the maximum.
	 */
	private Float average_request_processing_time;
	private Float max_request_processing_time;
	
		@Override
		public String getKey() {
			// Returns device_id itself, so the key is null until setDevice_id runs.
			return this.device_id;
		}
		
		public Float getAverage_request_processing_time() {
			return average_request_processing_time;
		}
		
		public void setAverage_request_processing_time(
				Float average_request_processing_time) {
			this.average_request_processing_time = average_request_processing_time;
		}
		public String getDevice_id() {
			return device_id;
		}

		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}

		/**
		 * @return the max_request_processing_time
		 */
		public Float getMax_request_processing_time() {
			return max_request_processing_time;
		}

		/**
		 * @param max_request_processing_time the max_request_processing_time to set
		 */
		public void setMax_request_processing_time(Float max_request_processing_time) {
			this.max_request_processing_time = max_request_processing_time;
		}

	}
