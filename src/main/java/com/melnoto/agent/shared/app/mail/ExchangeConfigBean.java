/*
 * Provides a ConfigBean whose archive name is a fixed constant and whose device id lookup stamps
 * the given Collectible with the data type "Exchange Server" before reading its id.
 */
package com.melnoto.agent.shared.app.mail;

import com.melnoto.kernel.config.ConfigBean;
import com.melnoto.utils.Collectible;

public class ExchangeConfigBean extends ConfigBean{

	static final long serialVersionUID = -17500717322521695L;
	public static final String XML_RM_EXCHANGE  = "rmMailConfig" ;
	
	public String getArchiveName() { return XML_RM_EXCHANGE ; }
	
	public int getDeviceId( Collectible collectibleObj ) {
		collectibleObj.setDataType( "Exchange Server" ) ;
		return collectibleObj.getDeviceId();
	}
 
}
