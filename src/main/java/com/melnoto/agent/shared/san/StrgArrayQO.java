/*
 * Per-vendor lookup of a LUN's name, capacity and array device id.
 */
package com.melnoto.agent.shared.san;

public interface StrgArrayQO {

	String[] getStrgArrayDetails(String portWwn, String lunId);
}
