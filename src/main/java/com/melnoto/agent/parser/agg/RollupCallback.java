package com.melnoto.agent.parser.agg;

import com.melnoto.agent.parser.ConfigParserSettings;
import com.melnoto.agent.parser.GenericParserCallback;
import com.melnoto.agent.parser.mock.MockCallback;

/**
 * Custom callback type to supply any callback with additional information in the case of rolled up data.
 *
 * It's the responsibility of the Aggregation subclass to set the appropriate values (ie. day, hour, month, etc)
 */

public class RollupCallback extends MockCallback
{
    /**
     * These stay 0 until a rollup sets them. The monthly and weekly rollups set the day count to
     * the start of their period and zero the rest.
     */
    private int m_DayCount;
    private int m_HourOfDay;
    private int m_MinOfDay;
    private int m_SecOfDay;

    private String m_AggregatedDataType;

    public RollupCallback(GenericParserCallback gpc, ConfigParserSettings cps, String name, String aggregatedDataType)
    {
        // The full name carries the rollup type, e.g. name "disk" with "Hourly" gives
        // "disk_Hourly".
        super(gpc, cps, name + "_" + aggregatedDataType);
        m_AggregatedDataType = aggregatedDataType;
    }

    /**
     * The count of 24 hour periods since January 1 1970 that this callback is associated with.
     */
    public final int getDayCount()
    {
        return m_DayCount;
    }

    public final void setDayCount(int dayCount)
    {
        m_DayCount = dayCount;
    }

    public final int getHourOfDay()
    {
        return m_HourOfDay;
    }

    public final void setHourOfDay(int hour)
    {
        m_HourOfDay = hour;
    }

    public final String getAggregatedDataType()
    {
        return m_AggregatedDataType;
    }

    public final int getMinOfDay()
    {
        return m_MinOfDay;
    }

    public final void setMinOfDay(int minOfDay)
    {
        m_MinOfDay = minOfDay;
    }

    public final int getSecOfDay()
    {
        return m_SecOfDay;
    }

    public final void setSecOfDay(int secOfDay)
    {
        m_SecOfDay = secOfDay;
    }
}
