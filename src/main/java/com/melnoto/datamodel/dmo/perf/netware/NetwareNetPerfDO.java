/*
 * Netware network sample for NetPerfDO: populateFrom copies another NetwareNetPerfDO's properties,
 * then forces the interface name to _Total, so every populated record is marked system-level.
 * Packet throughput comes from readNetware_net_packets_transferred_per_sec instead of the parent's
 * own value. Any exception while copying yields null, as does input of another type or null.
 */
package com.melnoto.datamodel.dmo.perf.netware;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;
import com.melnoto.datamodel.dmo.perf.NetPerfDO;

import org.apache.log4j.Logger;

public class NetwareNetPerfDO extends NetPerfDO implements TekObject {

    static final long serialVersionUID = -7295675965159953907L;
    private Logger m_Logger = Logger.getLogger(NetwareNetPerfDO.class.getName());
    private String health_description;
    private Float current_value;

    @Override
    public DataModel populateFrom(TekObject o) {

        if (o instanceof NetwareNetPerfDO) {
            m_Logger.info("NetwareNetPerfDO received Network Data");
            try {
                NetwareNetPerfDO network = (NetwareNetPerfDO) o;
                copyProperties(this, network);
                // Setting the name after the copy overrides whatever name the source carried, so
                // the check below always finds _Total.
                setCmn_net_interface_name("_Total");

                if (getCmn_net_interface_name() != null) {
                    m_Logger.info("NetwareNetPerfDO Network interface Name-->" + getCmn_net_interface_name());
                    if (getCmn_net_interface_name().equalsIgnoreCase("_Total")) {
                        this.setIsSystemLevel(new Boolean(true));
                    } else {
                        this.setIsSystemLevel(new Boolean(false));
                    }
                }

            } catch (Exception e) {
                m_Logger.error("WinNetPerfDO caught exception", e);
                // Returning null on failure signals the caller that this object may be partly
                // copied and should not be used.
                return null;
            }
        } else {
            return null;
        }

        return this;
    }

    @Override
    public Float getTot_packets_transferred_per_sec() {
        // Returns the Netware-read rate as is, or null when none has been read.
        Float retVal = null;
        Float pktsTranserredPerSec = this.readNetware_net_packets_transferred_per_sec();
        if (pktsTranserredPerSec != null) {
            retVal = pktsTranserredPerSec;
        }

        return retVal;
    }

    /**
     * @param health_description the health_description to set
     */
    public void setHealth_description(String health_description) {
        this.health_description = health_description;
        Float curValue = getCurrent_value();
        if (curValue != null) {
            setCurrent_value(curValue);
        }
    }

    /**
     * @param current_value the current_value to set
     */
    public void setCurrent_value(Float current_value) {
        // Unlike the CPU and disk variants, this setter feeds no common NetPerfDO field; it only
        // stores the value.
        this.current_value = current_value;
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
