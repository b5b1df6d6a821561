package com.melnoto.agent.policy.eval.common;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.datamodel.DataModel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The <code>CIEvaluator</code> class implements the Evaluator interface
 * for Gauges that can go high and low.
 * <p>Interface</p>
 * implements <code>Evaluator</code>
 * <p>Description</p>
 * This evaluator reports a confidence interval status for each collected value.
 * A high or low Error or Warning status is reported when the value has stayed beyond
 * the corresponding threshold for the configured number of consecutive iterations.
 * The fields read from the query are the following:
 * "WarHighIter" int, number of iterations for a high warning. '0' disables it.
 * "ErrHighIter" int, number of iterations for a high error. '0' disables it.
 * "WarLowIter" int, number of iterations for a low warning. '0' disables it.
 * "ErrLowIter" int, number of iterations for a low error. '0' disables it.
 * "ErrHighVal", "ErrLowVal", "WarHighVal", "WarLowVal" float thresholds, default 0.
 * "Warning", "Error" long values, "WarNotify", "ErrNotify" either 'true' or 'false';
 * these are read but not used by the evaluation.
 */
public class CIEvaluator extends Evaluator
{
    /**
     * Trigger name returned by getEvalTrigger.
     */
    private static String TRIGGERTYPE = "ci";
    protected boolean m_bAnalyze = false;
    protected long m_lWarning = 0;
    protected long m_lError = 0;
    protected boolean m_bErrNotify = false;
    protected float m_fErrHighVal = 0;
    protected int m_nErrHighIter = 0;
    protected float m_fErrLowVal = 0;
    protected int m_nErrLowIter = 0;
    protected boolean m_bWarNotify = false;
    protected float m_fWarHighVal = 0;
      protected int m_nWarHighIter = 0;
    protected float m_fWarLowVal = 0;
    protected int m_nWarLowIter = 0;
    protected ConfidenceIntervalCalculator m_confCalculator = null;
    
    /**
     *
     * Constructer for the CIEvaluator
     *
     * @param qDef Query this evaluator will handle requests for.
     *
     * @throws PolicyConfigException If error encountered parsing query definition.
     *
     */
    public CIEvaluator(Query qDef) throws PolicyConfigException 
    {
        super(qDef);
        // Set evaluator specific configuration info.
            initializeCIFields(qDef);
        // Built after initializeCIFields so the calculator gets the parsed values. It copies them,
        // so later changes to these fields do not reach it.
        m_confCalculator = new ConfidenceIntervalCalculator(m_nErrHighIter, m_nErrLowIter, m_nWarHighIter, m_nWarLowIter, m_fErrHighVal, m_fErrLowVal, m_fWarHighVal, m_fWarLowVal);

    }

    /**
     * Returns the evaluation trigger of this evaluator.
     *
     * @return A string specifying the ci trigger type.
     *
     */
    public String getEvalTrigger()
{
        return TRIGGERTYPE;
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
     * @return Returns an EvaluationResult containing the ci status, or null if
     * the monitored property has no value.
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
        float fVal;
                String szStatus = null;
        
                // The property must be a Float or null. Any other type makes the cast below throw
                // ClassCastException.
                Object objValue = m_DataComparator.getProperty(newValue);
                if (objValue != null)
                        {
                    Float fTemp = (Float) objValue;
                    if (fTemp != null)
                                {
                        fVal = fTemp.floatValue();
                        // add never returns null, so every pass with a value yields a result
                        // marked true, including the "00" no-crossing status.
                        szStatus = m_confCalculator.add(fVal);
                        if( szStatus != null)
                        {
                            eRetVal.put("cistatus",szStatus);
                            eRetVal.put("cidata", fTemp);
                            eRetVal.put("datapoint", newValue);
                                                        eRetVal.setResult(true);
                                                }
                   }
                    return eRetVal;
                }
                // With no property value, nothing is added to the calculator's history.
                return null;
  
    }
    
    /**
     * Gets a displayable condition string for this evaluator.
     *
     * @return Returns a string containing the conditions for this evaluator.
     *
     */
    public String getConditionDisplayString() 
{
        return "Confidence Interval";
    }

    /**
     *Sets evaluator specific stats properties, 
     *
     * @param objQuery query for the evaluator
     */
    private void initializeCIFields(Query objQuery) 
{
        // Initialize field names from query definition.
        String szTemp = null;
        
        // A null query keeps every threshold and iteration count at 0, which disables all four
        // checks.
        if (objQuery == null)
        {
            return;
        }

        // Get warning value.
        szTemp = objQuery.getValue("Warning");
        if (szTemp != null)
    {
            // Numeric fields use the plain parse methods, so a malformed value throws
            // NumberFormatException out of the constructor, not PolicyConfigException.
            m_lWarning = Long.parseLong(szTemp);
        }
        
        // Get the error value.
        szTemp = objQuery.getValue("Error");
        if (szTemp != null) 
    {
            m_lError = Long.parseLong(szTemp);
        }
        
        szTemp = objQuery.getValue("WarNotify");
        // Any value other than "true", ignoring case, leaves the flag false.
        if (szTemp != null && szTemp.equalsIgnoreCase("true")) 
    {
            m_bWarNotify = true;
        }
        
        szTemp = objQuery.getValue("ErrNotify");
        if (szTemp != null && szTemp.equalsIgnoreCase("true")) 
    {
            m_bErrNotify = true;
        }
        
        szTemp = objQuery.getValue("ErrHighVal");
        if (szTemp != null) 
    {
            m_fErrHighVal = Float.parseFloat(szTemp);
        }
        
        szTemp = objQuery.getValue("ErrHighIter");
        if (szTemp != null) 
    {
            m_nErrHighIter = Integer.parseInt(szTemp);
        }
        
        szTemp = objQuery.getValue("ErrLowVal");
        if (szTemp != null) 
        {
            m_fErrLowVal = Float.parseFloat(szTemp);
        }

        szTemp = objQuery.getValue("ErrLowIter");
        if (szTemp != null) 
    {
            m_nErrLowIter = Integer.parseInt(szTemp);
        }

        szTemp = objQuery.getValue("WarHighVal");
        if (szTemp != null) 
        {
            m_fWarHighVal = Float.parseFloat(szTemp);
        }
    
        szTemp = objQuery.getValue("WarHighIter");
        if (szTemp != null) 
    {
            m_nWarHighIter = Integer.parseInt(szTemp);
        }
        
        szTemp = objQuery.getValue("WarLowVal");
        if (szTemp != null) 
    {
            m_fWarLowVal = Float.parseFloat(szTemp);
        }
        
        szTemp = objQuery.getValue("WarLowIter");
        if (szTemp != null) 
        {
            m_nWarLowIter = Integer.parseInt(szTemp);
        }
    }
        
    
    /**
     * Keeps a sliding window of recent values and reports which threshold the latest run of values
     * has stayed beyond. There is one instance per evaluator, so the history mixes every data
     * model passed to evaluate.
     */
    public class ConfidenceIntervalCalculator
        {
        private int m_nErrHighIter = 0;
        private int m_nErrLowIter = 0;
        private int m_nWarHighIter = 0;
        private int m_nWarLowIter = 0;
        private float m_fErrHighVal = 0;
        private float m_fErrLowVal = 0;
        private float m_fWarHighVal = 0;
        private float m_fWarLowVal = 0;
        private int m_nListSize = 0;
        private List m_lstVals = null;

        /**
         * Creates a calculator with the given iteration counts and thresholds.
         * @param nErrHighIter int
         * @param nErrLowIter int
         * @param nWarHighIter int
         * @param nWarLowIter int
         * @param fErrHighVal float
         * @param fErrLowVal float
         * @param fWarHighVal float
         * @param fWarLowVal float
         */
        public ConfidenceIntervalCalculator(int nErrHighIter, int nErrLowIter, int nWarHighIter, int nWarLowIter, float fErrHighVal, float fErrLowVal, float fWarHighVal, float fWarLowVal)
        {
            m_nErrHighIter = nErrHighIter;
            m_nErrLowIter = nErrLowIter;
            m_nWarHighIter = nWarHighIter;
            m_nWarLowIter = nWarLowIter;
            m_fErrHighVal = fErrHighVal;
            m_fErrLowVal = fErrLowVal;
            m_fWarHighVal = fWarHighVal;
            m_fWarLowVal = fWarLowVal;
            // The window length is the largest iteration count. For example, counts 3, 5, 2 and 0
            // give 5. Older values can never affect a result.
            m_nListSize = getMax(m_nErrHighIter,m_nErrLowIter,m_nWarHighIter,m_nWarLowIter);
            m_lstVals = new ArrayList();
        }

        /**
         * add the val to the list for analyzing
         * @param fVal float
         * @return String    possible values:
         * 00: No Crossing Any Threshold.
         * 12: Crossing up the First Threshold
         * 22: Crossing up the Second Threshold
         * 11: Crossing down the First Threshold
         * 21: Crossing down the Second Threshold
         * 99: No data
         */
        public String add(float fVal)
        {          
            // The value joins the window before analysis, so the newest value is always part of
            // the run being counted.
            addToList(fVal);
            String szRet = null;
            // Arguments follow analyzeData's order: the Small parameters take the smaller value of
            // each side (high warning, low error), the Big ones the larger (high error, low warning).
            szRet = analyzeData(m_lstVals, m_nErrHighIter, m_nWarHighIter, m_nErrLowIter, m_nWarLowIter, m_fWarHighVal, m_fErrHighVal, m_fErrLowVal, m_fWarLowVal);
            Logger.getLogger(CIEvaluator.class).debug("fVal, szRet, m_nErrHighIter, m_nWarHighIter, m_nErrLowIter, m_nWarLowIter, m_fWarHighVal, m_fErrHighVal, m_fWarLowVal, m_fErrLowVal:" +  fVal + ":" + szRet + ":" + m_nErrHighIter + ":" + m_nWarHighIter + ":" + m_nErrLowIter + ":" + m_nWarLowIter + ":" + m_fWarHighVal + ":" + m_fErrHighVal + ":" + m_fWarLowVal + ":" + m_fErrLowVal);
                        return szRet;
         }
       
        /**
         * get the maximum number
         * @param n1 int
         * @param n2 int
         * @param n3 int
         * @param n4 int
         * @return int
         */
        private int getMax(int n1, int n2, int n3, int n4)
        {
            int nRetVal = 0;
            int[] theArray = {n1,n2,n3,n4};
            // Sorting the four copies ascending leaves the largest in the last slot.
            java.util.Arrays.sort(theArray);
            nRetVal = theArray[3];
            return nRetVal;
                  }
        
        /**
         * add the value to list, dropping the oldest value once the list is full
         * @param fval float
         */
        private void addToList(float fval)
        {
            Float f = new Float(fval);
            int listSize = m_lstVals.size();
            // An empty list always takes the value. With every count at 0 (window 0), the list
            // still holds exactly the latest value.
            if (listSize != 0)
                {
                if (listSize >= m_nListSize)
                    {
                    // When the window is full, the oldest value at index 0 is dropped so the size
                    // stays at m_nListSize.
                    m_lstVals.remove(0);
                    m_lstVals.add(f);
              }
                else
                    {
                    m_lstVals.add(f);
              }
            }
            else
                {
                m_lstVals.add(f);
                 }
        }
        
        /**
         * analyze the data set in the list
         * @param theList List
         * @param highErrorIter int
         * @param highWarnIter int
         * @param lowErrorIter int
         * @param lowWarnIter int
         * @param highRangeSmall float
         * @param highRangeBig float
         * @param lowRangeSmall float
         * @param lowRangeBig float
         * @return String
         */
        private String analyzeData(List theList, int highErrorIter, int highWarnIter, int lowErrorIter, int lowWarnIter, float highRangeSmall, float highRangeBig, float lowRangeSmall, float lowRangeBig)
        {
            // Walks back from the newest value; tot is its 1-based position. A level keeps
            // counting while its iteration count is not 0, the list holds at least that many
            // values, tot is within that many newest values, and no value has broken the run.
            // Example: with ErrHighIter 3 and ErrHighVal 90, last values 91, 92 and 95 count 3 and
            // give "22". If the newest were 85, the run would break at once.
            try
            {
            String retString = "00";
            int ind = 0;
            int tot = 0;
            int countHighErr = 0;
            int countLowErr = 0;
            int countHighWarn = 0;
            int countLowWarn = 0;
            boolean highErrorSet = false;
            boolean lowErrorSet = false;
            boolean highWarnSet = false;
            boolean lowWarnSet = false;
            boolean canbeHighError = true;
            boolean canbeLowError = true;
            boolean canbeHighWarn = true;
            boolean canbeLowWarn = true;
            boolean highErrorSure = false;
            boolean lowErrorSure = false;
            boolean highWarnSure = false;
            boolean lowWarnSure = false;
            boolean noDataSure = false;

            // check each time from the last one to the first
            float theValue = 0;
            int listSize = theList.size();
            if (listSize >= 1)
                    {
                Float theValObj = (Float) theList.get(listSize - 1);
                
                if (theValObj == null)
                    {
                    // no data
                    noDataSure = true;
                    }
                else
                    {
                    // there is data available
                    for (ind = listSize - 1, tot = 1; ind > -1;)
                        {
                        //get the data
                                        theValObj = (Float) theList.get(ind);
                        theValue = 0;
                        if (theValObj != null)
                            {
                            theValue = theValObj.floatValue();
                            //determine if crossing HIGH errorrange
                            if ((highErrorIter != 0) && (listSize >= highErrorIter) && tot <= highErrorIter &&
                                    canbeHighError)
                                {
                                // Thresholds are inclusive, so a value equal to highRangeBig still
                                // counts toward a high error.
                                if (theValue < highRangeBig)
                                    {
                                    countHighErr = 0;
                                    canbeHighError = false;
                                    highErrorSet = false;
                                    }
                                else
                                    {
                                    countHighErr++;
                                    highErrorSet = true;
                                    }
                                }
                            // The Set flag stops a disabled check from matching, since its count 0
                            // equals its iteration count 0.
                            if (countHighErr == highErrorIter && highErrorSet)
                                {
                                highErrorSure = true;
                                }
                            // Once a high error is certain, the lower-priority checks are skipped
                            // for the remaining values.
                            if (!highErrorSure)
                                {
                                //determine if crossing LOW error threshold
                                if ((lowErrorIter != 0) && (listSize >= lowErrorIter) && tot <= lowErrorIter &&
                                        canbeLowError)
                                    {
                                    // Low checks count values at or below the threshold; a higher
                                    // value ends the run for good.
                                    if (theValue > lowRangeSmall)
                                        {
                                        countLowErr = 0;
                                        canbeLowError = false;
                                        lowErrorSet = false;
                                        }
                                    else
                                        {
                                        countLowErr++;
                                        lowErrorSet = true;
                                        }

                                    }
                                if (countLowErr == lowErrorIter && lowErrorSet)
                                    {
                                    lowErrorSure = true;
                                    }
                                if (!highErrorSure && !lowErrorSure)
                                    {
                                    //determine if crossing HIGH warning threshold
                                    if ((highWarnIter != 0) && (listSize >= highWarnIter) && tot <= highWarnIter &&
                                            canbeHighWarn)
                                        {
                                        if (theValue < highRangeSmall)
                                            {
                                            countHighWarn = 0;
                                            canbeHighWarn = false;
                                            highWarnSet = false;
                                            }
                                        else
                                            {
                                            countHighWarn++;
                                            highWarnSet = true;
                                            }
                                        }
                                    if (countHighWarn == highWarnIter && highWarnSet)
                                        {
                                        highWarnSure = true;
                                        }
                                    if (!highErrorSure && !lowErrorSure)
                                        {
                                        //determine if crossing LOW warning threshold
                                        if ((lowWarnIter != 0) && (listSize >= lowWarnIter) && tot <= lowWarnIter &&
                                                canbeLowWarn)
                                            {
                                            if (theValue > lowRangeBig)
                                                {
                                                countLowWarn = 0;
                                                canbeLowWarn = false;
                                                lowWarnSet = false;
                                                }
                                            else
                                                {
                                                countLowWarn++;
                                                lowWarnSet = true;
                                                }
                                            }
                                        if (countLowWarn == lowWarnIter && lowWarnSet)
                                            {
                                            lowWarnSure = true;
                                            }
                                        } //----end of low warning check
                                   } //----end of high warning check
                               } //----end of the high error threshold problem
                            } //-----end of valid data point
                                            ind--;
                        tot++;
                         } //----end of for loop looping through list
                    } //---- end of data available
                } //---- end of list is not empty

                // Priority order is no data, high error, low error, high warning, low warning,
                // then none.
                if (noDataSure)
                    {
                   retString = "99";
                    }
                else if (highErrorSure)
                    {
                   retString = "22";
                    }
                else if (lowErrorSure)
                    {
                   retString = "21";
                    }
                else if (highWarnSure)
                    {
                   retString = "12";
                    }
                else if (lowWarnSure)
                    {
                   retString = "11";
                    }
                else
                    {
                    retString = "00";
                   }

                    return retString;
                }
            catch (Exception e)
            {
                // Any runtime failure is logged and reported as "00", so it looks the same as no
                // crossing.
                Logger.getLogger(CIEvaluator.class).error("exception in CIEvaluator", e);

                return "00";
            }
    }
    }

}
