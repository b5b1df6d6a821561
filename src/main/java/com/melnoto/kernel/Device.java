/*
 * Abstract holder for a device's numeric identifier, IP address, type and name. The setters for
 * identifier, IP and type reject null with a NullPointerException and leave the old value in
 * place, and every getter returns null until its setter has been called.
 */
package com.melnoto.kernel;

public abstract class Device {

   private Integer deviceIdent;

   private String deviceIP;

   private String deviceType;

   private String deviceName;

   public Integer getDeviceIdent() {
      return deviceIdent;
   }

   public void setDeviceIdent(final Integer deviceIdent) {
      if(deviceIdent != null) {
         this.deviceIdent = deviceIdent;
      }
      else {
         throw new NullPointerException("Device identifier cannot be null");
      }
   }

   public String getDeviceIP() {
      return deviceIP;
   }

   public void setDeviceIP(final String deviceIp) {
      if(deviceIp != null) {
         this.deviceIP = deviceIp;
      }
      else {
         throw new NullPointerException("Device ip cannot be null");
      }
   }

   public String getDeviceType() {
      return deviceType;
   }

   public void setDeviceType(final String deviceType) {
      if(deviceType != null) {
         this.deviceType = deviceType;
      }
      else {
         throw new NullPointerException("Device type cannot be null");
      }
   }

   /**
    * @return the deviceName
    */
   public String getDeviceName() {
      return deviceName;
   }

   /**
    * @param deviceName the deviceName to set
    */
   public void setDeviceName(String deviceName) {
      // Unlike the other setters, this one accepts null, so getDeviceName can return null even
      // after it has been set.
      this.deviceName = deviceName;
   }

}
