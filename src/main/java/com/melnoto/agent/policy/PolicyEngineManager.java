/*
 * Builds policy rules from a list of Query definitions and connects them to the data flow. The
 * constructor creates each rule through EvaluatorRegistry and sorts it by the type the rule
 * reports: evaluators are kept to be registered as Notifier listeners, and analyzers are kept for
 * the GenericParserModule. Call register after construction to connect them. removeAsListener
 * detaches only the evaluators.
 */
package com.melnoto.agent.policy;

import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.datamodel.Notifier;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * PolicyEngine Manager
 *
 */
public class PolicyEngineManager
{	
	/**
	 * List of data evaluators
	 */
	private List m_Evaluators = new ArrayList();

	/**
	 * List of data analyzers
	 */
	private List m_Analyzers = new ArrayList();

	/**
	 * Logger
	 */
	private Logger m_Logger = Logger.getLogger(PolicyEngineManager.class.getName());
	
	private GenericParserModule m_GenericParserModule = null;
	
	/**
	 * True once any evaluator reports that it evaluates raw data; it is set only in the
	 * constructor.
	 */
	private boolean m_bIsEvaluatingRawData = false;

	/**
	 * PolicyEngineManager
	 */
	public PolicyEngineManager(List SubConditions, GenericParserModule gpm)
	{
		m_Logger = Logger.getLogger(PolicyEngineManager.class.getName());
		m_GenericParserModule = gpm;

		// A null list leaves both lists empty, so register and removeAsListener then do nothing.
		if(SubConditions != null)
		{
			m_Logger.info("PolicyEngineManager initializing the PolicyEngineManager with new Conditions");

			if (SubConditions.isEmpty()) {
				m_Logger.info("PolicyEngineManager No rules set for this module");
			}

			for(int i=0; i < SubConditions.size(); i++)
			{
				try
				{
					//get a single evaluator condition
					Query qDef = (Query)SubConditions.get(i);
					String szType = qDef.getValue("type");
					if (szType == null)
					{
						szType = "evaluator";
					}

					Evaluator e = getEvaluator(qDef);
					if (e != null)
					{
						if ((e.getType()).equals("evaluator"))
						{
							// OR-ing keeps the flag true once any evaluator needs raw data; for
							// example, false, true, false gives true.
							m_bIsEvaluatingRawData |= e.isEvaluatingRawData();
							m_Evaluators.add(e);					
						}			
						else if (e.getType().equals("analyzer"))
						{
							// A type that is neither "evaluator" nor "analyzer" is dropped without
							// any log.
							DataAnalyzer dA = (DataAnalyzer)e;
							m_Analyzers.add(dA);
						}
					}
					else
					{
						m_Logger.debug("PolicyEngineManager ERROR: Unable to create evaluator!");				
					}

				}
				catch(Exception e)
				{                             
					// Catching each item separately means one bad definition is logged while the
					// rest still load.
					m_Logger.error("PolicyEngineManager unable to create an evaluator! --> ", e);
				}
			}

		}
	}
	
	public boolean IsEvaluatingRawData()
	{
		return m_bIsEvaluatingRawData;
	}
	
	/**
	 * register all evaluators with the notifier
	 */
	public void register(Notifier notifier)
	{
		for(int i=0; i < m_Evaluators.size(); i++)
		{
			Evaluator e = (Evaluator)m_Evaluators.get(i);
			m_Logger.debug("PolicyEngineManager:Registering with DeviceType - " + e.getM_DeviceType());
			notifier.registerListener(e, e.getM_DeviceIdent(), e.getClassName(),
										e.getM_DeviceType());
		}

		for(int j=0; j < m_Analyzers.size(); j++)
		{
			DataAnalyzer a = (DataAnalyzer)m_Analyzers.get(j);
			// Analyzers go to the parser module given at construction, not to the notifier.
			m_GenericParserModule.registerAnalyzer(a);
		}
	}


	public void removeAsListener(Notifier notifier)
	{
		for(int i=0; i < m_Evaluators.size(); i++)
		{
			Evaluator e = (Evaluator)m_Evaluators.get(i);
			notifier.removeListener(e);
		}
	}



	/**
	 * Return a single instance of an Evaluator
	 */
	private Evaluator getEvaluator(Query qDef)
	{
		try
		{

			if (qDef == null)
			{
				return null;
			}

			return EvaluatorRegistry.CreateEvaluator(qDef);
		}
		catch(PolicyConfigException pce)
		{
			// Returning null makes the constructor log a failed creation and skip the definition.
			m_Logger.error("PolicyEngineManager: Invalid configuration for policy " , pce);
			return null;
		}
	}


	/**
	 * Return a single instance of an DataAnalyzer
	 */
	private DataAnalyzer getDataAnalyzer(Query qDef)
	{
		if (qDef == null)
		{
			return null;
		}
		else
		{
			return EvaluatorRegistry.CreateDataAnalyzer(qDef);
		}
	}

}
