/*
 * Abstract serializable base for data objects that carry aggregation metadata (type, count, day,
 * hour, offset, time) and device identity alongside the measured properties defined by subclasses.
 * Subclasses implement populateFrom and getKey, usually by calling populate, which bean-copies a
 * TekObject's properties into this object and then stamps the data object name and system-level
 * flag. The logger and Container reference are transient: readObject rebuilds the logger after
 * deserialization, while the Container must be supplied again through registerContainer before
 * removeExcessDOs is used, since that method dereferences it.
 */
package com.melnoto.datamodel;

import com.melnoto.kernel.Module;
import com.melnoto.utils.BeanUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class DataModel implements Serializable
{
   /**
    * A fixed serialVersionUID keeps already-serialized instances readable after the class is
    * recompiled.
    */
   static final long serialVersionUID = 2706300564845560573L;
   private static final String CN = "DataModel";
   /**
    * Transient because the logger is not serialized; readObject recreates it.
    */
   private transient Logger m_Logger         = Logger.getLogger(DataModel.class.getName());
   private String dataObjectName;
   /**
    * getUniqueId prefixes the key with this value, so an object whose device ident was never set
    * gets "ttnull" followed by its key.
    */
   private String deviceIdent = "ttnull";
   /**
    * Not serialized, so it is null after deserialization until registerContainer is called again.
    */
   protected transient Container m_Container = null;

   private String aggType;
   private Long aggCount;
   private Long offset, aggTime, hour, day;
   private Boolean isSystemLevel;
   
   private String keyDisplayName = null;
   private String deviceName;
   private String deviceIP;
   private String additionalInfo;
   

   public abstract DataModel populateFrom(TekObject to);
   
   public abstract String getKey();
   
   public void setAggInfo(AggInfo ai)
   {
      // A null AggInfo leaves every aggregation field as it was; otherwise all six fields are
      // overwritten at once.
      if (ai == null) return;
      this.aggType = ai.getType();
      this.aggCount = new Long(ai.getAggCount());
      this.day = new Long(ai.getDay());
      this.hour = new Long(ai.getHour());
      this.offset = new Long(ai.getOffset());
      this.aggTime = new Long(ai.getTime());
   }
   
   /**
    * GenericDataModel.populateFrom uses this to copy a TekObject's bean properties onto itself.
    */
   public void copyProperties(Object dest, Object orig)
   {
      BeanUtils.copyProperties(dest, orig);
   }
   
   public Boolean getIsSystemLevel() { return this.isSystemLevel; }
   public void setIsSystemLevel(Boolean isSysLevel) { 
      this.isSystemLevel = isSysLevel;
   }

   public Long getAggCount() { return this.aggCount; }
   public void setAggCount(Long count) { 
      this.aggCount = count;
   }

   public Long getAggTime() { return this.aggTime; }
   public void setAggTime(Long time) { 
      this.aggTime = time;
   }

   public String getAggType() { return this.aggType; }
   public void setAggType(String type) { 
      this.aggType = type;
   }

   public Long getDay() { return this.day; }
   public void setDay(Long day) { 
      this.day = day;
   }

   public Long getHour() { return this.hour; }
   public void setHour(Long hour) { 
      this.hour = hour;
   }

   public Long getOffset() { return this.offset; }
   public void setOffset(Long offset) { 
      this.offset = offset;
   }


   public void registerContainer(Container container)
   {
      this.m_Container = container;
   }

   public Container requestContainer()
   {
      return m_Container;
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
      // defaultReadObject restores the non-transient fields; the logger must then be recreated,
      // because transient fields come back null and populate, setProperty and removeExcessDOs
      // would fail on it.
      in.defaultReadObject();
      m_Logger = Logger.getLogger(DataModel.class.getName());
   }


   /*******************************************************************
    * Populates this DataModel from the given TekObject, using the
    * TekObject's class name as the data object name.
    ******************************************************************/
   protected final DataModel populate(boolean isSystemLevel, TekObject to)
   {
      // The data object name becomes the fully qualified class name, e.g. a GenericTekObject
      // yields "com.melnoto.datamodel.GenericTekObject".
      return populate(to.getClass().getName(), isSystemLevel, to);
   }
   
   /*******************************************************************
    * Copies the bean properties of the given TekObject into this
    * DataModel. Subclasses must have an accessor for each property
    * defined in the TekObject. Returns null if copying fails.
    ******************************************************************/
   protected final DataModel populate(String doName, boolean isSystemLevel, TekObject to)
   {
      // Remains null when copying throws, so callers can detect a failed populate by the null
      // return.
      DataModel retVal = null;
      try
      {
         if (m_Logger.isDebugEnabled()) m_Logger.debug("   " + CN + " populating dmo data from-->" + doName);
         // Copying runs before the name and system-level flag are set, so those two values
         // override any same-named properties taken from the TekObject.
         BeanUtils.copyProperties(this, to);
         this.setDataObjectName(doName);         // may be different than class name
         this.setIsSystemLevel(new Boolean(isSystemLevel));
         retVal = this;
         if (m_Logger.isDebugEnabled()) 
         {
            m_Logger.debug("      " + CN + " isSystemLevel-->" +  getIsSystemLevel());
            m_Logger.debug("      " + CN + " dataObjectName-->" +  getDataObjectName());
            m_Logger.debug("   " + CN + " done populating dmo data from-->" + doName);
         }
      }
      catch (Exception e)
      {
         m_Logger.error(CN + " exception caught (" + e.getMessage() + ") populating PerfDO with " + doName + " data", e);
         // The exception is logged and passed to Module rather than rethrown; the method then
         // returns null.
         Module.redirectException(e);
      }
      
      return retVal;
   }

   /**
    * @return true if the aggregation type is "raw" or "agg"
    */
   public boolean isRawData() 
   {
      boolean retVal = false;
      // Only the types "raw" and "agg" count as raw; any other type, e.g. "hour", makes
      // isRollupData return true.
      if (this.getAggType().equals("raw") || this.getAggType().equals("agg"))
         retVal = true;
      return retVal;
   }

   /**
    * @return true if this is not raw data
    */
   public boolean isRollupData()
   {
      return !isRawData();
   }

   /************************************************************************************
    * Removes from the Container every DMO of the incoming DMO's class and aggType whose
    * data object name matches the incoming DMO's data object name.
    * @param incomingDmo
    ***********************************************************************************/
   protected final void removeExcessDOs(DataModel incomingDmo)
   {
      if (m_Logger.isDebugEnabled()) m_Logger.debug(CN + " requested to remove excess DMOs from Container (classType: " 
                                                       + incomingDmo.getClass().getName() + ", aggType: " 
                                                       + incomingDmo.getAggType() + ")");
      // Looks up the objects in this object's own Container that have the incoming object's class
      // and aggType.
      List dmos = m_Container.getAllDataObjects(incomingDmo.getClass(), incomingDmo.getAggType(), true);
      if (dmos != null && dmos.size() > 0)
      {
         for (int x=0; x < dmos.size(); x++)
         {
            DataModel dmo = (DataModel) dmos.get(x);
            String doName = dmo.getDataObjectName();
            String incomingDoName = incomingDmo.getDataObjectName();
            // An entry is removed only when both data object names are non-null and equal; entries
            // with a different or missing name are logged as warnings and left in the Container.
            if (doName != null && incomingDoName != null && doName.equals(incomingDoName))
            {
               m_Logger.info("   " + CN + " removing excess DMO (classType: " + dmo.getClass().getName() 
                                       + ", aggType: " + dmo.getAggType() + ") from container");
               // remove it
               m_Container.removeFromContainer(dmo);
            }
            else
            {
               m_Logger.warn("   " + CN + " " + dmos.size() + " excess DMOs found, but DMO's dataObjectName in container (" + doName 
                                     + ") doesn't match incoming dataObjectName (" + incomingDoName + ")");
            }
         }
      }
      else
         m_Logger.info("   " + CN + " requested to remove excess DMO, but no DataModel objects (classType: " 
                                 + incomingDmo.getClass().getName() + ", aggType: " + incomingDmo.getAggType() + ") found in Container");
      
   }
   public String getDataObjectName() { return this.dataObjectName; }
   public void setDataObjectName(String data_name) { 
      this.dataObjectName = data_name;
   }

   /********************************************************************
    * Method is really just a convenience method to avoid having to do 
    * a try catch everytime set a member variable
    ********************************************************************/
   protected final void setProperty(String propertyName, Object val)
   {
      try
      {
            // Invokes the bean setter matching propertyName by reflection; on failure the error is
            // logged with this object's key and passed to Module rather than thrown to the caller.
            BeanUtils.setProperty(this, propertyName, val);
      }
      catch (Exception e)
      {
         m_Logger.error(CN + " exception caught (" + e.getMessage() + ") setting property (property: " + propertyName + " val: " + val + ") for key-->" + this.getKey(), e);
         Module.redirectException(e);
      }
   }

   public String getDeviceIdent() { return this.deviceIdent; }
   public void setDeviceIdent(String devIdent) { 
      this.deviceIdent = devIdent;
   }

   public String getKeyDisplayName() {
      return keyDisplayName;
   }

   public void setKeyDisplayName(String keyDisplayName) {
      this.keyDisplayName = keyDisplayName;
   }

   public String getUniqueId() {
      // The two parts are joined with no separator, e.g. device ident "dev1" and key "eth0" give
      // "dev1eth0".
      return this.getDeviceIdent() + this.getKey();
   }

   public String getAdditionalInfo() {
      return additionalInfo;
   }

   public void setAdditionalInfo(String additionalInfo) {
      this.additionalInfo = additionalInfo;
   }

   public String getDeviceName() {
      return deviceName;
   }

   public void setDeviceName(String deviceName) {
      this.deviceName = deviceName;
   }

   public String getDeviceIP() {
      return deviceIP;
   }

   public void setDeviceIP(String deviceIP) {
      this.deviceIP = deviceIP;
   }
}
