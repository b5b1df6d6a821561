package com.melnoto.agent.shared.netware;

import com.melnoto.agent.parser.ParserConstants;
import com.melnoto.agent.parser.ParserUtils;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.config.ConfigurationException;
import com.melnoto.utils.StringUtils;
import com.melnoto.utils.os.OSUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Static class for utility methods used by all Netware classes.
 */
public class NetwareUtils implements ParserConstants {

    public static final String  CN             = "NetwareUtils";
    public static final String  CONST_XML_NBSP = "&nbsp;";
    /**
     * readDataFile replaces each CONST_XML_NBSP occurrence in a data line with this value.
     */
    public static final String  CONST_XML_NBSP_REF = "";

    /**
     * Static method to parse the config options for Netware information.
     * 
     * @return Map K=Ident, V=NetwareRecordsConfig
     * @throws ConfigurationException
     *             if unable to get all the options
     */
    public static Map getNetwareRecordsFromConfig() throws ConfigurationException {
        // Reads the "netwareRecords" multi-option; each entry is a prefix whose ".ident",
        // ".xmlBasedir", ".xmlFile", ".xmlRulesFile", ".objectMappings" and ".recordMappings"
        // options describe one config.
        Map retVal = new HashMap();
        String[] netwareRecords = Module.getMultiOption("netwareRecords");
        for (int x = 0; (netwareRecords != null && x < netwareRecords.length); x++) {
            String ident = Module.getOption(netwareRecords[x] + ".ident");
            String xmlBaseDir = Module.getOption(netwareRecords[x] + ".xmlBasedir");
            String xmlFile = Module.getOption(netwareRecords[x] + ".xmlFile");
            String xmlRulesFile = Module.getOption(netwareRecords[x] + ".xmlRulesFile");

            // Object mappings...
            Map objMappingsMap = new HashMap();
            String[] objMappings = Module.getMultiOption(netwareRecords[x] + ".objectMappings");
            for (int y = 0; (objMappings != null && y < objMappings.length); y++) {
                String objMapping = Module.getOption(objMappings[y]);
                // Missing or empty mapping options are skipped without error.
                if (objMapping != null && objMapping.length() > 0) {
                    // StringTokenizer drops empty tokens, so "a,,b" counts as two and passes,
                    // while "a" or "a,b,c" throws and aborts the whole load.
                    int countTokens = new StringTokenizer(objMapping, ",").countTokens();
                    if (countTokens != 2) {
                        // Error
                        throw new ConfigurationException("Netware ObjectMappings : Invalid number of tokens. Value : "
                                + countTokens);
                    }
                    String[] fields = null;
                    fields = StringUtils.getFieldSetFromString(objMapping, countTokens, ",");
                    Logger.getLogger(NetwareUtils.class.getName()).info("Input Object mappings-->" + fields[0] + "," + fields[1]);
                    // When two mappings share a first token, the one listed last wins.
                    objMappingsMap.put(fields[0], fields[1]);
                }
            }

            // Record mappings...
            Map recMappingsMap = new HashMap();
            String[] recMappings = Module.getMultiOption(netwareRecords[x] + ".recordMappings");
            for (int y = 0; (recMappings != null && y < recMappings.length); y++) {
                String recMapping = Module.getOption(recMappings[y]);
                if (recMapping != null && recMapping.length() > 0) {
                    int countTokens = new StringTokenizer(recMapping, ",").countTokens();
                    if (countTokens != 2) {
                        // Error
                        throw new ConfigurationException("Netware ObjectMappings : Invalid number of tokens. Value : "
                                + countTokens);
                    }
                    String[] records = null;
                    records = StringUtils.getFieldSetFromString(recMapping, countTokens, ",");
                    Logger.getLogger(NetwareUtils.class.getName()).info("Input Record mappings-->" + records[0] + "," + records[1]);
                    recMappingsMap.put(records[0], records[1]);
                }
            }

            // Now create the config object and add it to the map with our key...
            NetwareRecordsConfig recordConfig = null;
            if (xmlBaseDir == null || xmlBaseDir.length() == 0) {
                // no base directory configured
                recordConfig = new NetwareRecordsConfig(ident, xmlFile, xmlRulesFile, objMappingsMap, recMappingsMap);
            } else {
                recordConfig = new NetwareRecordsConfig(ident, xmlBaseDir, xmlFile, xmlRulesFile, objMappingsMap,
                        recMappingsMap);
            }
            // Keyed by ident, so a later entry with the same ident replaces the earlier one; a
            // missing ident becomes a null key.
            retVal.put(ident, recordConfig);
        }
        // This happens only when "netwareRecords" is absent or empty; the exception is logged here
        // and then thrown.
        if (retVal.size() <= 0) {
            // throw this back to the caller
            ConfigurationException ce = new ConfigurationException("No Netware Records found in configuration");
            Logger.getLogger(NetwareUtils.class.getName()).error("NetwareUtils caught exception: " + ce.getMessage(), ce);
            throw ce;
        }
        return retVal;
    }

    /**
     * Enumerates directories by passed in path (pool names)
     * 
     * @param path
     *            Path to enum for pool names
     * @return List of Pool names
     */
    public static List listPoolNames(String path) {
        // first list the directories in 'path' and ONLY return those as list of
        // both pools and volumes.
        List retVal = new ArrayList();

        // Never returns null: a missing path or a non-directory gives an empty list.
        if (path == null || path.length() == 0) {
            Logger.getInstance(NetwareUtils.class).info(
                    CN + ".listPoolNames()-->Invalid path getting list of Pools.  Returning...");
            return retVal;
        }

        File poolDirPath = new File(path);
        if (!poolDirPath.isDirectory()) {
            Logger.getInstance(NetwareUtils.class).info(
                    CN + ".listPoolNames()-->" + path + " is not a directory.  Cannot enumerate, returning...");
            return retVal;
        }

        // list the dirs in this directory...
        File[] files = poolDirPath.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Unlike listDirNames and listVolumeNames, hidden directories are included here.
            if (file != null && file.isDirectory()) {
                retVal.add(file.getName());
            }
        }

        // The empty case only adds a log line; the same empty list is returned either way.
        if (retVal.size() == 0) {
            Logger.getInstance(NetwareUtils.class).info(CN + ".listPoolNames()-->" + path + " has no volume names.");
            return retVal;
        }

        return retVal;
    }

    /**
     * Enums files by passed in path
     * 
     * @param path
     *            Path to enum
     * @return List of Files
     */
    public static List listDirNames(String path) {
        // first list the directories in 'path' and ONLY return those as list of
        // found directories.
        List retVal = new ArrayList();

        if (path == null || path.length() == 0) {
            Logger.getInstance(NetwareUtils.class).info(
                    CN + ".listDirNames()-->Invalid path getting enumerating directory.  Returning...");
            return retVal;
        }

        File dirPath = new File(path);
        if (!dirPath.isDirectory()) {
            Logger.getInstance(NetwareUtils.class).info(
                    CN + ".listDirNames()-->" + path + " is not a directory.  Cannot enumerate, returning...");
            return retVal;
        }

        // list the dirs in this directory...
        File[] files = dirPath.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Only the names of visible subdirectories are returned, not full paths; regular files
            // are left out.
            if (file != null && file.isDirectory() && !file.isHidden()) {
                retVal.add(file.getName());
            }
        }

        if (retVal.size() == 0) {
            Logger.getInstance(NetwareUtils.class).info(CN + ".listDirNames()-->" + path + " has no volume names.");
            return retVal;
        }

        return retVal;
    }

    /**
     * This method runs through the category list and adds the records and
     * objects def to the passed in parser
     * 
     * @param cats
     *            The List to pull category to xml from
     * @param mParser
     *            MockParser handler
     */
    public static void addNewRecordAndObjectDefToParser(List cats, MockParser mParser) {
        // now add each new record...
        if (cats == null || cats.size() == 0) {
        	Logger.getInstance(NetwareUtils.class).info(CN + ".addNewRecordAndObjectDefToParser()-->Categories are null.  Returning...");
            return;
        }
        // Maps record name to object definition; the first definition seen for a name wins.
        HashMap recordName_to_objectDef = new HashMap();
        // this can take lists of categories to determine the records to look at.
        for (int cnt = 0; cnt < cats.size(); cnt++) {
            String catName = (String) cats.get(cnt);
            if (catName != null && catName.length() > 0) {
                NetwareXmlConfig recXmlConfig = null;
                try {
                    // A category whose config cannot be parsed is logged and skipped, so one bad
                    // category does not stop the others.
                    recXmlConfig = NetwareUtils.parseXmlConfig(catName);
                } catch (Exception e) {
                    // log and skip this category...
                    Logger.getInstance(NetwareUtils.class).info(CN + ".addNewRecordAndObjectDefToParser()-->Exception parsing xml config");
                }
                if (recXmlConfig != null) {
                    //The presence of recConfigs is tested and takes care of the null. 
                    List recConfigs = recXmlConfig.getRecordsList();
                    if (recConfigs != null) {
                        for (int i = 0; i < recConfigs.size(); i++) {
                            NetwareRecordConfig recConfig = (NetwareRecordConfig) recConfigs.get(i);
                            if (recConfig != null) {
                                String objDef = recConfig.getObjectDefinition();
                                // "ttnull" marks a record with no object definition to register.
                                if(!(objDef.equals("ttnull"))){
                                    String recordName = recConfig.getRecordName();
                                    String recObjectDef =(String) recordName_to_objectDef.get(recordName);
                                    if(recObjectDef != null){
                                        // A conflicting second definition is reported through
                                        // Module.redirectException but not thrown; the first
                                        // definition stays in place.
                                        if(!recObjectDef.equals(objDef)){
                                            Exception e = new Exception("Record ("+recordName+") already defined with ObjectDefinition ("+
                                                                        recObjectDef+"), but requested to assign with second objectDefinition of-->"+objDef);
                                            Module.redirectException(e);
                                        }
                                    } else {
                                        //put it in the map
                                        recordName_to_objectDef.put(recordName, objDef);
                                    }
                                } else {
                                   Logger.getInstance(NetwareUtils.class).info(CN+".addNewRecordAndObjectDefToParser()-->"+objDef+" Not added for class "+ recConfig.getObjectMapping());
                                }
                            }
                        }//end for loop
                    } else {
                        Logger.getInstance(NetwareUtils.class).info(CN + ".addNewRecordAndObjectDefToParser()-->No records found for " + catName );
                    }
                }//end if
            }//end if
        }//end for loop
        // HashMap iteration order is unspecified, so records reach the parser in no fixed order.
        Iterator itr = recordName_to_objectDef.keySet().iterator();
        while(itr.hasNext()){
            String recordName = (String) itr.next();
            String objectDef = (String) recordName_to_objectDef.get(recordName);
            Logger.getInstance(NetwareUtils.class).debug(CN + ".addRecordAndObjectDefToParser()-->Adding Record-->"+recordName+", ObjectDefinition-->"+objectDef);
            // Records the parser already knows are left as they are, including their existing
            // object definition.
            String[] rNames = mParser.getNamesOfRecords();
            boolean recordNameAlreadyAdded = false;
            for (int x = 0; x < rNames.length; x++) {
                String rName = rNames[x];
                if (rName.equals(recordName)) {
                    //found record, remember it...
                    recordNameAlreadyAdded = true;
                    break;
                }
            }
            //if record name not yet added, do it now.
            if(!recordNameAlreadyAdded){
                // The record has to exist in the parser before its object definition is set; if
                // setting it fails, the error is redirected and the record stays added.
                mParser.addRecord(recordName);
                try {
                    //and add the obj.
                    mParser.setObjectDefinitionForRecord(recordName, objectDef);
                } catch (Exception e) {
                    //log and redirect.
                    Logger.getInstance(NetwareUtils.class).error(CN + ".addRecordAndObjectDefToParser()-->" + " error setting object definition ", e);
                    Module.redirectException(e);
                }
            }
        }
    }

    /**
     * Reads Data file and strips out &nbsp;
     * 
     * @param dataFileName
     * @param tmpFileName
     */
    public static boolean readDataFile(String dataFileName, String tmpFileName) {
        // read data from inData file and build a legacy data string
        File srcfile = new File(dataFileName);
        // A missing or empty source file counts as success: true is returned and the temp file is
        // neither deleted nor written.
        boolean isFileRead = false;
        if (srcfile.exists() && srcfile.length() > 0) {
            File outFile = new File(tmpFileName);
            // Lets clean up the tmp file if it exists...
            if (outFile.exists()) {
                // Any earlier temp file is removed before the new one is written.
                outFile.delete();
            }
            BufferedReader br = null;
            PrintWriter pw = null;
            try {
                br = new BufferedReader(new FileReader(dataFileName));
                pw = new PrintWriter(new BufferedWriter(new FileWriter(tmpFileName)));
                String line = null;
                while ((line = br.readLine()) != null) {
                    // Proceed if line is not empty
                    if (line.trim().length() != 0) {
                        // Check for &nbsp; and remove these ...
                        if (line.indexOf(NetwareUtils.CONST_XML_NBSP) != -1) {
                            line = StringUtils.replaceString(line, NetwareUtils.CONST_XML_NBSP, NetwareUtils.CONST_XML_NBSP_REF);
                        }
                        pw.println(line.trim());
                    }
                }
                // True only after every line has been copied; an IOException while reading or
                // writing returns false.
                isFileRead = true;
            } catch (IOException ioe) {
                // Log and report failure
                Logger.getInstance(NetwareUtils.class).error("NetwareUtils Could not read the file " + dataFileName);
                isFileRead = false;
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ioe) {
                    }
                }
                if (pw != null) {
                    pw.close();
                }
            }
        } else {
            isFileRead = true;
        }
        return isFileRead;
    }

    /**
     * Parses category name and gets module options and sets values in
     * NetwareXmlConfig object
     * 
     * @param categoryName
     *            Name of category to setup
     * @throws ConfigurationException
     *             if Category not in module or Records not found or in list (or
     *             all three)
     */
    public static NetwareXmlConfig parseXmlConfig(String categoryName) throws ConfigurationException {
        NetwareXmlConfig retVal = null;

        // check the agent file for the category name
        String key = "module." + Module.getType() + ".ignoreOs";
        // When module.<type>.ignoreOs is true, keys drop the OS segment: category "disk" on OS
        // "Linux" reads "xml.Linux.disk.xmlFileName" normally and "xml.disk.xmlFileName" when
        // ignored.
        boolean isOsIgnored = ParserUtils.to_boolean(Module.getOption(key));
        String os = OSUtils.getOSName();

        String prefix = "xml." + os + "." + categoryName + ".";
        if (isOsIgnored) {
            prefix = "xml." + categoryName + ".";
        }
        Logger.getInstance(NetwareUtils.class).info("NetwareUtils prefix-->" + prefix);

        String xmlFileName = Module.getOption((prefix + "xmlFileName"));
        Logger.getInstance(NetwareUtils.class).info("NetwareUtils xmlFileName-->" + xmlFileName);
        String xmlBaseDir = Module.getOption(prefix + "xmlBasedir");
        Logger.getInstance(NetwareUtils.class).info("NetwareUtils xmlBaseDir-->" + xmlBaseDir);
        String xmlRulesName = Module.getOption(prefix + "xmlRulesFileName");
        Logger.getInstance(NetwareUtils.class).info("NetwareUtils xmlRulesName-->" + xmlRulesName);
        String records = Module.getOption(prefix + "records");
        Logger.getInstance(NetwareUtils.class).info("NetwareUtils records-->" + records);
        String[] recordNames = null;
        try {
            // Any failure splitting the comma list becomes a ConfigurationException naming the
            // category.
            recordNames = ParserUtils.toStringArray(records, ",");
        } catch (Exception e) {
            throw new ConfigurationException("Invalid Records (" + records + ") for category: " + categoryName);
        }
        // May throw InvalidNetwareRecordException when a listed record has no "record.<name>"
        // option.
        List recordsList = parseRecords(recordNames);
        Logger.getInstance(NetwareUtils.class).info("NetwareUtils recordsList-->" + recordsList.toString());
        // Argument order is name, file, base dir, rules; the file name precedes the base dir here,
        // unlike NetwareRecordsConfig.
        retVal = new NetwareXmlConfig(categoryName, xmlFileName, xmlBaseDir, xmlRulesName, recordsList);

        return retVal;
    }

    /**
     * Private method to read the config of each record name and build a
     * NetwareRecordConfig for it.
     * 
     * @param recordNames
     *            Array of record names
     * @return List of NetwareRecordConfig
     */
    private static List parseRecords(String[] recordNames) {
        // Null or empty input yields an empty list, not an error.
        List retVal = new ArrayList();
        // according to the rec names, get the find patterns and components to
        // look at for this cat name
        if (recordNames != null && recordNames.length > 0) {
            // is debug, debug the number of records found...
            if (Logger.getInstance(NetwareUtils.class).isDebugEnabled()) {
                Logger.getInstance(NetwareUtils.class).debug("NetwareUtils" + "number of record names found-->" + recordNames.length);
            }
            // parse through the record names and make up the query
            for (int x = 0; x < recordNames.length; x++) {
                // Names are trimmed, so "cpu, mem" gives "cpu" and "mem".
                String rcName = recordNames[x].trim();
                // Depending on the ignore OS, vary the prefix...
                String key = "module." + Module.getType() + ".ignoreOs";
                boolean isOsIgnored = ParserUtils.to_boolean(Module.getOption(key));
                if(!isOsIgnored){
                    // With ignoreOs false, "cpu" on OS "Linux" becomes "Linux.cpu", is read from
                    // "record.Linux.cpu.*" and is stored under that name.
                    rcName = OSUtils.getOSName() + "." + rcName;
                }
                
                // Only the stanza option itself must exist; each of the five sub-options may come
                // back null.
                if (Module.getOption("record." + rcName) != null) {
                    String s = "record." + rcName + ".";
                    String objMapping = Module.getOption(s + "objectMapping");
                    String objDefinition = Module.getOption(s + "objectDefinition");
                    String findPattern = Module.getOption(s + "findPattern");
                    String findInField = Module.getOption(s + "findPatternField");
                    String subscriber = Module.getOption(s + "subscriber");

                    // Note, some of the object mappings are optional.

                    // Construct the NetwareRecordConfig object and add to
                    // recordsList
                    NetwareRecordConfig recConfig = new NetwareRecordConfig(rcName, objMapping, objDefinition, findPattern,
                            findInField, subscriber);
                    retVal.add(recConfig);
                } else {
                    // the stanzas are missing
                    throw new InvalidNetwareRecordException("No records found for name: " + rcName);
                }
            }
        }
        return retVal;
    }
    
    /**
     * Removes Extra Chars after number
     * 
     * @param inString
     * @return String
     */
    public static String removeExtraChars(String inString) {
        // Returns the first whitespace-separated token, so "12 MB" gives "12"; a blank string
        // comes back unchanged.
        String retVal = inString;
        StringTokenizer st = new StringTokenizer(inString);

        if (st.hasMoreTokens()) {
            retVal = st.nextToken();
        }
        return retVal;
    }

    /**
     * Removes commas
     * 
     * @param s
     * @return String
     */
    public static String removeCommas(String s) {
        String retVal = s;
        retVal = StringUtils.removeFromString(s, ",");
        return retVal;
    }

    /**
     * Parses CPU health description to remove extra data
     * 
     * @param inString
     * @return String
     */
    public static String parseCpuHealthDesc(String inString) {
        String retVal = inString;
        StringTokenizer st = new StringTokenizer(inString, "-");
        int count = st.countTokens();
        // Exactly two "-" separated parts are required: "CPU-Normal" gives "Normal". Empty parts
        // are not counted, so "-Normal" has one token; other counts log an error and return the
        // input unchanged.
        if (count == 2) {
            inString = st.nextToken();
            retVal = st.nextToken();
        } else {
            Logger.getInstance(StringUtils.class).error("Wrong number of tokens (" + count + ") in Health Description " + inString);
        }
        return retVal;
    }

    /**
     * Parses Memory values to remove extra data
     * 
     * @param inString
     * @return String of parsed value
     */
    public static String parseMemValue(String inString) {
        String retVal = null;

        // Both null and empty input give null.
        if (inString == null || inString.length() == 0) {
            return retVal;
        }
        retVal = inString;
        // Everything from the first "MB" on is cut: "512MB" gives "512" and "512 MB" gives "512 "
        // with its space; text without "MB" is returned as is.
        int pos = inString.indexOf("MB");
        if (pos != -1) {
            retVal = inString.substring(0, pos);
        }
        return retVal;
    }

    /**
     * Enumerates directories by passed in path
     * 
     * @param path
     *            Path to enum for volume names
     * @return List of volumes
     */
    public static List listVolumeNames(String path) {
        // first list the directories in 'path' and ONLY return those as list of
        // volumes.
        List retVal = new ArrayList();

        if (path == null || path.length() == 0) {
            Logger.getInstance(StringUtils.class).info("StringUtils.listVolumeDirectories()-->Invalid path getting list of volumes.  Returning...");
            return retVal;
        }

        File volumeDirPath = new File(path);
        if (!volumeDirPath.isDirectory()) {
            Logger.getInstance(StringUtils.class).info(
                    "StringUtils.listVolumeDirectories()-->" + path + " is not a directory.  Cannot enumerate, returning...");
            return retVal;
        }

        // list the dirs in this directory...
        File[] files = volumeDirPath.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Only names of visible subdirectories are returned; regular files and hidden
            // directories are left out.
            if (file != null && file.isDirectory() && !file.isHidden()) {
                retVal.add(file.getName());
            }
        }

        if (retVal.size() == 0) {
            Logger.getInstance(StringUtils.class).info("StringUtils.listVolumeDirectories()-->" + path + " has no volume names.");
            return retVal;
        }

        return retVal;
    }

}  //end class NetwareUtils
