/*
 * Holds one evaluation outcome as map entries: the boolean result under "retvalue" and the
 * timestamp under "timestamp", alongside any other keys callers put. The typed getters and setters
 * wrap those two keys, and the display text is built from every entry unless a fixed string was
 * set.
 */
package com.melnoto.agent.policy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EvaluationResult extends HashMap
{
    /**
     * When null, getDisplayString builds its text from the map entries; otherwise this string is
     * returned as is.
     */
    String m_DisplayString = null;
	private static final long serialVersionUID = 9103502301123388355L;
	public EvaluationResult()
    {
        super();
    }
    
    public boolean getResult()
    {
        // Returns false when no result has been stored yet.
        Boolean result = (Boolean) get("retvalue");
        if ( null != result)
            return result.booleanValue();
        
        return false;
    }
    
    public void setResult(boolean result)
    {
        put("retvalue", new Boolean(result));
    }
    
    public long getTimestamp()
    {
        // Returns 0 when no timestamp has been stored.
        Long lVal = (Long) get("timestamp");
        if ( null != lVal)
            return lVal.longValue();
        
        return 0;
    }
    
    public void setTimestamp(long timestamp)
    {
        put("timestamp", new Long(timestamp));
    }
    
    /**
     * Convenience method that traverses the hashmap and returns each key-value pair
     * as one text string, unless a display string has been set.
     *
     */
    public String getDisplayString()
    {
    	if (m_DisplayString == null)
    	{
	        StringBuffer sb = new StringBuffer();
	        Object data = null;
	        Set set = entrySet();
	        Iterator it = set.iterator();
	        while (it.hasNext())
	        {
	            Map.Entry entry = (Map.Entry) it.next();
	            if (entry != null)
	            {
	                data = entry.getKey();
	                // Each entry is written as "key = value", and a null key or value prints as
	                // empty text.
	                sb.append(data == null ? "" : data.toString()).append(" = ");
	                data = entry.getValue();
	                sb.append(data == null ? "" : data.toString());
	            }
	        }
	        return sb.toString();
    	}
    	else
    		return m_DisplayString;
    }
    
    public void setDisplayString(String displayString)
    {
        m_DisplayString = displayString;
    }
}
