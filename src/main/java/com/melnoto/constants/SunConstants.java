/*
 * Holds a block-size settings key and its default, 512.
 */
package com.melnoto.constants;

interface SunConstants {
	public static final String TEKCFG_KEY_OS_SETTINGS_SUN_BYTES_PER_BLOCK = "bytesPerBlock";
	public static final int TEKCFG_DEFAULT_VALUE_SUN_BYTES_PER_BLOCK = 512;
}
