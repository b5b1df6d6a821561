/*
 * Abstract DataModel whose key is the stored inet_address string, null until setInet_address is
 * called.
 */
package com.melnoto.datamodel.dmo.asset;

import com.melnoto.datamodel.DataModel;

public abstract class NetAssetDO extends DataModel {

	private String inet_address;
	
	@Override
	public String getKey() {
		return getInet_address();
	}
	public final String getInet_address() {
		return inet_address;
	}
	
	public final void setInet_address(String ip) {
		this.inet_address = ip;
	}

}
