/*
 * Decides when aggregated data is ready purely from elapsed time: data is ready once a sample's
 * time is more than the aggregation frequency past the aggregation's instantiation time. It rolls
 * nothing up, so its callback-stamping hook is empty. HourlyRollup builds on it by putting an
 * hour-of-day test in front of this duration check. The elapsed and remaining times from the
 * latest check are kept in fields and written out after the parent's state.
 */
package com.melnoto.agent.parser.agg;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.Parser;
import com.melnoto.agent.parser.ParserMgr;
import com.melnoto.kernel.Module;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import org.apache.log4j.Logger;

class RawAggregation extends Aggregation
{
    private static final String CN = "RawAggregation";

    static final long serialVersionUID = -9194192690950850319L;

    private transient Logger m_Logger = Logger.getLogger(RawAggregation.class.getName());

    /**
     * Milliseconds from instantiation to the last time passed to checkAggregationTime; negative if
     * that time was earlier than instantiation.
     */
    private long m_AggTimeElapsed;
    /**
     * Frequency minus elapsed time, so it turns negative once the limit is passed.
     */
    private long m_AggTimeRemaining;

    public RawAggregation()
    {
        super();
    }

    RawAggregation(Callback cb, Parser p, List dataPathsToAggregate, String dataTypeName, long aggFreqInSecs, GenericParserModule gpm, ParserMgr parserMgr)
    {
        super(cb, p, dataPathsToAggregate, dataTypeName, aggFreqInSecs, gpm, parserMgr);
    }

    /**
     * Left empty, so a subclass that calls super here gets no callback stamping from this class.
     */
    protected void setRollupCallbackAggTime(GenericParserModule gpm)
    {
        //  Raw aggregated data doesn't roll up anything.
    }

    void checkAggregationTime(long time)
    {
        final String logPrefix = "RawAggregation.checkAggregationTime(): ";

        long aggFreqInMs = getAggFreqInMs();
        m_AggTimeElapsed = time - getAggInstantiationTime();
        m_AggTimeRemaining = aggFreqInMs - m_AggTimeElapsed;

        // Strictly greater: with a frequency of 3600000 ms, a sample exactly 3600000 ms after
        // instantiation is not ready, one at 3600001 ms is.
        if (m_AggTimeElapsed > aggFreqInMs)
        {
            this.setTimeHasElapsed(true);

            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("      " + logPrefix + "limit met (aggTime: " + aggFreqInMs + " ms, aggCount: " + this.getAggregationCount() + ") for callback-->" + this.getRollupCallback().getFullName());
            }
        }
        else
        {
            // Not past the limit: the flag is left as it was and the branch only logs the progress
            // values.
            if (m_Logger.isDebugEnabled())
            {
                m_Logger.debug("         " + logPrefix + "aggregation in progress for-->" + this.getDataTypeName());
                m_Logger.debug("            " + logPrefix + "aggregation frequency-->" + aggFreqInMs + " ms");
                m_Logger.debug("            " + logPrefix + "elapsed time-->" + m_AggTimeElapsed + " ms");
                m_Logger.debug("            " + logPrefix + "time remaining-->" + m_AggTimeRemaining + " ms");
                m_Logger.debug("            " + logPrefix + "count-->" + this.getAggregationCount());
                m_Logger.debug("            " + logPrefix + "aggregated data ready-->" + hasTimeElapsed());
            }
        }
    }

    public void writeExternal(ObjectOutput output)
    {
        final String logPrefix = "RawAggregation.writeExternal(): ";

        super.writeExternal(output);

        try
        {
            // Order must match readExternal: elapsed first, then remaining.
            output.writeLong(m_AggTimeElapsed);
            output.writeLong(m_AggTimeRemaining);
        }
        catch (Exception e)
        {
            m_Logger.error(logPrefix + "exception writing raw data", e);
            Module.redirectException(e);
        }
    }

    public void readExternal(ObjectInput input)
    {
        final String logPrefix = "RawAggregation.readExternal(): ";

        super.readExternal(input);

        try
        {
            if (m_Logger.isDebugEnabled()) m_Logger.debug("   " + logPrefix + "reading in data");

            m_AggTimeElapsed = input.readLong();
            if (m_Logger.isDebugEnabled()) m_Logger.debug("      " + logPrefix + "long aggTimeElapsed-->" + m_AggTimeElapsed);

            m_AggTimeRemaining = input.readLong();
            if (m_Logger.isDebugEnabled()) m_Logger.debug("      " + logPrefix + "long aggTimeRemaining-->" + m_AggTimeRemaining);
        }
        catch (Exception e)
        {
            m_Logger.error(logPrefix + "exception reading RawAggregation data", e);
            // A read failure marks the object as failed to initialise rather than throwing.
            setFailedToInitialize(RawAggregation.class);
        }
    }
}
