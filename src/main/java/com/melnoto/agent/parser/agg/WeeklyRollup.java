/*
 * Collects samples for one calendar week, where the day a week starts on comes from a locale built
 * from configuration settings. setRollupCallbackAggTime must run before checkAggregationTime: it
 * chooses the locale, records the week of year of the instantiation time under that locale and
 * stamps the rollup callback with the start of that week. checkAggregationTime then flags the data
 * ready when a sample lands in another week number or seven days have passed. The week number and
 * the locale are both written out, so a restored instance keeps counting weeks the same way.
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
import java.util.Locale;

import org.apache.log4j.Logger;

class WeeklyRollup extends Aggregation
{
    private static final String CN = "WeeklyRollup";

    static final long serialVersionUID = 7239397453993807550L;

    /**
     * WEEK_OF_YEAR of the instantiation time under m_Locale; restored by readExternal.
     */
    private int m_Week;
    /**
     * Null until setRollupCallbackAggTime or readExternal sets it; getWeekOfYear depends on it.
     */
    private Locale m_Locale;

    public WeeklyRollup()
    {
        super();
    }


    WeeklyRollup(Callback cb, Parser p, List dataPathsToAggregate, GenericParserModule gpm, ParserMgr parserMgr)
    {
        // 604800 seconds is seven days. checkAggregationTime also ends the week once this much time
        // has passed since creation.
        super(cb, p, dataPathsToAggregate, "Weekly", (60 * 60 * 24 * 7), gpm, parserMgr);  // once per week
    }

    protected void setRollupCallbackAggTime(GenericParserModule gpm)
    {
        final String logPrefix = "WeeklyRollup.setRollupCallbackAggTime(): ";
        // Loggers in this class are fetched on each call instead of being held in a field.
        Logger logger = Logger.getLogger(WeeklyRollup.class.getName());

		// The locale decides what day the week starts on. It is taken from the config when both
		// country and language are given, otherwise Locale.US is used

		String localeCountry = gpm.getSettings().getValue("aggregationLocaleCountry");
		String localeLanguage = gpm.getSettings().getValue("aggregationLocaleLanguage");

        // Both settings are required; if only one of them is present the code falls back to
        // Locale.US.
        if ( (localeCountry != null) && (localeLanguage != null) )
        {
            // The Locale constructor takes the language first and the country second, e.g.
            // language de with country DE.
            m_Locale = new Locale(localeLanguage, localeCountry);
        }
        else
        {
            m_Locale = Locale.US;
        }

        if (logger.isDebugEnabled())
        {
            logger.debug("   " + logPrefix + "locale-->" + m_Locale.getDisplayName());
            logger.debug("      " + logPrefix + "country-->" + m_Locale.getDisplayCountry());
            logger.debug("      " + logPrefix + "language-->" + m_Locale.getDisplayLanguage());
            logger.debug("      " + logPrefix + "iso3 country-->" + m_Locale.getISO3Country());
            logger.debug("      " + logPrefix + "iso3 language-->" + m_Locale.getISO3Language());
        }
        
        // m_Locale has to be set above before this call, since the week number is computed under
        // it.
        m_Week = getWeekOfYear(this.getAggInstantiationTime());
        // The same locale is passed here, so the week start used for stamping follows the same
        // rule as the week numbering.
        long topOfWeekInMs = TimeConversions.getStartOfWeekInMs(this.getAggInstantiationTime(), m_Locale);

        this.getRollupCallback().setDayCount(TimeConversions.getDaysSince_Jan_1_1970(topOfWeekInMs));
        this.getRollupCallback().setHourOfDay(0);
        this.getRollupCallback().setMinOfDay(0);
        this.getRollupCallback().setSecOfDay(0);
        this.getRollupCallback().setTime(topOfWeekInMs);
    }

    void checkAggregationTime(long currentTime)
    {
        final String logPrefix = "WeeklyRollup.checkAggregationTime(): ";
        Logger logger = Logger.getLogger(WeeklyRollup.class.getName());

        // Example with Locale.US, whose weeks start on Sunday: created on a Wednesday in week 10,
        // a sample on the following Sunday falls in week 11 and ends the week.
        int incomingWeek = getWeekOfYear(currentTime);

        // The week number is compared, so 52 against 1 at a year change also ends the week, and a
        // sample seven days or more after creation ends it even when the week number repeats.
        // Nothing here clears the flag.
        if (incomingWeek != m_Week || (currentTime - this.getAggInstantiationTime()) >= this.getAggFreqInMs())
        {
            this.setTimeHasElapsed(true);

            if (logger.isDebugEnabled()) {
                logger.debug("      " + logPrefix + "limit met (current week:" + m_Week + " new week:" + incomingWeek + " aggCount:" + this.getAggregationCount() + ") for callback-->" + this.getRollupCallback().getFullName());
            }
        }
        else
        {
            // Same week and under seven days: the flag is left unchanged and this branch only
            // logs.
            if (logger.isDebugEnabled())
            {
                logger.debug("         " + logPrefix + "aggregation in progress for-->" + this.getDataTypeName());
                logger.debug("            " + logPrefix + "working on week-->" + m_Week);
                logger.debug("            " + logPrefix + "incoming week-->" + incomingWeek);
                logger.debug("            " + logPrefix + "count-->" + this.getAggregationCount());
                logger.debug("            " + logPrefix + "is aggregated data ready-->" + hasTimeElapsed());
            }
        }
    }

    //	TODO: Is there a faster way to do this?
    private int getWeekOfYear(long time)
    {
        // Calendar.getInstance uses the default time zone and m_Locale, which decide where week
        // numbers change.
        Calendar cal = Calendar.getInstance(m_Locale);
        cal.setTime(new Date(time));
        return cal.get(Calendar.WEEK_OF_YEAR);
    }

    public void writeExternal(ObjectOutput output)
    {
        final String logPrefix = "WeeklyRollup.writeExternal(): ";
        Logger logger = Logger.getLogger(WeeklyRollup.class.getName());

        super.writeExternal(output);

        try
        {
            output.writeInt(m_Week);
            // The locale is written as an object after the week number; readExternal reads them
            // back in this order.
            output.writeObject(m_Locale);
        }
        catch (Exception e)
        {
            logger.error(logPrefix + "exception writing weekly rollup data", e);
            Module.redirectException(e);
        }
    }

    public void readExternal(ObjectInput input)
    {
        final String logPrefix = "WeeklyRollup.readExternal(): ";
        Logger logger = Logger.getLogger(WeeklyRollup.class.getName());

        super.readExternal(input);

        try
        {
            if (logger.isDebugEnabled()) logger.debug("   " + logPrefix + "reading in data");

            m_Week = input.readInt();
            if (logger.isDebugEnabled()) logger.debug("      " + logPrefix + "week-->" + m_Week);

            // If the stream holds something other than a Locale, the cast throws, and the catch
            // below turns that into a failed-initialisation mark.
            m_Locale = (Locale)input.readObject();
            if (logger.isDebugEnabled()) logger.debug("      " + logPrefix + "Locale locale-->" + m_Locale.getDisplayName());
        }
        catch (Exception e)
        {
            logger.error(logPrefix + "exception reading WeeklyRollup data", e);
            setFailedToInitialize(WeeklyRollup.class);
        }
    }

}
