package com.melnoto.agent.parser.agg;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.ConfigParserSettings;
import com.melnoto.agent.parser.ConfigRecordSettings;
import com.melnoto.agent.parser.DataPath;
import com.melnoto.agent.parser.DuplicateRecordException;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.InvalidRecordException;
import com.melnoto.agent.parser.Parser;
import com.melnoto.agent.parser.ParserMgr;
import com.melnoto.constants.Constants;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.persist.data.DataPersistor;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Aggregates incoming Callback data into raw aggregations and rollups.
 * 
 * During aggregation, data from an incoming Callback will be aggregated to all
 * of the aggregation types: hourly, daily, weekly, monthly.  The Parser (from ParserMgr)
 * holding the incoming data is only read during the aggregation process, never modified.
 * The following methods access the maps of expired callbacks:
 * <ul>
 *   <li>isRollupDataAvailable(Callback cb)</li>
 *   <li>getRollupData(Callback cb)</li>
 *   <li>addExpiredRollupCallbacksToList(Callback cb, RollupCallback hourlyCb, RollupCallback dailyCb, RollupCallback weeklyCb, RollupCallback monthlyCb)</li>
 *   <li>getAggregatedData(Callback cb)</li>
 * </ul>  
 */
public class Aggregator implements Constants
{
   /**
    * Short class tag placed at the start of each method's log prefix, so log lines show which
    * method of this class wrote them.
    */
   private static final String CN = "Aggregator";

   private final transient Logger m_Logger = Logger.getLogger(Aggregator.class.getName());
   
   /**
    * Gives the aggregation frequency and rollup flag for each callback, and is handed to every
    * Aggregation that is built or loaded here.
    */
   private GenericParserModule m_GenericParserModule;
   /**
    * Supplies the Parser that holds a callback's incoming data, and is where rollup callbacks are
    * unregistered once they are no longer handed out.
    */
   private ParserMgr m_ParserMgr;
   
   /**
    *  When a RollupCallback expires, it is placed in this map until it is read out
    *  with getRollupData.
    */
   private Map m_CallbackNameToExpiredRollupCallbackList;
   
   
   /** 
    * When a raw Aggregation expires, its rollup Callback is placed in this Map so it can be
    * retrieved at a later time.
    * It is linked to the incoming callback that is currently being aggregated by the map's key
    * (Callback.getName()).
    */
   private Map m_CallbackNameToExpiredRawAggregatedCallback;

   
   /**
    * Turns averaged doubles back into strings for storage; set up once in the constructor and
    * shared by every aggregateData call.
    */
   private NumberFormat m_NumberFormat;
   
   

   /**
    * Stores the two collaborators, builds the number format and starts both expired-callback maps
    * empty, so nothing is available until aggregate has detected an expiry.
    */
   public Aggregator(GenericParserModule gpm, ParserMgr parserMgr)
   {
      m_GenericParserModule = gpm;
      m_ParserMgr = parserMgr;
      
      // US locale makes the decimal separator '.', which Double.parseDouble in aggregateData reads
      // back on the next pass; no grouping keeps 1234.5 as "1234.5" rather than "1,234.5".
      m_NumberFormat = NumberFormat.getInstance(Locale.US);
      m_NumberFormat.setGroupingUsed(false);
      // Minimum 0 and maximum 5 fraction digits: 11.0 becomes "11", and 2.0/3 becomes "0.66667".
      m_NumberFormat.setMinimumFractionDigits(0);
      m_NumberFormat.setMaximumFractionDigits(5);
      
      // Plain HashMaps with no locking of their own; they are only accessed inside the
      // synchronized methods of this class.
      m_CallbackNameToExpiredRawAggregatedCallback = new HashMap();
      m_CallbackNameToExpiredRollupCallbackList = new HashMap();
   };
  
   /** 
    * Checks if there is aggregated data available.
    * When the freq for an Aggregation expires, its rollup callback is
    * stored with a key to the originating Callback.
    *   
    * This method looks for a rollup Callback for the input callback.  The following
    * scenarios can occur:
    * <ol>
    *    <li>The input cb has an aggregationFreq of 0 - in this case, cb is returned</li>
    *    <li>A rollup callback has been found (this will only happen when the aggregationFreq has expired</li>
    *    <li>No rollup callback is found - return null in this case</li>
    * </ol>
    * So it is the caller's responsibility to check the return value; the return value may or may 
    * not be the original callback. 
    */
   public synchronized final Callback getAggregatedData(Callback cb)
   {
      Callback retVal = null;
      
      // A frequency of zero or less means no raw aggregation is kept, so the incoming callback is
      // passed straight through.
      if (m_GenericParserModule.getAggregationFreqInSecs(cb) > 0)
      {
         // Read with get, not remove, so every call in the pass that expired it returns it; the
         // next pass that does not expire drops it. Before the first expiry this is null.
         retVal = (Callback)m_CallbackNameToExpiredRawAggregatedCallback.get(cb.getName());
      }
      else
      {
         retVal = cb;
      }

      // A null result means no raw period has expired in the latest pass, or none has ever expired
      // for this callback name.
      return retVal;
   };
   
   /**
    * A RollupCallback is created after the freq for an aggregated data element 
    * expires; the rollup callback will be stored in a Map until it is read out.
    * @return true if data for callback is currently available.
    */
   public synchronized final boolean isRollupDataAvailable(Callback cb)
   {
      // Only reads the map; the list stays in place until getRollupData removes it, so calling
      // this more than once is harmless.
      boolean retVal = false;
      
      /*
       * A non-null, non-empty list for the callback name indicates there are expired
       * "rollup" callbacks that still need to be processed.
       */
      List expiredCallbacks = (List)m_CallbackNameToExpiredRollupCallbackList.get(cb.getName());
      // Both null and empty are treated as "nothing to hand out".
      if (expiredCallbacks != null && expiredCallbacks.size() > 0)
      {
         retVal = true;
      }
      
      return retVal;
   }; 
   
   /**
    * This method is called after isRollupDataAvailable returns true.
    * @return expired frequency callbacks previously aggregated, or null if data not available.
    */
   public synchronized final Callback[] getRollupData(Callback cb)
   {
      String logPrefix = CN + ".getRollupData(): ";
      Callback[] retVal = null;
  
      // Removing rather than reading means each batch is handed out exactly once; a second call
      // returns null until addExpiredRollupCallbacksToList appends again.
      List expiredCallbacksReadFromFile = (List)m_CallbackNameToExpiredRollupCallbackList.remove(cb.getName()); 
      if (expiredCallbacksReadFromFile != null && expiredCallbacksReadFromFile.size() > 0)
      {
         // The array keeps list order, which is groups of four (hourly, daily, weekly, monthly)
         // per publish; two publishes before one read give eight entries.
         retVal = (Callback[])expiredCallbacksReadFromFile.toArray(new Callback[expiredCallbacksReadFromFile.size()]);
         
         // The mapping count is taken after the remove, so it no longer includes this callback's
         // entry.
         if (m_Logger.isDebugEnabled())
         {
            m_Logger.debug("   " 
                  + logPrefix 
                  + "removing expired rollup data from list (returning " 
                  + retVal.length + " callbacks, handling " 
                  + m_CallbackNameToExpiredRollupCallbackList.size() + " mappings) for callback-->" 
                  + cb.getFullName());
         }
      }
      
      return retVal;
   }; 
   
   
   /**
    * Aggregates data from the specified Callback into its raw aggregation
    * (if an aggregation frequency is configured) and its rollups (if rollup is enabled).
    */
   public synchronized final void aggregate(Callback cb)
   {
      String logPrefix = CN + ".aggregate(): ";
      
      // Both settings are looked up again on every call rather than cached here.
      long aggFreqInSecs = m_GenericParserModule.getAggregationFreqInSecs(cb);
      
      // Raw aggregation and rollup are independent: either can run alone, or both can run in one
      // call.
      boolean isRawAggregationPerformed = aggFreqInSecs > 0;
      boolean isRollupPerformed = m_GenericParserModule.doRollup(cb);
      
      // With neither enabled, only a debug line is written; the Parser is not fetched and no file
      // is touched.
      if (!isRawAggregationPerformed && !isRollupPerformed)
      {
         m_Logger.debug("   " + logPrefix 
               + "aggregation/rollup not performed because aggregation freq is 0 " 
               + "&& rollupFlag is false for callback-->" 
               + cb.getFullName());
      }
      else
      {
         if (m_Logger.isDebugEnabled())
         {
            m_Logger.debug("   " + logPrefix + "start of aggregation process for callback-->" + cb.getFullName());
         }
         
         // The Parser is only read from here on, never changed; the same instance and data path
         // list go to both passes.
         Parser dataToAggParser = m_ParserMgr.getParser(cb);
      
         if (dataToAggParser != null)
         {
            List dataPathsToAggregate = dataToAggParser.getValueForAllDataKeys();
            
            // A null or empty list skips both passes, so no stored file is read or written and no
            // expiry can be detected in this call.
            if (dataPathsToAggregate != null && dataPathsToAggregate.size() > 0)
            {
               // One timestamp is shared by the raw and rollup passes, so every aggregation
               // updated in this call records the same time; it also starts the total-duration
               // measurement.
               long curAggTime = System.currentTimeMillis();
               
               // The raw pass runs before the rollup pass; each uses its own files and map, and
               // neither reads what the other writes.
               if (isRawAggregationPerformed)
               {
                  aggregateRawData(cb, dataToAggParser, dataPathsToAggregate, aggFreqInSecs, curAggTime);
               }
               else
               {
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("      " + logPrefix + "did not perform raw aggregation since aggregationFreqInSecs == 0");
                  }
               }
               
               if (isRollupPerformed)
               {
                  aggregateRollupData(cb, dataToAggParser, dataPathsToAggregate, aggFreqInSecs, curAggTime);
               }
               else
               {
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("      " + logPrefix + "did not perform rollup since rollupFlag is false");
                  }
               }
               
               if (m_Logger.isDebugEnabled())
               {
                  // The duration covers both passes together, because it is measured from the
                  // shared start time.
                  long duration = System.currentTimeMillis() - curAggTime;
                  m_Logger.debug("   " + logPrefix + "total time taken for aggregation-->" + duration + " ms");
               }
            }
            else
            {
               if (m_Logger.isDebugEnabled())
               {
                  m_Logger.debug("      " + logPrefix + "not aggregating data since Parser contains no data for callback-->" + cb.getFullName());
               }
            }
         }
         else
         {
            // A missing parser is reported as an error and redirected through Module; nothing is
            // thrown to the caller and no aggregation happens.
            String error = logPrefix
                  + "parser not found for callback (" 
                  + cb.getFullName() 
                  + "), aggregation not performed";
            
            Exception e = new Exception(error);
            m_Logger.error(logPrefix, e);
            Module.redirectException(e);
         }
      }
   }
   
   /**
    * Performs raw aggregation of data from this Callback by reading
    * data from file, aggregating data, and then storing it back to
    * the file.  If the frequency of the aggregation has elapsed,
    * this method:
    * <ul>
    *    <li>stores the aggregation's RollupCallback in the map of expired raw callbacks.</li>
    *    <li>resets the aggregation to contain only the incoming values for all of 
    *        the datapaths.</li>
    * </ul> 
    * 
    * @param cb
    * @param dataToAggParser
    * @param dataPathsToAggregate
    * @param aggFreqInSecs
    * @param curAggTime
    */
   private void aggregateRawData(Callback cb,
                                Parser dataToAggParser,
                                List dataPathsToAggregate,
                                long aggFreqInSecs,
                                long curAggTime)
   {
      String logPrefix = CN + ".aggregateRawData(): ";
      long start = System.currentTimeMillis();
      
      RawAggregation rawAggregation = null;
      
      if (m_Logger.isDebugEnabled())
      {
         m_Logger.debug("      " + logPrefix + "starting raw aggregation");
      }
      
      // Persistor name is the callback name plus "_agg"; for a callback named "cpu" the raw file
      // is "cpu_agg".
      DataPersistor rawDp = Module.getPersistorProvider().getDataPersistor(getDataPersistorName(cb, "agg"));
      
      //a non-zero size means data is there
      boolean rawAggregatedDataAvailInFile = false;
      
      try
      {
         // A size of zero means nothing has been stored yet for this callback, so the code falls
         // through to a fresh RawAggregation below.
         if (rawDp.getSize() > 0)
         {
            rawAggregatedDataAvailInFile = true;
         }
         
         if (rawAggregatedDataAvailInFile)
         {
            // The expiry check uses this time, taken just before the read, not the curAggTime
            // handed in by aggregate.
            long startTime = System.currentTimeMillis();
            
            // readAggregationFromFile returns null when the read fails; in that case it has
            // already deleted the file.
            rawAggregation = (RawAggregation)readAggregationFromFile(rawDp);
                     
            //check for null
            if (rawAggregation != null)
            {
               // Records the check time on the loaded aggregation; hasTimeElapsed then reports
               // whether its frequency has passed.
               rawAggregation.checkAggregationTime(startTime);
               
               //if time to roll up, store callback in map
               if (rawAggregation.hasTimeElapsed())
               {
                  /**
                   * If there already existed a RollupCallback for the cb, we need to 
                   * clean it up first (i.e. unregister it from the mgr).
                   */
                  Callback expiredRawCallback = (Callback)m_CallbackNameToExpiredRawAggregatedCallback.remove(cb.getName());
                  // The replaced snapshot is unregistered from ParserMgr, so only the newest
                  // expired raw callback for this name stays registered.
                  if (expiredRawCallback != null)
                  {
                     m_ParserMgr.unregisterCallback(expiredRawCallback);
                  }
                  // getAggregatedData returns this snapshot until a later pass finds the period
                  // not expired and removes it.
                  m_CallbackNameToExpiredRawAggregatedCallback.put(cb.getName(), rawAggregation.getRollupCallback());
                  
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("         " 
                           + logPrefix 
                           + "adding expired raw aggregation to map (handling " 
                           + m_CallbackNameToExpiredRawAggregatedCallback.size() 
                           + " mappings) for callback-->" 
                           + cb.getFullName());
                  }
                  
                  //create new aggregation
                  rawAggregation = new RawAggregation(cb, 
                                                      dataToAggParser, 
                                                      dataPathsToAggregate, 
                                                      "agg", 
                                                      aggFreqInSecs, 
                                                      m_GenericParserModule,
                                                      m_ParserMgr);
               }
               else
               {
                  // The snapshot of the last expired period belongs to the pass it expired in.
                  Callback handedOut = (Callback)m_CallbackNameToExpiredRawAggregatedCallback.remove(cb.getName());
                  // Clearing the entry here makes getAggregatedData return null from this pass on,
                  // until the period expires again.
                  if (handedOut != null) m_ParserMgr.unregisterCallback(handedOut);
                  // Merges the incoming values into the loaded aggregation, which is then written
                  // back below.
                  aggregateData(rawAggregation, dataToAggParser, dataPathsToAggregate, curAggTime);
               }
            }
            else
            {
               // The file had data but nothing usable came back: the read threw (and the file was
               // deleted) or it held null. A new aggregation replaces it and a critical trap is
               // sent.
               StringBuffer trapMsg = new StringBuffer(logPrefix + "null raw aggregated data (" + cb.getFullName() + ")");
               m_Logger.error(logPrefix + "raw aggregated data file exist, but is null.  Constructing new raw aggregation data");
   
               rawAggregation = new RawAggregation(cb, dataToAggParser, dataPathsToAggregate, "agg", aggFreqInSecs, m_GenericParserModule, m_ParserMgr);
               
               Module.getTrapProvider().sendCriticalTrap(trapMsg.toString());
            }
         }
         else
         {
            // A fresh start is logged at warn level, so a raw file missing after restart shows up
            // in the logs.
            m_Logger.warn("         " + logPrefix + "raw aggregation starting fresh for callback-->" + cb.getFullName());
  
            rawAggregation = new RawAggregation(cb, dataToAggParser, dataPathsToAggregate, "agg", aggFreqInSecs, m_GenericParserModule, m_ParserMgr);
         }
         
         if (m_Logger.isDebugEnabled())
         {
            m_Logger.debug("         " + logPrefix + "writing aggregated data to file-->" + cb.getFullName());
         }
         // Written in every branch; passing true unregisters the written aggregation's rollup
         // callback. In the expired branch that is the new aggregation's callback; the snapshot
         // kept in the map stays registered.
         writeAggregationToFile(rawAggregation, cb, true);
      }
      finally
      {
         // The read persistor is closed even when an exception escapes; the write uses its own
         // persistor, which writeAggregationToFile opens and closes.
         rawDp.close();
      }
      
      if (m_Logger.isDebugEnabled())
      {
         long duration = System.currentTimeMillis() - start;
         m_Logger.debug("      " + logPrefix + "finished aggregating raw data, time taken-->" + duration + " ms");
      }
   }
   
   /**
    * Performs the rollup for the passed in Callback by reading
    * data from file, aggregating data, and then storing it back to
    * the file.  If the hourly rollup read from the persistence files has
    * expired, the rollup callbacks are stored (appended on to a list).
    *  
    * @param cb
    * @param dataToAggParser
    * @param dataPathsToAggregate
    * @param aggFreqInSecs
    * @param curAggTime
    */
   private void aggregateRollupData(Callback cb, 
         Parser dataToAggParser, 
         List dataPathsToAggregate, 
         long aggFreqInSecs, 
         long curAggTime)
   {
      String logPrefix = CN + ".aggregateRollupData(): ";
      long start = System.currentTimeMillis();
      
      HourlyRollup hourlyRollup = null;
      DailyRollup dailyRollup = null;
      WeeklyRollup weeklyRollup = null;
      MonthlyRollup monthlyRollup = null;
      
      if (m_Logger.isDebugEnabled())
      {
         m_Logger.debug("      " + logPrefix + "starting rollup aggregation");
      }
      
      // The four rollup files are named callback name plus type suffix, for example "cpu_Hourly"
      // and "cpu_Daily".
      DataPersistor hourlyDp = Module.getPersistorProvider().getDataPersistor(getDataPersistorName(cb, "Hourly"));
      DataPersistor dailyDp = Module.getPersistorProvider().getDataPersistor(getDataPersistorName(cb, "Daily"));
      DataPersistor weeklyDp = Module.getPersistorProvider().getDataPersistor(getDataPersistorName(cb, "Weekly"));
      DataPersistor monthlyDp = Module.getPersistorProvider().getDataPersistor(getDataPersistorName(cb, "Monthly"));
      
      // The array is used only for the scan for existing data below; reading and writing use the
      // named variables.
      DataPersistor[] rollupPersistors = new DataPersistor[4];
      rollupPersistors[0] = hourlyDp;
      rollupPersistors[1] = dailyDp;
      rollupPersistors[2] = weeklyDp;
      rollupPersistors[3] = monthlyDp;

      //a non-zero size means data is there
      boolean rollupDataAvailFromFile = false;
      
      try
      {
         // One non-empty file is enough to take the read path; only when all four are empty does
         // the fresh-start branch run.
         for (int x=0; x<rollupPersistors.length; x++)
         {
            if (rollupPersistors[x].getSize() > 0)
            {
               rollupDataAvailFromFile = true;
               break;
            }
         }
      
         if (rollupDataAvailFromFile)
         {
            long startTime = System.currentTimeMillis();
  
            //if this data not found, null will be returned  
            hourlyRollup = (HourlyRollup)readAggregationFromFile(hourlyDp);
            // Each of these may be null, either because its file is empty or because its read
            // failed and the file was deleted.
            dailyRollup = (DailyRollup)readAggregationFromFile(dailyDp);
            weeklyRollup = (WeeklyRollup)readAggregationFromFile(weeklyDp);
            monthlyRollup = (MonthlyRollup)readAggregationFromFile(monthlyDp);
            
            // Stays true unless the hourly rollup expired in this pass. Then it turns false, so
            // the daily, weekly and monthly callbacks just put on the expired list stay registered
            // when those rollups are written back without expiring.
            boolean unregisterRollupCallbacks = true;
            
            if (hourlyRollup != null && dailyRollup != null && weeklyRollup != null && monthlyRollup != null)
            {
               // All four are checked against the same startTime, so they decide expiry at one
               // instant.
               hourlyRollup.checkAggregationTime(startTime);
               dailyRollup.checkAggregationTime(startTime);
               weeklyRollup.checkAggregationTime(startTime);
               monthlyRollup.checkAggregationTime(startTime);
               
               //if time to roll up, store callback in list; 
               if (hourlyRollup.hasTimeElapsed())
               {
                  addExpiredRollupCallbacksToList(cb, 
                        hourlyRollup.getRollupCallback(), 
                        dailyRollup.getRollupCallback(), 
                        weeklyRollup.getRollupCallback(),
                        monthlyRollup.getRollupCallback());
                  unregisterRollupCallbacks = false;
                  
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("         " + logPrefix + "expired hourly rollup data read from file, created new hourly rollup");
                  }
                  //create a new rollup
                  hourlyRollup = new HourlyRollup(cb, 
                                                  dataToAggParser, 
                                                  dataPathsToAggregate, 
                                                  m_GenericParserModule,
                                                  m_ParserMgr);
                  
                  writeAggregationToFile(hourlyRollup, cb, true); 
               }
               else
               {
                  // Here the flag is still true, since it only turns false in the expired branch,
                  // so the hourly callback is always unregistered after this write.
                  aggregateData(hourlyRollup, dataToAggParser, dataPathsToAggregate, curAggTime);
                  writeAggregationToFile(hourlyRollup, cb, unregisterRollupCallbacks); 
               }
               
               // Checked whether or not the hourly rollup expired. If it did expire, the daily
               // callback from before the reset is already on the expired list.
               if (dailyRollup.hasTimeElapsed())
               {
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("         " + logPrefix + "expired daily rollup data read from file, created new daily rollup");
                  }
                  //create a new rollup
                  dailyRollup = new DailyRollup(cb, 
                                                dataToAggParser, 
                                                dataPathsToAggregate, 
                                                m_GenericParserModule,
                                                m_ParserMgr);
                  
                  writeAggregationToFile(dailyRollup, cb, true); 
               }
               else
               {
                  aggregateData(dailyRollup, dataToAggParser, dataPathsToAggregate, curAggTime);
                  // With the flag false, this rollup's callback stays registered, because the same
                  // callback object was just put on the expired list.
                  writeAggregationToFile(dailyRollup, cb, unregisterRollupCallbacks); 
               }
               
               if (weeklyRollup.hasTimeElapsed())
               {
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("         " + logPrefix + "expired weekly rollup data read from file, created new weekly rollup");
                  }
                  //create a new rollup
                  weeklyRollup = new WeeklyRollup(cb, 
                                                  dataToAggParser, 
                                                  dataPathsToAggregate, 
                                                  m_GenericParserModule,
                                                  m_ParserMgr);
                  
                  writeAggregationToFile(weeklyRollup, cb, true); 
               }
               else
               {
                  aggregateData(weeklyRollup, dataToAggParser, dataPathsToAggregate, curAggTime);
                  writeAggregationToFile(weeklyRollup, cb, unregisterRollupCallbacks); 
               }
               
               // Same handling as daily and weekly: reset and unregister on expiry, otherwise
               // merge and follow the flag.
               if (monthlyRollup.hasTimeElapsed())
               {
                  if (m_Logger.isDebugEnabled())
                  {
                     m_Logger.debug("         " + logPrefix + "expired monthly rollup data read from file, created new monthly rolup");
                  }
                  //create a new rollup
                  monthlyRollup = new MonthlyRollup(cb, 
                                                    dataToAggParser, 
                                                    dataPathsToAggregate, 
                                                    m_GenericParserModule,
                                                    m_ParserMgr);
                                                  
                  writeAggregationToFile(monthlyRollup, cb, true); 
               }
               else
               {
                  aggregateData(monthlyRollup, dataToAggParser, dataPathsToAggregate, curAggTime);
                  writeAggregationToFile(monthlyRollup, cb, unregisterRollupCallbacks); 
               }
            }
            else
            {
               // Recovery path: some file held data, but at least one rollup could not be loaded.
               // Only the missing rollups are rebuilt from the incoming values. Loaded ones are
               // kept as read, without merging this pass's data or checking expiry, and nothing is
               // published.
               StringBuffer trapMsg = new StringBuffer(logPrefix + "null rollup data read from file (" + cb.getFullName() + "): ");
               m_Logger.error(logPrefix + "rollup data files exist, but one or more rollups are null");
               
               if (hourlyRollup != null)
               {
                  m_Logger.error("   " + logPrefix + "hourly data read from file is ok");
                  trapMsg.append("Hourly = good, ");
               }
               else
               {
                  hourlyRollup = new HourlyRollup(cb, 
                                                  dataToAggParser, 
                                                  dataPathsToAggregate, 
                                                  m_GenericParserModule,
                                                  m_ParserMgr);
                  m_Logger.error("   " + logPrefix + "hourly data is null, constructing new");
                  trapMsg.append("Hourly = null, ");
               }
               
               if (dailyRollup != null)
               {
                  m_Logger.error("   " + logPrefix + "daily data read from file is ok");
                  trapMsg.append("Daily = good, ");
               }
               else
               {
                  dailyRollup = new DailyRollup(cb, 
                                                dataToAggParser, 
                                                dataPathsToAggregate, 
                                                m_GenericParserModule,
                                                m_ParserMgr);
                  m_Logger.error("   " + logPrefix + "daily data is null, constructing new");
                  trapMsg.append("Daily = null, ");
               }
               
               if (weeklyRollup != null)
               {
                  m_Logger.error("   " + logPrefix + "weekly data read from file is ok");
                  trapMsg.append("Weekly = good, ");
               }
               else
               {
                  weeklyRollup = new WeeklyRollup(cb, 
                                                  dataToAggParser, 
                                                  dataPathsToAggregate, 
                                                  m_GenericParserModule,
                                                  m_ParserMgr);
                  m_Logger.error("   " + logPrefix + "weekly data is null, constructing new");
                  trapMsg.append("Weekly = null, ");
               }
               
               if (monthlyRollup != null)
               {
                  m_Logger.error("   " + logPrefix + "monthly data read from file is ok");
                  trapMsg.append("Monthly = good");
               }
               else
               {
                  monthlyRollup = new MonthlyRollup(cb, 
                                                    dataToAggParser, 
                                                    dataPathsToAggregate, 
                                                    m_GenericParserModule,
                                                    m_ParserMgr);
                  m_Logger.error("   " + logPrefix + "monthly data is null, constructing new");
                  trapMsg.append("Monthly = null");
               }
               
               // The trap message lists each of the four rollups as good or null, in hourly,
               // daily, weekly, monthly order.
               Module.getTrapProvider().sendCriticalTrap(trapMsg.toString());
               
               // All four are written with unregister true, so none of their callbacks stays
               // registered after recovery.
               writeAggregationToFile(hourlyRollup, cb, true);
               writeAggregationToFile(dailyRollup, cb, true); 
               writeAggregationToFile(weeklyRollup, cb, true);
               writeAggregationToFile(monthlyRollup, cb, true); 
            }
         }
         else
         {
            // First pass for this callback: all four rollups are built from the incoming values.
            if (m_Logger.isDebugEnabled())
            {
               m_Logger.debug("         " + logPrefix + "rollup starting fresh for callback-->" + cb.getFullName());
            }
            hourlyRollup = new HourlyRollup(cb, dataToAggParser, dataPathsToAggregate, m_GenericParserModule, m_ParserMgr);
            dailyRollup = new DailyRollup(cb, dataToAggParser, dataPathsToAggregate, m_GenericParserModule, m_ParserMgr);
            weeklyRollup = new WeeklyRollup(cb, dataToAggParser, dataPathsToAggregate, m_GenericParserModule, m_ParserMgr);
            monthlyRollup = new MonthlyRollup(cb, dataToAggParser, dataPathsToAggregate, m_GenericParserModule, m_ParserMgr);
            
            // Their callbacks are published at once, so the very first pass already makes rollup
            // data available through isRollupDataAvailable.
            addExpiredRollupCallbacksToList(cb, 
                  hourlyRollup.getRollupCallback(), 
                  dailyRollup.getRollupCallback(), 
                  weeklyRollup.getRollupCallback(),
                  monthlyRollup.getRollupCallback());
            
            if (m_Logger.isDebugEnabled())
            {
               m_Logger.debug("         " + logPrefix + "writing rollup data to file-->" + cb.getFullName());
            }
            // Written with false, so the callbacks just put on the expired list stay registered
            // while they wait to be read.
            writeAggregationToFile(hourlyRollup, cb, false);
            writeAggregationToFile(dailyRollup, cb, false);
            writeAggregationToFile(weeklyRollup, cb, false);
            writeAggregationToFile(monthlyRollup, cb, false);
         }
      }
      finally
      {
         // All four persistors are closed even when an exception escapes; readAggregationFromFile
         // may already have closed some of them.
         hourlyDp.close();
         dailyDp.close();
         weeklyDp.close();
         monthlyDp.close();
      }
      
      
      if (m_Logger.isDebugEnabled())
      {
         long duration = System.currentTimeMillis() - start;
         m_Logger.debug("      " + logPrefix + "finished aggregating rollup data, time taken-->" + duration + " ms");
      }
   }
   
   
   /**
    * Aggregates the incoming datapaths into the specified Aggregation.
    * 
    * The following will be checked to aggregate to data in the parser:
    * <ul>
    *    <li>logic within ConfigParserSettings.isDataKeyAggregated</li>
    * </ul> 
    */
   private void aggregateData(Aggregation aggregation, 
                              Parser dataToAggParser, 
                              List dataPathsToAggregate, 
                              long curAggTime)
   {
      // The prefix includes the aggregation's type name, so raw, hourly, daily and other log lines
      // can be told apart.
      String logPrefix = CN + ".aggregateData(" + aggregation.getDataTypeName() + "): ";
      
      try
      {
         if (aggregation != null && dataToAggParser != null)
         {
            if (m_Logger.isDebugEnabled())
            {
               m_Logger.debug("            " + logPrefix 
                     + "aggregating incoming datapaths, agg count-->" 
                     + aggregation.getAggregationCount());
            }
  
            // These settings decide for each data key whether its value is averaged or simply
            // replaced by the latest value.
            ConfigParserSettings cps = dataToAggParser.getConfigParserSettings();
            
            if (dataPathsToAggregate != null && cps != null)
            {
               int numOfDataPathsAggregated = 0;
               int numOfNfe = 0;
               //keeps track of datapaths getting aggregated that don't exist in agg'd map
               ArrayList newDp = new ArrayList(); 
               ArrayList notFlaggedForAggregation = new ArrayList();
               
               // The record name joined with the primary key name marks groups of data paths; a
               // change from the previous key marks the start of a new group.
               String currentRecordPkName;
               String previousRecordPkName = "";
               boolean recordPkNameChanged;
               
               for (Iterator it = dataPathsToAggregate.iterator(); it.hasNext();)
               {
                  DataPath dpToAggregate = (DataPath)it.next();
                  // Only neighbouring data paths are compared, so an unsorted list such as A, B, A
                  // counts as three groups.
                  currentRecordPkName = dpToAggregate.getRecordName() + dpToAggregate.getPrimaryKeyName();
                  
                  if (!currentRecordPkName.equals(previousRecordPkName))
                  {
                     recordPkNameChanged = true;
                     previousRecordPkName = currentRecordPkName;
                  }
                  else
                  {
                     recordPkNameChanged = false;
                  }
                  
                  //aggregate stock data types
                  aggregation.stockAnalyze(dpToAggregate, curAggTime);

                  //the datapath may not be found in the aggregation; in that case the
                  //incoming value is added below
                  DataPath aggregatedDp = aggregation.getAggregatedDataPath(dpToAggregate);

                  // The data path already exists in the aggregation, so its stored value is either
                  // averaged or replaced.
                  if (aggregatedDp != null)
                  {
                     if (cps.isDataKeyAggregated(dpToAggregate.getRecordName(), 
                                                 dpToAggregate.getDataKeyName()))
                     {
                        try
                        {
                           // Both the stored and the incoming value must parse as numbers;
                           // otherwise the catch below leaves the stored value unchanged.
                           double aggValue = Double.parseDouble(aggregatedDp.getValue());
                           double incomingValue = Double.parseDouble(dpToAggregate.getValue());
                           // The count is the number of passes already in the average. It stays
                           // the same for every data path in this call and is only increased after
                           // the loop.
                           int aggCount = aggregation.getAggregationCount();
                           
                           // Running mean: stored 10 with count 3 and incoming 14 gives (30 + 14)
                           // / 4 = 11, the same as averaging all four samples.
                           double newValue = ((aggValue * aggCount) + incomingValue) / (aggCount + 1);
                           // The result is stored as text through the shared number format, so
                           // 11.0 is stored as "11".
                           String newValueFormatted = m_NumberFormat.format(newValue);

                           if (m_Logger.isDebugEnabled())
                           {
                              m_Logger.debug("               " 
                                    + logPrefix 
                                    + "new aggregated value (" 
                                    + newValueFormatted 
                                    + ") for data key (" 
                                    + aggregatedDp.getDataKeyName() 
                                    + ") calculated-->((" 
                                    + aggValue 
                                    + " * " 
                                    + aggCount 
                                    + ") + " 
                                    + incomingValue 
                                    + ") / (" 
                                    + aggCount 
                                    + " + 1)");
                           }
                
                           // The key comes from the stored data path, which matches the incoming
                           // one because the lookup found it with that data path.
                           aggregation.updateValue(aggregatedDp.getRecordName(), 
                                                   aggregatedDp.getPrimaryKeyName(), 
                                                   aggregatedDp.getDataKeyName(), 
                                                   newValueFormatted);
                  
                           numOfDataPathsAggregated++;
                        }
                        catch(NumberFormatException nfe)
                        {
                           m_Logger.error(logPrefix 
                                 + "Exception (" 
                                 + nfe.getMessage() 
                                 + ") aggregating value for " 
                                 + aggregatedDp.getDataKeyName() 
                                 + "-->" 
                                 + dpToAggregate.getValue()); 
                  
                           numOfNfe++;
                        }
                     }
                     else
                     {
                        //keep most recent value (datapath found in aggregation, just not flagged for aggregation)
                        if (m_Logger.isDebugEnabled())
                        {
                           m_Logger.debug("               " 
                                 + logPrefix 
                                 + "dataKey not flagged for aggregation (" 
                                 + dpToAggregate.getDataKeyName() 
                                 + "), replacing value (" 
                                 + aggregatedDp.getValue() 
                                 + ") with most recent value-->" 
                                 + dpToAggregate.getValue());
                        }
                        
                        // Keys not flagged for aggregation always take the latest incoming value,
                        // with no averaging.
                        aggregation.updateValue(dpToAggregate.getRecordName(), 
                                                dpToAggregate.getPrimaryKeyName(), 
                                                dpToAggregate.getDataKeyName(), 
                                                dpToAggregate.getValue());
                        
                        notFlaggedForAggregation.add(dpToAggregate);
                     }
                  } 
                  else
                  {  
                     /*
                      * Datapath not found in the map to aggregate to.  Print a warning
                      * (once per record/primary key) and place the new value in the parser.
                      */
                     if (recordPkNameChanged)
                     {
                        m_Logger.warn("               " 
                                    + logPrefix 
                                    + "new datapath (" 
                                    + dpToAggregate 
                                    + ") found in incoming data that is not in aggregated data map, " 
                                    + "new data will be placed in parser");
                     }
                     
                     //find the appropriate CRS to which the incoming dpToAggregate will be added
                     ConfigRecordSettings aggsCrs = aggregation.getConfigRecordSettings(dpToAggregate.getRecordName());
                     
                     // The record must exist in the aggregation's parser before addValue below can
                     // attach a value to it.
                     if (aggsCrs == null)
                     {
                        if (m_Logger.isDebugEnabled())
                        {
                           m_Logger.debug("                  " + logPrefix 
                                 + "aggregation's parser does not contain ConfigRecordSettings for record-->" 
                                 + dpToAggregate.getRecordName());
                        }

                        /*
                         * since the CRS is not found in the agg'd parser, we need to add it 
                         * first before adding data (addValue()).  The incoming parser's crs
                         * supplies the object definition for the new one.
                         */
                        ConfigRecordSettings crsToAdd = dataToAggParser.getConfigParserSettings()
                                                                       .getConfigRecordSettings(dpToAggregate.getRecordName());
                        
                        // With no record settings in the incoming parser either, no record is
                        // added, but addValue below is still called.
                        if (crsToAdd != null)
                        {
                           m_Logger.warn("                  " + logPrefix 
                                 + "adding new ConfigRecordSettings to aggregation's parser " 
                                 + "for record (objectDef: " + crsToAdd.getObjectDefinition() 
                                 + ")-->" + dpToAggregate.getRecordName());
                           
                           try
                           {
                              /**
                               * Ensure we are not adding the same CRS reference to both the agg'd and 
                               * current parser.
                               */
                              ConfigRecordSettings newCrs = new ConfigRecordSettings(dpToAggregate.getRecordName());
                              // Only the object definition is copied from the incoming record
                              // settings onto the new object.
                              newCrs.setObjectDefinition(crsToAdd.getObjectDefinition());
                              
                              aggregation.addConfigRecordSettings(newCrs, "                  ");
                           }
                           catch(DuplicateRecordException dre)
                           {
                              m_Logger.error(logPrefix 
                                    + "caught DuplicateRecordException adding record to aggregation's parser for record-->" 
                                    + dpToAggregate.getRecordName(), dre);
                           }
                           catch(InvalidRecordException ire)
                           {
                              m_Logger.error(logPrefix 
                                    + "caught InvalidRecordException adding record to aggregation's parser for record (" 
                                    + dpToAggregate.getRecordName() + "):", ire);
                              Module.redirectException(ire);
                           }
                        }
                        else
                        {
                           m_Logger.warn("                  " + logPrefix 
                                 + "unable to add new ConfigRecordSettings since it is null");
                        }
                     }
                     else
                     {
                        if (m_Logger.isDebugEnabled())
                        {
                           m_Logger.debug("                  " + logPrefix 
                                 + "aggregation's parser already contains ConfigRecordSettings " 
                                 + "for record-->" + dpToAggregate.getRecordName());
                        }
                     }
                     
                     // Whether the new value counts as aggregated follows the incoming parser's
                     // settings, the same test used for existing data paths above.
                     boolean isAggregated = dataToAggParser.getConfigParserSettings().
                        isDataKeyAggregated(dpToAggregate.getRecordName(), dpToAggregate.getDataKeyName());
                     
                     aggregation.addValue(dpToAggregate.getRecordName(), 
                                          dpToAggregate.getPrimaryKeyName(), 
                                          dpToAggregate.getDataKeyName(), 
                                          dpToAggregate.getValue(),
                                          isAggregated);
                     
                     // Kept only for the debug summary of new data paths.
                     newDp.add(dpToAggregate);
                  }
               }
               
               // Set after the loop whatever the outcome for each path, including paths that hit a
               // NumberFormatException.
               aggregation.getRollupCallback().setAggregationFlag(true);
               
               if (m_Logger.isDebugEnabled())
               {
                  m_Logger.debug("               " + logPrefix + "verification of aggregated data:");
                  m_Logger.debug("                  " + logPrefix + "num of DataPaths to aggregate-->" 
                        + dataPathsToAggregate.size());
                  m_Logger.debug("                  " + logPrefix + "num of DataPaths actually aggregated-->" 
                        + numOfDataPathsAggregated);
                  m_Logger.debug("                  " + logPrefix + "num of DataPaths getting NumberFormatException-->" 
                        + numOfNfe);
                  m_Logger.debug("                  " + logPrefix + "num of DataPaths not flagged for aggregation-->" 
                        + notFlaggedForAggregation.size());
                  //print out each too
                  for (Iterator it1 = notFlaggedForAggregation.iterator(); it1.hasNext();)
                  {
                     m_Logger.debug("                     " + logPrefix + "DataPath-->" 
                           + it1.next());
                  }
                  
                  m_Logger.debug("                  " + logPrefix + "num of DataPaths " 
                        + "that are new (found in incoming data, but not in aggregated map)-->" 
                        + newDp.size());
                  //print out each too
                  for (Iterator it2 = newDp.iterator(); it2.hasNext();)
                  {
                     m_Logger.debug("                     " + logPrefix + "DataPath-->" 
                           + it2.next());
                  }
               }

               // Increased once per call, after all data paths, so the next call's running mean
               // weights the stored value by one more sample.
               aggregation.incrementAggregationCount(curAggTime);
            }
            else
            {
               // A null data path list or null settings skip the loop, so the count is not
               // increased and the aggregation flag is not set.
               if (m_Logger.isDebugEnabled())
               {
                  m_Logger.debug("            " + logPrefix + "no DataPaths found to aggregate");
               }
            }
         }
         else
         {
            m_Logger.error(logPrefix + "could not aggregate data either aggregation (" 
                  + aggregation 
                  + ") or dataToAggParser (" 
                  + dataToAggParser 
                  + ") was null");
            
            // The trap text tells a missing parser (the aggregation is present) apart from a
            // missing aggregation.
            if (aggregation != null)
            {
               Module.getTrapProvider().sendCriticalTrap(logPrefix 
                     + "aggregation failed, the data to aggregate is null");
            }
            else
            {
               Module.getTrapProvider().sendCriticalTrap(logPrefix 
                     + "aggregation failed, unknown aggregation type since aggregation is null for callback " 
                     + dataToAggParser.getCallbackName());
            }
            
         }
      }
      catch (Exception e)
      {
         // Any exception inside this method becomes a critical trap, an error log and a redirect,
         // and is not rethrown. The caller then writes the aggregation with whatever updates were
         // made before the failure.
         String msg = logPrefix 
               + aggregation.getDataTypeName() 
               + ", failed for callback " 
               + dataToAggParser.getCallbackName() 
               + " - exception caught: " 
               + e.getMessage();
         
         Module.getTrapProvider().sendCriticalTrap(msg);
         m_Logger.error(msg, e);
         Module.redirectException(e);
      }
   }
   
   /** 
    * Attempts to read in the specified data persistor.
    * 
    * @return Aggregation if successfully read from file, null otherwise.
    */
   private Aggregation readAggregationFromFile(DataPersistor dp)
   {
      String logPrefix = CN + ".readAggregationFromFile(): ";
      Aggregation retVal = null;
      
      try
      {
         //a non-zero size means data is there
         if (dp.getSize() > 0)
         {
            long begin = System.currentTimeMillis();
            // The stored object is cast to Aggregation; a wrong type throws ClassCastException,
            // which the catch below handles.
            Object o = dp.read();
            retVal = (Aggregation)o;
            // Connects the loaded aggregation to this instance's module and parser manager before
            // the caller uses it.
            retVal.initialize(m_GenericParserModule, m_ParserMgr, null);
            // Closed here after a good read; callers also close their own persistor handles in
            // their finally blocks.
            dp.close();
            long duration = System.currentTimeMillis() - begin; 
            
            if (m_Logger.isDebugEnabled())
            {
               m_Logger.debug("         " + logPrefix + "successfully read Aggregation (duration: " + duration + " ms) from file-->" + dp.getIdentifier());
            }
         }
         else
         {
            if (m_Logger.isDebugEnabled())
            {
               m_Logger.debug("         " + logPrefix + "failed to read aggregation from file (" + dp.getIdentifier() + ") since size is 0");
            }
         }
      }
      catch(Exception e)
      {
         //delete the corrupt file now
         m_Logger.error(logPrefix + "caught Exception (" + e.getMessage() + ") reading rollup data from file-->" + dp.getIdentifier(), e);
         // Any failure (read error, wrong type, initialize error) deletes the file. The caller
         // then builds a new aggregation, and the next pass does not meet the same bad file.
         dp.delete();

         retVal = null;
      }
      
      return retVal;
   }  
   
   /** 
    * Writes the specified aggregation to file.
    */
   private void writeAggregationToFile(Aggregation aggToPersist, Callback cb, boolean unregisterAggCallback)
   {
      // The file name comes from the aggregation's own type name, so it lands in the file that was
      // read only if that name matches the suffix the caller used for reading.
      String fileName = getDataPersistorName(cb, aggToPersist.getDataTypeName());
      // A separate persistor is opened for each write and closed right after it, apart from any
      // handle the caller still holds.
      DataPersistor dp = Module.getPersistorProvider().getDataPersistor(fileName);
      
      //write the aggregated Callback to the file, then close the connection
      dp.write(aggToPersist);
      dp.close();
      
      // Callers pass false when this callback has been put on the expired rollup list and must
      // stay registered until it is read.
      if (unregisterAggCallback)
      {
         m_ParserMgr.unregisterCallback(aggToPersist.getRollupCallback());
      }
   }  
   
   /**
    * Builds the persistor name from the callback name and the data type.
    */
   private String getDataPersistorName(Callback cb, String dataType)
   {
      // For callback "cpu" and type "Weekly" this gives "cpu_Weekly", so each callback and type
      // pair has its own file.
      return cb.getName() + "_" + dataType;
   }
   
   /**
    * Appends the expired rollup callbacks to the list kept for the callback's name.
    */
   private void addExpiredRollupCallbacksToList(Callback cb, 
                                                RollupCallback hourlyCb, 
                                                RollupCallback dailyCb,
                                                RollupCallback weeklyCb, 
                                                RollupCallback monthlyCb)
   {
      String logPrefix = CN + ".addExpiredCallbacksToList(): ";
      // An existing list is reused, so batches not yet read pile up until getRollupData removes
      // the whole list.
      List list = (List)m_CallbackNameToExpiredRollupCallbackList.get(cb.getName());
      
      if (list == null)
      {
         list = new ArrayList();
      }
      
      // Each call adds exactly four entries in a fixed order (hourly, daily, weekly, monthly),
      // which is the order getRollupData returns them in.
      list.add(hourlyCb);
      list.add(dailyCb);
      list.add(weeklyCb);
      list.add(monthlyCb);
      
      // Needed when the list is new; for an existing list it stores the same reference again.
      m_CallbackNameToExpiredRollupCallbackList.put(cb.getName(), list);
      
      if (m_Logger.isDebugEnabled())
      {
         m_Logger.debug("         " + logPrefix + "adding expired rollup data to list (handling " 
               + m_CallbackNameToExpiredRollupCallbackList.size() + " mappings) for callback-->" + cb.getName());
      }
   }
   
   
}
