package com.melnoto.agent.policy;

import com.melnoto.datamodel.Analyzer;
import com.melnoto.datamodel.DataModel;

import org.apache.log4j.Logger;

public abstract class DataAnalyzer extends Evaluator implements Analyzer
{
    /**
     * Stays null when the query is null or has no "action" value.
     */
    protected String m_szAction = null;
    private Logger m_Logger = Logger.getLogger(DataAnalyzer.class.getName());
    
    /**
     * Sole constructor.
     */
    public DataAnalyzer(Query qDef)
    throws PolicyConfigException
    {
        super(qDef);
        if(qDef!=null)
        {
            String szTemp = qDef.getValue("action");
            if(szTemp!=null)
            {
                m_szAction = szTemp;
            }
        }
    }

    /**
     * Method that derived classes can overwrite to carry out any data analysis
     * work. By default the data is passed to doAction if isValid accepts it.
     */
    public void analyzeData(final DataModel dmO)
    {
        if(m_Logger.isDebugEnabled())m_Logger.debug("   DataAnalyzer passing data through dataAnalyzer");        
        // Only isValid decides whether doAction runs. The boolean that doAction returns is not
        // used here.
        if(isValid(dmO))
        {
            m_Logger.debug("   DataAnalyzer valid. Taking action...");
            doAction(dmO);
        }
    }

    public abstract boolean isValid(DataModel data);
    
    public abstract boolean doAction(Object data);
    
    public final String getType()
    {
        // Every analyzer reports the same fixed type string.
        return "analyzer";
    }
    
}
