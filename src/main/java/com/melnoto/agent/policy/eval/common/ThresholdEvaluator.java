package com.melnoto.agent.policy.eval.common;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.datamodel.DataModel;
import com.melnoto.utils.BeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *<p>Interface</p>
 *implements	<code>Evaluator</code>
 *<p>Description</p>
 *	The <code>ThresholdEvaluator</code> class implemens the Evaluator interface
 *	for conditions that must hold for a configured duration before notifying.
 *
 *
 */
public class ThresholdEvaluator extends Evaluator
{
	private static String TRIGGER_TYPE = "threshold";
	/**
	 * Compared with differences of System.currentTimeMillis, so the unit is milliseconds. A value
	 * of 0 reports on the first matching pass.
	 */
	private long m_lTriggerDuration = 0;
	private Logger  m_Logger  = Logger.getLogger(ThresholdEvaluator.class.getName());
	/**
	 * Maps each data model's unique id to its ThresholdCounter. An entry lives from the first
	 * matching pass until compare returns 2.
	 */
	private Map threshMap = new HashMap();

	private String m_FieldDisplayName = null;

  	private String m_DateFormat = "d MMM yyyy HH:mm:ss";;


	/**
	 * ThresholdEvaluator()
	 * Constructor for the ThresholdEvaluator
	 *
	 * @param qDef Query this evaluator will handle requests for.
	*
	* @throws PolicyConfigException If error encountered parsing query definition.
	*
	*/
	public ThresholdEvaluator(Query qDef) throws PolicyConfigException
	{
		super(qDef);

		 m_FieldDisplayName = m_DataComparator.getFieldDisplayName();

		String szTemp = null;

		if (qDef != null)
		{
			// Get the duration value that indicates when to notify.
			// Otherwise immediate duration assumed!
			szTemp = qDef.getValue("duration");
			if(szTemp != null) {
				// A malformed value throws NumberFormatException from the constructor.
				m_lTriggerDuration = Long.parseLong(szTemp);
			}
		}
	}
	/**
	*  evaluate()
	* Evaluates the collected data against the query requirements. If the
	* criteria for this evaluation is met, an EvaluationResult is returned
	* containing the exceptions found.
	*
	* @param objName  A string containing the Object Monitor name.
	*
	* @param newValue The current values returned from the most recent
	* datacollection pass.
	*
	* @param oldValue The values returned from the previous data collection pass.
	*
	* @return Returns an EvaluationResult containing the threshold exceptions
	* found, or null if there is nothing to report.
	*
	* @throws IllegalAccessException If unable to access requested field.
	*
	* @throws NoSuchMethodException If unable to execute requested method.
	*
	* @throws InvocationTargetException If unable to invoke requested method.
	*
	*/


	 public EvaluationResult evaluate(String objName, DataModel newValue, DataModel oldValue)
		    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
		{
		 	EvaluationResult eRetVal = new EvaluationResult();

		 		// Compare the current value; 1 means the condition is met, 2 that it has ended
			int nCompare = m_DataComparator.compare(newValue);

			if (1 == nCompare)
			{
				// Example with duration 60000: the first match at time T starts a counter at 0 and
				// returns null. At T+30000 it still returns null. At T+65000 it reports with state
				// "on", and later passes report "active". A duration exactly equal reports with
				// state still null.
				ThresholdCounter tCounter =  IncrementCounter (newValue.getUniqueId());

				if (tCounter.getCurDuration() >= m_lTriggerDuration)
				{
					String source = "NA";
					String destination = "";
					// Lag time results name the pair as "source-destination"; both properties are
					// cast to String.
					if ( m_FieldDisplayName != null && m_FieldDisplayName.equalsIgnoreCase("Lag Time(Seconds)")) {
						source = (String)BeanUtils.getProperty(newValue,  "source");
						destination = (String)BeanUtils.getProperty(newValue,  "destination");
						m_Logger.info( " adding source and destination to Trap " + source + " " + destination );
						source = source+"-"+destination;
						m_Logger.info( "source-destination : " + source);
					}
					// With a device type set, actionString comes from deviceIdent and the source
					// text is not used.
					if ( getM_DeviceType() != null ) {
						String vmDataFlag = (String)BeanUtils.getProperty(newValue,  "deviceIdent");
						eRetVal.put("actionString", vmDataFlag);
					}
					else {
						eRetVal.put("actionString", source );
					}					
					eRetVal.put("datapoint", newValue);
					eRetVal.put("datavalue", m_DataComparator.getProperty(newValue));
					eRetVal.put("duration", com.melnoto.utils.TimeConversions.getTimeString(tCounter.getCurDuration()));
					eRetVal.put("state", tCounter.getState());
					eRetVal.put("startTime" , com.melnoto.utils.TimeConversions.formatDate(tCounter.getStartTime(),m_DateFormat));
					eRetVal.put("field", m_FieldDisplayName);
					eRetVal.setResult(true);

					return eRetVal;
				}
				else
				{
					return null;
				}

			}else if (2 == nCompare) {
				// The alarm is turned off , remove the counter from the hash for this particular tree model
				ThresholdCounter tCounter = (ThresholdCounter)threshMap.get(newValue.getUniqueId());
				// The counter is read before resetCounter removes it, since its start time and
				// duration feed the off result.
				resetCounter(newValue.getUniqueId());

				// No counter means no matching pass since the last reset, so there is nothing to
				// turn off.
				if(tCounter == null) {
					return null;
				}

				if (tCounter.getCurDuration() >= m_lTriggerDuration)
				{
					eRetVal.put("datapoint", newValue);
					eRetVal.put("datavalue", m_DataComparator.getProperty(newValue));

					eRetVal.put("duration", com.melnoto.utils.TimeConversions.getTimeString(tCounter.getCurDuration()));
					eRetVal.put("state", "off");
					eRetVal.put("field", m_FieldDisplayName);
					eRetVal.put("startTime" , com.melnoto.utils.TimeConversions.formatDate(tCounter.getStartTime(),m_DateFormat));

					//If stop time is not set then return a current time stamp
					if (tCounter.getStopTime() == 0 )
						eRetVal.put("stopTime" , com.melnoto.utils.TimeConversions.formatDate(System.currentTimeMillis(),m_DateFormat));
					else
						eRetVal.put("stopTime" , com.melnoto.utils.TimeConversions.formatDate(tCounter.getStopTime(),m_DateFormat));
					eRetVal.setResult(true);
					return eRetVal;
				}
			}
			// Compare results other than 1 and 2 also return null.
			return null;
		}



	/**
	*
	* getConditionDisplayString()
	* Gets a display string for this evaluator.
	*
	* @return Returns a display string which contains the field conditions
	* for this evaluator.
	*
	*/
	public String getConditionDisplayString()
	{
		String sRetValue = null;

		sRetValue= m_DataComparator.getComparatorDisplayString();

		sRetValue += "for ";

		sRetValue += com.melnoto.utils.TimeConversions.getTimeString(m_lTriggerDuration);

		return sRetValue;
	}

	/**
	 *  getEvalTrigger()
	* Returns the evaluation trigger of this evaluator.
	*
	* @return A string specifying the threshold trigger type.
	*
	*/


	public String getEvalTrigger()
	{
		return TRIGGER_TYPE;
	}


	/**
	 *  IncrementCounter()
	 * increment the counter as long as the current value satisfies the compare condition
	 *
	 * @param key The key set by the monitor. Must be unique for each monitor.
	 *
	 */


	private ThresholdCounter IncrementCounter(String key)
	{

		long lCurTime = System.currentTimeMillis();
		ThresholdCounter tCounter=null;
		boolean bExists=false;
		// Does a counter for this monitor exist?
		if (threshMap.containsKey(key)) {
			tCounter = (ThresholdCounter)threshMap.get(key);
			bExists=true;
		}
		else {
			// New entry for the threshold calculation
			tCounter = new ThresholdCounter();
		}

		if(bExists) {
			// We have an existing entry, compute the current duration
			long lCurDuration = lCurTime - tCounter.getStartTime();
			tCounter.setCurDuration(lCurDuration);
			m_Logger.info(m_Indent + "ThresholdEvaluator Detected Threshold Condition. Duration = " + Long.toString(tCounter.getCurDuration()));
			// State changes only when strictly past the duration: null to "on" once, then
			// "active".
			if(lCurDuration > m_lTriggerDuration) {
				if ( tCounter.getState() == null) {
					tCounter.setState("on");
				}
				else {
					tCounter.setState("active");
				}
			}
		}
		else {
			// A new counter keeps curDuration 0 and state null until the next matching pass.
			tCounter.setStartTime(lCurTime);
		}

		// Save the state to the class holder
		threshMap.put(key, tCounter);

		return tCounter;
	} // end IncrementCounter()

	/**
	 * resetCounter()
	 * Reset the counter when compare condition is not satisfied.
	 *
	 * @param key The key set by the monitor. Must be unique for each monitor.
	 *
	 */
	private void resetCounter(String key)
	{

		ThresholdCounter tCounter = (ThresholdCounter)threshMap.get(key);
		if (tCounter != null) {
			threshMap.remove(key);
		}

			// Logged even when no counter existed for the key.
			m_Logger.info(m_Indent + "ThresholdEvaluator threshold Condition ended");

	} // end resetCounter()


	/**
	 * Per-id record of when the condition started and how long it has held.
	 */
	private class ThresholdCounter {
		private long startTime=0;
		private long stopTime=0;
		private long curDuration=0;
    	private String state=null;


    	public ThresholdCounter() {
    	}

    	public long getCurDuration() {
			return curDuration;
		}

		public void setCurDuration(long curDuration) {
			this.curDuration = curDuration;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getStopTime() {
			return stopTime;
		}

		public void setStopTime(long stopTime) {
			this.stopTime = stopTime;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

	}
}
