/*
 * Defines a single key constant, "uptime_in_s", alongside the inherited Constants.
 */
package com.melnoto.constants.uptime;

import com.melnoto.constants.Constants;

public interface UptimeConstants extends Constants {
	
	public static final String DK_UPTIME_IN_S = "uptime_in_s";

}
