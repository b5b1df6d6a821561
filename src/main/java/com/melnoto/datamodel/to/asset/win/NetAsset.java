/*
 * Holds one network address string for a Windows host; getKey returns null, so the record has no
 * key.
 */
package com.melnoto.datamodel.to.asset.win;

import com.melnoto.datamodel.TekObject;

public class NetAsset implements TekObject{
	
	private String inet_address;
	
	public String getKey() {
		return null;
	}

	public String getInet_address() {
		return inet_address;
	}

	public void setInet_address(String inet_address) {
		this.inet_address = inet_address;
	}

}
