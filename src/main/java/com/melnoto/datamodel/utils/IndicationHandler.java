package com.melnoto.datamodel.utils;

/**
 * This abstract class represents indication generated during data collection. It provides a method to vendor specific
 * indication handler classes to implement their preferred processing of the event. It has deviceId associated with it
 *
 */
public abstract class IndicationHandler {
	
	/**
	 * This contructor will create an IndicationHandler object
	 * @param devId
	 * @param indName
	 */
	public IndicationHandler(String devId, String indName){
		// Both values are stored as given, with no null check. deviceId is a String here, unlike
		// the int device IDs used by the database handlers. An exception from execute stops the
		// remaining handlers in executeIndicationHandlers.
		this.deviceId = devId;
		this.indicationName = indName;
	}
	
	/**
	 * This method will execute this handler
	 */
	public abstract void execute();

	/**
	 * the deviceId
	 */
	private String deviceId;
	/**
	 * Indication Name
	 */
	private String indicationName;
	
	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}
	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * @return the indicationName
	 */
	public String getIndicationName() {
		return indicationName;
	}
	/**
	 * @param indicationName the indicationName to set
	 */
	public void setIndicationName(String indicationName) {
		this.indicationName = indicationName;
	}
}
