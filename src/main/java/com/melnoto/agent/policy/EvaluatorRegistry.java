/*
 * Turns a Query definition into an evaluator chosen by the query's "trigger" value.
 * CreateEvaluator first matches six built-in trigger strings to fixed evaluator classes and falls
 * back to the static factory map only when none match. CreateDataAnalyzer consults the map alone.
 * Factories are added and removed under their own getTriggerType value. The map is static and
 * shared by all callers, so a factory must be registered before queries with its trigger type are
 * turned into evaluators.
 */
package com.melnoto.agent.policy;

import com.melnoto.agent.policy.eval.common.AssetChangeEvaluator;
import com.melnoto.agent.policy.eval.common.CheckValEvaluator;
import com.melnoto.agent.policy.eval.common.ExtractEvaluator;
import com.melnoto.agent.policy.eval.common.ThresholdEvaluator;
import com.melnoto.agent.policy.eval.custom.RTCIEvaluator;
import com.melnoto.agent.policy.eval.custom.RTStorageEvaluator;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class EvaluatorRegistry
{

    private static final Logger m_Logger =
                        Logger.getLogger(EvaluatorRegistry.class.getName());
        /**
         * Keyed by each factory's getTriggerType() result; holds at most one factory per trigger
         * type.
         */
        private static final Map m_EvalFactories =
                        new HashMap();
        private static EvaluatorRegistry m_Ref = null;

        //No Cloning Allowed!
        public Object clone()
                throws CloneNotSupportedException
        {
                throw new CloneNotSupportedException();
        }

        public static void registerEvaluatorFactory(EvaluatorFactory evalfactory)
        {
                if (evalfactory == null)
                {
                        throw new IllegalArgumentException("EvaluatorRegistry cannot add null handler");
                }

                // HashMap.put replaces any factory already stored under this trigger type, so the
                // last registration wins.
                m_EvalFactories.put(evalfactory.getTriggerType(), evalfactory);

                return ;
        }

        /**
         * Removal is by trigger type, not by instance: any factory whose getTriggerType matches
         * removes whatever factory is stored under that key. The removed factory is returned, or
         * null if none was stored.
         */
        public static EvaluatorFactory deRegisterEvaluatorFactory(EvaluatorFactory evalFactory)
        {
                EvaluatorFactory oldObj;

                if (evalFactory == null)
                {
                        throw new IllegalArgumentException("EvaluatorRegistry cannot deRegister null handler");
                }

                /*
                 * return old value
                 */
                oldObj = (EvaluatorFactory)m_EvalFactories.remove(evalFactory.getTriggerType());

                /*
                 * Return the old object
                 */
                return oldObj;
        }

        /**
         * Returns null when the query has no trigger or no evaluator is known for it. Built-in
         * evaluator constructors may throw PolicyConfigException, and the Evaluator constructor
         * rejects a trigger that differs from the subclass's getEvalTrigger().
         */
        public static Evaluator CreateEvaluator(Query qDef)
                throws PolicyConfigException
        {
                if (qDef == null)
                {
                        throw new IllegalArgumentException("EvaluatorRegistry cannot create evaluator for null handler");
                }

                String szTriggerType = qDef.getValue("trigger");

                if(szTriggerType == null)
                    return null;

                // Built-in trigger types are checked before the map, so a registered factory for
                // "threshold", for example, is never used by this method.
                if(szTriggerType.equals("rtperfstat"))
                {
                    return new RTCIEvaluator(qDef);
                }
                else if(szTriggerType.equals("rtstrgstat"))
                {
                    return new RTStorageEvaluator(qDef);
                }
                else if(szTriggerType.equals("extract"))
                {
                    return new ExtractEvaluator(qDef);
                }
                else if(szTriggerType.equals("threshold"))
                {
                    return new ThresholdEvaluator(qDef);
                }
                else if(szTriggerType.equals("assetchange"))
                {
                    return new AssetChangeEvaluator(qDef);
                }
                else if(szTriggerType.equals("checkval"))
                {
                    return new CheckValEvaluator(qDef);
                }

                /*
                 * Now check to see if we can find
                 * a proper EvaluatorFactory
                 * in our registered factories
                 */
                EvaluatorFactory evalFactory = (EvaluatorFactory)m_EvalFactories.get(szTriggerType);
                // An unknown trigger with no registered factory yields no evaluator, and the
                // caller gets null.
                if (evalFactory == null)
                {
                        return null;
                }

                /*
                 * Ask the factory to create the instance
                 * for us
                 */
                return evalFactory.createEvaluator(qDef);
        }

        /**
         * Unlike CreateEvaluator, only registered factories are consulted here, so a built-in
         * trigger such as "extract" yields null unless a factory is registered for it.
         */
        public static DataAnalyzer CreateDataAnalyzer(Query qDef)
        {
                DataAnalyzer retVal = null;

                if (qDef == null)
                {
                        throw new IllegalArgumentException("EvaluatorRegistry cannot create DataAnalyzer for null handler");
                }

                String szTriggerType = qDef.getValue("trigger");

                /*
                 * Now check to see if we can find
                 * a proper EvaluatorFactory
                 * in our registered factories
                 */
                EvaluatorFactory evalFactory = (EvaluatorFactory)m_EvalFactories.get(szTriggerType);
                if (evalFactory == null)
                {
                        return null;
                }

                /*
                 * Ask the factory to create the instance
                 * for us
                 */
                try
                {
                     // The factory returns an Evaluator, and the cast succeeds only if that object
                     // is also a DataAnalyzer. Otherwise the ClassCastException handler below logs
                     // the trigger type and returns null.
                     retVal = (DataAnalyzer)evalFactory.createEvaluator(qDef);
                     return retVal;
                }
                catch(ClassCastException ccE)
                {
                    /*
                     * Data Analyzer object was not
                     * registered for this particular trigger type.
                     */
                    m_Logger.error("EvaluatorRegistry no DataAnalyzer registered for trigger type " +
                        szTriggerType);

                    return null;
                }
        }
}
