package com.melnoto.datamodel.to.perf.win;

import com.melnoto.datamodel.TekObject;

/**
 * Pojo to represent the snmp values that are collected for Network
 *
 */
public class Network extends Perf implements TekObject {
    
    /**
     * All counters are boxed, so each stays null until its setter is called; unboxing an unset
     * value throws NullPointerException.
     */
    private Float cmn_net_bytes_in_per_sec;
    /**
     * This value is also the key returned by getKey, so it decides how the instance is identified
     * in a collection.
     */
    private String cmn_net_interface_name;
    private Float cmn_net_packets_in_per_sec;
    private Float win_net_packets_out_non_unicast_per_sec;
    private Float win_net_packets_out_unicast_per_sec;
    private Float win_net_packets_outbound_discarded;
    private Float win_net_packets_outbound_errors;
    private Float win_net_packets_received_discarded;
    private Float win_net_packets_received_errors;
    private Float win_net_packets_received_non_unicast_per_sec;
    private Float win_net_packets_received_unicast_per_sec;
    private Float win_net_packets_received_unknown;
    private Float cmn_net_bytes_out_per_sec;
    private Float cmn_net_packets_out_per_sec;
    /**
     * Boxed like the counters, so it is null until set; this class does not fix its unit.
     */
    private Long time;


    /**
     * Call to get the key with which the instance of the class can be identified in a collection.
     * 
     * @return the interface name, used to identify the instance of the class in a collection.
     */
    public String getKey() {
        // Null until setCmn_net_interface_name is called. Two instances with the same interface
        // name report equal keys. Unlike the accessors below, this method is not final and may be
        // overridden.
        return cmn_net_interface_name;
    }
    
    /**
     * @return Returns the cmn_net_bytes_in_per_sec.
     */
    public final Float getCmn_net_bytes_in_per_sec() {
        // The accessors are final, so a subclass cannot change how these values are read or
        // stored.
        return cmn_net_bytes_in_per_sec;
    }
    
    /**
     * @param cmn_net_bytes_in_per_sec The cmn_net_bytes_in_per_sec to set.
     */
    public final void setCmn_net_bytes_in_per_sec(Float cmn_net_bytes_in_per_sec) {
        // Stored as given with no range check; passing null clears the value.
        this.cmn_net_bytes_in_per_sec = cmn_net_bytes_in_per_sec;
    }
   
    /**
     * @return Returns the cmn_net_bytes_out_per_sec.
     */
    public final Float getCmn_net_bytes_out_per_sec() {
        return cmn_net_bytes_out_per_sec;
    }
    
    /**
     * @param cmn_net_bytes_out_per_sec The cmn_net_bytes_out_per_sec to set.
     */
    public final void setCmn_net_bytes_out_per_sec(Float cmn_net_bytes_out_per_sec) {
        this.cmn_net_bytes_out_per_sec = cmn_net_bytes_out_per_sec;
    }
  
    /**
     * @return Returns the cmn_net_interface_name.
     */
    public final String getCmn_net_interface_name() {
        // Returns the same value as getKey.
        return cmn_net_interface_name;
    }
    
    /**
     * @param cmn_net_interface_name The cmn_net_interface_name to set.
     */
    public final void setCmn_net_interface_name(String cmn_net_interface_name) {
        // Setting this also changes the key reported by getKey. Any lookup already made with the
        // old key will not find the instance under the new one.
        this.cmn_net_interface_name = cmn_net_interface_name;
    }
    
    /**
     * @return Returns the cmn_net_packets_in_per_sec.
     */
    public final Float getCmn_net_packets_in_per_sec() {
        return cmn_net_packets_in_per_sec;
    }
    
    /**
     * @param cmn_net_packets_in_per_sec The cmn_net_packets_in_per_sec to set.
     */
    public final void setCmn_net_packets_in_per_sec(Float cmn_net_packets_in_per_sec) {
        this.cmn_net_packets_in_per_sec = cmn_net_packets_in_per_sec;
    }
    
    /**
     * @return Returns the cmn_net_packets_out_per_sec.
     */
    public final Float getCmn_net_packets_out_per_sec() {
        return cmn_net_packets_out_per_sec;
    }
    
    /**
     * @param cmn_net_packets_out_per_sec The cmn_net_packets_out_per_sec to set.
     */
    public final void setCmn_net_packets_out_per_sec(Float cmn_net_packets_out_per_sec) {
        this.cmn_net_packets_out_per_sec = cmn_net_packets_out_per_sec;
    }

    /**
     * @return Returns the time.
     */
    public final Long getTime() {
        // Null until setTime is called.
        return time;
    }
    
    /**
     * @param time The time to set.
     */
    public final void setTime(Long time) {
        this.time = time;
    }

    /**
     * @return Returns the win_net_packets_out_non_unicast_per_sec.
     */
    public final Float getWin_net_packets_out_non_unicast_per_sec() {
        return win_net_packets_out_non_unicast_per_sec;
    }
    
    /**
     * @param win_net_packets_out_non_unicast_per_sec The win_net_packets_out_non_unicast_per_sec to set.
     */
    public final void setWin_net_packets_out_non_unicast_per_sec(
			Float win_net_packets_out_non_unicast_per_sec) {
		this.win_net_packets_out_non_unicast_per_sec = win_net_packets_out_non_unicast_per_sec;
	}

	/**
	 * @return Returns the win_net_packets_out_unicast_per_sec.
	 */
	public final Float getWin_net_packets_out_unicast_per_sec() {
		return win_net_packets_out_unicast_per_sec;
	}
	/**
	 * @param win_net_packets_out_unicast_per_sec The win_net_packets_out_unicast_per_sec to set.
	 */
	public final void setWin_net_packets_out_unicast_per_sec(
			Float win_net_packets_out_unicast_per_sec) {
		this.win_net_packets_out_unicast_per_sec = win_net_packets_out_unicast_per_sec;
	}
	
	/**
	 * @return Returns the win_net_packets_outbound_discarded.
	 */
	public final Float getWin_net_packets_outbound_discarded() {
		// The discarded, errors and unknown fields have no _per_sec suffix, unlike the rate
		// fields; this class treats all of them alike and applies no conversion.
		return win_net_packets_outbound_discarded;
	}
	
	/**
	 * @param win_net_packets_outbound_discarded The win_net_packets_outbound_discarded to set.
	 */
	public final void setWin_net_packets_outbound_discarded(
			Float win_net_packets_outbound_discarded) {
		this.win_net_packets_outbound_discarded = win_net_packets_outbound_discarded;
	}
	
	/**
	 * @return Returns the win_net_packets_outbound_errors.
	 */
	public final Float getWin_net_packets_outbound_errors() {
		return win_net_packets_outbound_errors;
	}
	/**
	 * @param win_net_packets_outbound_errors The win_net_packets_outbound_errors to set.
	 */
	public final void setWin_net_packets_outbound_errors(
			Float win_net_packets_outbound_errors) {
		this.win_net_packets_outbound_errors = win_net_packets_outbound_errors;
	}
	
	/**
	 * @return Returns the win_net_packets_received_discarded.
	 */
	public final Float getWin_net_packets_received_discarded() {
		return win_net_packets_received_discarded;
	}
	
	/**
	 * @param win_net_packets_received_discarded The win_net_packets_received_discarded to set.
	 */
	public final void setWin_net_packets_received_discarded(
			Float win_net_packets_received_discarded) {
		this.win_net_packets_received_discarded = win_net_packets_received_discarded;
	}
	
	/**
	 * @return Returns the win_net_packets_received_errors.
	 */
	public final Float getWin_net_packets_received_errors() {
		return win_net_packets_received_errors;
	}
	
	/**
	 * @param win_net_packets_received_errors The win_net_packets_received_errors to set.
	 */
	public final void setWin_net_packets_received_errors(
			Float win_net_packets_received_errors) {
		this.win_net_packets_received_errors = win_net_packets_received_errors;
	}
	
	/**
	 * @return Returns the win_net_packets_received_non_unicast_per_sec.
	 */
	public final Float getWin_net_packets_received_non_unicast_per_sec() {
		return win_net_packets_received_non_unicast_per_sec;
	}
	
	/**
	 * @param win_net_packets_received_non_unicast_per_sec The win_net_packets_received_non_unicast_per_sec to set.
	 */
	public final void setWin_net_packets_received_non_unicast_per_sec(
			Float win_net_packets_received_non_unicast_per_sec) {
		this.win_net_packets_received_non_unicast_per_sec = win_net_packets_received_non_unicast_per_sec;
	}
	
	/**
	 * @return Returns the win_net_packets_received_unicast_per_sec.
	 */
	public final Float getWin_net_packets_received_unicast_per_sec() {
		return win_net_packets_received_unicast_per_sec;
	}
	
	/**
	 * @param win_net_packets_received_unicast_per_sec The win_net_packets_received_unicast_per_sec to set.
	 */
	public final void setWin_net_packets_received_unicast_per_sec(
			Float win_net_packets_received_unicast_per_sec) {
		this.win_net_packets_received_unicast_per_sec = win_net_packets_received_unicast_per_sec;
	}
	
	/**
	 * @return Returns the win_net_packets_received_unknown.
	 */
	public final Float getWin_net_packets_received_unknown() {
		return win_net_packets_received_unknown;
	}
	
	/**
	 * @param win_net_packets_received_unknown The win_net_packets_received_unknown to set.
	 */
	public final void setWin_net_packets_received_unknown(
			Float win_net_packets_received_unknown) {
		this.win_net_packets_received_unknown = win_net_packets_received_unknown;
	}
}
