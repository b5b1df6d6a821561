package com.melnoto.datamodel.utils;

import com.melnoto.constants.Constants;
import com.melnoto.utils.DataConnection;
import com.melnoto.utils.DataManager;
import com.melnoto.utils.TimeConversions;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>Description:</p>
 * <p>Template for rolling up perf data using two summary levels (hourly and daily).
 * The following example assumes the hourly summary unit is the base unit and the
 * daily summary unit can be calculated by using the hourly summary unit.
 * <pre>

hourlyUnitRollupTime = getStartOfHour()
dailyUnitRollupTime = getStartOfDay()
while still data to analyze (based on rollup time) do
   while have mins to analyze (up to hours rollup time) do

      calculate hourly summary info

   done
   while have hours to analyze (up to days rollup time) do

     calculate daily summary info

  done
  calculate any upper summary infos (based on dailyUnitRollupTime)
  update hourlyUnitRollupTime
  update dailyUnitRollupTime
done
 </pre>
 * </p>
 */
public abstract class PerfRollupIndicationHandler
   extends IndicationHandler
      implements Constants {

   /**
    * Protected and non-final so subclasses can read it. Each constructor appends the device id,
    * giving prefixes such as "PerfRollupIndicationHandler(42) ".
    */
   protected String CN = "PerfRollupIndicationHandler";
   protected Logger m_Logger = Logger.getLogger(PerfRollupIndicationHandler.class.getName());

   /**
    * Time in ms of the raw data point that triggered this handler; every hour rolled up is derived
    * from it.
    */
   private long m_RawTime;

   /**
    * When true, execute() ignores the stored hourly rollup time and rolls up only the hour that
    * contains the raw time.
    */
   private boolean m_IsRollupDoneOnEveryRawDataPoint;


   /**
    * Constructor
    * @param subagentDeviceId String
    * @param indicationName String
    * @param rawTime long
    */
   public PerfRollupIndicationHandler(String subagentDeviceId, String indicationName, long rawTime) {
      // By default the hours to roll up are computed from the stored hourly rollup time.
      this(subagentDeviceId, indicationName, rawTime, false);
   }

   /**
    * Constructor
    * @param subagentDeviceId String
    * @param indicationName String
    * @param rawTime long
    * @param rollupOnEveryRawDataPoint boolean
    */
   public PerfRollupIndicationHandler(String subagentDeviceId, String indicationName,
         long rawTime, boolean rollupOnEveryRawDataPoint) {

      super(subagentDeviceId, indicationName);

      CN += "(" + getDeviceId() + ") ";

      m_RawTime = rawTime;

      m_IsRollupDoneOnEveryRawDataPoint = rollupOnEveryRawDataPoint;
   }

   /**
    * Contains additional steps to perform before the rollup starts.
    */
   protected abstract void preRollup();

   /**
    * Creates query for getting rollup time for the specified summary unit.
    * @param summaryUnit String
    * @return String
    */
   protected abstract String getRollupTimeSelectQuery(String summaryUnit);

   /**
    * Creates query for replacing rollup time for the specified summary unit.
    * @param time long
    * @param summaryUnit String
    * @return String
    */
   protected abstract String getRollupTimeReplaceQuery(long time, String summaryUnit);

   /**
    * Creates the query for doing the summary info rollup for the specified time range and summary unit.
    * @param summaryUnit String
    * @return String
    */
   protected abstract String getRollupQuery(long startTime, long endTime, String summaryUnit);

   /**
    * Returns a unique string to append to all summary units (e.g. hourly, daily, etc) in order to differentiate
    * the different summary objecst from each other. If null is returned, no suffix is appended.
    * @return String
    */
   protected String getSummaryUnitSuffix() {
      // Null means the summary unit names are used unchanged.
      return null;
   }

   /**
    * Determines then triggers the appropriate rollups for hourly, daily, weekly and monthly summary units.
    * Called from the super class on the execution of the indication handler associated with the raw data table.
    */
   @Override
   public final void execute() {

      // Runs before the stored rollup time is read and before any rollup query is built.
      preRollup();


      String hourlySummaryUnitWithSuffix = getSummaryUnit("Hourly");
      m_Logger.warn(CN + hourlySummaryUnitWithSuffix + " rollup started for raw data (" + new Date(m_RawTime) + ")-->" + m_RawTime);
      long startTime = System.currentTimeMillis();


      // Start times, in ms, of the hours to roll up; never more than two entries.
      List hourlyRollupTimes = new ArrayList();
      // Zero leaves the stored hourly time as the loop last wrote it; a value above zero
      // overwrites it after the loop.
      long hourlyRollupTimeToSet = 0;

      //keep track of times to rollup. if there is a gap in the hourly
      // time, then an explict time has to be set.


      // if isRollupDoneOnEveryRawDataPoint() is true then this mechanism of calculating times to rollup can be skipped.
      if (m_IsRollupDoneOnEveryRawDataPoint) {
        m_Logger.warn("   " + CN + hourlySummaryUnitWithSuffix + " rollup configured on every raw data point");
        hourlyRollupTimes.add(new Long(TimeConversions.getStartOfHourInMs(m_RawTime)));
      }
      // otherwise calculate the appropriate hour(s) to rollup
      else {

          m_Logger.warn("   " + CN + hourlySummaryUnitWithSuffix + " rollup configured on hourly intervals");
          // This is -1 when no row was found or the query failed, so both cases take the
          // initial-rollup branch below.
          long hourlyRollupTimeFromDbInMs = getRollupTimeFromDb(hourlySummaryUnitWithSuffix);

          if (hourlyRollupTimeFromDbInMs > 0) {

              m_Logger.warn("   " + CN + "last " + hourlySummaryUnitWithSuffix + " rollup (" + new Date(hourlyRollupTimeFromDbInMs) + ")-->" + hourlyRollupTimeFromDbInMs);

              long diff = m_RawTime - hourlyRollupTimeFromDbInMs;
              // Integer division truncates. Stored 10:00 and raw 12:30 give 2, so only 11:00 is
              // rolled up; raw 11:59 gives 1 and nothing is rolled up.
              long numOfHoursPassed =  diff / 3600000L;


              // less than 2 hours since the last hourly rollup: no hour to rollup
              if(numOfHoursPassed >= 2){

                  // The stored value is the start of the last hour rolled up, so the next hour
                  // starts one hour later.
                  long hourToRollup = hourlyRollupTimeFromDbInMs + 3600000L;
                  hourlyRollupTimes.add(new Long(hourToRollup));


                  // check for a diff > 2 hours between raw data point and the value in hourlyRollupTime
                  if(numOfHoursPassed > 2){

                      // also roll up the hour after that
                      long extraRollupTime = hourlyRollupTimeFromDbInMs + 7200000L;
                      // At most two hours are handled per call. Stored 10:00 and raw 16:10 roll up
                      // 11:00 and 12:00, then the stored time jumps to 15:00.
                      hourlyRollupTimes.add(new Long(extraRollupTime));

                      // roll back the hourlyRollupTime to the last hour
                      long hour = TimeConversions.getStartOfHourInMs(m_RawTime) - 3600000L;
                      // This is the hour before the raw point's hour, so the raw point's hour,
                      // which may still be filling, is rolled up by a later call.
                      hourlyRollupTimeToSet = hour;
                      m_Logger.warn("   " + CN + "detected gap in " + hourlySummaryUnitWithSuffix + " rollup data.  Rolling up 2 sets of hourly times (" +
                              hourToRollup + " : " + new Date(hourToRollup) + ", and " +
                              extraRollupTime + ": " + new Date(extraRollupTime) +
                              ". Hour rollup time will manually be set to (" +
                              new Date(hourlyRollupTimeToSet) + ")-->" + hourlyRollupTimeToSet);
                  }
              }
          }
          // if there was no rollup time in the hourly summary table, then set it to the previous hour
          else{
              // The raw point's own hour is rolled up now, but the stored time is set one hour
              // earlier. A call from the next hour then sees two hours passed and rolls this hour
              // up again with its full data.
              long hour = TimeConversions.getStartOfHourInMs(m_RawTime);
              hourlyRollupTimes.add(new Long(hour));
              hourlyRollupTimeToSet = hour - 3600000L;
              m_Logger.warn("   " + CN + "detected initial " + hourlySummaryUnitWithSuffix +
                      " rollup of raw data (" + m_RawTime + ": " + new Date(m_RawTime) + "). Time will manually be set to (" +
                  new Date(hourlyRollupTimeToSet) + ")-->" + hourlyRollupTimeToSet);
          }
      }


      // for each hourlyRollupTime available, do rollups
      for(int x=0; x<hourlyRollupTimes.size(); x++){

        // Each hour also recomputes the day, week and month that contain it, so two hours in one
        // call can recompute the same periods twice.
        long hour = ((Long)hourlyRollupTimes.get(x)).longValue();

        // rollup hour
        long hourlyStartTime = TimeConversions.getStartOfHourInMs(hour);
        // The end is the start of the next hour.
        long hourlyEndTime = TimeConversions.getStartOfHourInMs(hour + 3600000L);
        rollup(hourlyStartTime, hourlyEndTime, "Hourly");

        // rollup day
        long dailyStartTime = TimeConversions.getStartOfDayInMs(hour);
        long dailyEndTime = TimeConversions.getStartOfDayInMs(hour + 86400000L);
        rollup(dailyStartTime, dailyEndTime, "Daily");

        // rollup week
        long weeklyStartTime = TimeConversions.getStartOfWeekInMs(hour, null);
        long weeklyEndTime = TimeConversions.getStartOfWeekInMs(hour + 604800000L, null);
        rollup(weeklyStartTime, weeklyEndTime, "Weekly");

        // rollup month
        long monthlyStartTime = TimeConversions.getStartOfMonthInMs(hour);
        // Months differ in length, so the next month comes from Calendar.add rather than a fixed
        // offset. Adding one month to 31 January gives the last day of February, which is still
        // inside the next month.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(hour);
        cal.add(Calendar.MONTH, 1);
        long monthlyEndTime = TimeConversions.getStartOfMonthInMs(cal.getTimeInMillis());
        rollup(monthlyStartTime, monthlyEndTime, "Monthly");
      }



    // if there is an hour that was computed manually, then replace the
    // rollup time in the db with the manually specified time
    if(hourlyRollupTimeToSet > 0){
        // This runs after the loop on purpose. rollup() stores each hour's start as it goes, and
        // this overwrites that value. Only the hourly unit is overwritten; daily, weekly and
        // monthly keep the start of their period.
        m_Logger.warn("   " + CN + "manually set " + hourlySummaryUnitWithSuffix +
        		" time to (" + new Date(hourlyRollupTimeToSet) + ")-->" + hourlyRollupTimeToSet);
        replaceRollupTimeInDb(hourlyRollupTimeToSet, hourlySummaryUnitWithSuffix);
    }



      long duration = System.currentTimeMillis() - startTime;
      m_Logger.warn(CN + "completed " + hourlySummaryUnitWithSuffix + " rollup in " + duration + " ms");

   }

   /**
    * Returns the raw time
    * @return long
    */
   protected long getRawTime() {
      return(m_RawTime);
   }

   /**
    * Creates a new rollup summary statement for the specified summary unit.
    */
   private void rollup(long startTime, long endTime, String summaryUnit) {

      DataManager dataMgr = DataManager.getInstance();
      DataConnection con = null;

      // The query gets the unit without the suffix, while the rollup time stored below uses the
      // suffixed name.
      String sql = getRollupQuery(startTime, endTime, summaryUnit);

      try {

         m_Logger.warn("   " + CN + getSummaryUnit(summaryUnit) + " rollup in progress for data between " + startTime + " (" +
                  new Date(startTime) + ") and " + endTime + " (" + new Date(endTime) + ")");

         con = dataMgr.getConnection();
         con.executeUpdate(sql.toString());
         m_Logger.warn("      " + CN + "calculated " + summaryUnit + " rollup using query-->" + sql);

         // This is recorded only after the update succeeds. On any exception the stored time for
         // this unit stays as it was, and the error is only logged.
         replaceRollupTimeInDb(startTime, getSummaryUnit(summaryUnit));
      }
      catch (SQLException sqle) {
         m_Logger.error(CN + "SQLException caught (" + sqle.getMessage() + ") during executUpdate of sql statement-->" + sql);
      }
      catch (Exception e) {
         m_Logger.error(CN + "unexpected exception caught (" + e.getMessage() + ")");
      }
      finally {
         // con may still be null here if getConnection() threw.
         dataMgr.releaseConnection(con);
      }
   }

   /**
    * Retrieves the rollup time for the specified summary unit from the db.
    * @return long
    */
   private long getRollupTimeFromDb(String summaryUnit) {

      DataManager dataMgr = DataManager.getInstance();
      DataConnection con = null;

      String sql = getRollupTimeSelectQuery(summaryUnit);

      // -1 is returned when the query yields no row or throws; only the first column of the first
      // row is read.
      long retVal = -1;


      try {

         con = dataMgr.getConnection();
         ResultSet resultSet = con.executeQuery(sql);

         if (resultSet.next()) {
            retVal = resultSet.getLong(1);
         }
      }
      catch (SQLException sqle) {
         m_Logger.error(CN + "SQLException caught (" + sqle.getMessage() + ") during executUpdate of sql statement-->" + sql);
      }
      catch (Exception e) {
         m_Logger.error(CN + "unexpected exception caught (" + e.getMessage() + ")");
      }
      finally {
         dataMgr.releaseConnection(con);
      }

      return(retVal);
   }

   /**
    * Errors are logged and not rethrown, so callers cannot tell whether the stored time changed.
    */
   private void replaceRollupTimeInDb(long time, String summaryUnit) {

      DataManager dataMgr = DataManager.getInstance();
      DataConnection con = null;

      String sql = getRollupTimeReplaceQuery(time, summaryUnit);

      try {

         con = dataMgr.getConnection();
         con.executeUpdate(sql);
         m_Logger.warn("      " + CN + "set " + summaryUnit + " rollup time (" + time + ", " + new Date(time) + ") using query-->" + sql);
      }
      catch (SQLException sqle) {
         m_Logger.error(CN + "SQLException caught (" + sqle.getMessage() + ") during executUpdate of sql statement-->" + sql);
      }
      catch (Exception e) {
         m_Logger.error(CN + "unexpected exception caught (" + e.getMessage() + ")");
      }
      finally {
         dataMgr.releaseConnection(con);
      }
   }

   /**
    * Appends the subclass suffix: "Hourly" with suffix "X" gives "HourlyX".
    */
   private String getSummaryUnit(String summaryUnit) {

      String retVal = summaryUnit;
      String suffix = getSummaryUnitSuffix();
      if (suffix != null) {
         retVal += suffix;
      }

      return(retVal);
   }

}
