package com.melnoto.datamodel;

import com.melnoto.kernel.Module;
import com.melnoto.utils.BeanUtils;

import java.beans.Beans;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Container that calculates system level totals and averages per aggregation
 * type from the instance level DataModel objects it receives.
 */
public abstract class PerfContainer extends Container
{
   /**
    * Passed to compute as its int computationType to choose summing or averaging.
    */
   private static final short SUM = 0;
   private static final short AVRG = 1;
   private static final Boolean TRUE = new Boolean(true);
   /**
    * Used to build a zero starting value through the field type's String constructor, e.g. new
    * Long("0").
    */
   private static final Class     STRING_TYPE[] = { String.class };
   private static final String  STRING_PARAM[] = { "0" };
   
   private Logger m_Logger = Logger.getLogger(PerfContainer.class.getName());

   /**
    * All keyed by aggregation type, so each type keeps its own cycle of instances, total object
    * and count.
    */
   private Map    m_AggType_to_TotalingKeyMap, m_AggType_to_TotalDO,
                  m_AggType_to_InstanceCount;
   /**
    * Aggregation time of the last incoming object of any type. Used as the fallback when a type
    * has no time of its own.
    */
   private Long   m_Time;
   private Map    m_AggType_to_AggTimeMap;
   
   /**********************************************************************
    * Returns the name of the property identifying an instance. Calling
    * the base implementation will cause no totals to be calculated
    **********************************************************************/
   protected String getTotalingKey() { return null; };
   
   /***********************************************************************
    * Convenience subclass extension method to return the member var names
    * of all fields that need to be summed up for a total container
    **********************************************************************/
   protected String[] getFieldNamesToTotal() { return null; };

   /***********************************************************************
    * Convenience subclass extension method to return the member var names
    * of all fields that need to be averaged for a total container
    **********************************************************************/
   protected String[] getFieldNamesToAvrg() { return null; };
   
   /*********************************************************************************
    * Override the Container method which is called back based on a DataModel upon
    * insertion to the Module to allow subclasses to accept calculated totals.
    *********************************************************************************/
   @Override
   protected final void performCalculation(DataModel dmo, List calcList)
   {
      // With no totaling key nothing is calculated and calcList is left untouched. The count and
      // time maps are only created once a key is defined.
      String totalingKey = getTotalingKey();
      if (totalingKey != null)
      {
         if(m_AggType_to_InstanceCount == null)
            m_AggType_to_InstanceCount = new HashMap();
         if (m_AggType_to_AggTimeMap == null)
            m_AggType_to_AggTimeMap = new HashMap();
         
         calcTotals(dmo, totalingKey, calcList);
      }
   }
   
   /***********************************************************************************
    * Method calculates a system level total for data points based on instance data
    ***********************************************************************************/
   private void calcTotals(DataModel incomingDO, String totalingKey, List calcList)
   {
      /*
        1. look up the totaling key's value on the incoming DO
        2. look up the value in the map for the DO's AggType
            2A. if found, finish the total, add it to calcList and reset the state for that AggType
            2B. add the value to the map
        3. add the incoming DO's values to the total DO
       */

      // 1. use reflection to get truely generic behavior
      String totalingKeyVal = null;
      try
      {
         // The cast needs the totaling property to yield a String. Any failure here goes to
         // handleException.
         totalingKeyVal = (String) BeanUtils.getProperty(incomingDO, totalingKey);
         Map totalingKeyMapForAggType = getTotalingKeyMapForAggType(incomingDO.getAggType());
         // Worked cycle: instances A, B and C arrive, then A again. The second A closes the total
         // over three instances and then starts the next cycle as its first instance. A cycle's
         // total is only emitted when the next cycle begins.
         if (totalingKeyMapForAggType.containsKey(totalingKeyVal))
         {
            // an instance seen again means all instances for this AggType have been polled
            m_Logger.info("   PerfContainer done calculating system total (instances: "
                                     + this.getInstanceCountForAggType(incomingDO.getAggType()) + ", type: " + incomingDO.getAggType()+") based on incomingDO (" + incomingDO + ") totalingKey's(" + totalingKey + ") value-->" + totalingKeyVal);

            // This section of code is called when done for AggType
            DataModel totalDO = getTotalDOForAggType(incomingDO.getAggType());
            if (totalDO != null)
            {
               // do calculations for averaging to system only at this point
               String fieldNamesToAvrg[] = getFieldNamesToAvrg();
               if (fieldNamesToAvrg != null)
               {
                  m_Logger.info("      PerfContainer computing system total averages for aggType-->" + incomingDO.getAggType());
                  compute(fieldNamesToAvrg, totalDO, incomingDO, AVRG, totalingKeyVal);
               }

               // Time of the last object summed for this type.
               Long time = (Long) m_AggType_to_AggTimeMap.get(incomingDO.getAggType());
               if (time == null)
                  time = m_Time;   // wrong time at best
               totalDO.setAggTime(time);
               
               // now add the dmo to the insert list
               calcList.add(totalDO);
               m_Logger.error("      PerfContainer adding TotalDO (type: " + totalDO.getAggType() + ") to list (size: " + calcList.size() + ")-->" + totalDO);
            }
            else
            {
               m_Logger.error("PerfContainer determined system total calculation was done,"
                                     + " but no TotalDO found for aggregation type-->" + incomingDO.getAggType());
            }

            // once done calculating the total for this aggregation level, 
            // start over and reset the DataObject stuff. Must wait until
            // now to do this since calculation for all keys is done
            totalingKeyMapForAggType.clear();
            m_AggType_to_InstanceCount.remove(incomingDO.getAggType());
            // With the total removed, the next compute creates a fresh object, so the emitted one
            // is not summed into again.
            m_AggType_to_TotalDO.remove(incomingDO.getAggType());
         }

         // count how many instances were polled for this AggType, before summing
         incrementInstanceCountForAggType(incomingDO.getAggType());

         // The count is incremented and the key recorded before summing, so a throw in compute
         // still leaves this instance counted. The map is used as a set, with key and value the
         // same string.
         totalingKeyMapForAggType.put(totalingKeyVal, totalingKeyVal);
         m_Logger.info("   PerfContainer calculating sum for system total (aggType: " + incomingDO.getAggType() + "), from instance-->" + totalingKeyVal);
         compute(getFieldNamesToTotal(), getTotalDOForAggType(incomingDO.getAggType()), 
                           incomingDO, SUM, totalingKeyVal);
         m_Time = incomingDO.getAggTime();
         m_AggType_to_AggTimeMap.put(incomingDO.getAggType(), m_Time); 
      } 
      catch (Exception e)
      {
         // Passing true sends the exception on to Module.redirectException after logging.
         handleException(e, totalingKey, totalingKeyVal, true);         
      }
   }

   /**
    * Subclasses may override this. With redirectException false the exception is only logged.
    */
   protected void handleException(Exception e, String totalingKey, String totalingKeyVal, boolean redirectException)
   {
      m_Logger.error("PerfContainer caught Exception (" + e.getMessage() +") calculating system total for key (" 
                              + totalingKey + ") with value: " + totalingKeyVal, e);
      if (redirectException)
         Module.redirectException(e);
   }
   
   /***********************************************************************************
    * Sums the incoming DO's values into the total DO, or averages the total DO's values
    * over the instance count, for each of the given numeric fields
    ***********************************************************************************/
   private void compute(String[] fields, DataModel totalDO, DataModel incomingDO, int computationType,
                                 String totalingKeyVal)
   throws Exception
   {
      boolean wasTotalDoCreated = false;
      // When the type has no total yet, one is created and stored even if fields is null.
      if (totalDO == null)
      {
         // lazy instantiation of totalDO which accomodates subclasses which have no member vars to calculate
         totalDO = createTotalDO(incomingDO);
         wasTotalDoCreated = true;
      }
      // With no fields, the total object exists but none of its aggregation fields are set.
      if (fields != null)
      {
         // Rewritten on every call, so the total carries the aggregation info and data object name
         // of the latest instance summed.
         totalDO.setAggType(incomingDO.getAggType());
         totalDO.setAggCount(incomingDO.getAggCount());
         totalDO.setDay(incomingDO.getDay());
         totalDO.setHour(incomingDO.getHour());
         totalDO.setOffset(incomingDO.getOffset());
         totalDO.setDataObjectName(incomingDO.getDataObjectName());
         totalDO.setIsSystemLevel(TRUE);
         
         if (wasTotalDoCreated)
            m_Logger.info("   PerfContainer initialized new TotalDO (" + totalDO + ") with incomingDO's (" + incomingDO + ") aggInfo, aggType-->" + totalDO.getAggType());
         
         for (int i=0; i < fields.length; i++)
         {
            PropertyDescriptor pd = 
                     PropertyUtils.getPropertyDescriptor(totalDO, fields[i]);
            // A listed field missing from the total object's class aborts the whole computation.
            // Fields already processed keep their new values.
            if  (pd == null)
               throw new Exception("PerfContainer propertyDescriptor not found for specified field (" + fields[i] + "), verify base class's " +
                                    "getFieldNamesToTotal matches the TekObject fields and tekcfg");
             
            Class type =  pd.getPropertyType();
            // Only types whose direct superclass is Number are calculated. Other types are logged
            // and skipped without stopping the loop. Of these types, only Short, Integer, Long,
            // Float and Double get a result; the rest throw.
            if (type != null && (type.getSuperclass() == Number.class))
            {
               Number totalVal = (Number)BeanUtils.getProperty(totalDO, pd.getName());
               // A null total means the field has not been summed yet in this cycle, so it starts
               // from zero.
               if (totalVal == null)
               {
                  // it is the first time so need to set an initial value
                  Constructor cstr = type.getConstructor(STRING_TYPE);
                  if (cstr != null)
                     totalVal = (Number)cstr.newInstance(STRING_PARAM);
                  else
                     throw new Exception ("PerfContainer no cstr found taking arguments of type: String");
               }
               switch (computationType)
               {
                  case SUM:
                     // A null value on the incoming object throws and stops the remaining fields.
                     Number instanceVal = (Number)BeanUtils.getProperty(incomingDO, pd.getName());
                     if (instanceVal != null)
                     {
                        Number newVal = null;
                        // Short sums are cast back to short and wrap on overflow: 30000 + 30000
                        // gives -5536. Integer and Long sums also wrap without error.
                        if (type == Short.class)
                           newVal = new Short((short)(totalVal.shortValue() + instanceVal.shortValue()));
                        else if (type == Integer.class)
                           newVal = new Integer(totalVal.intValue() + instanceVal.intValue());
                        else if (type == Long.class)
                           newVal = new Long(totalVal.longValue() + instanceVal.longValue());
                        else if (type == Float.class)
                           newVal = new Float(totalVal.floatValue() + instanceVal.floatValue());
                        else if (type == Double.class)
                           newVal = new Double(totalVal.doubleValue() + instanceVal.doubleValue());
                          
                        if (newVal != null)
                        {
                           BeanUtils.setProperty(totalDO, pd.getName(), newVal);
                           if (m_Logger.isDebugEnabled()) 
                              m_Logger.debug("      PerfContainer summed incoming field (" + pd.getName() + ": " + instanceVal + " + " + totalVal + ") for system total-->" 
                                          + newVal);
                        }
                        else
                           throw new Exception ("PerfContainer not summing system total for field (" + pd.getName() 
                                                      + "), not handling numbers of type: " + type.getName());
                     }
                     else
                        throw new Exception ("PerfContainer not summing system total for field (" + pd.getName() 
                                                   + "), val is null for: " + totalingKeyVal);
                     break;
                  case AVRG:
                     // The count is the number of instances seen in the current cycle.
                     int count = getInstanceCountForAggType(totalDO.getAggType());
                     if (count > 0)
                     {
                        // Divides the value already summed in the total object. A field averaged
                        // but not also listed for totaling starts from zero above and averages to
                        // zero. Integer types truncate: a total of 10 over 3 instances gives 3,
                        // while a Double gives 3.333...
                        Number newVal = null;
                        if (type == Short.class)
                          newVal = new Short((short)(totalVal.shortValue() / count));
                        else if (type == Integer.class)
                           newVal = new Integer(totalVal.intValue() / count);
                        else if (type == Long.class)
                           newVal = new Long(totalVal.longValue() / count);
                        else if (type == Float.class)
                           newVal = new Float(totalVal.floatValue() / count);
                        else if (type == Double.class)
                           newVal = new Double(totalVal.doubleValue() / count);
                          
                        if (newVal != null)
                        {
                           BeanUtils.setProperty(totalDO, pd.getName(), newVal);
                           if (m_Logger.isDebugEnabled()) 
                              m_Logger.debug("      PerfContainer averaged field (" + pd.getName() + ": " + totalVal + " / " + count + ") for system total-->" 
                                          + newVal);
                        }
                        else
                           throw new Exception ("PerfContainer not calculating avrg for field (" + pd.getName() 
                                                      + "), not handling numbers of type: " + type.getName());
                     }
                     else
                        throw new Exception ("PerfContainer cannot compute avrg, / by 0 would occur (type: " 
                                                   + totalDO.getAggType() + ") for field-->" + pd.getName());
                     break;
                  default:
                     throw new Exception ("PerfContainer unrecognized computation (" + computationType + "), PerfContainer handles only sums and averages");
               }
            }
            else
               m_Logger.error ("PerfContainer cannot perform calculatations on non-numbers-->" + pd.getPropertyType());
            
         }
      }
   }

   /***************************************************************************
    * Returns the number of instances polled so far for the given AggType.
    * Used for getting averages.
    ***************************************************************************/
   private int getInstanceCountForAggType(String aggType)
   {
      int retVal = 0;
      // A type with no count yields zero, which makes averaging throw rather than divide.
      Integer count = (Integer) m_AggType_to_InstanceCount.get(aggType);
      if (count != null)
         retVal = count.intValue();
      return retVal;
   }
   
   /***************************************************************************
    * Increments the count of instances polled for the given AggType.
    * Use this when needing to know the average of fields.
    ***************************************************************************/
   private void incrementInstanceCountForAggType(String aggType)
   {
      int i = getInstanceCountForAggType(aggType);
      Integer count = new Integer(i + 1);
      m_AggType_to_InstanceCount.put(aggType, count);
      if (m_Logger.isDebugEnabled()) 
         m_Logger.debug("   PerfContainer incremented instance count to " + count + " for aggType-->" + aggType);
   }   

   /**********************************************************************
    * Method will lazy instantiate the map of totalKeys for each applicable AggType
    **********************************************************************/
   private Map getTotalingKeyMapForAggType(String aggType)
   throws Exception
   {
      try
      {
         Map retVal = null;
         if (m_AggType_to_TotalingKeyMap == null)
            m_AggType_to_TotalingKeyMap = new HashMap();
         
         // The map for a type is created on first request, so the result is never null.
         retVal = (Map) m_AggType_to_TotalingKeyMap.get(aggType);
         if (retVal == null)
         {
            retVal = new HashMap();
            m_AggType_to_TotalingKeyMap.put(aggType, retVal);
         }
         return retVal;
      }
      catch (Exception e)
      {
         throw e;
      }
   }
   
   private DataModel getTotalDOForAggType(String aggType)
   {
      // Also creates the total map, which createTotalDO relies on before its put.
      if (m_AggType_to_TotalDO == null)
         m_AggType_to_TotalDO = new HashMap();
      
      DataModel retVal = null;
      retVal = (DataModel) m_AggType_to_TotalDO.get(aggType);
      return retVal;
   }
   
   /**********************************************************************************************
    * Method will instantiate a total DataModel object with the same class type as the incomingDO
    *********************************************************************************************/
   private DataModel createTotalDO(DataModel incomingDO)
   throws Exception
   {
      try
      {
         DataModel retVal = getTotalDOForAggType(incomingDO.getAggType());
         // An existing total for the type is reused, so at most one exists per type.
         if (retVal == null)
         {
            // The total has the same class as the incoming object, loaded through the thread's
            // context class loader. That class therefore needs a public no-argument constructor.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();    
            retVal = (DataModel) Beans.instantiate (cl, incomingDO.getClass().getName());
            m_AggType_to_TotalDO.put(incomingDO.getAggType(), retVal);
         }
         return retVal;
      }
      catch (Exception e)
      {
         throw e;
      }
   }
}
