/*
 * Holds report element names. The file action and manual file action names share "FAReport", so
 * those two reports cannot be told apart by name.
 */
package com.melnoto.constants.policy;

interface
PolicyXmlConstants
{
    public static final String XML_POLICY_RESULT = "policyReport";
    public static final String XML_FILE_ACTION_RESULT = "FAReport";
    public static final String XML_MANUAL_FILE_ACTION = "FAReport";
    public static final String XML_ASSET_CHANGE_REPORT = "AssetChangeReport";
    public static final String XML_DIRECTORY_ACTION_RESULT = "DAReport";
}
