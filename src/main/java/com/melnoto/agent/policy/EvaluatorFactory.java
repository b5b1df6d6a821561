/*
 * Plug-in contract: reports its trigger type and builds evaluators from queries.
 */
package com.melnoto.agent.policy;

public interface EvaluatorFactory
{
    String getTriggerType();

    Evaluator createEvaluator(Query qDef);
}
