package com.melnoto.agent.policy.eval.common;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.datamodel.DataModel;

import java.lang.reflect.InvocationTargetException;

/**  
 * The <code>CheckValEvaluator</code> class implemens the Evaluator interface
 * for when a data attribute matches the comparator condition on the very first check. (Alarms immediately)
 *<p>Interface</p>
 *implements	<code>Evaluator</code>		
 */
public class CheckValEvaluator extends Evaluator
{
	private static String TRIGGER_TYPE = "checkval";
	
	private String m_FieldDisplayName = null;
	
	/**
	* Constructor for the CheckValEvaluator.
	*
	* @param qDef Query this evaluator will handle requests for. 
	*
	* @throws PolicyConfigException If error encountered parsing 
	* query definition.
	*
	*/
	public CheckValEvaluator(Query qDef) throws PolicyConfigException  
	{
		super(qDef);

		// Read once here, so every result carries the same field name.
		m_FieldDisplayName  = m_DataComparator.getFieldDisplayName();
	}


	/**
	* Returns the evaluation trigger of this evaluator.
	*
	* @return A string specifying the checkval trigger type.
	*
	*/
	public final String getEvalTrigger()
{
		return TRIGGER_TYPE;
	}
	
	
	/**
	* Gets a display string for this evaluator.
	*
	* @return Returns a display string which contains the field conditions
	* for this evaluator.
	*
	*/
	public final String getConditionDisplayString()
{
		String sRetValue = null;
		
		sRetValue = m_DataComparator.getComparatorDisplayString();
		
		return sRetValue;
	}

	
	/**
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
	* @return Returns an EvaluationResult containing the exceptions
	* found, or null if the condition is not met. 
	*
	* @throws IllegalAccessException If unable to access requested field.
	*
	* @throws NoSuchMethodException If unable to execute requested method.
	*
	* @throws InvocationTargetException If unable to invoke requested method.
	*
	*/
	public final EvaluationResult evaluate(String objName, DataModel newValue, DataModel oldValue)
	    throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		EvaluationResult eRetVal = null;
		
		// Compare the current value; 1 means the condition is met
		int nCompare = m_DataComparator.compare(newValue);
		
		// Only 1 produces a result; any other compare value returns null. No state is kept, so the
		// result repeats on every pass while the condition holds.
		if (1 == nCompare)
		{
			eRetVal = new EvaluationResult();
			
			eRetVal.put("datapoint", newValue);
			// Stores the raw property object as returned by the comparator.
			eRetVal.put("datavalue", m_DataComparator.getProperty(newValue));
			
			// Set the field 
			eRetVal.put("field", m_FieldDisplayName);
			// set eRetVal's result flag
			eRetVal.setResult(true);
		}

		return eRetVal;
	}

}
