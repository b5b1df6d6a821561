/*
 * Abstract data model base whose getKey returns the same fixed string for every instance.
 */
package com.melnoto.datamodel.dmo.perf.iscsi;

import com.melnoto.datamodel.DataModel;

public abstract class IscsiConfig extends DataModel {

    @Override
    public String getKey() {
        String retVal = "ttnull";
        return retVal;
    }

}
