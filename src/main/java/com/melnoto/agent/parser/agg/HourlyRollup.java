/*
 * Closes an hourly aggregation when a sample falls in a different hour of the day from the one the
 * aggregation started in, and otherwise falls back to the elapsed-time test inherited from
 * RawAggregation, here with a one-hour frequency. setRollupCallbackAggTime fixes the hour and
 * stamps the rollup callback with the top of that hour, and checkAggregationTime then compares
 * each sample time against that stored hour. The hour is written after the parent's state and read
 * back in the same order.
 */
package com.melnoto.agent.parser.agg;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.Parser;
import com.melnoto.agent.parser.ParserMgr;
import com.melnoto.kernel.Module;
import com.melnoto.utils.TimeConversions;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

class HourlyRollup extends RawAggregation
{
    private static final String CN = "HourlyRollup";

    static final long serialVersionUID = 2942513929478064919L;

    private transient Logger m_Logger = Logger.getLogger(HourlyRollup.class.getName());

    /**
     * Hour of day, 0 to 23, taken from the aggregation's instantiation time; the no-arg
     * constructor leaves it 0 until setRollupCallbackAggTime or readExternal sets it.
     */
    private int m_Hour;

    public HourlyRollup() {}


    HourlyRollup(Callback cb, Parser p, List dataPathsToAggregate, GenericParserModule gpm, ParserMgr parserMgr)
    {
        super(cb, p, dataPathsToAggregate, "Hourly", 3600L, gpm, parserMgr);
    }

    protected void setRollupCallbackAggTime(GenericParserModule gpm)
    {
        // Runs the parent hook first; in RawAggregation that hook is empty, so the stamping below
        // is all the callback gets.
        super.setRollupCallbackAggTime(gpm);

        m_Hour = TimeConversions.getCalendarField(this.getAggInstantiationTime(), Calendar.HOUR_OF_DAY);
        this.getRollupCallback().setHourOfDay(m_Hour);
        this.getRollupCallback().setMinOfDay(0);
        this.getRollupCallback().setSecOfDay(0);
        // Example: an aggregation created at 14:20:37 records hour 14, and the callback is stamped
        // with hour 14, minute and second 0, and the start of that hour as its time.
        this.getRollupCallback().setTime(TimeConversions.getStartOfHourInMs(this.getAggInstantiationTime()));
    }

    void checkAggregationTime(long currentTime)
    {
        final String logPrefix = "HourlyRollup.checkAggregationTime(): ";

        int incomingHour = TimeConversions.getCalendarField(currentTime, Calendar.HOUR_OF_DAY);

        // Example: started at 14:20, a sample at 15:05 gives hour 15, so the data is flagged ready
        // at once without the duration check.
        if (incomingHour != m_Hour)
        {
            this.setTimeHasElapsed(true);

            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("      " + logPrefix + "limit met (current hour:" + m_Hour + " new hour:" + incomingHour + " aggCount:" + this.getAggregationCount() + ") for callback-->" + this.getRollupCallback().getFullName());
            }
        }
        else
        {
            // Same hour number, so only the parent's duration test can end it, which needs more
            // than 3600000 ms since instantiation, e.g. a sample at 14:30 the next day.
            super.checkAggregationTime(currentTime);

            if (hasTimeElapsed())
            {
                if (m_Logger.isDebugEnabled())
                {
                    m_Logger.debug("      " + logPrefix + "hourly data took 24 hours to obtain, flagging hourly data is ready");
                }
            }
        }

        if (hasTimeElapsed() == false)
        {
            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("            " + logPrefix + "working on hour-->" + m_Hour);
                m_Logger.debug("            " + logPrefix + "incoming hour-->" + incomingHour);
            }
        }
    }

    public void writeExternal(ObjectOutput output)
    {
        final String logPrefix = "HourlyRollup.writeExternal(): ";

        super.writeExternal(output);

        try
        {
            // Must follow super.writeExternal so the field order matches readExternal.
            output.writeInt(m_Hour);
        }
        catch (Exception e)
        {
            m_Logger.error(logPrefix + "exception writing hourly rollup data", e);
            Module.redirectException(e);
        }
    }

    public void readExternal(ObjectInput input)
    {
        final String logPrefix = "HourlyRollup.readExternal(): ";

        super.readExternal(input);

        try
        {
            if (m_Logger.isDebugEnabled()) m_Logger.debug("   " + logPrefix + "reading in data");

            m_Hour = input.readInt();
            if (m_Logger.isDebugEnabled()) m_Logger.debug("      " + logPrefix + "int hour-->" + m_Hour);
        }
        catch (Exception e)
        {
            m_Logger.error(logPrefix + "exception reading HourlyRollup data", e);
            // A read failure is not rethrown; the object is marked as failed to initialise and
            // m_Hour keeps its previous value.
            setFailedToInitialize(HourlyRollup.class);
        }
    }
}
