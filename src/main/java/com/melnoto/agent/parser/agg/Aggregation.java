/*
 * Keeps a running rollup of one parser's data for a fixed period and can save and restore that
 * rollup through Java externalization. The constructor takes the source parser's data map and a
 * clone of its settings with the new aggregation frequency. initialize then builds a
 * RollupCallback, registers it with the ParserMgr, obtains a mock parser for it and loads the map
 * into that parser. Later values go through updateValue, addValue and stockAnalyze, while
 * incrementAggregationCount bumps the count and asks the subclass's checkAggregationTime whether
 * the period has ended. readExternal restores only the helper fields, so initialize must run after
 * it to rebuild the parser and callback.
 */
package com.melnoto.agent.parser.agg;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.ConfigParserSettings;
import com.melnoto.agent.parser.ConfigRecordSettings;
import com.melnoto.agent.parser.DataPath;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.Parser;
import com.melnoto.agent.parser.ParserMap;
import com.melnoto.agent.parser.ParserMgr;
import com.melnoto.constants.Constants;
import com.melnoto.kernel.Module;
import com.melnoto.utils.TimeConversions;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

abstract class Aggregation implements Externalizable, Constants
{
	private static final String CN = "Aggregation";
	
	static final long serialVersionUID = 3449624020023256265L;
	
	private transient Logger m_Logger = Logger.getLogger (RawAggregation.class.getName ());
	
	/**
	 * Wall-clock milliseconds taken at construction or restored from the stream; initialize
	 * derives the callback's day, hour, minute and second from it.
	 */
	private long m_AggInstantiationTime;
	/**
	 * Set to true by subclasses through setTimeHasElapsed once an incoming time falls outside the
	 * period.
	 */
	private boolean m_HasTimeElapsed;
	/**
	 * Number of values folded in; the constructor starts it at 1 and each
	 * incrementAggregationCount pre-increments it.
	 */
	private int m_AggCount;
    private RollupCallback m_RollupCallback;
    private Parser m_Parser;
    /**
     * The helper fields carry state from construction or readExternal into initialize, which uses
     * them to build the parser and callback.
     */
    private ParserMap m_HelperParserMap;
    private ConfigParserSettings m_HelperConfigParserSettings;
    private String m_HelperDataTypeName;
    private String m_HelperCallbackName;
    private boolean m_HelperIsAggregated;

	/**
	 * Checked by initialize; a failed read clears it so initialize throws instead of building from
	 * partial state.
	 */
	private boolean m_OkToInitialize;
	
	/**
	 * Class where initialization failed, named in the exception initialize throws.
	 */
	private Class m_InitializationFailurePoint;
	
	/**
	 * Public no-argument constructor required by Externalizable; parser and callback stay null
	 * until readExternal and then initialize run.
	 */
	public Aggregation ()
	{
        m_OkToInitialize = true;
	}
	
	Aggregation (Callback dataToAggCallback, Parser dataToAggParser, List dataPathsToAggregate, String dataTypeName, long aggFreqInSecs, GenericParserModule gpm, ParserMgr parserMgr)
	{
		String logPrefix = "Aggregation.cstr(2): ";
		
		m_HelperParserMap = dataToAggParser.getData ();
		// The settings are cloned so setting the aggregation frequency does not change the source
		// parser's settings object.
		m_HelperConfigParserSettings = (ConfigParserSettings) dataToAggParser.getConfigParserSettings ().clone ();
        m_HelperConfigParserSettings.setAggregationFreqInSecs (aggFreqInSecs);
		m_HelperDataTypeName = dataTypeName;
		m_HelperCallbackName = dataToAggCallback.getName ();
		m_AggCount = 1;
		m_AggInstantiationTime = System.currentTimeMillis ();
		m_OkToInitialize = true;
		// A failure here is logged and redirected, not thrown, so the caller still gets an object
		// whose parser and callback may be unset.
		try
		{
		    initialize (gpm, parserMgr, dataPathsToAggregate);
		}
		catch (Exception e)
		{
			m_Logger.error (logPrefix, e);
			Module.redirectException (e);
		}
	}
	
	protected void setFailedToInitialize (Class failurePoint)
	{
		m_OkToInitialize = false;
		m_InitializationFailurePoint = failurePoint;
	}
	
	/**
	 * For data keys configured as stock-analyzed, maintains sibling keys <key>_hi, _low, _open and
	 * _close, each with a _time key, under the same record and primary key. For values 5, 8 then
	 * 3: the first call sets all four to 5, the second sets hi and close to 8, the third sets low
	 * and close to 3, and open stays 5.
	 */
	final void stockAnalyze (DataPath dp, long time)
	{
		String logPrefix = "Aggregation.stockAnalyze(" + getDataTypeName () + "): ";
        
		boolean isAnalyzed = m_Parser.getConfigParserSettings ().isDataKeyStockAnalyzed (dp.getRecordName (), dp.getDataKeyName ());
		
		if (isAnalyzed)
		{
			if (m_Logger.isDebugEnabled ())
			{
				m_Logger.debug ("            " + logPrefix + "doing stock analysis on field-->" + dp.getFullPath ());
			}
			
			DataPath hiDp = m_Parser.getValue(dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_hi");
			DataPath lowDp = m_Parser.getValue(dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_low");
			
			try
			{				
				// Times are stored as the decimal string of the millisecond value.
				String timeS = Long.toString (time);

				// first value seen: initialize hi, low, open and close with it
				if (hiDp == null || lowDp == null)
				{
					DataPath newHiDp = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_hi", dp.getValue (), true, false);
					DataPath newHiDpTime = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_hi_time", timeS, true, false);
					DataPath newLowDp = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_low", dp.getValue (), true, false);
					DataPath newLowDpTime = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_low_time", timeS, true, false);
					DataPath newOpenDp = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_open", dp.getValue (), true, false);
					DataPath newOpenDpTime = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_open_time", timeS, true, false);
					DataPath newCloseDp = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_close", dp.getValue (), true, false);
					DataPath newCloseDpTime = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_close_time", timeS, true, false);
					
					if (m_Logger.isDebugEnabled ())
					{
						m_Logger.debug ("               " + logPrefix + "initialized stock analysis (val: " + dp.getValue () + ", time: " + timeS + ") for-->" + dp.getFullPath ());
						m_Logger.debug ("                  " + logPrefix + "hi: " + newHiDp.getDataKeyName () + "(time: " + newHiDpTime.getValue () + ")-->" + newHiDp.getValue ());
						m_Logger.debug ("                  " + logPrefix + "low: " + newLowDp.getDataKeyName () + "(time: " + newLowDpTime.getValue () + ")-->" + newLowDp.getValue ());
						m_Logger.debug ("                  " + logPrefix + "open: " + newOpenDp.getDataKeyName () + "(time: " + newOpenDpTime.getValue () + ")-->" + newOpenDp.getValue ());
						m_Logger.debug ("                  " + logPrefix + "close: " + newCloseDp.getDataKeyName () + "(time: " + newCloseDpTime.getValue () + ")-->" + newCloseDp.getValue ());
					}
				}
				else
				{
					// Values are compared as doubles; a non-numeric value throws here, before any
					// key is changed, and is only logged by the catch below.
					double val = Double.parseDouble (dp.getValue ());
					double hi = Double.parseDouble (hiDp.getValue ());
					double low = Double.parseDouble (lowDp.getValue ());
										
					// The comparisons are strict, so an equal value keeps the earlier hi or low
					// time.
					if (val > hi)
					{
						DataPath newHiDp = m_Parser.updateValue (hiDp.getRecordName (), hiDp.getPrimaryKeyName (), hiDp.getDataKeyName (), dp.getValue ());
						DataPath newHiDpTime = m_Parser.updateValue (hiDp.getRecordName (), hiDp.getPrimaryKeyName (), dp.getDataKeyName () + "_hi_time", timeS);
						if (m_Logger.isDebugEnabled ())
						{
							m_Logger.debug ("               " + logPrefix + "new hi stock analysis set (val: " + newHiDp.getValue () + ", time: " + newHiDpTime.getValue () + ") for-->" + dp.getFullPath ());
							m_Logger.debug ("                  " + logPrefix + "hi's original value (" + newHiDp.getOriginalValue () + ") evaluated against incoming value-->" + dp.getValue ());
						
						}
					}

					if (val < low)
					{
						DataPath newLowDp = m_Parser.updateValue (lowDp.getRecordName (), lowDp.getPrimaryKeyName (), lowDp.getDataKeyName (), dp.getValue ());
						DataPath newLowDpTime = m_Parser.updateValue (lowDp.getRecordName (), lowDp.getPrimaryKeyName (), dp.getDataKeyName () + "_low_time", timeS);
						if (m_Logger.isDebugEnabled ())
						{
							m_Logger.debug ("               " + logPrefix + "new low stock analysis set (val: " + newLowDp.getValue () + ", time: " + newLowDpTime.getValue () + ") for-->" + dp.getFullPath ());
							m_Logger.debug ("                  " + logPrefix + "low's original value (" + newLowDp.getOriginalValue () + ") evaluated against incoming value-->" + dp.getValue ());						
						}
					}

						// Close and its time are overwritten on every later value, so close is
						// always the last value seen, while open is never touched in this branch.
						DataPath newCloseDp = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_close", dp.getValue (), true, false);
						DataPath newCloseDpTime = m_Parser.updateValue (dp.getRecordName (), dp.getPrimaryKeyName (), dp.getDataKeyName () + "_close_time", timeS, true, false);
						if (m_Logger.isDebugEnabled ())
						{
							m_Logger.debug ("               " + logPrefix + "new close stock analysis set (val: " + newCloseDp.getValue () + ", time: " + newCloseDpTime.getValue () + ") for-->" + dp.getFullPath ());
							m_Logger.debug ("                  " + logPrefix + "close's orignal value (" + newCloseDp.getOriginalValue () + ") evaluated against incoming value-->" + dp.getValue ());
						}
				}
			}
			catch (Exception e)
			{
				m_Logger.error (logPrefix + "exception (" + e.getMessage () + ") calculating stock analysis value for " + dp.getDataKeyName () + "-->" + dp.getValue ());
			}
		}
	}
	
	/**
	 * Returns null until initialize sets the callback, so log prefixes built before that show
	 * null.
	 */
	final String getDataTypeName ()
	{
		String retVal = null;
		if (m_RollupCallback != null)
		{
			retVal = m_RollupCallback.getAggregatedDataType ();
		}
		return retVal;
	}
	
	final boolean hasTimeElapsed ()
	{
		return m_HasTimeElapsed;
	}
	
	final void setTimeHasElapsed (boolean elapsed)
	{
		m_HasTimeElapsed = elapsed;
	}
	
	final long getAggInstantiationTime ()
	{
		return m_AggInstantiationTime;
	}
	
	/**
	 * Subclasses compare currentTime against their period and call setTimeHasElapsed(true) when it
	 * has ended.
	 */
	abstract void checkAggregationTime (long currentTime);
	
	/**
	 * The count is incremented before being pushed to the callback, so the first call after
	 * construction reports 2, and the time check runs after the count is updated.
	 */
	final void incrementAggregationCount (long curAggTime)
	{
		m_RollupCallback.setAggCount (++m_AggCount);
		checkAggregationTime (curAggTime);
	}
	
	final void addConfigRecordSettings (ConfigRecordSettings crsToAdd, String indent)
	{
		m_Parser.getConfigParserSettings ().addRecord (crsToAdd, indent);
	}
	
	final ConfigRecordSettings getConfigRecordSettings (String recordName)
	{
		return m_Parser.getConfigParserSettings ().getConfigRecordSettings (recordName);
	}
	
	final int getAggregationCount ()
	{
		return m_AggCount;
	}
	
	final RollupCallback getRollupCallback ()
	{
		return m_RollupCallback;
	}
	
	/**
	 * Converts the configured seconds to milliseconds, e.g. the daily 86400 becomes 86,400,000.
	 */
	final long getAggFreqInMs ()
	{
        return m_Parser.getConfigParserSettings ().getAggregationFreqInSecs () * 1000L;
	}
	
	final void updateValue (String recordName, String pkName, String dkName, String newValue)
	{
		m_Parser.updateValue (recordName, pkName, dkName, newValue);
	}
	
	final DataPath getAggregatedDataPath (DataPath dpToAggregate)
	{
		return m_Parser.getValue (dpToAggregate.getRecordName (), dpToAggregate.getPrimaryKeyName (), dpToAggregate.getDataKeyName ());
	}
	
	final void addValue (String recordName, String pkName, String dkName, String newValue, boolean isAggregated)
	{
		m_Parser.addValue (recordName, pkName, dkName, newValue, isAggregated);
	}
	
	/**
	 * The write order must match readExternal: data map, settings, instantiation time, elapsed
	 * flag, aggregation flag, count, callback name, then data type. It reads from m_Parser and
	 * m_RollupCallback, so it depends on initialize having run.
	 */
	public void writeExternal (ObjectOutput output)
	{
		String logPrefix = "Aggregation.writeExternal(" + getDataTypeName () + "): ";
		
		try
		{
			output.writeObject (m_Parser.getData ());
	        output.writeObject (m_Parser.getConfigParserSettings ());
	 	
			output.writeLong (m_AggInstantiationTime);
			output.writeBoolean (m_HasTimeElapsed);
			output.writeBoolean (m_RollupCallback.getAggregationFlag ());
			output.writeInt (m_AggCount);
			output.writeUTF(m_RollupCallback.getName ());
			output.writeUTF(m_RollupCallback.getAggregatedDataType ());
		}
		catch (Exception e)
		{
			m_Logger.error (logPrefix + "exception writing aggregation data to file:", e);
            Module.redirectException (e);
		}
	}
	
	/**
	 * Restores only the helper fields and counters; m_Parser and m_RollupCallback remain unset
	 * until initialize runs.
	 */
	public void readExternal (ObjectInput input)
	{
		String logPrefix = "Aggregation.readExternal(): ";

		try
		{
	  	    if (m_Logger.isDebugEnabled ())
	        {
	    		m_Logger.debug ("   " + logPrefix + "reading ParserMap");
	    	}
			m_HelperParserMap = (ParserMap) input.readObject ();
			
            if (m_Logger.isDebugEnabled ())
            {
                m_Logger.debug ("   Aggregation reading ConfigParserSettings");
            }
            m_HelperConfigParserSettings = (ConfigParserSettings) input.readObject ();

			// If the restored settings report they cannot be initialized, the remaining fields are
			// not read and the object is marked failed so initialize will throw.
			if (m_HelperConfigParserSettings.isOkToInitialize ())
			{
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("   " + logPrefix + "reading in remaining data");
	            }
		    	m_AggInstantiationTime = input.readLong ();
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("      " + logPrefix + "long aggTime-->" + m_AggInstantiationTime);
	            }
		    	
		    	m_HasTimeElapsed = input.readBoolean ();
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("      " + logPrefix + "boolean hasTimeElapsed-->" + m_HasTimeElapsed);
	            }
		    	
		    	// Stored in a helper field and applied to the callback by initialize.
		    	m_HelperIsAggregated = input.readBoolean ();
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("      " + logPrefix + "boolean isAggregated-->" + m_HelperIsAggregated);
	            }
		    	
		    	m_AggCount = input.readInt ();
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("      " + logPrefix + "int aggCount-->" + m_AggCount);
	            }
		    	
		    	m_HelperCallbackName = input.readUTF();
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("      " + logPrefix + "String callbackName-->" + m_HelperCallbackName);
	            }
		    	
		    	m_HelperDataTypeName = input.readUTF ();
	            if (m_Logger.isDebugEnabled ())
	            {
	                m_Logger.debug ("      " + logPrefix + "String aggType-->" + m_HelperDataTypeName);
	            }
                m_OkToInitialize = true;
			}
			else
			{
                m_Logger.error ("      " + logPrefix + "failed to read ConfigParserSetttings");
                setFailedToInitialize (ConfigParserSettings.class);
			}
		}
		catch (Exception e)
        {
            m_Logger.error (logPrefix + "exception reading Aggregation data", e);
            setFailedToInitialize (Aggregation.class);
        }
	}
	
	
	/**
	 * Lets a subclass align the callback's time fields to the start of its period; it runs after
	 * initialize sets them from the instantiation time, so its values win.
	 */
	protected abstract void setRollupCallbackAggTime (GenericParserModule gpm);
	
	/**
	 * Throws when an earlier step marked the object failed; otherwise it builds the callback and
	 * mock parser and seeds stock analysis from dataPathsToAggregate.
	 */
	final void initialize (GenericParserModule gpm, ParserMgr parserMgr, List dataPathsToAggregate) throws Exception
	{
		String logPrefix = "Aggregation.initialize(" + getDataTypeName () + "): ";
		
		if (m_OkToInitialize)
		{
			// strip the mock prefix and the data type suffix from the callback name
			int index = m_HelperCallbackName.indexOf ("MockCallback_");
			// E.g. with data type Daily, the name MockCallback_Feed_Daily becomes Feed_Daily here
			// and Feed after the next step.
			if (index >= 0)
			{
				m_HelperCallbackName = m_HelperCallbackName.substring ("MockCallback_".length (), m_HelperCallbackName.length ());
			}
			
			index = m_HelperCallbackName.indexOf ("_" + m_HelperDataTypeName);
			if (index >= 0)
			{
				m_HelperCallbackName = m_HelperCallbackName.substring (0, index);
			}
			
			RollupCallback rollupCb = new RollupCallback (gpm, m_HelperConfigParserSettings, m_HelperCallbackName, m_HelperDataTypeName);
			parserMgr.registerCallback (rollupCb);
			m_Parser = parserMgr.getMockParser (rollupCb);
			// The mock parser is bound to the new callback and given the map taken from the source
			// parser or read from the stream.
			m_Parser.setDataMap (m_HelperParserMap);
	        m_Parser.setIsParserFinished (false);
			m_RollupCallback = rollupCb;
	        // The callback is seeded from the count, the flag and the instantiation time before
	        // the subclass hook adjusts the time fields.
	        m_RollupCallback.setAggCount (m_AggCount);
	        m_RollupCallback.setAggregationFlag (m_HelperIsAggregated);
	        m_RollupCallback.setTime (getAggInstantiationTime ());
	        m_RollupCallback.setDayCount (TimeConversions.getDaysSince_Jan_1_1970 (getAggInstantiationTime ()));
	        m_RollupCallback.setHourOfDay (TimeConversions.getCalendarField (getAggInstantiationTime (), Calendar.HOUR_OF_DAY));
	        m_RollupCallback.setMinOfDay (TimeConversions.getCalendarField (getAggInstantiationTime (), Calendar.MINUTE));
	        m_RollupCallback.setSecOfDay (TimeConversions.getCalendarField (getAggInstantiationTime (), Calendar.SECOND));
            
            setRollupCallbackAggTime (gpm);
            if (dataPathsToAggregate != null)
            {
                // One timestamp is shared by all initial paths so their stock-analysis time keys
                // match.
                long time = System.currentTimeMillis ();
                
                for (int x = 0; dataPathsToAggregate != null && x < dataPathsToAggregate.size (); x++)
                {
                    DataPath dp = (DataPath)dataPathsToAggregate.get (x);
                    stockAnalyze (dp, time);
                }
            }
            if (m_Logger.isDebugEnabled ())
            {
                m_Logger.debug ("      " + logPrefix + "new Aggregation initialized");
                m_Logger.debug ("         " + logPrefix + "aggregation count-->" + m_AggCount);
                m_Logger.debug ("         " + logPrefix + "has time elapsed-->" + m_HasTimeElapsed);
                m_Logger.debug ("         " + logPrefix + "aggregation callback-->" + m_RollupCallback.getFullName ());
                m_Logger.debug ("            " + logPrefix + "hour-->" + m_RollupCallback.getHourOfDay ());
                m_Logger.debug ("            " + logPrefix + "day since beginning-->" + m_RollupCallback.getDayCount ());
                if (dataPathsToAggregate != null)
                {
                    m_Logger.debug ("         " + logPrefix + "stock analysis intialized");
                }
            }			
		}
		else
		{
			Exception e;
			
			// Defaults the failure point to Aggregation when none was recorded, so the message
			// always names a class.
			if (m_InitializationFailurePoint == null)
			{
				m_InitializationFailurePoint = Aggregation.class;
			}
			
			e = new Exception ("Aggregation failed to initialize, failure point: " + m_InitializationFailurePoint.getName ());
			
			throw e;
		}
	}
}
