/*
 * Holds one storage device's capacity figures and identity strings as a plain mutable bean, filled
 * through setters after the constructor fixes the device id. All capacity and disk-count fields
 * are longs that stay 0 until set, and the string fields stay null until set. Callers read the
 * object back in one of three ways: field by field, as a multi-line text dump from toString, or as
 * a name-to-value map from getDataAsKeyVals, whose keys differ in places from the field names.
 */
package com.melnoto.agent.parser.utils;

import com.melnoto.constants.DbConstants;

import java.util.HashMap;
import java.util.Map;

public class EnterpriseStorageSummary implements DbConstants {

    /**
     * Given by the constructor and replaceable through setDeviceId; it is the only field set at
     * construction.
     */
    private String deviceId;
    /**
     * Published in the map under the key TotalDiskCapacity rather than a name matching the field.
     */
    private long rawCapacity;
    private long hotspareCapacity;
    /**
     * No setter checks that the assigned and unassigned figures add up to the matching total; each
     * value is stored exactly as given, negatives included.
     */
    private long totalStorageCapacity;
    private long unassignedStorageCapacity;
    private long assignedStorageCapacity;
    private long totalRAIDCapacity;
    private long unassignedRAIDCapacity;
    private long assignedRAIDCapacity;
    private long totalLUNCapacity;
    private long unmaskedLUNCapacity;
    /**
     * Printed by toString but given no key in getDataAsKeyVals, so map consumers never see this
     * value.
     */
    private long totalSnapShotCapacity;
    private long arrayMetaCapacity;
    /**
     * A count of disks, not a capacity, yet kept as a long and boxed to Long in the map like the
     * capacities.
     */
    private long numberOfDisks;
    private String identifier;
    private String serialNumber;

    /**
     * Creates a new instance of EnterpriseStorageSummary
     */
    public EnterpriseStorageSummary(String devId) {
        deviceId = devId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getRawCapacity() {
        return rawCapacity;
    }

    public void setRawCapacity(long cap) {
        rawCapacity = cap;
    }

    public long getHotspareCapacity() {
        return hotspareCapacity;
    }

    public void setHotspareCapacity(long cap) {
        hotspareCapacity = cap;
    }

    public long getTotalStorageCapacity() {
        return totalStorageCapacity;
    }

    public void setTotalStorageCapacity(long cap) {
        totalStorageCapacity = cap;
    }

    public long getUnassignedStorageCapacity() {
        return unassignedStorageCapacity;
    }

    public void setUnassignedStorageCapacity(long cap) {
        unassignedStorageCapacity = cap;
    }

    public long getAssignedStorageCapacity() {
        return assignedStorageCapacity;
    }

    public void setAssignedStorageCapacity(long cap) {
        assignedStorageCapacity = cap;
    }

    public long getTotalRAIDCapacity() {
        return totalRAIDCapacity;
    }

    public void setTotalRAIDCapacity(long cap) {
        totalRAIDCapacity = cap;
    }

    public long getUnassignedRAIDCapacity() {
        return unassignedRAIDCapacity;
    }

    public void setUnassignedRAIDCapacity(long cap) {
        unassignedRAIDCapacity = cap;
    }

    public long getAssignedRAIDCapacity() {
        return assignedRAIDCapacity;
    }

    public void setAssignedRAIDCapacity(long cap) {
        assignedRAIDCapacity = cap;
    }

    public long getTotalLUNCapacity() {
        return totalLUNCapacity;
    }

    public void setTotalLUNCapacity(long cap) {
        totalLUNCapacity = cap;
    }

    public long getTotalSnapShotCapacity() {
        return totalSnapShotCapacity;
    }

    public void setTotalSnapShotCapacity(long cap) {
        totalSnapShotCapacity = cap;
    }

    public long getArrayMetaCapacity() {
        return arrayMetaCapacity;
    }

    public void setArrayMetaCapacity(long cap) {
        arrayMetaCapacity = cap;
    }

    public long getUnmaskedLUNCapacity() {
        return unmaskedLUNCapacity;
    }

    public void setUnmaskedLUNCapacity(long cap) {
        unmaskedLUNCapacity = cap;
    }

    public long getNumberOfDisks() {
        return numberOfDisks;
    }

    public void setNumberOfDisks(long count) {
        numberOfDisks = count;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String toString() {
        // Starts with the runtime class name, so a subclass prints its own name. Each field
        // follows as name:value plus a space and a newline, and the text ends with a closing
        // parenthesis and a newline. A fresh object built with "d1" prints deviceId:d1 and then
        // rawCapacity:0.
        StringBuffer message = new StringBuffer(this.getClass().getName() + "(");

        message.append("deviceId:" + deviceId + " \n");
        message.append("rawCapacity:" + rawCapacity + " \n");
        message.append("hotspareCapacity:" + hotspareCapacity + " \n");
        message.append("totalStorageCapacity:" + totalStorageCapacity + " \n");
        message.append("unassignedStorageCapacity:" + unassignedStorageCapacity + " \n");
        message.append("assignedStorageCapacity:" + assignedStorageCapacity + " \n");
        // Array meta capacity is printed right after the storage figures and ahead of the RAID
        // ones, not in field declaration order.
        message.append("arrayMetaCapacity:" + arrayMetaCapacity + " \n");
        message.append("totalRAIDCapacity:" + totalRAIDCapacity + " \n");
        message.append("unassignedRAIDCapacity:" + unassignedRAIDCapacity + " \n");
        message.append("assignedRAIDCapacity:" + assignedRAIDCapacity + " \n");
        message.append("totalLUNCapacity:" + totalLUNCapacity + " \n");
        message.append("unmaskedLUNCapacity:" + unmaskedLUNCapacity + " \n");
        message.append("totalSnapShotCapacity:" + totalSnapShotCapacity + " \n");
        message.append("numberOfDisks:" + numberOfDisks + " \n");
        message.append("identifier:" + identifier + " \n");
        message.append("serialNumber:" + serialNumber + " \n");
        message.append(")\n");
        return message.toString();
    }

    public Map getDataAsKeyVals() {
        // Builds a new raw HashMap on each call, so a caller may change it without touching this
        // object. Keys are fixed strings, and values are boxed Longs or Strings that may be null.
        Map map = new HashMap();

        // DeviceId, Identifier and SerialNumber may be null; HashMap accepts null values, so the
        // key is still present.
        map.put("DeviceId", deviceId);
        map.put("TotalDiskCapacity", Long.valueOf(rawCapacity));
        map.put("HotspareCapacity", Long.valueOf(hotspareCapacity));
        map.put("TotalStorageCapacity", Long.valueOf(totalStorageCapacity));
        map.put("UnassignedStorageCapacity", Long.valueOf(unassignedStorageCapacity));
        map.put("AssignedStorageCapacity", Long.valueOf(assignedStorageCapacity));
        map.put("ArrayMetaCapacity", Long
                .valueOf(arrayMetaCapacity));
        map.put("TotalRAIDCapacity", Long.valueOf(totalRAIDCapacity));
        map.put("UnassignedRAIDCapacity", Long.valueOf(unassignedRAIDCapacity));
        map.put("AssignedRAIDCapacity", Long.valueOf(assignedRAIDCapacity));
        map.put("TotalLUNCapacity", Long.valueOf(totalLUNCapacity));
        map.put("UnmaskedLUNCapacity", Long.valueOf(unmaskedLUNCapacity));
        map.put("NumberOfDisks", Long
                .valueOf(numberOfDisks));
        map.put("Identifier", identifier);
        map.put("SerialNumber", serialNumber);
        return map;
    }
}
