/*
 * Holds one network interface entry from a Unix host as mutable fields with paired accessors. No
 * method parses or checks the addresses or netmask, which are kept as plain strings.
 */
package com.melnoto.datamodel.to.asset.unix;

import com.melnoto.datamodel.TekObject;

public class Ifconfig implements TekObject {

	private String interface_id;  	// this is not MacAddress it is the name of the interface i.e. lo, eth0, eth1, etc
	private String inet_address;
	private String machine_address;
	private String netmask;
	private String flags;
	/**
	 * MTU is a nullable Long, so an absent value reads as null rather than zero.
	 */
	private Long mtu;

	/**
	 * Returns null rather than interface_id, so this record has no key even when an interface name
	 * is set.
	 */
	public String getKey() {
		return null;
	}

	public String getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags = flags;
	}

	public String getInet_address() {
		return inet_address;
	}

	public void setInet_address(String inet_address) {
		this.inet_address = inet_address;
	}

	public String getInterface_id() {
		return interface_id;
	}

	public void setInterface_id(String interface_id) {
		this.interface_id = interface_id;
	}

	public String getMachine_address() {
		return machine_address;
	}

	public void setMachine_address(String machine_address) {
		this.machine_address = machine_address;
	}

	public Long getMtu() {
		return mtu;
	}

	public void setMtu(Long mtu) {
		this.mtu = mtu;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

}
