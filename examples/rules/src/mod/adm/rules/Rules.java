package mod.adm.rules;

import com.melnoto.agent.policy.EvaluationResult;
import com.melnoto.agent.policy.Query;
import com.melnoto.kernel.Module;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Example rules module: hands parser modules the conditions configured for their type in
 * mod.adm.rules.Rules.xml (rules.TYPE.NAME.KEY, one element per condition) and logs the
 * evaluation results they send back.
 */
public class Rules extends Module
{
    private static final Logger m_Logger = Logger.getLogger(Rules.class);

    public void start() throws Exception
    {
        m_Logger.info("Rules started");
    }

    public void stop() throws Exception
    {
        m_Logger.info("Rules stopped");
    }

    /** @return the conditions configured for the module type (none: an empty Vector) */
    public Vector REMOTE_getRulesForModule(String moduleType)
    {
        Vector conditions = new Vector();
        String[] names = getMultiOption("rules." + moduleType, true);
        for (int i = 0; names != null && i < names.length; i++)
        {
            String prefix = "rules." + moduleType + "." + names[i];
            Condition c = new Condition();
            c.m_Params.put("ident", names[i]);
            String[] keys = getMultiOption(prefix, true);
            for (int k = 0; keys != null && k < keys.length; k++)
                c.m_Params.put(keys[k], getOption(prefix + "." + keys[k]));
            conditions.add(c);
        }
        m_Logger.info("Conditions for " + moduleType + ": " + conditions.size());
        return conditions;
    }

    /** Logs one evaluation result of the condition. */
    public Boolean REMOTE_putevalresult(String condition, EvaluationResult result)
    {
        m_Logger.info("Result " + condition + ": " + result);
        return Boolean.TRUE;
    }

    /** One condition: its parameters (type, trigger, class, compare, ...) by name. */
    public static class Condition extends Query
    {
        private final Map m_Params = new HashMap();
        private boolean m_bIsNew = true;

        public String getValue(String key) { return (String)m_Params.get(key); }
        public boolean getIsNew() { return m_bIsNew; }
        public void setIsNew(boolean bIsNew) { m_bIsNew = bIsNew; }
        public Map getParams() { return m_Params; }
        public String toString() { return m_Params.toString(); }
    }
}
