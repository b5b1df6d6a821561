package com.melnoto.agent.shared.netware;

import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.ParserUtils;
import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.config.ConfigurationException;
import com.melnoto.utils.BeanUtils;

import java.beans.Beans;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class digests xml files using digester rules files and adds the
 * resulting objects' properties to the parser.
 */
public class XmlDigester {
	
	Logger m_Logger = Logger.getLogger(XmlDigester.class.getName());
	private String CN = "XmlDigester";
	private GenericParserModule m_GenericParserModule;
	private MockParser m_MockParser;
	private MockCallback m_MockCallback;
	
	private Map m_NetwareXmlConfigMap;
	
	public XmlDigester(GenericParserModule gpm, MockParser mp, MockCallback cb) {
		m_GenericParserModule = gpm;
		m_MockParser = mp;
		m_MockCallback = cb;
	}
		
		
	/**
	 * @return The netwareXmlConfigMap.
	 */
	public Map getNetwareXmlConfigMap() {
		return m_NetwareXmlConfigMap;
	}

	/**
	 * @param netwareXmlConfigMap The netwareXmlConfigMap to set.
	 */
	public void setNetwareXmlConfigMap(Map netwareXmlConfigMap) {
		this.m_NetwareXmlConfigMap = netwareXmlConfigMap;
	}
	
	/**
	 * Digests the configured xml for each category name in order. Blank names and names missing
	 * from the config map, or a null map, are skipped.
	 */
	public void runNewDigester(List cats) {
		
		if (cats == null) {
			m_Logger.info(CN + " xml Categories null");
			return;
		}
		for (int cnt = 0; cnt < cats.size(); cnt++) {
			String catName = (String)cats.get(cnt);
			if (catName == null || catName.length() <= 0 || m_NetwareXmlConfigMap == null 
				|| !m_NetwareXmlConfigMap.containsKey(catName)) {
				continue;
			}

			NetwareXmlConfig xmlConfig = (NetwareXmlConfig)m_NetwareXmlConfigMap.get(catName);
			if (xmlConfig != null) {				
				String rulesfileName = xmlConfig.getXmlRulesName();
				m_Logger.debug(CN + "Rules file name-->" + rulesfileName);
				String datafileName = xmlConfig.getXmlName();
				m_Logger.debug(CN + "Data file name-->" + datafileName);
				String xmlBaseDir = xmlConfig.getXmlBaseDir();
				m_Logger.debug(CN + "Xml Base directory-->" + xmlBaseDir);
				
				// A base directory given without a data file name matches none of these branches,
				// so that category is skipped without an error.
				if ((xmlBaseDir == null || xmlBaseDir.length() == 0) && (datafileName == null || datafileName.length() == 0)) {						
					throw new ConfigurationException(CN + " Both xml file name and xml base directory cannot be null");
					
				}				
				else if ((xmlBaseDir == null || xmlBaseDir.length() == 0) && (datafileName != null && datafileName.length() > 0)) {
					// Run digester against each individual datafile
					m_Logger.debug(CN + "Using data file name for parsing as xml base directory is emtpy");
					parseNewXml(xmlConfig, datafileName, rulesfileName, null);
				}
				else if ((xmlBaseDir != null && xmlBaseDir.length() > 0) && (datafileName != null && datafileName.length() > 0)) {
					// Get the directories
					m_Logger.debug(CN + "Using xml base directory and data file name for parsing");
					parseXmlsInDir(xmlConfig, xmlBaseDir, datafileName, rulesfileName);					
				}				
			}			
		}				
	}
	 	    
	private void parseNewXml(NetwareXmlConfig recConfig, String datafileName, String rulesfileName, String dirName) {
	
		InputStream is = null;		
		// The rules file and the classes the rules create are loaded through the context loader,
		// the module's own loader on module threads, so a module ships its rules with its jar.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		try {
			is = cl.getResourceAsStream(rulesfileName);
		}
		catch (Exception e) {
			m_Logger.error(CN + " Exception loading rules url" , e);
		}

		if (is == null) {
			m_Logger.error(CN + " Unable to load xmlrules file-->" + rulesfileName + " to parse " + datafileName + ".  Returning...");
			return;
		}		
		
		// A new Digester is built for every data file, so no rule state carries over between
		// files.
		Digester d = null;
		try {
			d = DigesterLoader.createDigester(new InputSource(is));
		}
		finally {
			try {
				is.close();
			}
			catch (IOException e) {
				m_Logger.error(CN + " Unable to close xmlrules file-->" + rulesfileName);
			}
		}
		
		d.setClassLoader(cl);
		// Do not resolve external entities in the data files
		try {
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (Exception e) {
			m_Logger.error(CN + " Unable to disable external entities: " + e.getMessage());
		}
		Object obj = null;
		File srcfile = null;
		
		String currdir = System.getProperty("user.dir");		
		File fCurDir = new File(currdir);		
		File origFile = new File(datafileName);		
		m_Logger.debug(CN + "origFile.getName()-->" + origFile.getName());
		// The copy goes to the working directory, e.g. "/base/srv1/allaccounts_ec.xml" becomes
		// "<user.dir>/allaccounts_ec.xml_tmp.xml". Every directory's copy gets the same name, so
		// each parse overwrites the previous one.
		String outFileName = fCurDir + File.separator + origFile.getName() + "_tmp" + ".xml";
		new File(outFileName).delete();
		NetwareUtils.readDataFile(datafileName, outFileName);
		
		try {
			srcfile = new File(outFileName);
			obj = d.parse(srcfile);			
		}
		catch(IOException ioe)  {
		   m_Logger.error(CN + "Error reading input file:" + ioe.getMessage());
		   return;
		}
			
		catch(SAXException se) {
		   m_Logger.error(CN + "Error parsing input file:" + se.getMessage());
		   return;
		}
		// Reached only after a successful parse. A read or parse error drops this file without
		// touching the parser.
		parseNewData(recConfig, obj, dirName);
	}
		
	/**
	 * This method parses the data file found in each directory inside the base directory.
	 *
	 * @param xmlBaseDir <code>String</code>
	 *
	 */
	private void parseXmlsInDir(NetwareXmlConfig xmlConfig, String xmlBaseDir, String datafileName, String rulesfileName) {
		m_Logger.debug(CN +  ".parseXmlsInDir(): In parseXmlsInDir"); 
		List files = null;
		files = NetwareUtils.listDirNames(xmlBaseDir);
		if (files != null) {
			m_Logger.debug(CN +  ".parseXmlsInDir(): No. of directories in " + xmlBaseDir);			
			for (int i = 0; i < files.size(); i++) {
				String name = (String)files.get(i);				 
				if (name != null && name.length() != 0) {
					m_Logger.debug(CN +  ".parseXmlsInDir(): Folder name-->" + name);
					StringBuffer dataFileBuffer = new StringBuffer();
					dataFileBuffer.append(xmlBaseDir);
					// E.g. base "/data", folder "srv1", file "a.xml" gives "/data/srv1/a.xml". The
					// separator is not doubled when the base already ends with one.
					if (!xmlBaseDir.endsWith(File.separator)) {
						dataFileBuffer.append(File.separator);
					}
					dataFileBuffer.append(name);
					dataFileBuffer.append(File.separator);
					dataFileBuffer.append(datafileName);
					m_Logger.debug(CN +  ".parseXmlsInDir(): Data file name-->" + dataFileBuffer.toString());
					// The folder name is passed on so it can be stored as the record's "name"
					// value.
					parseNewXml(xmlConfig, dataFileBuffer.toString(), rulesfileName, name);	// Found a directory
				}
			}
		}
	}
	
	
	/**
	 * This method adds the digested object's data to the parser, hands the parsed
	 * data to the parser module and then clears the parser.
	 *
	 * @param recConfig - The xml configuration of the category
	 * @param obj - The object built by the digester
	 * @param dirName - The directory the xml was read from, or null
	 */
	private void parseNewData(NetwareXmlConfig recConfig, Object obj, String dirName) {
		
		// All objects from one file share this single timestamp. The parser is cleared after the
		// hand-off so that the next file starts empty.
		long time = System.currentTimeMillis();
		m_Logger.info(CN + " started gathering data for Netware xmls, all DOs set with time-->" + time);
		enumerateNewObject(recConfig, obj, dirName);
		m_MockCallback.setTime(time);
		m_GenericParserModule.handleParsedData(m_MockCallback,null);
		m_MockParser.removeAllData();
	}
	
	/**
	 * This method will enumerate the object in a generic fashion to add the data to 
	 * the parser
	 *
	 * @param recXmlConfig - The xml configuration holding the record configurations
	 * @param obj - The object to enumerate
	 * @param dirName - The directory the xml was read from, or null
	 *
	 */
	private void enumerateNewObject(NetwareXmlConfig recXmlConfig, Object obj, String dirName) {
		
		Map propMap = null;		
		List recordsList = recXmlConfig.getRecordsList();
		boolean addRecordToParser = false;
		List propList = null;		
		
				
		try {
				if (obj == null) {
					m_Logger.info(CN + "Null oject.  returning...");
					return;
				}

			 String objClassName = obj.getClass().getName();
			 m_Logger.info("Class Name-->" + objClassName);
			 // get the record name from the objectMapping to class name mapping
			 
				 if (recordsList == null) {					
					m_Logger.info(CN + " " + objClassName +  " not present in the object mappings.  returning...");
					 return;
				 }
								 
				// Fetch all the bean properties and their values
				propMap = PropertyUtils.describe(obj);
				
				if (propMap == null) {
					m_Logger.info(CN + "No properties describing-->" + obj);
					return;
				}
				/*
				 * This method should return a list of records, if the same Object is used for two records
				 * in the XML file.
				 */
				List recConfigs = findRecordConfigs(recordsList, objClassName);
				if (recConfigs == null || recConfigs.size() == 0) {
					m_Logger.info(CN + "  Cannot find Record Config objects for the Object Mapping " + objClassName);
					return;
				}
				// The first config for this class is the default. A find pattern can replace it
				// only when the find field holds a non-empty value.
				String recordName = "";
				NetwareRecordConfig recConfig = (NetwareRecordConfig)recConfigs.get(0);
				// get the findfield
				String findPatternField = recConfig.getFindField();
				String findPatternFieldVal = "";
				if (findPatternField != null && findPatternField.length() > 0) {
					if (!propMap.containsKey(findPatternField)) {
						m_Logger.error(CN + " findPatternField " + findPatternField + " could not be found in the properties of " + objClassName);
						return;
					}
					// Get the value of the bean
					findPatternFieldVal = (String)propMap.get(findPatternField);
					if (findPatternFieldVal != null && findPatternFieldVal.length() > 0) {
						recConfig = findRecordName(recConfigs, findPatternFieldVal);
						if (recConfig == null) {
							m_Logger.debug(CN + " Record not found for adding " + findPatternFieldVal + " of type " + findPatternField);
							return;
						}
					}
				}
				
				recordName = recConfig.getRecordName();
				
				// get the record definition to check whether we need to add it to the parser or not	
				String outDefinition = recConfig.getObjectDefinition();
								
				// "ttnull" marks a record that is only walked for its nested objects; none of its
				// own values are added.
				if (!outDefinition.equals("ttnull")) {
					// Record has a definition; collect the properties that can be added
					addRecordToParser = true;
					m_Logger.debug("outDefinition-->" + outDefinition);					
					propList = getPropertiesList(outDefinition);
				}
				else {
					// Just enumerate the object; no adding to the parser
					addRecordToParser = false;
				}
				
				 
				// The bean's "key" property, if present, becomes the primary key. When it is
				// empty, "ttnull" is used in its place.
				String pkName = "";
				if (propMap.containsKey("key")) {
					pkName = (String)propMap.get("key");
				}
				
				// add the directory name to parser if dirName != null
				if (dirName != null && addRecordToParser) {
					String propName = "name";
					if (canPropertyBeAdded(propList, propName)) {
						addDataToParser(propList,recordName, pkName, propName, dirName, false);
					}					
				}
				 
				Iterator itr = propMap.entrySet().iterator();       
		  		while(itr.hasNext()) {
		  			Map.Entry entry = (Map.Entry)itr.next();
		  			
		  			
		  			// "class" comes from getClass() and "key" is already used as the primary key,
		  			// so neither is added as data.
		  			if (entry.getKey().toString().equalsIgnoreCase("class") || entry.getKey().toString().equalsIgnoreCase("key")) {
		  				continue;
		  			}
		  			if (PropertyUtils.isReadable(obj, entry.getKey().toString())) 
					{
		  				Object anotherObj = entry.getValue();
		  				if (anotherObj != null) {
		  					// Check if the value is a List
		  				   if(anotherObj instanceof List) {
		  				  	// if so, iterate on the list of objects
		  				  	List oList = (List)anotherObj;
		  				  	System.out.println("OList size--" + oList.size());
		  				  	for(int cnt = 0; cnt < oList.size(); cnt++) {
		  				  		Object lstObj = oList.get(cnt);
		  				  		if(lstObj != null) {
		  				  			// Every non-null element passes the Object check. Only types
		  				  			// not listed in isSimpleClass (e.g. Character, Date) are
		  				  			// recursed into, and each is matched to its own record by
		  				  			// class name.
		  				  			if(lstObj instanceof Object  && !isSimpleClass(lstObj)) {	  				  				  				  				
		  				  				// At some point in the list we will start getting simple data types  				  			  				  				
		  				  				enumerateNewObject(recXmlConfig, lstObj, dirName);
		  				  			}
		  				  			else if (addRecordToParser) {
									  	  				  				
										// Each simple element is added under the list property's
										// name, so one property can yield several values.
										addDataToParser(propList,recordName, pkName, entry.getKey().toString(), lstObj.toString(), false);
		  				  			}
		  				  		}	  				  			
		  				  	}
		  				   }
		  				   else if(anotherObj instanceof Object  && !isSimpleClass(anotherObj)) {
							    // At some point in the list we will start getting simple data types
				  				  				
						  		enumerateNewObject(recXmlConfig, anotherObj, dirName);						  	
							}		  					  				  			
		  				   else if (addRecordToParser) {
		  						
		  					addDataToParser(propList,recordName, pkName, entry.getKey().toString(), anotherObj.toString(),false);
	  					}  					  				
		  				}
		  			}	
		  		}	      			
	      	}
		catch (NoSuchMethodException nsme) {
	    		// A reflection error ends the walk of this object only. Values already added stay
	    		// in the parser and are still handed over.
	    		m_Logger.error(nsme);
	    }
	    catch (IllegalAccessException iae) {
	  			m_Logger.error(iae);
	    }
	    catch (InvocationTargetException ite) {
				m_Logger.error(ite);
				ite.printStackTrace();
		}		
	}
	
	/**
	 * Only these seven wrapper types count as leaf values. Everything else is treated as a nested
	 * bean.
	 */
	private boolean isSimpleClass(Object obj) {
		
		if (obj instanceof String) {
			return true;
		}
		else if (obj instanceof Boolean) {
			return true;
		}
		else if (obj instanceof Float) {
			return true;
		}
		else if (obj instanceof Integer) {
			return true;
		}
		else if (obj instanceof Long) {
			return true;
		}
		else if (obj instanceof Double) {
			return true;
		}
		else if (obj instanceof Short) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Returns the readable property names of the definition class, which needs a no-arg
	 * constructor; "key" and "class" are left out. An empty result is reported, but the empty list
	 * is still returned, so every later add is refused.
	 */
	private List getPropertiesList(String objectDef) {
		List retVal = new ArrayList();
		Object doObj = null;
			
		try {
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
			doObj = Beans.instantiate(currentClassLoader, objectDef);
		   
		    
		    // Get the readable properties of this object
		  	PropertyDescriptor[] pds = PropertyUtils.getPropertyDescriptors(doObj);
		  	for(int x=0; pds != null && x < pds.length; x++) {
				PropertyDescriptor pd = pds[x];
				if (pd.getName().equalsIgnoreCase("key") || pd.getName().equalsIgnoreCase("class") ) {
					continue;
				}
				else if (BeanUtils.isReadable(doObj, pd.getName())) {
					retVal.add(pd.getName()); 					
				}
			}
		}
		catch (Exception e) {
			doObj = null;
			m_Logger.error(CN + " Unable to instantiate (" + objectDef + ")");
			e.printStackTrace();
		}
				
		if (retVal.size() == 0) {
			String msg = CN + " Error getting properties and their types for " + objectDef + " DO object";
			m_Logger.error(msg);
			Module.redirectException(new Exception(msg));
		}
				
		return retVal;
	}
	
	/**
	 * Exact, case-sensitive name match.
	 */
	private boolean canPropertyBeAdded(List propList, String propertyName) {
		boolean retVal = false;
		
		m_Logger.debug(CN + "Checking if " + propertyName + " can be added");
		
		if (propList.contains(propertyName)) {
			retVal = true;
			return retVal;
		}
		else {
			return retVal;
		}		
	}
	
	/**
	 * Returns, in their configured order, all record configs whose object mapping equals the class
	 * name exactly. Returns an empty list, never null.
	 */
	private List findRecordConfigs(List recordsList, String objMapping) {
		
		List retVal = new ArrayList();
		
		if (recordsList == null || objMapping == null || objMapping.length() == 0) {
			m_Logger.warn(CN + " Cannot find Record Config for Object Mapping");
			return retVal;
		}
		
		for (int i = 0; i < recordsList.size(); i++) {
			NetwareRecordConfig recConfig = (NetwareRecordConfig)recordsList.get(i);
			if (recConfig != null && recConfig.getObjectMapping().equals(objMapping)) {
				retVal.add(recConfig);
			}
		}
		return retVal;
		
	}
	
	/**
	 * The first config whose pattern is found anywhere in the value wins. Configs without a
	 * pattern are never chosen here.
	 */
	private NetwareRecordConfig findRecordName(List recConfigs, String value) {
		
		NetwareRecordConfig retVal = null;
		
		if (value == null || value.length() == 0) {
			m_Logger.error(CN + " No value to match for the pattern.  returning");
			return retVal;
		}
		
		for (int i = 0; i < recConfigs.size(); i++) {
			NetwareRecordConfig recConfig = (NetwareRecordConfig)recConfigs.get(i);
			if (recConfig != null) {
				String findPatternStr = recConfig.getFindPattern();
				if (findPatternStr != null && findPatternStr.length() > 0) {
					Pattern findPattern = ParserUtils.createPattern(findPatternStr, "FindPattern");
					Matcher matcher = findPattern.matcher(value);
					if (matcher.find()) {
						retVal = recConfig;
						return retVal;
					}								
				}
			}
		}		
		return retVal;		
	}
	
	/**
	 * This method will add data to parser
	 * 
	 * @param propList - properties list
	 * @param recName - Recordname
	 * @param pkName - primarykeyname
	 * @param dkName - Datakeyname
	 * @param value - Value to be added
	 * @param isAggregated - boolean
	 */
	private void addDataToParser(List propList, String recName, String pkName, String dkName, String value, boolean isAggregated) {
		
		// Properties absent from the definition are dropped and only logged.
		if(canPropertyBeAdded(propList,dkName)) {
			if (pkName != null && pkName.length() > 0) {
				m_MockParser.addValue(recName, pkName, dkName, value, isAggregated);
			}
			else {
				m_MockParser.addValue(recName, "ttnull", dkName, value, isAggregated);
			}
		}
		else {
			m_Logger.debug(CN + ".addDataToParser()-->" +  dkName + " property is not added for record " + recName);
		}
	}

}
