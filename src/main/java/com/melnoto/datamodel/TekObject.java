package com.melnoto.datamodel;

/**
 * The TekObject interface is implemented by the various
 * Data Object classes.
 *
 */
public interface TekObject {
	/**
	 * Each data object class supplies its own key.
	 */
	public String getKey();
}
