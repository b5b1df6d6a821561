/*
 * An abstract, serializable rule definition; subclasses supply values and parameters, and equality
 * depends only on parameter entries.
 */
package com.melnoto.agent.policy;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class Query implements Serializable {
    public abstract String getValue(String key);
    public abstract boolean getIsNew();
    public abstract void setIsNew(boolean bIsNew);

    public abstract Map getParams();
    /**
     * True when every entry of this query's params is also in mapParams, or when both are null.
     * For example, {a=1} against {a=1,b=2} gives true.
     */
    public final boolean compareParams(Map mapParams) {

        if (mapParams != null) {
            if (getParams() != null) {
            	Set entries = (Set)mapParams.entrySet();

                if (entries != null)
                	return entries.containsAll(getParams().entrySet());
            }
        }
        // Params are null in both cases therefore they are equal
        else if (mapParams == null && getParams() == null) {
            return true;
        }
        return false;
    }


    public final boolean equals(Object o) {
        if(o == null)
            return false;

        Query cIn = (Query)o;
        Map mThis = getParams();
        // The check is a subset test from o's side, so a.equals(b) may differ from b.equals(a).
        return cIn.compareParams(mThis);
    }
}
