package com.melnoto.agent.policy;

import com.melnoto.datamodel.DataModel;
import com.melnoto.kernel.Module;
import com.melnoto.utils.BeanUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public abstract class Evaluator
		implements PropertyChangeListener
{
	private static String CN = "Evaluator";
	private String m_ClassName = null;
	private Logger m_Logger = Logger.getLogger(Evaluator.class.getName());

	protected String m_Condition = "na";
	protected List m_lstObjectFilter = null;
	protected List m_lstSourceFilter = null;
	protected boolean m_bUseSourceFilter = true;
	protected int m_nValidInstCount = 0;
	protected DataComparator m_DataComparator = null;
	protected String m_TriggerType = null;
	protected String m_DataType = "raw";
	protected boolean m_bRawData = false;
	protected String m_Indent = "\t\t";

	protected String m_DataModelDisplayName = "NA";
	
        //if we need to filter using a particular implementation.
    private boolean m_bUseDeviceFilter = false;
    private String m_DeviceIdent = null;

	private String m_SourceDisplay = null;
	private String m_DeviceType = null;

	public Evaluator(com.melnoto.agent.policy.Query qDef)
			throws PolicyConfigException
	{
		String szTemp = null;

		// With a null query every field keeps its default: there are no filters, so everything
		// passes, the condition is "na", and m_DataType is "raw" while m_bRawData stays false.
		if(qDef != null)
		{
			m_Logger.debug(CN+" Initializing Evaluator...");

			m_DataModelDisplayName = qDef.getValue("datamodel");
			m_Logger.debug(CN+" DataModel Display Name = "+m_DataModelDisplayName);


			szTemp = qDef.getValue("class");
			m_ClassName = szTemp;
			m_Logger.debug(CN+" Class = "+m_ClassName);

			szTemp = qDef.getValue("source");
			loadSourceFilters(szTemp, m_ClassName);
			m_Logger.debug(CN+" Source Filter = "+szTemp);

			szTemp = qDef.getValue("objectfilter");
			loadObjectFilters(szTemp, m_ClassName);
			m_Logger.debug(CN+" Object Filter = "+szTemp);

			//verify trigger
			szTemp = qDef.getValue("trigger");
			// Called from the base constructor, so a subclass override runs before the subclass's
			// own fields are set and must not depend on them. A missing or different "trigger"
			// value throws IllegalArgumentException, after both filter lists have already been
			// built.
			if(!this.getEvalTrigger().equals(szTemp))
			{
				//oops! we have the wrong trigger
				m_Logger.error(m_Indent+"Evaluator: ERROR - Invalid trigger type");
				throw new IllegalArgumentException();
			}
			m_TriggerType = szTemp;
			m_Logger.debug(CN+" Trigger Type = "+m_TriggerType);
			
			//comparator
			szTemp = qDef.getValue("compare");
			m_DataComparator = new DataComparator(szTemp, m_ClassName);
			m_Logger.debug(CN+" Data Comparator = "+szTemp);

			szTemp = qDef.getValue("datatype");
			m_Logger.debug(CN + " Data Type = "+szTemp);
			if(szTemp != null)
			{
				m_DataType = szTemp;
			}
			if(m_DataType.equalsIgnoreCase("raw"))
			{
				m_bRawData = true;
			}
			//ident
			szTemp = qDef.getValue("ident");
			if(szTemp != null)
			{
				m_Condition = szTemp;
				m_Logger.debug(CN + " Query Ident = "+m_Condition);
			}
            
            //deviceIdent
			szTemp = qDef.getValue("deviceIdent");
			// "ttnull" counts as absent and leaves the device filter off.
			if(szTemp != null && !"ttnull".equals(szTemp))
			{
				m_bUseDeviceFilter = true;
				m_DeviceIdent = szTemp;
				m_Logger.debug(CN + " Device Ident = "+m_DeviceIdent);
			}

			szTemp = qDef.getValue("deviceType");
			if(szTemp != null && !"ttnull".equals(szTemp))
			{
				m_DeviceType = szTemp;
				m_Logger.debug(CN + " Device Type = "+m_DeviceType);
			}

		}
		else
			m_Logger.warn(m_Indent+"Evaluator: Cannot initialize the evaluator from a null Query Object!");


	}

	public void propertyChange(PropertyChangeEvent pce)
	{
		String propName = null;
		Object newValue = null;
		Object oldValue = null;
		String dataObj = null;
     	String sDisplay = null;

		if(pce != null)
		{
			EvaluationResult eResult = null;
			// Every failure, including a failing dispatch, is logged here and never reaches the
			// code that fired the event.
			try
			{
				 propName = pce.getPropertyName();
				 if (m_Logger.isDebugEnabled())
					 m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
							 ": Received propertychange event --> "+propName);
					
				 /**
                  * If this event is a parser completion notification event
                  * then dispatch the event for processing immediately.
                 */
				if(propName != null && propName.endsWith("_parserdone"))
				{
					// The data-model name is everything before the first "_parserdone"; for
					// example "disk_parserdone" gives "disk". The new value must be a non-null
					// Boolean, otherwise the catch below logs the failure.
					int i = propName.indexOf("_parserdone");
					dataObj = propName.substring(0,i);
					
					Boolean bVal = (Boolean)pce.getNewValue();
					eResult = evaluate(dataObj, bVal.booleanValue());
				}
				else
				{
					newValue = pce.getNewValue();
					oldValue = pce.getOldValue();
					eResult = 
						analyze(propName, newValue, oldValue);
				}

				/**
                 * Evaluation result will not be null if
                 * the incoming data is interesting to this event.
				 */

				if (eResult != null)
				{
					
					//add the Condition to the result data to support grouping
                    /**
					 * Text to identify the evaluation Condition uniquely
					 * for this data.
					 */
					if(m_SourceDisplay != null && m_SourceDisplay.length() > 0)
					{
						// On the parser-done path analyze does not run, so m_SourceDisplay still
						// holds the text left by the latest analyze call, or null before the first
						// one.
						sDisplay = getConditionDisplayString() + " where "+
								m_SourceDisplay;
					}
					else
					{
						sDisplay = getConditionDisplayString();
					}

					
					// Set on every result before dispatch, for grouping by condition.
					eResult.put("conditionString",sDisplay);
					
					//Finally Dispatch the data to the Rules Module
					m_Logger.info(m_Indent+CN+"("+m_Condition+")"+
											": Dispatching result data to Rules Module");
					dispatchToRulesModule(eResult);	
				}
				else
				{
					if (m_Logger.isDebugEnabled())
						m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
											": Evaluation result is null");
				}
			}
			catch(Exception e)
			{
				m_Logger.error(m_Indent+CN+"("+m_Condition+")"+
						"Evaluator: Unable to evaluate! Details-->", e);
			}
		}
	}
        
        
    public String getCondition()
    {
        return m_Condition;
    }

    public boolean isEvaluatingRawData()
    {
    	return m_bRawData;
    }

    public String getClassName()
    {
    	return m_ClassName;
    }

    /**
	 * Analyze the incoming data (newValue) for the
	 * specified condition.
	 * returns the Evaluation result if and only if the
	 * the specified condition is satisfied;
	 * otherwise
     * 
	 * returns null.
	 */
    public EvaluationResult analyze(String propName,
                                    Object newValue, Object oldValue)
	{
    	DataModel dmIn = null;
    	DataModel dmInOld = null;
    	String szDmType = null;
    	DataModel dmFilter = null;
        String deviceIdent = null;
        
    	try
    	{
            
            m_Logger.debug(m_Indent+CN+"("+" m_Type "+")"+ " = "+m_DeviceType 
                   +" for "+m_DeviceIdent);
            
	        if(newValue == null)
	        {
	            m_Logger.error(m_Indent+CN+"("+m_Condition+")"+
                           ": Cannot evaluate null object!");
	            return null;
	        }
	        
			// A value that is not a DataModel throws ClassCastException, which the catch below
			// turns into null.
			dmIn = (DataModel) newValue;
			if(oldValue != null)
				dmInOld = (DataModel) oldValue;
			
			szDmType = dmIn.getDataObjectName();
        
			
			// Checks run in this order: object filter, source filter, device ident, aggregation
			// type, then evaluate. The first one that fails returns null.
			DataModel dmObjectFilter = this.applyObjectFilter(dmIn);
			if(dmObjectFilter == null)
			{
				m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
									": Object did not pass through Object filter");
            	return null; 
			}
			else
			{
				m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
										" "+szDmType+" Passed through object filter");
				// Reset after the object filter has run, so any where-clause text the object
				// filter appended is dropped and only the source filter's text reaches the
				// condition string.
				m_SourceDisplay = "";

				/**
				 * If A source filter is specified make sure that
				 * both source filter and the dmIn are compatible before
				 * the comparator operations are done.
				 */
	        	dmFilter = applySourceFilter(dmObjectFilter);
	        	if (dmFilter == null)
	        	{
	        		m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
			    	                        ": Object did not pass through source filter");
		           	return null;
	        	}
	        	        	
	        	m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
									" "+szDmType+" Passed through source filter");
	           	// begin filter out condition with deviceident
                // NOTE:
	            // a) if DeviceType is NULL, deviceident is set, and also 
	            //    check if the DataModel is generated with that 
                //    specific deviceident.
	            // b) if there is DeviceType set, the deviceident
	            //    is not checked
	        	if (m_bUseDeviceFilter)
	        	{
	        		// The constructor turns this filter on only together with a non-null
	        		// m_DeviceIdent.
	        		if (m_DeviceType == null) {	    	       
		               	deviceIdent = dmFilter.getDeviceIdent();
		               	if(!m_DeviceIdent.equals(deviceIdent))
		               	{
		               		m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
										": Object (from " + deviceIdent + ") not from the expected device - " 
                                        + m_DeviceIdent );
		            	    return null;
		           		}            	
		        	} else {
		        		m_Logger.debug(m_Indent+CN+" DeviceType is Set. (" + m_Condition	+")"+
									": Object (from "+ dmFilter.getDeviceIdent()  +") from the expected device - " 
                                     	+ m_DeviceIdent );	   
		        	} 	        	            	
	        	} // end filter out condition with deviceident
	 
	        	m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
									" "+szDmType+" Passed through deviceident filter");    	

	        	/**
		    	 * Check the aggregation type of the
		    	 * incoming data object against the
		    	 * configured datatype.
		    	 */
		    	if (this.checkDataType(dmFilter) == false)
		    	{
		        	m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
		    	                          ": Object not of the right aggregation type!. Skipping.");
			       	return null; // may be, mismatch in data types
		    	}
		    	m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
								" "+szDmType+" Passed through datatype filter" +
								" ("+m_DataType+")");    	
	
				/**
				 * This is the definitive case where the Evaluation occurs
				 */
	        	m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
									" "+szDmType+" Passed all preconditions." +
									" Sending object for evaluation"+" (propName: "+propName +", dmFilter: " +
									dmFilter + ", dmInOld: " + dmInOld + ")" +
									".....");
				
		        	EvaluationResult eResult = evaluate(propName, dmFilter, dmInOld);
	            if (eResult != null)
	            {
	            	m_Logger.debug(m_Indent+CN+"("+m_Condition+")"+
	            						" "+szDmType+" Object successfully passed through evaluator!");
	            }
	            
	            return eResult;
			}
    	}
        catch(Exception e)
        {
            // Any exception gives null, so a caller cannot tell a failure from an object that did
            // not meet the condition.
            m_Logger.error(m_Indent+CN+"("+m_Condition+")"+
                       ": Unable to evaluate! Details-->", e);
    		return null;
        }
 
    }


	/**
	 * This method needs to be implemented by all the subclasses
	 * so that they to provide their customized evaluation operation.
	 */
	public abstract EvaluationResult evaluate(String property,
                                              DataModel newValue,
                                              DataModel oldValue)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException;


	/**
	 * Override this method whenever the special processing is needed 
	 * right after Parser parsing is done.
	 */
	public EvaluationResult evaluate(String datamodel, boolean bParserDone)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException
	{
		// By default parser-done events are ignored, and a null result means nothing is
		// dispatched.
		return null;
	}

	public abstract String getConditionDisplayString();


	/**
	 * Apply the source filter to the incoming
	 * data object and return the same if the
	 * filter is satisfied; otherwise null;
	 */
	protected DataModel applySourceFilter(DataModel newValue)
	{
		// The filters in the list are OR-ed, and the first one that returns non-null wins. A null
		// list passes everything. A list whose entries are all null, or all reject the object,
		// gives null.
		DataModel retVal = null;

		if(m_lstSourceFilter != null)
		{
			int nSize = m_lstSourceFilter.size();
			for(int i = 0; i < nSize; i++)
			{
				SourceFilter sf = (SourceFilter)m_lstSourceFilter.get(i);
				if (sf != null)
				{
					m_SourceDisplay = "";
					retVal = sf.filter(newValue);
					if (retVal != null)
					{
						break;
					}
				}
			}
		}
		else
		{
			retVal = newValue;
		}

		return retVal;
	}


	/**
	 * Same OR logic as applySourceFilter; analyze applies it first.
	 */
	protected DataModel applyObjectFilter(DataModel newValue)
	{
		DataModel retVal = null;

		if(m_lstObjectFilter != null)
		{
			int nSize = m_lstObjectFilter.size();
			for(int i = 0; i < nSize; i++)
			{
				SourceFilter sf = (SourceFilter)m_lstObjectFilter.get(i);
				if (sf != null)
				{
					retVal = sf.filter(newValue);
					if (retVal != null)
					{
						break;
					}
				}
			}
		}
		else
		{
			retVal = newValue;
		}

		return retVal;
	}
	
	/**
	 * Non-static inner class, because filter() writes the enclosing evaluator's m_SourceDisplay
	 * and uses its logger and indent. It serves both the object filters and the source filters.
	 */
	public class SourceFilter
	{
		private final int WHERE = 1;
		private final int ANY = 2;

		private List m_lstComparators = new ArrayList();
		/**
		 * A string with neither marker, and not "NA", keeps ANY, so only the class check applies.
		 * When both markers appear, WHERE wins because it is tested second.
		 */
		private int m_nType = ANY;
		private String m_ObjectType = null;
		private boolean m_bInitialized = false;
		private boolean m_bNoSourceFilter = false;


		public String getObjectType()
		{
			return m_ObjectType;
		}

		public SourceFilter(String className, String sourceFilter)
                throws PolicyConfigException
		{
			m_ObjectType = className;
			parseSFString(sourceFilter);
		}

		/**
		 * Apply the source filter to the incoming data object.
		 * All where conditions must be satisfied.
		 * returns the object that meets the filtering criteria;
		 * otherwise returns null;
		 */
		public DataModel filter(DataModel dm)
		{
			int nSuccessCount = 0;

			/**
			 * Return the object unchanged if no source filter is specified
			 */
			if (m_bNoSourceFilter) // source filter was specified as N/A
			{
				m_Logger.debug(m_Indent+" "+CN+": No Source Filter used");
				return dm;
			}

			/**
			 * Return null; because no source filter was specified
			 */
			if(m_bInitialized == false)
			{
			    m_Logger.error(m_Indent+CN+ ": Source Filter not initialized correctly." +
							    	" Check the definition!");
			    return null;
			}
			if(m_ObjectType == null)
			{
			    m_Logger.error(m_Indent+CN+": Null Object type specified in source filter");
			    return null;
			}


			try
			{

				if(false == BeanUtils.checkObjectType(dm, m_ObjectType))
				{
					m_Logger.debug(m_Indent+" "+CN+
												": Incoming object "+dm.getClass().getName()+
												" not of expected type - "+m_ObjectType);
					return null;
				}
				
				//if we get to this point then the object has passed this class restriction
				//test as an InStance of m_ObjectType
			}
			catch(ClassNotFoundException cfe)
			{
				m_Logger.error(m_Indent+CN+": Sourcefilter unable to find class", cfe);
				return null;
			}
			
			//if we get to here then objectfilter has passed
			//objectfilter is now just the classtype
			
			/**
			 * No where conditions specified
			 * simply return the same data object
			 */
			if (m_nType == ANY)
				return dm;

			int nSize = m_lstComparators.size();

			for (int i = 0; i < nSize; i++)
			{
				try
				{
					DataComparator dComparator = (DataComparator)m_lstComparators.get(i);
					if(dComparator == null)
						continue;

					/**
					 * We have to apply the AND logic here.
					 * That means, we have to write the
					 * AND if there is more than one condition.
					 */
					if (i > 0)
					{
						// m_SourceDisplay belongs to the enclosing Evaluator. Each comparator that
						// is tried appends its text, even when it then fails.
						m_SourceDisplay = m_SourceDisplay + " AND "; 
					}
					
					m_SourceDisplay = m_SourceDisplay +
									dComparator.getComparatorDisplayString();
					
					// Only a result of exactly 1 counts as a match; any other value rejects the
					// object at once.
					int nRet = dComparator.compare(dm);//DataComparator result
					if (nRet == 1)
						nSuccessCount++;
					else// BREAK on the First comparison that does not succeed
						return null;
				}
				catch(InvocationTargetException iTE)
				{
					m_Logger.warn(iTE);
					return null;
				}
				catch(NoSuchMethodException nSE)
				{
					m_Logger.warn(nSE);
					return null;
				}
				catch(IllegalAccessException iAE)
				{
					m_Logger.warn(iAE);
					return null;
				}
			}

			// With no comparators parsed nSize is 0, so a WHERE filter then passes every object of
			// the right class.
			if (nSuccessCount == nSize)
				return dm;

			return null;
		}


		private void parseSFString(String szSFString)
				throws PolicyConfigException
		{
			String[] szWheres = null;
			int nIndex = 0;
			int nLength = 0;

			if(szSFString == null)
			{
				return; // no source filter
			}
			if (szSFString.equals("NA"))
			{
				m_bNoSourceFilter = true;
				return;
			}

			nLength = szSFString.length();
			nIndex = szSFString.indexOf("#tt#any#tt#");
			if(nIndex >= 0 && nIndex < nLength)
			{
				m_nType = ANY;
			}
			nIndex = szSFString.indexOf("#tt#where#tt#");
			if(nIndex >= 0 && nIndex < nLength)
			{
				m_nType = WHERE;
			}

			if(m_nType == WHERE)//Process the WHERE Clause.
			{
				/**
				 * Remove #tt#where#tt# first part from the Source Filter
				 */ 
				szWheres = szSFString.split("#tt#where#tt#,");
				if(szWheres != null)
				{
					String sDataComp = null;
					int nCount = szWheres.length;
					for (int i = 0; i < nCount; i++)
					{
						sDataComp = szWheres[i];
						if(sDataComp != null && sDataComp.length() > 0)
						{
							DataComparator dataComparator =
								new DataComparator(sDataComp, m_ObjectType);
							if(dataComparator != null)
								m_lstComparators.add(dataComparator);
						}
					}
				}
				else if(m_nType != ANY)
				{
					m_Logger.error("Evaluator: Invalid source string: " +
						szSFString);
				}
			}

			m_bInitialized = true;
			return ;
		}
	}

	/**
	 * A null or "null" (any case) string leaves the list null, which applySourceFilter treats as
	 * pass-all. "NA" instead builds a filter whose filter() returns each object without even the
	 * class check.
	 */
	private void loadSourceFilters(String sourceFilter, String className)
			throws PolicyConfigException 
	{
		/**
		 * Build the sourceFilter object and
		 * keep these source filters in the List for later usage.
		 */

		m_lstSourceFilter = null;
		/*
		 * Instead of just creating the source filter
		 * when there's "null" string provided,
		 * check for any null value.
		 * sourceFilter= null | sourceFilter = "null"
		 */
		if ( (sourceFilter != null) && !("null".equalsIgnoreCase(sourceFilter)) )
		{
			m_lstSourceFilter = new ArrayList();
			loadFilters(m_lstSourceFilter, sourceFilter, className);
		}

		return ;
	}

	/**
	 * Same null and "null" rules as loadSourceFilters; a null list lets every object through
	 * applyObjectFilter.
	 */
	private void loadObjectFilters(String sourceFilter, String className)
			throws PolicyConfigException
	{
		/**
		 * Build the sourceFilter object and
		 * keep these source filters in the List for later usage.
		 */

		m_lstObjectFilter = null;
		/*
		 * Instead of just creating the source filter
		 * when there's "null" string provided,
		 * check for any null value.
		 * sourceFilter= null | sourceFilter = "null"
		 */
		if ( (sourceFilter != null) && !("null".equalsIgnoreCase(sourceFilter)) )
		{
			m_lstObjectFilter = new ArrayList();
			loadFilters(m_lstObjectFilter, sourceFilter, className);
		}

		return ;
	}

	
	/**
	 * This will load datacomparators into an object filter.
	 * The Evaluator's propertychange event will apply the filter
	 * to the incoming Object. If the object does not satisfy
	 * the Objectfilter predicates, that particular object
	 * will not be processed further. (i.e. analyze() will skip the
	 * incoming object and simply returns without processing any
	 * data therein)
	 * 
	 */
	private void loadFilters(List lstFilters, String sourceFilter,
		String className)
			throws PolicyConfigException 
	{
		SourceFilter sf = null;
		
		int index = 0;
		
		String[] sfs = null;
		int nCount = 0;

		if(sourceFilter != null)
		{
			index = sourceFilter.indexOf("#tt#or#tt#");

			// The index must be above 0, so a string that starts with the OR marker is not split
			// and goes whole into one filter. "A#tt#or#tt#B" gives two filters, "A" and "B", and
			// an object passes if either does. An empty piece between markers becomes a filter
			// that only checks the class.
			if(index > 0 && index < sourceFilter.length())
			{
				sfs = sourceFilter.split("#tt#or#tt#");
				if(sfs != null)
				{
					nCount = sfs.length;
					for (int i = 0; i < nCount; i++)
					{
						sf = new SourceFilter(className, sfs[i]);
						lstFilters.add(sf);
					}
				}
			}
			else
			{
				sf = new SourceFilter(className, sourceFilter);
				lstFilters.add(sf);
			}
		}

		return ;
	}


	protected void dispatchToRulesModule(EvaluationResult eRetData)
	    		throws Exception
	{
	    	// Arguments go in the order condition, then result. Exceptions from Module.execute
	    	// propagate to propertyChange, which logs them.
	    	Vector vRetVal = new Vector();
	    	vRetVal.add(m_Condition);
	    	vRetVal.add(eRetData);
            Module.execute("mod.adm.rules.Rules.putevalresult", vRetVal);	    	

	    	return ;
	    }

	protected boolean checkDataType(DataModel dm)
	{
	    	String aggType = null;

	    	aggType = dm.getAggType();
	    	if (aggType == null)
	    	{
	    		if (m_Logger.isDebugEnabled())
	    			m_Logger.debug(m_Indent+"Evaluator: Unable to obtain the aggregation type of the incoming data!");
	    		return false;
	    	}
	    	
	    	// Exact, case-sensitive match against the object's aggregation type. Any m_DataType
	    	// outside the five names listed rejects every object.
	    	if (m_DataType.equals("raw"))
	    	{
	    			if (aggType.equals("raw"))
	    				return true;
	    	}
	    	else if (m_DataType.equals("Hourly"))
	    	{
	    		if (aggType.equals("Hourly"))
	    			return true;
	    	}
	    	else if (m_DataType.equals("Daily"))
	    	{
	    		if (aggType.equals("Daily")) 	
	    			return true;
	    	}
	    	else if (m_DataType.equals("Weekly"))
	    	{
	    		if (aggType.equals("Weekly"))
	    			return true;
	    	}
	    	else if (m_DataType.equals("Monthly"))
	    	{
	    		if (aggType.equals("Monthly"))
	    			return true;
	    	}

	    	return false;
	}
	
	public abstract String getEvalTrigger();
	
	public String getType()
	{
		return "evaluator";
	}

	public String getM_DeviceIdent() {
		return m_DeviceIdent;
	}

	/**
	 * Does not change m_bUseDeviceFilter; whether the ident is checked stays as the constructor
	 * decided.
	 */
	public void setM_DeviceIdent(String m_DeviceIdent) {
		this.m_DeviceIdent = m_DeviceIdent;
	}

	public final String getM_DeviceType() {
		return m_DeviceType;
	}

	/**
	 * A non-null type makes analyze skip the device-ident comparison.
	 */
	public final void setM_DeviceType(String type) {
		m_DeviceType = type;
	}
}
