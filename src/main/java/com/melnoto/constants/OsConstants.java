/*
 * Gathers the constants of three package-private interfaces into one type and adds none.
 */
package com.melnoto.constants;

interface OsConstants extends SunConstants, WinConstants, NetwareConstants {
	;
}
