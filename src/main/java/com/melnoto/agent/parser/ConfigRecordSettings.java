/*
 * Holds the checked configuration of one record type for the line parser. The package constructor
 * takes every setting as a raw string, fills defaults for unset ones, compiles the regex patterns
 * and checks each index list against the field names, throwing InvalidRecordException on any value
 * it cannot use. Multi-line parent and child wiring is then applied through the setters, such as
 * setMLParent, setMLIndicators and setIsMLOutput, and every setting is read back through the
 * getters. Only the identity, object definition, field list, the aggregation and stock-analysis
 * maps and the child-to-parent link travel through Externalizable. Every other setting keeps its
 * Java default on a deserialized copy, and readExternal records a complete read in the
 * isOkToInitialize flag.
 */
package com.melnoto.agent.parser;

import com.melnoto.kernel.Module;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Implements Externalizable rather than relying on default serialization, so only what
 * writeExternal writes crosses the stream.
 */
public class ConfigRecordSettings implements ParserConstants, Externalizable {

    /**
     * Class-name prefix used to build the log prefix in each method.
     */
    private static final String CN = "ConfigRecordSettings";


    /**
     * Fixed stream version; changing it makes streams already written for this class unreadable.
     */
    static final long serialVersionUID = 2401341361350585169L;

    /**
     * Becomes true only at the end of a readExternal pass that threw nothing; it stays false on
     * objects built by the string constructors.
     */
    private boolean m_OkToInitialize;

    //when creating a Record object the following settings are defined
    //via the config file...they should never change
    //   therefore they are not externalized except for objects
    //   that are used in the parsing process
    private Integer m_RecordId;                   //primary key
    /**
     * Trimmed record name; the constructor rejects null, and the name forms the first half of
     * getRecordFullName.
     */
    private String m_RecordName;                  //record name

    /**
     * Separator used to split every list-valued setting: fields, keys, index lists, pattern lists,
     * aliases and xml stacks. It is trimmed and defaults to a comma.
     */
    private String m_Sep;              //separator used to parse this record's config settings

    /**
     * Used as a set: each field name is stored as both key and value, and lookups only test for a
     * non-null value.
     */
    private Map m_FieldsToAggregate;     //fields to aggregate (initialized to empty map)
    /**
     * Same set convention as m_FieldsToAggregate, filled from the stock-analysis index list or
     * through addFieldNameToStockAnalysisList.
     */
    private Map m_FieldsToStockAnalyze;  //fields to stock analyze one at a time w/o aggregating

    /**
     * Maps each alias name, lowercased, to its value as written; stays null when no alias is
     * configured.
     */
    private Map m_AliasMap;           //alias mappings

    /**
     * Indexes into m_Fields; the constructor resolves each one against m_Fields before storing the
     * array, so stored indexes name real fields.
     */
    private int[] m_Keys;                       //index settings
    private String[] m_CharsToRemove;           //char to remove
    private String[] m_Fields;                  //fields in record
    /**
     * Regex used to break a line into tokens; \s+ when no delimiter is configured.
     */
    private Pattern m_DelimiterPattern;         //delimiter
    private Pattern[] m_ValidLinePatterns;      //valid
    private Pattern[] m_InvalidLinePatterns;    //invalid
    private int m_SplitLineCount;               //split line count, must be > 1 when set
    private String m_SplitLineDelimiter;        //split line delimiter
    private boolean m_IsSplitLine;              //whether to split line
    private boolean m_IsTokenCountUnknown;      //boolean indicator, some lines may contain more fields than others
    private boolean m_IsRecordUsedForParsing;   //whether to parse the line or take it as-is

    private boolean m_IsXmlElementData;         //when true, persist to fields 'ttXmlElementValue' and 'ttXmlElementName'
    private String[] m_XmlElementStack;         //xml element stack, may remain null for multiple locations
    /**
     * Used as a set of association names (key equals value) and matched case-insensitively by
     * isElementNameXmlAssociation; null when none are configured.
     */
    private Map m_XmlElementAssociation;        //allow grouping association, via alias values for xmlElementStack
    private String[][] m_XmlChildElementStacks; //allow child elements within object definition
    private boolean m_IsXmlElementStackMultipleLocations; //don't enforce 1 location for xmlElementStack value

    private Pattern m_FindPattern;              //find pattern to 'find' named occurrences matched by groupPattern
    private Pattern m_GroupPattern;             //group pattern to find matched occurrences
    private boolean m_IsGroupPatternMultiField; //whether groupPattern will persist to the '# of fields' or 1
    private String m_ObjectDefinition;          //name of the object definition
    private boolean m_IsDataIgnored;            //whether to 'drop' the matched data

    /**
     * Zero unless mlLineCount was given as a positive number or setMLCount was called.
     */
    private int m_MLLineCount;                 //for multi-line, number of lines to read until eot
    private boolean m_IsMLOutput;              //whether the record produces multi-line output
    private boolean m_IsMLParentNotificationRecord;//whether parent is 'marked' as a multi-line notification output
    private boolean m_IsMLDataRemapped;        //whether to push data from mapped attributes to server
    private boolean m_IsMLRemappedDataDynamic; //whether remapped data needs search forward multiple lines

    private boolean m_IsMLParsedUsingIndicatorPatterns; //whether parent is parsed by special indicators
    private boolean m_IsMLNotificationForOrderParsedData; //whether to send notification for ordered parsing


    /**
     * Set only by setMLParent with a non-null parent or by readExternal; it decides whether
     * writeExternal writes m_MLParent.
     */
    private boolean m_IsChildRecord;                  //flag to indicate if this Record is a child record

    //If this pattern matches then the parent or child record has part of its data parsed
    private Pattern m_MLIndicatorPattern;         //contains mutli-line indicator if record is a eot-notification
    private boolean m_IsMlIndicatorSeenAtEnd;     //flag, mlIndicator seen at end or beginning of record

    //Used for ordered-parsing of multi-line records. Typically:
    //       multi[0] = Start of Record
    //       multi[1]... = Some action in the record
    //       multi[n] = End of Record
    private Pattern[] m_MLOrderParsingIndicatorPatterns; //ordered parsing contains mult-line indicator

    //These fields are populated if m_IsChildRecord, requires deSerialization
    private ConfigRecordSettings m_MLParent;           //parent record for this eot-notification

    //Default constructor, empty object, only used for Externalizable, the externalized fields are set during deserialization
    public ConfigRecordSettings() {
        // Externalizable needs this public no-arg constructor: the serialization runtime calls it
        // and then readExternal, so every field not read there keeps its Java default (null, false
        // or 0).
        String logPrefix = CN + ".cstr(): ";
        Logger logger = Logger.getLogger(ConfigRecordSettings.class.getName());
        if (logger.isDebugEnabled())
            logger.debug("         " + logPrefix + "empty consructor, should be used for deserialization only");
    }


    //Overloaded constructor, used for 'empty' Record object that is not used for parsing
    public ConfigRecordSettings(String rName) throws InvalidRecordException {
        // Delegates with fields "tmp" and every other setting null so defaults apply, which gives
        // a comma separator, a \s+ delimiter and m_Fields of one name. A null rName still throws
        // from the delegated constructor.
        this(rName, null, "tmp", null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, "");
        // Must come after the this(...) call, which always sets the flag to true; records built
        // here are the only ones reporting false from isRecordUsedForParsing.
        m_IsRecordUsedForParsing = false;
    }


    //Constructor, used internally for parsing process via strings and setting defaults when
    //  not specified, throwing exceptions for corrupted settings
    ConfigRecordSettings(String rmName,
                                String delimPattern,
                                String fields,
                                String fieldsToAggregate,
                                String fieldsToStockAnalysis,
                                String isTokenCountUnknown,
                                String keys,
                                String alias,
                                String validLinePattern,
                                String invalidLinePattern,
                                String findPattern,
                                String groupPattern,
                                String recordSep,   //record sep to parse this record's config data
                                String charsToRemove,
                                String splitLines, String splitLineDelimiter,
                                String mlIndicatorPattern, String mlIsMlIndicatorAtEnd, String mlLineCount,
                                String mlRemapData, String mlRemapDataDynamic,
                                String mlOrderParsingIndicatorPatterns, String mlOrderParsingNotification,
                                String mlIsParentNotificationRecord,
                                String objectDefinition,
                                String isXmlElementData, String xmlElementStack,
                                String xmlElementAssociation, String[] xmlChildElementStack,
                                String xmlElementStackMultipleLocations,
                                String isGroupPatternMultiField,
                                String isDataIgnored,
                                String indent
    ) throws InvalidRecordException {

        // Order matters below: m_Sep is set first because every list is split with it, XML mode
        // rewrites fields and groupPattern before they are parsed, and m_Fields is filled before
        // the key, aggregation and stock-analysis indexes are checked against it.
        String error = null;
        m_IsRecordUsedForParsing = true; //default
        // Example: a recordSep of " ; " becomes ";", and every list setting below is then split on
        // ";".
        m_Sep = recordSep != null ? recordSep.trim() : ",";               //separator is comma by default
        // Any value containing the substring "ttnull" counts as unset here and in the checks
        // below; here that gives a single-space split-line delimiter.
        m_SplitLineDelimiter = (splitLineDelimiter != null && splitLineDelimiter.indexOf("ttnull") < 0) ?
                splitLineDelimiter : " ";
        // Starts as an empty string rather than null because writeExternal writes it with
        // writeUTF, which cannot take null.
        m_ObjectDefinition = "";


        // Both maps exist even with nothing configured, so the add and lookup methods work on any
        // instance built by this constructor.
        m_FieldsToAggregate = new HashMap();    //initialize to empty map .
        m_FieldsToStockAnalyze = new HashMap(); //"

        // Empty rather than null, so an index checked against it with no fields configured fails
        // as out of bounds, and printDetails can still print it.
        m_Fields = new String[0];


        //If this record name doesn't exist, we must throw exception!
        if (rmName != null) {
            // Trimmed, so " syslog " and "syslog" name the same record.
            m_RecordName = rmName.trim();
        } else {
            error = "Record name cannot be null";
            throw new InvalidRecordException(error);
        }


        //Settings for this Record

        //setup regex pattern to break a line into tokens
        m_DelimiterPattern = (delimPattern != null && delimPattern.indexOf("ttnull") < 0) ?
                Pattern.compile(delimPattern.trim()) : Pattern.compile("\\s+");


        //boolean flags, unchanged when not specified
        m_IsTokenCountUnknown = (isTokenCountUnknown == null) ? m_IsTokenCountUnknown :
                ParserUtils.to_boolean(isTokenCountUnknown);

        // Remapping is on by default: unlike the other flags, a null setting gives true.
        m_IsMLDataRemapped = (mlRemapData == null) ? true : ParserUtils.to_boolean(mlRemapData);
        // A null setting keeps the field's current value, which in a fresh instance is false; the
        // flags that follow work the same way.
        m_IsMLRemappedDataDynamic = (mlRemapDataDynamic == null) ? m_IsMLRemappedDataDynamic :
                ParserUtils.to_boolean(mlRemapDataDynamic);

        m_IsMLNotificationForOrderParsedData = (mlOrderParsingNotification == null) ?
                m_IsMLNotificationForOrderParsedData : ParserUtils.to_boolean(mlOrderParsingNotification);
        m_IsMLParentNotificationRecord = (mlIsParentNotificationRecord == null) ?
                m_IsMLParentNotificationRecord : ParserUtils.to_boolean(mlIsParentNotificationRecord);

        m_IsMlIndicatorSeenAtEnd = (mlIsMlIndicatorAtEnd == null) ?
                m_IsMlIndicatorSeenAtEnd : ParserUtils.to_boolean(mlIsMlIndicatorAtEnd);


        m_IsXmlElementData = (isXmlElementData == null) ? m_IsXmlElementData : ParserUtils.to_boolean(isXmlElementData);
        m_IsGroupPatternMultiField = (isGroupPatternMultiField == null) ? m_IsGroupPatternMultiField : ParserUtils.to_boolean(isGroupPatternMultiField);
        m_IsDataIgnored = (isDataIgnored == null) ? m_IsDataIgnored : ParserUtils.to_boolean(isDataIgnored);
        m_IsXmlElementStackMultipleLocations = (xmlElementStackMultipleLocations == null) ?
                m_IsXmlElementStackMultipleLocations : ParserUtils.to_boolean(xmlElementStackMultipleLocations);
        // XML mode replaces the configured fields and group pattern and drops any multi-line
        // indicator, so the fields branch below always yields the two names. The fixed pattern
        // captures the element text and then the closing tag name: for <a>5</a> group 1 is "5" and
        // group 2 is "a", the same order as the two field names.
        if (m_IsXmlElementData) {
            // Joined with m_Sep so the later split gives back exactly these two names.
            fields = "ttXmlElementValue" + m_Sep + "ttXmlElementName";
            groupPattern = "<.*>(.+)</(\\S+)>";
            mlIndicatorPattern = null;
            try {
                //enforce xmlElementStack
                m_XmlElementStack = ParserUtils.toStringArray(xmlElementStack, m_Sep);
                // A missing or empty stack is allowed only when multiple locations are enabled;
                // otherwise the thrown Exception is rewrapped below.
                if (m_XmlElementStack == null || m_XmlElementStack.length <= 0) {
                    if (!m_IsXmlElementStackMultipleLocations)
                        throw new Exception("xmlElementStack required for xml parsing");
                }

                //associate child element stacks if any
                if (xmlChildElementStack != null && xmlChildElementStack.length > 0) {
                    // Each configured child stack becomes its own row, split with m_Sep.
                    m_XmlChildElementStacks = new String[xmlChildElementStack.length][0];
                    for (int x = 0; x < xmlChildElementStack.length; x++) {
                        m_XmlChildElementStacks[x] = ParserUtils.toStringArray(xmlChildElementStack[x], m_Sep);
                    }
                }


                //associate association if any
                String[] associations = ParserUtils.toStringArray(xmlElementAssociation, m_Sep);
                // Associations are optional; the map stays null when none are given, and
                // isElementNameXmlAssociation then answers false.
                if (associations != null && associations.length > 0) {
                    m_XmlElementAssociation = new HashMap();
                    for (int x = 0; x < associations.length; x++)
                        m_XmlElementAssociation.put(associations[x], associations[x]);
                }
            } catch (Exception e) {
                // Any failure in XML setup, including the required-stack check, surfaces as
                // InvalidRecordException carrying the cause's message and the record name.
                throw new InvalidRecordException("Unable to create record for xml parsing (" +
                        e.getMessage() + ") for record: " + m_RecordName);
            }
        }

        // A null object definition keeps the empty string set earlier.
        if (objectDefinition != null) {
            m_ObjectDefinition = objectDefinition;
        }


        if (mlLineCount != null) {
            try {
                // Example: "5" gives a line count of 5 and marks the record multi-line. "0", "-2"
                // and "abc" all end as InvalidRecordException, the non-positive ones through the
                // bare Exception thrown on the next line.
                int num = Integer.parseInt(mlLineCount.trim());
                if (num <= 0) throw new Exception();
                m_MLLineCount = num;
                m_IsMLOutput = true; //multi-line is 'assumed' if count is > 0, explicitly set to boolean
            } catch (Exception e) {
                error = "Unable to determine multi-line count (exception caught: " + e.toString() +
                        ") for record (" + m_RecordName + "), mlLineCount-->" + mlLineCount;
                throw new InvalidRecordException(error);
            }
        }

        //setup for ordered parsing if applicable
        m_MLOrderParsingIndicatorPatterns = createPatternArray(
                mlOrderParsingIndicatorPatterns, m_Sep, "OrderParsingIndicators");
        // Having any order patterns is enough to switch ordered parsing on; nothing in this class
        // sets the flag back to false.
        if (m_MLOrderParsingIndicatorPatterns != null) m_IsMLParsedUsingIndicatorPatterns = true;


        //for multi-line get multiline indicator instead of fields, we don't need to break line into tokens
        try {
            // One branch runs. With no indicator pattern, plain fields are parsed. With an
            // indicator pattern, the fields setting is ignored and m_Fields stays empty. With
            // neither, construction fails unless the record's data is ignored.
            if (fields != null && mlIndicatorPattern == null) {
                String[] flds = ParserUtils.toStringArray(fields, m_Sep);
                // An empty split result keeps the empty m_Fields array.
                if (flds != null && flds.length > 0) {
                    m_Fields = flds;
                }
            } else if (mlIndicatorPattern != null) {
                // A null result from createPattern is reported as an error, so a configured
                // indicator always ends as a compiled pattern or a failed construction.
                m_MLIndicatorPattern = ParserUtils.createPattern(mlIndicatorPattern, "MLIndicators");
                if (m_MLIndicatorPattern == null) {
                    throw new InvalidRecordException("Multi-line indicators specified, but could not" +
                            " create pattern (from: " + mlIndicatorPattern + ") for record: " + m_RecordName);
                }
                m_IsMLOutput = true;

            } else if (!m_IsDataIgnored) {
                throw new InvalidRecordException("Unable to determine multiLine-indicators (from: " +
                        mlIndicatorPattern + ") for record: " + m_RecordName);
            }
        } catch (InvalidRecordException ire) {
            // Rethrown unchanged so the generic catch below does not replace its message with the
            // "corrupted fields" one.
            throw ire;
        } catch (Exception e) {
            error = "Unable to determine fields, corrupted fields (exception caught: " + e.toString() +
                    ") for record (" + m_RecordName + "), fields-->" + fields;
            throw new InvalidRecordException(error);
        }

        //if groupPatternMultiFields
        if (m_IsGroupPatternMultiField) {
            // With multi-field group patterns every field becomes a key, replacing any configured
            // keys: three fields with separator "," give keys "0,1,2".
            StringBuffer tmp = new StringBuffer();
            for (int x = 0; x < m_Fields.length; x++) {
                // The last index gets no trailing separator, so the string splits back into
                // exactly one index per field.
                if (x == (m_Fields.length - 1)) tmp.append(Integer.toString(x));
                else tmp.append(x + m_Sep);
            }
            keys = tmp.toString();
        }
        int[] keysArray = null;
        // Example: fields "host,time,msg" with keys "0,2" store {0, 2}; keys "3" fail because
        // index 3 is outside m_Fields.
        if (keys != null && keys.indexOf("ttnull") < 0) {
            try {
                keysArray = ParserUtils.toIntArray(keys, m_Sep);
                if (keysArray != null) {
                    for (int x = 0; x < keysArray.length; x++) {
                        //throws exception, ie index out of bounds
                        String fieldName = m_Fields[keysArray[x]];
                        // An index outside m_Fields throws ArrayIndexOutOfBoundsException on the
                        // line above and a null slot throws here; both become
                        // InvalidRecordException below.
                        if (fieldName == null) throw new Exception();
                    }
                    // Stored only after every index has resolved to a field name.
                    m_Keys = keysArray;
                }
            } catch (Exception e) {
                error = "Unable to determine keys (exception caught: " + e.toString() +
                        ") for record (" + m_RecordName + "), keys-->" + keys;
                throw new InvalidRecordException(error);
            }
        }


        //fields to aggregate, added to the aggregation map
        int[] aggregateArray = null;
        // Indexes are turned into names before they are stored: with fields "host,time,msg", the
        // list "1" adds "time" to the aggregation set.
        if (fieldsToAggregate != null && fieldsToAggregate.indexOf("ttnull") < 0) {
            try {
                aggregateArray = ParserUtils.toIntArray(fieldsToAggregate, m_Sep);
                if (aggregateArray != null) {
                    for (int x = 0; x < aggregateArray.length; x++) {
                        //throws exception, ie index out of bounds
                        String fieldName = m_Fields[aggregateArray[x]];
                        if (fieldName == null) throw new Exception();
                        m_FieldsToAggregate.put(fieldName, fieldName);
                    }
                }
            } catch (Exception e) {
                error = "Unable to determine aggregation fields (exception caught: " + e.toString() +
                        ") for record (" + m_RecordName + "), " + "fieldsToAggregate" + "-->" +
                        fieldsToAggregate;
                throw new InvalidRecordException(error);
            }
        }

        //add fieldsToStockAnalysis
        int[] stockArray = null;
        // Same index-to-name conversion as for aggregation, stored through
        // addFieldNameToStockAnalysisList.
        if (fieldsToStockAnalysis != null && fieldsToStockAnalysis.indexOf("ttnull") < 0) {
            try {
                stockArray = ParserUtils.toIntArray(fieldsToStockAnalysis, m_Sep);
                if (stockArray != null) {
                    for (int x = 0; x < stockArray.length; x++) {
                        //throws exception, ie index out of bounds
                        String fieldName = m_Fields[stockArray[x]];
                        if (fieldName == null) throw new Exception();
                        this.addFieldNameToStockAnalysisList(fieldName);
                    }
                }
            } catch (Exception e) {
                error = "Unable to determine stock analysis fields (exception caught: " + e.toString() +
                        ") for record (" + m_RecordName + "), " + "stockAnalysis" + "-->" +
                        fieldsToStockAnalysis;
                throw new InvalidRecordException(error);
            }
        }

        //setup valid/invalid patterns
        m_ValidLinePatterns = createPatternArray(validLinePattern, m_Sep, "ValidLines");
        // Each list is null when unset or containing "ttnull", otherwise one compiled pattern per
        // separated entry.
        m_InvalidLinePatterns = createPatternArray(invalidLinePattern, m_Sep, "InvalidLines");


        //grouping patterns
        m_FindPattern = ParserUtils.createPattern(findPattern, "FindPattern");
        // In XML mode this compiles the fixed tag pattern set above, whatever groupPattern was
        // configured.
        m_GroupPattern = ParserUtils.createPattern(groupPattern, "GroupPattern");

        // chars to remove
        try {
            // Each entry split by m_Sep is one string to remove; the array stays null when the
            // setting is absent.
            m_CharsToRemove = (charsToRemove != null) ?
                    ParserUtils.toStringArray(charsToRemove, m_Sep) : null;
        } catch (Exception e) {
            error = "Unable to determine chars to remove (exception caught: " + e.getMessage() +
                    ") for record (" + m_RecordName + "), charsToRemove-->" + charsToRemove;
            throw new InvalidRecordException(error);
        }


        //Split line
        if (splitLines != null && splitLines.indexOf("ttnull") < 0) {
            try {
                // Example: "3" stores a count of 3 and turns splitting on; "1" or "0" is rejected
                // because the count must be greater than 1.
                int count = ParserUtils.to_int(splitLines);
                if (count <= 1) {
                    error = "Invalid splitLine, value must be > 1 for record: " + m_RecordName;
                    throw new InvalidRecordException(error);
                }
                m_SplitLineCount = count;
                m_IsSplitLine = true;
            } catch (InvalidRecordException ire) {
                // Rethrown as is so the generic catch below keeps the "must be > 1" message.
                throw ire;
            } catch (Exception e) {
                error = "Unable to determine the splitLine (exception caught: " + e.getMessage() +
                        ") for record (" + m_RecordName + "), splitLine-->" + splitLines;
                throw new InvalidRecordException(error);
            }
        }

        //alias
        if (alias != null && alias.indexOf("ttnull") < 0) {
            try {
                // Each alias entry has the form name|value and is split first by m_Sep and then by
                // "|": the entry "Host|h" maps "host" to "h". An entry without exactly two parts
                // fails.
                String[] aliasNames = ParserUtils.toStringArray(alias, m_Sep);
                if (aliasNames != null && aliasNames.length > 0) {
                    m_AliasMap = new HashMap();
                    for (int x = 0; x < aliasNames.length; x++) {
                        String[] nameValue = ParserUtils.toStringArray(aliasNames[x], "|");
                        if (nameValue == null || nameValue.length != 2) {
                            error = "Invalid alias (" + aliasNames[x] + ") for record (" + m_RecordName +
                                    "), alias list-->" + alias;
                            // This exception is also caught by the catch below and rewrapped, so
                            // its message ends up inside the "Unable to determine alias" one.
                            throw new InvalidRecordException(error);
                        } else {
                            // Only the name is lowercased; the value keeps its case.
                            m_AliasMap.put(nameValue[0].toLowerCase(), nameValue[1]);
                        }
                    }
                }
            } catch (Exception e) {
                error = "Unable to determine alias (exception caught: " + e.getMessage() +
                        ") for record (" + m_RecordName + "), alias list-->" + alias;
                throw new InvalidRecordException(error);
            }
        }
    }





    final void setId(Integer id) throws InvalidRecordException {
        // Rejects null. A record whose id was never set is written by writeExternal with
        // Integer.MIN_VALUE as its id.
        if (id != null) {
            m_RecordId = id;
        } else {
            throw new InvalidRecordException("Record id cannot be null");
        }
    }



    final void printDetails(String prefix) {
        Logger logger = Logger.getLogger(ConfigRecordSettings.class.getName());
        // Logs at the logger's own effective level, converted to a Priority, so the dump passes
        // that logger's threshold; unset values print as "ttnull".
        Priority priority = Priority.toPriority(logger.getEffectiveLevel().toInt());
        prefix = (prefix == null) ? "" : prefix;
        logger.log(priority, prefix + "record's full name-->" + getRecordFullName());
        logger.log(priority, prefix + "charsToRemove" + "-->" + ((m_CharsToRemove != null) ?
                ParserUtils.stringArrayToCSV(m_CharsToRemove) : "ttnull"));
        logger.log(priority, prefix + "delimiter" + "-->" + ((m_DelimiterPattern != null) ?
                m_DelimiterPattern.pattern() : "ttnull"));
        logger.log(priority, prefix + "fields" + "-->" + ParserUtils.stringArrayToCSV(
                m_Fields));
        logger.log(priority, prefix + "fieldsToAggregate" + "-->" +
                ((m_FieldsToAggregate != null) ? ParserUtils.stringArrayToCSV(
                        (String[]) m_FieldsToAggregate.keySet().toArray(new String[0])) : "ttnull"));
        logger.log(priority, prefix + "stockAnalysis" + "-->" +
                ((m_FieldsToStockAnalyze != null && m_FieldsToStockAnalyze.size() > 0) ?
                        ParserUtils.stringArrayToCSV((String[])m_FieldsToStockAnalyze.keySet().toArray(new String[0])) :
                                "ttnull"));
        // Keys are printed as the field names they point to, through getPrintableIntArray.
        logger.log(priority, prefix + "keys" + "-->" + getPrintableIntArray(m_Keys));
        logger.log(priority, prefix + "alias" + "-->" + ((m_AliasMap != null) ?
                ParserUtils.stringArrayToCSV((String[]) m_AliasMap.keySet().toArray(new String[0])) :
                "ttnull"));
        logger.log(priority, prefix + "validLines" + "-->" + ((m_ValidLinePatterns != null) ?
                patternArrayToCsv(m_ValidLinePatterns) : "ttnull"));
        logger.log(priority,
                prefix + "invalidLines" + "-->" + ((m_InvalidLinePatterns != null) ?
                        patternArrayToCsv(m_InvalidLinePatterns) : "ttnull"));
        logger.log(priority, prefix + "findPattern" + "-->" + ((m_FindPattern != null) ?
                m_FindPattern.pattern() : "ttnull"));
        logger.log(priority, prefix + "groupPattern" + "-->" + ((m_GroupPattern != null) ?
                m_GroupPattern.pattern() : "ttnull"));
        logger.log(priority, prefix + "objectDefinition" + "-->" + m_ObjectDefinition);
        logger.log(priority, prefix + "splitLine" + "--->" + m_SplitLineCount +
                " (is split line: " + m_IsSplitLine + ")");
        logger.log(priority, prefix + "splitLineDelimiter" + "-->'" +
                m_SplitLineDelimiter + "'");
        logger.log(priority, prefix + "recordSep" + "(seperator to parse Record config settings)-->" + m_Sep);
        logger.log(priority, prefix + "unknownTokens" + "-->" + m_IsTokenCountUnknown);
        logger.log(priority, prefix + "groupPatternMultiFields" + "-->" + m_IsGroupPatternMultiField);
        logger.log(priority, prefix + "dataIgnored" + "-->" + m_IsDataIgnored);
        logger.log(priority, prefix + "xmlElementData" + "-->" + m_IsXmlElementData);
        logger.log(priority, prefix + "xmlElementStack" + "-->" + ((m_XmlElementStack != null) ?
                ParserUtils.stringArrayToCSV(m_XmlElementStack) : "ttnull"));
        logger.log(priority, prefix + "xmlElementStackMultipleLocations" + "-->" + m_IsXmlElementStackMultipleLocations);
        logger.log(priority, prefix + "xmlElementAssociation" + "-->" + ((m_XmlElementAssociation != null) ?
                ParserUtils.stringArrayToCSV((String[]) m_XmlElementAssociation.keySet().toArray(new String[0])) : "ttnull"));
        logger.log(priority, prefix + "xmlChildElementStack" + "-->" + ((m_XmlChildElementStacks != null) ?
                "num of child stacks: " + m_XmlChildElementStacks.length : "ttnull"));
        for (int x = 0; m_XmlChildElementStacks != null && x < m_XmlChildElementStacks.length; x++)
            logger.log(priority, prefix + "   " + ParserUtils.stringArrayToCSV(m_XmlChildElementStacks[x]));
        logger.log(priority, prefix + "mlIndicators" + "-->" + ((m_MLIndicatorPattern != null) ?
                m_MLIndicatorPattern.pattern() : "ttnull"));
        logger.log(priority, prefix + "mlIndicatorSeenAtEnd" + "-->" + m_IsMlIndicatorSeenAtEnd);
        logger.log(priority, prefix + "mlLineCount" + "-->" + m_MLLineCount);
        logger.log(priority, prefix + "mlRemapData" + "-->" + m_IsMLDataRemapped);
        logger.log(priority, prefix + "mlRemapDataDynamic" + "-->" + m_IsMLRemappedDataDynamic);
        logger.log(priority, prefix + "mlParentNotificationRecord" + "-->" +
                m_IsMLParentNotificationRecord);
        logger.log(priority, prefix + "mlOrderParsingIndicators" + "-->" +
                ((m_MLOrderParsingIndicatorPatterns != null) ? patternArrayToCsv(
                        m_MLOrderParsingIndicatorPatterns) : "ttnull"));
        logger.log(priority, prefix + "mlOrderParsingNotification" + "-->" +
                m_IsMLNotificationForOrderParsedData);
        logger.log(priority, prefix + "other record info:");
        logger.log(priority, prefix + "   is child record-->" + m_IsChildRecord);
        // Only the parent's name and object definition are printed, not its full settings.
        logger.log(priority, prefix + "   ml parent record-->" +
                ((m_MLParent != null) ? m_MLParent.getRecordName() : "ttnull"));
        logger.log(priority, prefix + "   ml inherited parent's objectDefinition-->" +
                ((m_MLParent != null) ? m_MLParent.getObjectDefinition() : "ttnull"));
        logger.log(priority, prefix + "   ml inherited parent's flag, is multi-line output-->" +
                m_IsMLOutput);
        logger.log(priority, prefix + "   ml inherited parent's flag, is parsed using indicator patterns -->" +
                m_IsMLParsedUsingIndicatorPatterns);

    }


    //when showing keys, we need to show the fields they represent
    private String getPrintableIntArray(int[] intArray) {
        // Prints "ttnull" for a null array; otherwise the buffer is cleared and filled with field
        // names, so keys {0, 2} over fields host,time,msg print "host, msg".
        StringBuffer retVal = new StringBuffer("ttnull");
        if (intArray != null) {
            retVal.setLength(0);
            for (int x = 0; x < intArray.length - 1; x++) {
                retVal.append(m_Fields[intArray[x]] + ", ");
            }
            // The last name is appended without the ", " that follows the others.
            retVal.append(m_Fields[intArray[intArray.length - 1]]);
        }
        return retVal.toString();
    }


    ////////////////////////////////////////////////////////////////////////////
    //Getter methods

    final String[] getCharsToRemove() {
        return m_CharsToRemove;
    }


    final Integer getRecordId() {
        return m_RecordId;
    }


    final Pattern getDelimiterPattern() {
        return m_DelimiterPattern;
    }


    final String[] getFields() {
        // Returns the internal array itself, so changes made through it change this record.
        return m_Fields;
    }


    final void addFieldNameToAggregationList(String fieldName) {
        // Key and value are the same name; adding a name twice still leaves one entry.
        m_FieldsToAggregate.put(fieldName, fieldName);
    }


    final void addFieldNameToStockAnalysisList(String fieldName) {
        m_FieldsToStockAnalyze.put(fieldName, fieldName);
    }


    final boolean isFieldNameAggregated(String fieldName) {
        boolean retVal = false;
        // Exact-case lookup, unlike isElementNameXmlAssociation: true only when the name is
        // present as a key.
        Object o = m_FieldsToAggregate.get(fieldName);
        if (o != null)
            retVal = true;
        return retVal;
    }


    final boolean isFieldNameStockAnalyzed(String fieldName) {
        boolean retVal = false;
        // Same exact-case membership test as isFieldNameAggregated, against the stock-analysis
        // set.
        Object o = m_FieldsToStockAnalyze.get(fieldName);
        if (o != null)
            retVal = true;
        return retVal;
    }


    final boolean isLineSplit() {
        return m_IsSplitLine;
    }


    final int getSplitLineCount() {
        return m_SplitLineCount;
    }


    final boolean isTokenCountUnknown() {
        return m_IsTokenCountUnknown;
    }


    final boolean isRecordUsedForParsing() {
        return m_IsRecordUsedForParsing;
    }


    final String getSplitLineDelimiter() {
        return m_SplitLineDelimiter;
    }


    final Pattern[] getInvalidLinePatterns() {
        return m_InvalidLinePatterns;
    }


    final int[] getKeys() {
        return m_Keys;
    }


    public final Pattern getMLIndicatorPattern() {
        return m_MLIndicatorPattern;
    }


    final Pattern[] getMLOrderParsingIndicatorPatterns() {
        return m_MLOrderParsingIndicatorPatterns;
    }


    final boolean isMLNotificationDoneForOrderParsedData() {
        return m_IsMLNotificationForOrderParsedData;
    }


    final boolean isMLParsedUsingIndicatorPatterns() {
        return m_IsMLParsedUsingIndicatorPatterns;
    }


    final int getMLLineCount() {
        return m_MLLineCount;
    }


    final ConfigRecordSettings getMLParent() {
        // Null unless setMLParent was given a parent or readExternal read one.
        return m_MLParent;
    }


    final boolean isMLDataRemapped() {
        return m_IsMLDataRemapped;
    }


    final boolean isMLRemappedDataDynamic() {
        return m_IsMLRemappedDataDynamic;
    }


    final Pattern getFindPattern() {
        return m_FindPattern;
    }


    final Pattern getGroupPattern() {
        return m_GroupPattern;
    }


    final boolean isGroupPatternMultiField() {
        return m_IsGroupPatternMultiField;
    }


    final boolean isDataIgnored() {
        return m_IsDataIgnored;
    }

    protected final void setIsDataIgnored(boolean isDataIgnored) {
        m_IsDataIgnored = isDataIgnored;
    }


    final boolean isMLOutput() {
        return m_IsMLOutput;
    }


    final String getRecordName() {
        return m_RecordName;
    }


    final String getRecordFullName() {
        // Example: name "syslog" with id 7 gives "syslog.7"; before setId the id part prints as
        // "null".
        return getRecordName() + "." + getRecordId();
    }


    final String getSep() {
        return m_Sep;
    }


    final Pattern[] getValidLinePatterns() {
        return m_ValidLinePatterns;
    }


    //Setter methods
    public final void setObjectDefinition(String objectDefinition) {
        m_ObjectDefinition = objectDefinition;
    }


    final void setMLCount(int count) throws InvalidRecordException {
        // Zero is accepted here, while the constructor demands a positive mlLineCount; setting a
        // count leaves m_IsMLOutput unchanged.
        if (count >= 0) {
            m_MLLineCount = count;
        } else {
            throw new InvalidRecordException("Multi-line count must be >= 0, attempted to set to: " + count);
        }
    }


    final void setMLIndicators(Pattern indicators) {
        // Unlike the constructor path, this leaves m_IsMLOutput as it is; setIsMLOutput sets that
        // flag separately.
        m_MLIndicatorPattern = indicators;
    }


    final void setIsMLOutput(boolean isML) {
        m_IsMLOutput = isML;
    }


    final void setMLParent(ConfigRecordSettings parent) {
        // A null parent is ignored and clears neither an existing parent nor the child flag.
        // Setting a parent makes writeExternal write it after the child flag.
        if (parent != null) {
            m_MLParent = parent;
            m_IsChildRecord = true;
        }
    }


    final void setIsMLNotificationDoneForOrderParsedData(boolean notify) {
        m_IsMLNotificationForOrderParsedData = notify;
    }


    final void setIsMLDataRemapped(boolean remap) {
        m_IsMLDataRemapped = remap;
    }


    final void setMLRemappedDataDynamic(boolean isMLRemappedDataDynamic) {
        m_IsMLRemappedDataDynamic = isMLRemappedDataDynamic;
    }


    ////////////////////////////////////////////////////////////////////////////
    //Private helper methods

    //Private helper method to populate regex patterns from a separated list
    private Pattern[] createPatternArray(String s, String sep, String type) throws InvalidRecordException {
        // Returns null when s is null or contains "ttnull". Otherwise it splits s with sep and
        // compiles each entry, so "ERROR;WARN" with ";" gives two patterns. Any failure, such as a
        // bad regex, becomes InvalidRecordException naming the type and the record.
        Pattern[] retVal = null;
        try {
            if (s != null && s.indexOf("ttnull") < 0) {
                String[] sArray = ParserUtils.toStringArray(s, sep);
                retVal = new Pattern[sArray.length];
                for (int x = 0; sArray != null && x < sArray.length; x++) {
                    retVal[x] = Pattern.compile(sArray[x]);
                }
            }
        } catch (Exception e) {
            String error = "Unable to create regex patterns for " + type + " (exception caught: " +
                    e.getMessage() + ") for record: " + m_RecordName;
            throw new InvalidRecordException(error);
        }

        return retVal;
    }





    //Private helper method returns CSV string of the given patterns
    private String patternArrayToCsv(Pattern[] patterns) {
        // Joins the pattern sources with ", "; a null array gives null, and printDetails checks
        // for null before calling.
        String retVal = null;
        if (patterns != null) {
            StringBuffer buf = new StringBuffer(patterns[0].pattern());
            for (int x = 1; x < patterns.length; x++) {
                buf.append(", " + patterns[x].pattern());
            }
            retVal = buf.toString();
        }
        return retVal;
    }


    ////////////////////////////////////////////////////////////////////////////
    //Externalizable methods, needed for the parsing process

    //The parent record is only written for child records, preceded by the child flag
    @Override
    public final void writeExternal(ObjectOutput output) {
        // Write order must match readExternal exactly: id, name, object definition, the two maps,
        // fields, the child flag, then the parent only for child records.
        String logPrefix = CN + ".writeExternal(): ";
        Logger logger = Logger.getLogger(ConfigRecordSettings.class.getName());
        try {
            // A null id is replaced on this object itself before writing, so the written id is
            // never null.
            if (m_RecordId == null) m_RecordId = new Integer(Integer.MIN_VALUE);
            output.writeObject(m_RecordId);
            output.writeUTF(m_RecordName);   //String
            output.writeUTF(m_ObjectDefinition);
            output.writeObject(m_FieldsToAggregate);
            output.writeObject(m_FieldsToStockAnalyze);
            output.writeObject(m_Fields);
            output.writeBoolean(m_IsChildRecord);
            // The parent goes through writeObject, so its own writeExternal runs; a parent shared
            // by several children in one stream is written once and read back as one object.
            if (m_IsChildRecord) output.writeObject(m_MLParent);
        } catch (Exception e) {
            logger.error(logPrefix + "exception writing ConfigRecordSettings data:", e);
            // The method declares no checked exceptions, so failures are logged and handed to
            // Module.redirectException instead of being thrown.
            Module.redirectException(e);
        }
    }


    @Override
    public final void readExternal(ObjectInput input) {
        String logPrefix = CN + ".readExternal(): ";
        Logger logger = Logger.getLogger(ConfigRecordSettings.class.getName());
        try {
            // Reads in the order writeExternal wrote. Settings that are not in the stream, such as
            // patterns, keys, aliases and most flags, stay at their Java defaults.
            m_RecordId = (Integer) input.readObject();
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "Integer recordId-->" + m_RecordId);
            m_RecordName = input.readUTF();
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "String recordName-->" + m_RecordName);
            m_ObjectDefinition = input.readUTF();
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "String objectDefintion-->" + m_ObjectDefinition);
            m_FieldsToAggregate = (Map) input.readObject();
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "Map of fieldNamesToAggregate size-->" +
                    m_FieldsToAggregate.size());
            m_FieldsToStockAnalyze = (Map) input.readObject();
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "Map of fieldsToStockAnalyzie size-->" +
                    m_FieldsToStockAnalyze.size());
            m_Fields = (String[]) input.readObject();
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "String[] fields size-->" +
                    m_Fields.length);
            m_IsChildRecord = input.readBoolean(); //determine if child record
            if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "boolean isChildRecord-->" +
                    m_IsChildRecord);
            // The parent is in the stream only when the child flag was written as true.
            if (m_IsChildRecord) {
                if (logger.isDebugEnabled()) logger.debug("            " + logPrefix +
                        "reading in parent ConfigRecordSettings for this child ConfigRecordSettings");
                m_MLParent = (ConfigRecordSettings) input.readObject();
            }
            // Reached only when every read succeeded. On any exception the flag stays false and
            // the exception is only logged, so isOkToInitialize shows whether the read finished.
            m_OkToInitialize = true;
        } catch (Exception e) {
            logger.error(logPrefix + "caught Exception (" + e.getMessage() +
                    ") reading ConfigRecordSettings data:", e);
        }
    }


    public final String getObjectDefinition() {
        return m_ObjectDefinition;
    }


    final boolean isOkToInitialize() {
        return m_OkToInitialize;
    }


    final boolean isMLParentNotificationRecord() {
        return m_IsMLParentNotificationRecord;
    }


    final boolean isXmlElementData() {
        return m_IsXmlElementData;
    }

    final boolean isXmlElementStackMultipleLocations() {
        return m_IsXmlElementStackMultipleLocations;
    }

    final String[] getXmlElementStack() {
        // Null outside XML mode, and also in XML mode when multiple locations are allowed and no
        // stack was configured.
        return m_XmlElementStack;
    }


    //child element stacks within the object definition
    final String[][] getXmlChildElementStacks() {
        return m_XmlChildElementStacks;
    }


    //Determine if xml element name used for association (case-insensitive)
    final boolean isElementNameXmlAssociation(String dataKeyName) {
        String logPrefix = CN + ".isElementNameXmlAssociation(): ";
        Logger logger = Logger.getLogger(ConfigRecordSettings.class.getName());
        // Compares each association name with dataKeyName, ignoring case: with association
        // "Order", both "ORDER" and "order" match. A null dataKeyName matches nothing, since
        // equalsIgnoreCase(null) is false.
        boolean retVal = false;
        if (logger.isDebugEnabled()) logger.debug("            " + logPrefix + "checking if dataKeyName (" +
                dataKeyName + ") is used for association");
        if (m_XmlElementAssociation != null) {
            if (logger.isDebugEnabled()) logger.debug("               " + logPrefix + "checking against " +
                    m_XmlElementAssociation.size() + " associations");
            String xmlAssociationKeyName = null;
            Iterator it = m_XmlElementAssociation.keySet().iterator();
            while (it.hasNext()) {
                xmlAssociationKeyName = (String) it.next();
                if (xmlAssociationKeyName.equalsIgnoreCase(dataKeyName)) {
                    retVal = true;
                    if (logger.isDebugEnabled())
                        logger.debug("                  " + logPrefix + "xmlAssociationKeyName (" +
                                xmlAssociationKeyName + ") matches incoming dataKeyName (" +
                                dataKeyName + ")");
                    // Stops at the first match; the remaining names are not checked.
                    break;
                } else {
                    if (logger.isDebugEnabled()) logger.debug("                  " + logPrefix + "xmlAssociationKeyName (" +
                            xmlAssociationKeyName + ") doesn't match incoming dataKeyName (" +
                            dataKeyName + ")");
                }
            }
        } else {
            if (logger.isDebugEnabled()) logger.debug("               " + logPrefix + "no xmlElementAssociation defined");
        }

        return retVal;
    }

    final Map getAliasMap() {
        // Keys are lowercased alias names; the map is null when no alias was configured, including
        // on deserialized copies.
        return m_AliasMap;
    }

    final boolean isMlIndicatorSeenAtEnd() {
        return m_IsMlIndicatorSeenAtEnd;
    }


    final void setMlIndicatorSeenAtEnd(boolean isMlIndicatorSeenAtEnd) {
        m_IsMlIndicatorSeenAtEnd = isMlIndicatorSeenAtEnd;
    }

}
