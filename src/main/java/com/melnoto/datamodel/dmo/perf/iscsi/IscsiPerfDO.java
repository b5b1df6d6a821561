package com.melnoto.datamodel.dmo.perf.iscsi;

import com.melnoto.datamodel.dmo.perf.PerfDO;

/**
 * Superclass for iSCSI perf data objects - holds shared Perf detail collection methods.
 *
 */

public abstract class IscsiPerfDO extends PerfDO {

    /**
     * Extract instance name from perfObject name.
     */
    protected String getInstanceName(String perfObject) {
        String retVal = "";
        // perf objects have form "perfObject_name (instance_name)"
        int startLoc = perfObject.indexOf('(');
        // Stepping past '(' turns a not-found -1 into 0, which the check below reads as no
        // instance.
        startLoc++;
        int endLoc = perfObject.indexOf(')');
        if (startLoc == 0) {
            return retVal; // no instance
        }

        if (endLoc == -1) {
            // With no ')', everything after '(' is the instance name.
            retVal = perfObject.substring(startLoc);
        } else {
            // For "disk (c0)", '(' is at 5 and ')' at 8, giving substring(6, 8) = "c0".
            retVal = perfObject.substring(startLoc, endLoc);
        }

        return retVal;
    }
}
