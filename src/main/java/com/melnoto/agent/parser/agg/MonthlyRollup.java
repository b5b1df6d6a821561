/*
 * Gathers samples for one calendar month and marks the data ready once a sample arrives from
 * another month or year. setRollupCallbackAggTime records the month of the instantiation time and
 * stamps the rollup callback with the start of that month, both as a day count since 1970 and as a
 * millisecond time. checkAggregationTime compares each sample against that stored month and
 * against the year of the instantiation time. Unlike HourlyRollup it extends Aggregation directly,
 * and passes a frequency of 86400 seconds.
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
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

class MonthlyRollup extends Aggregation
{
    private static final String CN = "MonthlyRollup";

    static final long serialVersionUID = 1540877157637897712L;

    private transient Logger m_Logger = Logger.getLogger(MonthlyRollup.class.getName());

    /**
     * Zero-based Calendar.MONTH value, so January is 0 and December is 11; restored by
     * readExternal.
     */
    private int m_Month;

    public MonthlyRollup()
    {
        super();
    }


    MonthlyRollup(Callback cb, Parser p, List dataPathsToAggregate, GenericParserModule gpm, ParserMgr parserMgr)
    {
        super(cb, p, dataPathsToAggregate, "Monthly", (60 * 60 * 24), gpm, parserMgr);   // once per day
    }

    protected void setRollupCallbackAggTime(GenericParserModule gpm)
    {
        // super.setRollupCallbackAggTime is not called here, so only the values set below come
        // from this method.
        m_Month = getMonthOfYear(this.getAggInstantiationTime());

        //  the rolled up data is stamped with the first day of this month
        long topOfMonthInMs = TimeConversions.getStartOfMonthInMs(this.getAggInstantiationTime());

        // Example: created on 17 March, the callback gets the day count and time of the start of
        // March, with hour, minute and second set to 0.
        this.getRollupCallback().setDayCount(TimeConversions.getDaysSince_Jan_1_1970(topOfMonthInMs));
        this.getRollupCallback().setHourOfDay(0);
        this.getRollupCallback().setMinOfDay(0);
        this.getRollupCallback().setSecOfDay(0);
        this.getRollupCallback().setTime(topOfMonthInMs);
    }

    void checkAggregationTime(long currentTime)
    {
        final String logPrefix = "MonthlyRollup.checkAggregationTime(): ";

        int incomingMonth = getMonthOfYear(currentTime);

        // The month and year are compared, so a sample from the next month (3 against 2) or from
        // another year marks the data ready. Nothing in this method clears the flag.
        if (incomingMonth != m_Month || TimeConversions.getCalendarField(currentTime, Calendar.YEAR) != TimeConversions.getCalendarField(this.getAggInstantiationTime(), Calendar.YEAR))
        {
            this.setTimeHasElapsed(true);

            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("      " + logPrefix + "rollup limit met (current month:" + m_Month + " new month:" + incomingMonth + " aggCount:" + this.getAggregationCount() + ") for callback-->" + this.getRollupCallback().getFullName());
            }
        }
        else
        {
            // Same month and year: the flag is left as it was and this branch only logs.
            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("         " + logPrefix + "aggregation in progress for-->" + this.getDataTypeName());
                m_Logger.debug("            " + logPrefix + "working on month-->" + m_Month);
                m_Logger.debug("            " + logPrefix + "incoming month-->" + incomingMonth);
                m_Logger.debug("            " + logPrefix + "count-->" + this.getAggregationCount());
                m_Logger.debug("            " + logPrefix + "is aggregated data ready-->" + hasTimeElapsed());
            }
        }
    }

    //  TODO: Is there a faster way to do this?
    private int getMonthOfYear(long time)
    {
        // Calendar.getInstance uses the default time zone and locale, so the month boundary
        // follows the host's settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        return cal.get(Calendar.MONTH);
    }

    public void writeExternal(ObjectOutput output)
    {
        final String logPrefix = "MonthlyRollup.writeExternal(): ";

        super.writeExternal(output);

        try
        {
            // Written after the parent's fields; readExternal reads them back in the same order.
            output.writeInt(m_Month);
        }
        catch (Exception e)
        {
            m_Logger.error(logPrefix + "exception writing monthly rollup data", e);
            Module.redirectException(e);
        }
    }

    public void readExternal(ObjectInput input)
    {
        final String logPrefix = "MonthlyRollup.readExternal(): ";

        super.readExternal(input);

        try
        {
            if (m_Logger.isDebugEnabled()) m_Logger.debug("   " + logPrefix + "reading in data");

            m_Month = input.readInt();
            if (m_Logger.isDebugEnabled()) m_Logger.debug("      " + logPrefix + "int month-->" + m_Month);
        }
        catch (Exception e)
        {
            m_Logger.error(logPrefix + "Exception reading MonthlyRollup data", e);
            // Errors are not rethrown; the instance is marked as failed to initialise instead.
            setFailedToInitialize(MonthlyRollup.class);
        }
    }
}
