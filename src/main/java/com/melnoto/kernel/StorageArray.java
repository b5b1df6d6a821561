/*
 * Holds one storage array record as mutable fields with getters and setters: serial number, name,
 * disk count, device type, identifier, creation time and inventory source. Instances are ordered
 * by creation time alone. Equality needs six populated fields to match, and the hash mixes five of
 * them. Each equals call between two arrays writes both sides to the debug log.
 */
package com.melnoto.kernel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StorageArray implements Comparable<StorageArray> {
	private static final Log LOG = LogFactory.getLog(StorageArray.class);
	private String serialNumber;
	private String name;
	private int    disks;
	private String deviceType;
	private String id; // Identifier.
	/**
	 * Drives the natural ordering, and a value of 0 counts as unset in equals.
	 */
	private long deviceCreationTime;
	/**
	 * Takes no part in ordering, equality or hashing; only toString shows it.
	 */
	private String sourceOfInventory;
	
	/**
	 * Leaves every field at its default, null or 0, so such an instance never equals another
	 * instance.
	 */
	public StorageArray() { }
	
	public StorageArray(String serialNumber, String name, int disks) {
		this.serialNumber = serialNumber;
		this.name         = name;
		this.disks        = disks;
	}
	
	/**
	 * Delegates the first three fields to the shorter constructor and leaves sourceOfInventory
	 * null.
	 */
	public StorageArray(String serialNumber, String id, String name, int disks, long deviceCreationTime, String deviceType) { 
		this(serialNumber, name, disks);
		this.id = id;
		this.deviceCreationTime = deviceCreationTime;
		this.deviceType = deviceType;
	}

	public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
	public String getSerialNumber() { return serialNumber; }
	public void setName(String name) { this.name = name; }
	public String getName() { return this.name; }
	public void setDisks(int disks) { this.disks = disks; }
	public int getDisks() { return disks; }
	public String getDeviceType() { return deviceType; }
	public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public void setDeviceCreationTime(long deviceCreationTime) { this.deviceCreationTime = deviceCreationTime; }
	public long getDeviceCreationTime() { return deviceCreationTime; }
	public void setSourceOfInventory(String sourceOfInventory) { this.sourceOfInventory = sourceOfInventory; }
	public String getSourceOfInventory() { return this.sourceOfInventory; }
	
	@Override
	public int compareTo(StorageArray o) {
		// Two arrays created at the same time compare as 0 even when every other field differs, so
		// a sorted set keeps only the first of them.
		if(deviceCreationTime<o.deviceCreationTime)
			return -1;
		if(deviceCreationTime>o.deviceCreationTime)
			return 1;
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj==null)
			return false;
		if(obj==this)
			return true;
		
		StorageArray storageArray=null;
		if(obj instanceof StorageArray){
			storageArray = (StorageArray)obj;
			LOG.debug(" equals method : storageArray array : "+storageArray);
			LOG.debug(" equals method : this.toString() array : "+this.toString());
		}else{
			return false;
		}
		
		boolean comp = false;
		
		// Unless the same instance, any null string or zero disk count or creation time on either
		// side makes the result false; two identical copies with 0 disks are unequal.
		if(storageArray.getId() != null && 
			storageArray.getSerialNumber() != null &&
			storageArray.getName() != null && 
			storageArray.getDeviceCreationTime() != 0 &&
			storageArray.getDisks() != 0 &&
			storageArray.getDeviceType() != null && 
			this.getId() != null && 
			this.getSerialNumber() !=null && 
			this.getName() != null && 
			this.getDeviceCreationTime() != 0 && 
			this.getDisks() != 0 &&
			this.getDeviceType() != null){
			
			// Inventory source is ignored, so the same array read from two sources can still be
			// equal.
			comp  = (this.getId().equals(storageArray.getId())) && 
					(this.getSerialNumber().equals(storageArray.getSerialNumber())) &&
					(this.getName().equals(storageArray.getName())) && 
					(this.getDeviceCreationTime()==storageArray.getDeviceCreationTime()) && 
					(this.getDisks()==storageArray.getDisks()) && 
					(this.getDeviceType().equals(storageArray.getDeviceType()));

			LOG.debug(" equals method : comp : "+comp);
		}
		
		return comp;
	}

	@Override
	public int hashCode() {
		int hash = 5;
    	// Each step multiplies by 89 and adds a field hash; with a null serial number the first
    	// step gives 89 * 5 = 445.
    	hash = 89 * hash + (this.serialNumber != null ? this.serialNumber.hashCode() : 0);
    	hash = 89 * hash + (this.name != null ? this.name.hashCode() : 0);
    	hash = 89 * hash + this.disks;
    	// Identifier is left out of the hash, which is consistent with equals because equal arrays
    	// share all hashed fields.
    	hash = 89 * hash + Long.valueOf(this.deviceCreationTime).hashCode();
    	hash = 89 * hash + (this.deviceType != null ? this.deviceType.hashCode() : 0);
    	return hash;
	}

	@Override
	public String toString() {
		return "StorageArray [serialNumber=" + serialNumber + ", name=" + name
				+ ", disks=" + disks + ", deviceType=" + deviceType + ", id="
				+ id + ", deviceCreationTime=" + deviceCreationTime
				+ ", sourceOfInventory="+sourceOfInventory+"]";
	}
}
