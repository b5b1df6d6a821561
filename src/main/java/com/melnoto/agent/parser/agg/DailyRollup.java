/*
 * Rolls data up over one calendar day, fixing the data type to Daily and the frequency to 86400
 * seconds. It records the day number of the instantiation time, aligns the callback's time to the
 * start of that day and marks the period elapsed when an incoming time falls on another day. It
 * writes and reads that day number after the base class's fields.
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
import java.util.List;

import org.apache.log4j.Logger;

class DailyRollup extends Aggregation
{
    private static final String CN = "DailyRollup";
    
    static final long serialVersionUID = -4005248873015457746L;

    private transient Logger m_Logger = Logger.getLogger (DailyRollup.class.getName ());
    
    /**
     * Days since the epoch of the instantiation time; restored from the stream and computed again
     * from that same time when initialize calls setRollupCallbackAggTime.
     */
    private int m_Day;

    /**
     * No-argument constructor needed for Externalizable restore.
     */
    public DailyRollup ()
    {
        super ();
    }
    
    DailyRollup (Callback cb, Parser parser, List dataPathsToAggregate, GenericParserModule gpm, ParserMgr parserMgr)
    {
        super (cb, parser, dataPathsToAggregate, "Daily", 86400L, gpm, parserMgr);
    }
    
    
    protected void setRollupCallbackAggTime (GenericParserModule gpm)
    {
        // Zeroes hour, minute and second and sets the callback time to the start of the day,
        // replacing the values initialize derived from the instantiation time.
        m_Day = TimeConversions.getDaysSince_Jan_1_1970 (getAggInstantiationTime ());
        getRollupCallback ().setHourOfDay (0);
        getRollupCallback ().setMinOfDay (0);
        getRollupCallback ().setSecOfDay (0);
        getRollupCallback ().setTime (TimeConversions.getStartOfDayInMs (getAggInstantiationTime ()));
    }
	
    
    void checkAggregationTime (long currentTime)
    {
	    String logPrefix = "DailyRollup.checkAggregationTime(): ";
	    
		long incomingDay = TimeConversions.getDaysSince_Jan_1_1970 (currentTime);
		// Any different day counts as elapsed, earlier or later; e.g. m_Day 19000 with a current
		// time on day 19001 sets the flag. The same day leaves the flag unchanged.
		if ((incomingDay != m_Day))
	    {
	        setTimeHasElapsed (true);
	        if (m_Logger.isDebugEnabled ())
	    	{
	        	m_Logger.debug ("      " + logPrefix + "limit met (current day:" + m_Day + " new day:" + incomingDay + " aggCount:" + getAggregationCount () + ") for callback-->" + getRollupCallback ().getFullName ());
	    	}
	    }
	    else
	    {
	        if (m_Logger.isDebugEnabled ())
	    	{
	    	    m_Logger.debug ("         " + logPrefix + "aggregation in progress for-->" + getDataTypeName ());
	    	    m_Logger.debug ("            " + logPrefix + "working on day-->" + m_Day);
	    	    m_Logger.debug ("            " + logPrefix + "incoming day-->" + incomingDay);
	    	    m_Logger.debug ("            " + logPrefix + "count-->" + getAggregationCount ());
	    	    m_Logger.debug ("            " + logPrefix + "is aggregated data ready-->" + hasTimeElapsed ());
	    	}
	    }
    }

    public void writeExternal (ObjectOutput output)
    {
		String logPrefix = "DailyRollup.writeExternal(): ";
		
	    // Base fields come first and the day last, matching the order readExternal uses.
	    super.writeExternal (output);

	    try
	    {
	        output.writeInt (m_Day);
	    }
	    catch (Exception e)
	    {
	        m_Logger.error (logPrefix + "exception writing daily rollup data", e);
	        Module.redirectException (e);
	    }
	}
	
	public void readExternal (ObjectInput input)
	{
		String logPrefix = "DailyRollup.readExternal(): ";

		// The base fields are read first so the stream is positioned at the day; a failure here
		// marks DailyRollup as the failure point.
		super.readExternal (input);
		try
		{
			if (m_Logger.isDebugEnabled ())
	        {
				m_Logger.debug ("   " + logPrefix + "reading in data");
			}

			m_Day = input.readInt ();
			if (m_Logger.isDebugEnabled ())
	        {
				m_Logger.debug ("      " + logPrefix + "int day-->" + m_Day);
			}
		}
		catch (Exception e)
		{
			m_Logger.error (logPrefix + "exception reading DailyRollup data", e);
			setFailedToInitialize (DailyRollup.class);
		}
	}
}
