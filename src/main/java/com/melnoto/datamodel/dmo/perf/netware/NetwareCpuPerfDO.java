/*
 * Netware CPU sample that fills the common CpuPerfDO fields from two raw inputs:
 * setHealth_description derives the CPU id through NetwareUtils, and setCurrent_value copies the
 * reading into the busy figure. populateFrom then accepts another NetwareCpuPerfDO and calls
 * populate with a flag that is true when that input's CPU id is _Total.
 */
package com.melnoto.datamodel.dmo.perf.netware;

import com.melnoto.agent.shared.netware.NetwareUtils;
import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;
import com.melnoto.datamodel.dmo.perf.CpuPerfDO;

import org.apache.log4j.Logger;

public class NetwareCpuPerfDO extends CpuPerfDO implements TekObject {

    static final long serialVersionUID = 6659342096525028687L;
    private static final String CN = "NetwareCpuPerfDO";
    private Logger m_Logger = Logger.getLogger(NetwareCpuPerfDO.class.getName());
    private String health_description;
    private Float current_value;

    @Override
    public DataModel populateFrom(TekObject obj) {
        DataModel retVal = null;
        if (obj instanceof NetwareCpuPerfDO) {
            m_Logger.info("NetwareCpuPerfDO  received Cpu TekObject");
            NetwareCpuPerfDO cpu = (NetwareCpuPerfDO) obj;
            if (cpu.getCmn_cpu_id() != null) {
                // equalsIgnoreCase makes _TOTAL or _total count as the system-wide total as well.
                if (cpu.getCmn_cpu_id().equalsIgnoreCase("_Total")) {
                    retVal = populate(true, obj);
                } else {
                    retVal = populate(false, obj);
                }
            }
            // Whatever populate returned, this object is returned for any NetwareCpuPerfDO input,
            // including one whose CPU id is null and so skipped populate.
            retVal = this;
        } else {
            // A null input fails instanceof as well, so it is logged here and yields null.
            m_Logger.warn("NetwareCpuPerfDO not able to handle TekObject-->" + obj);
        }
        return retVal;
    }

    /**
     * @param health_description the health_description to set
     */
    public void setHealth_description(String health_description) {
        // The description is stored first, then parsed into the CPU id, so setting a description
        // always overwrites any CPU id set earlier.
        this.health_description = health_description;
        // the cpu id is derived from the health description
        setCmn_cpu_id(NetwareUtils.parseCpuHealthDesc(health_description));
    }

    /**
     * @param current_value the current_value to set
     */
    public void setCurrent_value(Float current_value) {
        this.current_value = current_value;
        // The same reading also becomes the busy figure, so the two values stay equal after each
        // call.
        setCmn_cpu_busy(current_value);
    }

    /**
     * @return the health_description
     */
    public String getHealth_description() {
        return health_description;
    }

    /**
     * @return the current_value
     */
    public Float getCurrent_value() {
        return current_value;
    }
}
