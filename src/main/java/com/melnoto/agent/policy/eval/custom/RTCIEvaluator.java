/*
 * Turns each real-time performance sample into a status result, using the confidence calculator
 * inherited from CIEvaluator. The constructor picks an extra OS-specific source filter from the
 * condition name, and applySourceFilter runs it after the base filter. evaluate reads the
 * configured property from the new sample and feeds it to m_confCalculator. It reports only when
 * the calculator returns a status; a missing property instead gives status "99".
 */
package com.melnoto.agent.policy.eval.custom;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Evaluator;
import com.melnoto.agent.policy.PolicyConfigException;
import com.melnoto.agent.policy.Query;
import com.melnoto.agent.policy.eval.common.CIEvaluator;
import com.melnoto.datamodel.DataModel;
import com.melnoto.utils.os.OSUtils;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

public class RTCIEvaluator extends CIEvaluator
{
    private static String TRIGGER_TYPE = "rtperfstat";
    
    private Logger m_Logger;

    /**
     * Stays null on Windows and for other OS and condition pairs, and then only the base filter
     * applies.
     */
    private Evaluator.SourceFilter m_OSSourceFilter = null;
    
    /**
     * Constructor.
     */
    public RTCIEvaluator( Query qDef ) throws PolicyConfigException
    {
        super(qDef);
        m_Logger = Logger.getLogger(RTCIEvaluator.class.getName());
        // getOSSpecificSourceFilter reads the inherited m_Condition, so this call must come after
        // super(qDef) and the condition must already be set.
        String szOsSpecificFilter = getOSSpecificSourceFilter();
        if (szOsSpecificFilter!=null)
            m_OSSourceFilter = new Evaluator.SourceFilter(getClassName(), szOsSpecificFilter);
    }
    
    /**
     * Evaluate the new value.
     * @param objName String
     * @param newValue DataModel
     * @param oldValue DataModel
     * @return EvaluationResult
     */
    @Override
    public EvaluationResult evaluate(String objName, DataModel newValue, 
         DataModel oldValue) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        EvaluationResult eRetVal = new EvaluationResult();

        String szStatus = null;
        Object objValue;
        objValue = m_DataComparator.getProperty(newValue);
        if (objValue != null)
        {
            m_Logger.debug("RTCIEvaluator Required property avaliable");
            // The property is expected to be a Float; any other type would throw
            // ClassCastException here.
            Float fTemp = (Float)objValue;
            if (fTemp != null)
            {
                    float fVal = ((Float)fTemp).floatValue();
            
                    // add new data to confidence calculator.
                    szStatus = m_confCalculator.add(fVal);
                
                    // generate result if meaningful
                    if (szStatus != null)
                    {
                        eRetVal.put("cistatus", szStatus);
                        eRetVal.put("cidata", fTemp);
                        eRetVal.put("cierrnotify",    new Boolean(m_bErrNotify));
                        eRetVal.put("ciwarnotify", new Boolean(m_bWarNotify));
                        eRetVal.setResult(true);
                    }
                }
            }
            else
        {
            // A missing property still gives a result flagged true, with status "99" and null
            // cidata, so consumers see the gap rather than silence.
            m_Logger.info("RTCIEvaluator Required property not avaliable");
            eRetVal.put("cistatus", "99");
            eRetVal.put("cidata", (Float)null);
            eRetVal.put("cierrnotify",    new Boolean(m_bErrNotify));
            eRetVal.put("ciwarnotify", new Boolean(m_bWarNotify));
            eRetVal.setResult(true);
        }
                                
        return(eRetVal);
    }
    
    @Override
    public String getEvalTrigger()
    {
        return TRIGGER_TYPE;
    }
    
    @Override
    protected DataModel applySourceFilter( DataModel newValue ) {
        // The base filter runs first, and a null from it short-circuits, so the OS filter only
        // sees data that passed.
        DataModel dm = super.applySourceFilter(newValue);
        if (dm!=null) {
            if (m_OSSourceFilter!=null)
                return m_OSSourceFilter.filter(dm);
            else
                return dm;
        } else
            return null;
    }
    
    private String getOSSpecificSourceFilter() {
        // Only these OS types get a filter, and only for rtdata_cpu or rtdata_mem; Windows and
        // every other condition fall through to null.
        if (OSUtils.isOSType("aix") || OSUtils.isOSType("hpux") || OSUtils.isOSType("linux") || OSUtils.isOSType("sun") 
                || OSUtils.isOSType("tru64")) {
            if (m_Condition.equals("rtdata_cpu"))
                return "#tt#where#tt#,cmn_cpu_busy|Cpu Busy,numeric,gte,0";
            else if (m_Condition.equals("rtdata_mem"))
                return "#tt#where#tt#,cmn_mem_phys_free_in_bytes|Free Mem,numeric,gte,0";
        } else if (OSUtils.isOSType("win")) {
            
        }
        return null;
    }
}
