/*
 * Netware disk sample adapted to DiskPerfDO: setCurrent_value stores a single reading as the
 * KB-per-second transfer rate and fixes the disk name to _Total. populateFrom copies another
 * NetwareDiskPerfDO's properties, derives byte and MB rates from the source's KB rate, and sets
 * the system-level flag from the resulting disk name.
 */
package com.melnoto.datamodel.dmo.perf.netware;

import com.melnoto.datamodel.DataModel;
import com.melnoto.datamodel.TekObject;
import com.melnoto.datamodel.dmo.perf.DiskPerfDO;

import org.apache.log4j.Logger;

public class NetwareDiskPerfDO extends DiskPerfDO implements TekObject {

    static final long serialVersionUID = 8884582041409378503L;
    private static final String CN = "NetwareDiskPerfDO";
    private Logger m_Logger = Logger.getLogger(NetwareDiskPerfDO.class.getName());
    private String health_description;
    private Float current_value;

    @Override
    public DataModel populateFrom(TekObject obj) {
        if (obj instanceof NetwareDiskPerfDO) {
            NetwareDiskPerfDO disk = (NetwareDiskPerfDO) obj;
            copyProperties(this, disk);
            // The rate is read from the source object but written to this one through the
            // superclass setters. For example, 2 KB/s gives 2048 bytes/s and 0.001953125 MB/s.
            convertTransfers_per_sec_in_bytes_to_MbBytes(disk);

            // The name checked is this object's after the copy; a null name leaves the
            // system-level flag as it was.
            if (getCmn_disk_name() != null) {
                if (getCmn_disk_name().equalsIgnoreCase("_Total")) {
                    setIsSystemLevel(new Boolean(true));
                } else {
                    setIsSystemLevel(new Boolean(false));
                }
            }
        } else {
            m_Logger.warn("NetwareDiskPerfDO not able to handle TekObject-->" + obj);
            // Any other input type, or null, is logged and produces null rather than this.
            return null;
        }
        return this;
    }

    /**
     * Convert transfers per sec in KB to Bytes/MB for Netware.
     */
    public void convertTransfers_per_sec_in_bytes_to_MbBytes(NetwareDiskPerfDO disk) {
        Float transfers_per_sec_in_kb = disk.getCmn_disk_transfers_per_sec_in_kb();
        Float value_Bytes = null;
        Float value_MB = null;
        // A null KB rate leaves the byte and MB fields with whatever values they already held.
        if (transfers_per_sec_in_kb != null) {
            value_Bytes = new Float(transfers_per_sec_in_kb.floatValue()
                    * 1024.0F);
            value_MB = new Float(transfers_per_sec_in_kb.floatValue()
                    / 1024.0F);

            super.setCmn_disk_transfers_per_sec_in_bytes(value_Bytes);
            super.setCmn_disk_transfers_per_sec_in_mb(value_MB);
        }
    }

    public void setHealth_description(String health_description) {
        this.health_description = health_description;
    }

    /**
     * @param current_value the current_value to set
     */
    public void setCurrent_value(Float current_value) {
        this.current_value = current_value;
        // Every call resets the disk name to _Total, so samples built through this setter are
        // treated as system-level in populateFrom.
        setCmn_disk_name("_Total");
        setCmn_disk_transfers_per_sec_in_kb(current_value);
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
