/*
 * Netware memory sample: setCurrent_value turns a text reading into free physical memory in MB,
 * and populateFrom passes the input to populate as system-level data, then derives KB and byte
 * figures from this object's MB value. The conversion depends on the MB field having been set,
 * either by setCurrent_value or through populate, before it runs.
 */
package com.melnoto.datamodel.dmo.perf.netware;

import com.melnoto.agent.shared.netware.NetwareUtils;
import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;
import com.melnoto.datamodel.dmo.perf.MemPerfDO;

import org.apache.log4j.Logger;

public class NetwareMemPerfDO extends MemPerfDO implements TekObject {

    static final long serialVersionUID = -6097028070431126972L;
    private static final String CN = "NetwareMemPerfDO";
    private Logger m_Logger = Logger.getLogger(NetwareMemPerfDO.class.getName());
    private String health_description;
    private String current_value;

    @Override
    public DataModel populateFrom(TekObject obj) {
        DataModel retVal = null;
        m_Logger.debug("NetwareMemPerfDO received memory TekObject");

        // The cast is unchecked, so an input of another type throws ClassCastException, unlike the
        // CPU, disk and network variants, which log and return null.
        NetwareMemPerfDO hDO = (NetwareMemPerfDO) obj;
        retVal = populate(true, hDO);
        // This must follow populate because it reads the MB field that populate may have just
        // filled; the result of populate is returned unchanged.
        convertMem_phys_free_in_bytes_to_KbBytes();
        return retVal;
    }

    public void setHealth_description(String health_description) {
        this.health_description = health_description;
    }

    public void setCurrent_value(String current_value) {
        this.current_value = current_value;
        try {
            // Commas are stripped before parsing; if parseMemValue returns null the MB field keeps
            // its previous value.
            String val = NetwareUtils.removeCommas(current_value);
            String val_s = NetwareUtils.parseMemValue(val);
            if (val_s != null) {
                float fVal = Float.parseFloat(val_s);
                setCmn_mem_phys_free_in_mb(new Float(fVal));
            }
        } catch (NumberFormatException nfe) {
            m_Logger.warn("NetwareMemPerfDO Error converting Avaialable Memory Current value " + current_value + " to float");
        }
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
    public String getCurrent_value() {
        return current_value;
    }

    /**
     * Convert free physical memory in MB to Bytes and KB.
     */
    public void convertMem_phys_free_in_bytes_to_KbBytes() {
        m_Logger.info("NetwareMemPerfDO converting cmn_mem_phys_free_in_mb to Bytes/KB");
        Float mem_phys_free_in_mb = getCmn_mem_phys_free_in_mb();
        Float mem_Bytes = null;
        Float mem_KB = null;
        if (mem_phys_free_in_mb != null) {
            // Bytes use 1048576 per MB and KB use 1024 per MB, so 2 MB becomes 2097152 bytes and
            // 2048 KB.
            mem_Bytes = new Float(mem_phys_free_in_mb.floatValue() * 1048576.0F);
            mem_KB = new Float(mem_phys_free_in_mb.floatValue() * 1024.0F);
            super.setCmn_mem_phys_free_in_kb(mem_KB);
            super.setCmn_mem_phys_free_in_bytes(mem_Bytes);

            m_Logger.info("      NetwareMemPerfDO converted cmn_mem_phys_free_in_mb ("
                    + mem_phys_free_in_mb + ") to Bytes-->" + mem_Bytes);
            m_Logger.info("      NetwareMemPerfDO converted cmn_mem_phys_free_in_mb ("
                    + mem_phys_free_in_mb + ") to KB-->" + mem_KB);
        } else {
            // With no MB value the KB and byte fields are not touched and only a log line records
            // it.
            m_Logger.info("      NetwareMemPerfDO unable to convert cmn_mem_phys_free_in_mb ("
                    + mem_phys_free_in_mb + ") to KB/Bytes");
        }
    }
}
