package com.melnoto.agent.policy.eval.common;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.datamodel.DataModel;
import com.melnoto.utils.BeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**  
 * The <code>ExtractEvaluator</code> class implemens the Evaluator interface
 * for pulling properties from the data model.
 * 
 *<p>Description</p>
 * 	The ExtractEvaluator is special in that it has no condition to check.
 *	it simply pulls the configured properties of matching objects.
 *
 *
 */
public class ExtractEvaluator extends Evaluator
{
	private static String TRIGGER_TYPE = "extract";
	/**
	 * Maps each object type name to the list of field names to extract for it.
	 */
	private Map m_Properties = new HashMap();
	private Logger  m_Logger = Logger.getLogger(ExtractEvaluator.class.getName());

	/**
	 *	ExtractEvaluator()
	 * Constructor for the extract evaluator.
	 *
	 * @param qDef Query this evaluator will handle requests for.
	 *
	 * @throws PolicyConfigException If error encountered parsing query definition.
	 *
	 */
	public ExtractEvaluator(Query qDef) throws PolicyConfigException
  	{
		super(qDef);
		
		// parse the query to populate field names.
		// the format is fields="{object.field,..}"
		String szTemp = qDef.getValue("fields");
		List lstProps = null;
		
		if (szTemp != null)
		{
			// Tokens are not trimmed, so spaces around commas stay part of the object or field
			// name.
			StringTokenizer st = new StringTokenizer(szTemp, ",");
			
			// each token is a field specifier
			// it should have the following format : { {"object"} . {"field"} }
			if (st != null)
			{
				while (st.hasMoreTokens())
				{
					String szFS = st.nextToken();
					String object = null;
					String field = null;
					
					if (szFS != null)
					{
						// text before the last dot is the object name, after it the field name
						object = szFS.substring(0, szFS.lastIndexOf("."));
						field = szFS.substring(szFS.lastIndexOf(".")+1, szFS.length());
						
						// Fields for the same object share one list; a repeated field is kept
						// twice.
						if (m_Properties.containsKey(object))
						{
							lstProps = (List)m_Properties.get(object);
							lstProps.add(field);
						}
						else
						{
							lstProps = new ArrayList();
							lstProps.add(field);
						}
						
						m_Properties.put(object, lstProps);
					}
				}
			}
		}
	}
  
	/**
	 *  getConditionDisplayString()
	* Gets a display string for this evaluator.
	*
	* @return Returns a display string which contains the field conditions
	* for this evaluator.
	*
	*/
	public String getConditionDisplayString()
	{
		return "Extract";
	}

	/**
	 *  getEvalTrigger()
	 * Returns the evaluation trigger of this evaluator.
	 *
	 * @return A string specifying the extract trigger type.
	 *
	 */
	public String getEvalTrigger()
	{
		return TRIGGER_TYPE;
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
	* @return Returns an EvaluationResult containing the extracted properties,
	* or null if none were extracted.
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

		// first check if it's the right type of data coming in,
		// then extract and save the properties.
		
				// Get the entries into the Map<ObjectName, Property>
		Set entries = m_Properties.entrySet();

		Iterator it = null;
		Map.Entry entry = null;
		
		if (entries == null)
			return null;
		
		it = entries.iterator();
		
		if (it == null)
			return null;

		while (it.hasNext())
		{
			entry = (Map.Entry)it.next();
			String szType = (String)entry.getKey();
			
			try {
				
				// Only object types that the data model matches contribute fields.
				if (BeanUtils.checkObjectType(newValue, szType))
				{
					List props = (List)entry.getValue();
					Iterator lstIt = props.iterator();
					
					while (lstIt.hasNext())
					{
						String szField = (String)lstIt.next();
						// Keys are bare field names, so one field name under two matching types
						// keeps whichever is read last, in HashMap order.
						Object val = BeanUtils.getProperty(newValue, szField);

						// A null value is stored as "ttnull" so the field key is still present.
						if (val != null)
							eRetVal.put(szField, val.toString());
						else
							eRetVal.put(szField, "ttnull");
					}
				}
			}
			catch (ClassNotFoundException cnfe)
			{
				// A lookup failure skips only this type; the others are still extracted.
				m_Logger.error(m_Indent + "ExtractEvaluator class not found ! ", cnfe);
			}
		}
		

		// When nothing is extracted, the method returns null rather than an empty result.
		if (!eRetVal.isEmpty())
		{
			eRetVal.setResult(true);
			return eRetVal;
		}
		else
		{
			return null;
		}
	}
}
