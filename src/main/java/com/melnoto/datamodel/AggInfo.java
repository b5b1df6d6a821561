package com.melnoto.datamodel;

/**
 * Aggregation details handed with parsed objects to the containers: the type ("raw", "agg",
 * "Hourly", "Daily", "Weekly", "Monthly"), the number of values aggregated, the zone offset,
 * the time and its hour of day and day count.
 */
public class AggInfo
{
   private String type;
   private int aggCount;
   private long offset;
   private long time;
   private int hour;
   private int day;

   public AggInfo()
   {
   }

   public String getType() { return type; }
   public void setType(String aValue) { type = aValue; }

   public int getAggCount() { return aggCount; }
   public void setAggCount(int aValue) { aggCount = aValue; }

   public long getOffset() { return offset; }
   public void setOffset(long aValue) { offset = aValue; }

   public long getTime() { return time; }
   public void setTime(long aValue) { time = aValue; }

   public int getHour() { return hour; }
   public void setHour(int aValue) { hour = aValue; }

   public int getDay() { return day; }
   public void setDay(int aValue) { day = aValue; }
}
