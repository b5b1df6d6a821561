package com.melnoto.agent.shared.netware;

/**
 * This interface gives the constants for the XML
 * categories, i.e.:
 * 
 *  <category name="NetwareAccounts" type="xml" >
 * 		<prop name="xmlFileName", value="allaccounts_ec.xml"/>
 * 		<prop name="xmlRulesFileName", value="tt_xml_rules_accounts.xml"/>
 * 		<prop name="objectMapping" value="com.melnoto.agent.shared.netware.NetwareAccount"/>
 * 	</category>
 */
public interface NetwareXmlConstants {
	/**
	 * Value of a category's type attribute that marks it as an xml category, as in type="xml" in
	 * the example above; the other constants name the prop elements such a category carries.
	 */
	public static final String CAT_TYPE_XML = "xml";
	
	/**
	 * Input file that will be used to create new output xml file for
	 * data loading.
	 */
	public static final String XML_FILE_NAME = "xmlFileName";
	
	/**
	 * Base directory for loading xmls.
	 */
	public static final String XML_BASE_DIR = "xmlBasedir";
	
	/**
	 * Digester rules file for the digesting xml input file.
	 */
	public static final String XML_RULES_FILE_NAME = "xmlRulesFileName";	
	
	/**
	 * Flag ("true" or "false") telling whether to notify for every xml
	 * element's object mapping or only at the end of the xml file.
	 */
	public static final String NOTIFY_ON_EVERY_OBJECT = "notifyOnEveryObject";
	
	/**
	 * Class name of the objects the xml elements are mapped to.
	 */
	public static final String OBJECT_MAPPING = "objectMapping";
	
	// For rules with multiple records in the definition to differentiate the record names
	public static final String FIND_PATTERN_FIELD = "findPatternField";	

}
