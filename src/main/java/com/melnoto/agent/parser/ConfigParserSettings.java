/*
 * Loads a parser category's settings from module options whose keys are built from the category
 * type, optionally the OS name, and the category name, and turns them into typed flags, numbers,
 * patterns and record definitions for a parser to consult. The string-argument constructor checks
 * the category, applies defaults through initialize and reads ignoreOs, then calls
 * parseTekcfgForParserSettings. That method builds the key prefix, passes the raw option strings
 * to setConfigParserSettings, and then walks the record list recursively through
 * parseTekcfgForRecordSettings. Each leaf record is registered by addRecord in an id-ordered map
 * and a name map, while multi-line parent records go into a third map that getMLRootRecord can
 * search. Only the aggregation frequency and the three maps go through writeExternal and
 * readExternal, in a fixed order, and nearly every method locks on the instance.
 */
package com.melnoto.agent.parser;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.config.ConfigurationException;
import com.melnoto.utils.os.OSUtils;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * <pre>
 *
 * ConfigParserSettings is used to stored the parsing settings after parsing
 * the tekcfg file for a particular parser category name (see:
 * LogParser.m_CategoryName).  Every parser class has an extended
 * ConfigParserSettings.  This serves two purposes: 1) it indicates to the
 * parser what fields are being parsed, being looked for, etc. through
 * the ConfigRecordSettings objects, and 2) it store the ConfigRecordSettings
 * in an optimized structure (maps keyed by record name, and record id)
 * for efficient record lookup/processing.
 *
 * </pre>
 *
 * @see ConfigRecordSettings
 * @see LogParser
 * @see Module
 *
 */
public abstract class ConfigParserSettings
    implements
        ParserConstants,
        com.melnoto.kernel.Cloneable,
        Externalizable
{

    /**
     * Class name used to build the log prefix in every method.
     */
    private static final String CN = "ConfigParserSettings";
    /**
     * Fixed stream identifier; the serialized content itself is whatever writeExternal writes and
     * readExternal reads.
     */
    static final long serialVersionUID = -5223384464638410477L;

    /**
     * Set to true only at the very end of a readExternal call in which every step and the
     * per-record check succeeded; isOkToInitialize exposes it.
     */
    private boolean m_OkToInitialize;
    /**
     * Option-key prefix built in parseTekcfgForParserSettings, ending in a dot, for example
     * "log.os1.web." when the OS is not ignored; null until that method runs.
     */
    private String m_Prefix;
    /**
     * Keyed by Integer record id, so iteration runs in ascending id order, which is the order
     * addRecord assigned ids unless a duplicate name reused an earlier id.
     */
    private TreeMap m_RecordId_to_ConfigRecordSettings;
    /**
     * Holds only records that went through addRecord, keyed by record name; a later put with the
     * same name replaces the earlier entry.
     */
    private HashMap m_RecordNames_to_ConfigRecordSettings;
    /**
     * Holds multi-line parent records keyed by name; these never pass through addRecord, so they
     * are absent from the other two maps.
     */
    private HashMap m_RecordNames_to_MultiLineConfigRecordSettings;
    /**
     * Starts as a default SimpleDateFormat from initialize and is replaced only when a
     * dateTimeFormat option is present.
     */
    private SimpleDateFormat m_DateFormat;
    /**
     * Defaults to "," in initialize; the top-level record list is split on a literal ","
     * regardless of this value.
     */
    private String m_ConfigSep;
    private String m_CategoryName;
    private String m_CategoryType;

    //Parser "Settings"...placed here for lack of a better area
    private Boolean m_IsRollupOn;
    private boolean m_IsNotifyWhenParserDoneOn;
    private boolean m_IsCallbackForEveryLine;
    private boolean m_IsDataKeptInMemory;
    private boolean m_IsDataKeptBeforeExec;
    private boolean m_IsOsIgnored;
    private boolean m_IsThreaded;
    private boolean m_IsOperational;
    private boolean m_IsNonParsingParserAllowed;
    private boolean m_IsSingleRecordParsing;
    private boolean m_IsUnparsedLinesLogged;
    private boolean m_IsDuplicateRecordNamesAllowed;
    /**
     * Next id handed out by addRecord; starts at 0 for each instance and only increases.
     */
    private int m_RecordIdCounter;
    private int m_NumOfRecordsToIgnore;
    private int m_ModulateLineCount;          //# of lines to "turn off"
    private long m_ModulateLinesToSkip;       //# of lines to "leave on"
    /**
     * Used in place of a fixed skip count; whenever this pattern is configured,
     * m_ModulateLinesToSkip is set to -1.
     */
    private Pattern m_ModulateValidLinePattern;
    /**
     * Stored as parsed with no range check, so zero or a negative number is kept.
     */
    private long m_TimeoutInSecs;

    /**
     * -1 after initialize means no frequency was configured; neither setter path ever stores a
     * negative value.
     */
    private long m_AggregationFreqInSecs;

    /**
     * Only set when the headerLinePattern option compiles; m_NumOfLinesToIgnoreAfterHeader is read
     * only in that same case.
     */
    private Pattern m_HeaderLinePattern;
    private int m_NumOfLinesToIgnoreAfterHeader;

    /**
     * Turns true once any added record reports XML element data and is never reset to false.
     */
    private boolean m_IsXmlElementData;
    /**
     * setConfigParserSettings resets this to true before applying hideDetails, so details stay
     * hidden unless that option is explicitly false.
     */
    private boolean m_IsDetailHidden;
    private Pattern m_SkipToLinePattern;


    /**
     * Leaves every field at its Java default, including null record maps, until initialize or
     * readExternal assigns them.
     */
    ConfigParserSettings ()
    {
    }


      /**
       * Called by extended classes for initialization
       *
       * @param initializeStats If true, non-tekcfg settings will
       *                        be initialized.  If false, the
       *                        settings are not initialized, and
       *                        information must be read from
       *                        file to set the settings (see
       *                        <code>readExternal</code>
       *
       * @see #readExternal
       *
       */
    protected ConfigParserSettings(boolean initializeStats)
    {
        // When false, the maps stay null and all settings stay at Java defaults until readExternal
        // fills in the frequency and the maps.
        if (initializeStats) {
            initialize();
        }

    }


    /**
     * The constructor is used to initialize the object by
     * parsing the tekcfg settings for the logParser category
     * name.
     * 
     * @param categoryType LogParser category type
     * @param categoryName logParser name (see LogParser.m_CategoryName)
     *
     * @see LogParser
     * @see LogParserCategory
     *
     */
    ConfigParserSettings(String categoryType, String categoryName)
    {
        // Logger and prefix are fetched per call, as in the other methods of this class.
        String logPrefix = CN + ".cstr(2): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        // A null or empty type is logged and handed to Module.redirectException; if that call
        // returns, construction continues with the field left null.
        if (categoryType != null && categoryType.length() > 0) {
            m_CategoryType = categoryType;
        } else {
            String error = logPrefix + "category type not specified";
            logger.error(error);
            Module.redirectException(new ConfigurationException(error));
        }

        // Same check for the name; a missing name also leaves m_CategoryName null, which then
        // shows up as "null" in the option-key prefix.
        if (categoryName != null && categoryName.length() > 0) {
            m_CategoryName = categoryName;
        } else {
            String error = logPrefix + "category name not specified";
            logger.error(error);
            Module.redirectException(new ConfigurationException(error));
        }


        //setup various instance varaibles to default settings
        initialize();

        //the ignoreOs setting is set at a different level
        //than the rest of the ConfigParserSettings, so
        //need to set it directly:
        String key = "module." + Module.getType() + "." + "ignoreOs";
        // Must be read before parseTekcfgForParserSettings, because both the category key prefix
        // and every record key depend on whether the OS name is inserted; the key is
        // "module.<type>.ignoreOs".
        m_IsOsIgnored = ParserUtils.to_boolean(Module.getOption(key));

        //now, let's go parse the Module.tekcfg:
        parseTekcfgForParserSettings();

        return;
    }


      /** 
       * Sets defaults to various instance varibles
       */
    final synchronized void initialize()
    {
        // Fresh maps each time, so calling initialize again drops every record already added.
        m_RecordId_to_ConfigRecordSettings = new TreeMap();
        m_RecordNames_to_ConfigRecordSettings = new HashMap();
        m_RecordNames_to_MultiLineConfigRecordSettings = new HashMap();
        // New settings start operational; the operational option or setIsOperational can turn this
        // off.
        m_IsOperational = true;
        m_ConfigSep = ",";
        m_DateFormat = new SimpleDateFormat();
        // -1 marks the frequency as not configured; valid configured values are zero or more.
        m_AggregationFreqInSecs = -1L;

        return;
    }


    /**
     *
     * This method overrides Object.clone()
     *
     */
    public synchronized Object clone()
    {
        String logPrefix = CN + ".clone(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        try {
            // super.clone copies every field by reference; the date format and the two main maps
            // are then copied so the clone can change them independently, though the cloned maps
            // still hold the same ConfigRecordSettings objects.
            ConfigParserSettings cps = (ConfigParserSettings)super.clone();
            cps.m_DateFormat = (SimpleDateFormat)m_DateFormat.clone();
            cps.m_RecordId_to_ConfigRecordSettings =
                (TreeMap)m_RecordId_to_ConfigRecordSettings.clone();
            cps.m_RecordNames_to_ConfigRecordSettings =
                (HashMap)m_RecordNames_to_ConfigRecordSettings.clone();

            return (cps);
        } catch (CloneNotSupportedException cnse) {
            logger.error(logPrefix + "exception caught cloning " +
                         "ConfigParserSettings" + "-->" + cnse.toString(), cnse);
            // The checked exception is turned into an unchecked InternalError after logging, so
            // callers of clone need no catch block.
            throw new InternalError(cnse.getMessage());
        }
    }


    /**
     *
     * Given a record name, will return the associated
     * ConfigRecordSettings
     *
     */
    public final synchronized ConfigRecordSettings getConfigRecordSettings(
        String name)
    {
        // Returns null for an unknown name and also for a multi-line parent, since parents live
        // only in the multi-line map.
        return (
            (ConfigRecordSettings)m_RecordNames_to_ConfigRecordSettings.get(
                name));
    }


    /** 
     * @return Map of records to their record settings 
     */
    public final synchronized HashMap getRecordNamesToConfigRecordSettings()
    {

        // Hands out the live internal map rather than a copy, so a caller that changes it changes
        // this object outside its lock.
        return (m_RecordNames_to_ConfigRecordSettings);
    }


    /**
     *
     * @return Value of aggregationFreqInSecs setting
     *
     */
    public final synchronized long getAggregationFreqInSecs()
    {
        return (m_AggregationFreqInSecs);
    }


    /**
     *
     * @param freq Value of aggregationFreqIn secs to be set.
     *
     */
    public final synchronized void setAggregationFreqInSecs(long freq)
    {
        String logPrefix = CN + ".setAggregationFreqInSecs(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        // Negative input is clamped rather than rejected, for example -5 logs a warning and stores
        // 0, not the -1 used for "not configured".
        if (freq >= 0) {
            m_AggregationFreqInSecs = freq;
        } else {
            logger.warn(logPrefix +
                        "invalid aggregation frequency specifed (" +
                        freq + "), setting to 0");
            m_AggregationFreqInSecs = 0;
        }

        return;
    }


    /** 
     * Parses the tekcfg for parser-specific settings 
     *
     */
    synchronized void parseTekcfgForParserSettings()
    {
        String logPrefix = CN + ".parseTekcfgForParserSettings(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        try {

            logger.debug("----------------------------------------------------------------------------------------------------------");
            if (logger.isDebugEnabled()) {
                logger.debug(logPrefix +
                             "getting parser settings-->" + getCategoryName());
            }

            // With type "log", OS name "os1" and name "web" the prefix is "log.os1.web.", so the
            // date option is read from "log.os1.web.dateTimeFormat".
            String os = OSUtils.getOSName();
            m_Prefix = getCategoryType() + "." + os + "." +
                       getCategoryName() + ".";

            // When ignoreOs is on, the prefix built just above is discarded and the OS segment is
            // dropped, giving "log.web." in the same example.
            if (isOsIgnored() == true) {
                m_Prefix = getCategoryType() + "." + getCategoryName() + ".";
            }

            // Every lookup may yield null for an absent option; setConfigParserSettings treats
            // null as "keep the current value".
            String dateTime = Module.getOption(m_Prefix + "dateTimeFormat");
            String aggFreq = Module.getOption(m_Prefix +
                                              "aggregationFreqInSecs");
            String doRollup = Module.getOption(m_Prefix + "rollup");
            String timeout = Module.getOption(m_Prefix + "timeoutInSecs");
            String doCallback = Module.getOption(m_Prefix + "notifyOnEveryLine");
            String keepInMem = Module.getOption(m_Prefix + "keepInMemory");
            String keepData = Module.getOption(m_Prefix + "keepData");
            String sep = Module.getOption(m_Prefix + "sep");
            String numOfRecordsToIgnore = Module.getOption(m_Prefix +
                "numOfValidRecordsToIgnore");
            String operational = Module.getOption(m_Prefix + "operational");
            String threaded = Module.getOption(m_Prefix + "threaded");
            String modulateLineCount = Module.getOption(m_Prefix +
                "modulateLineCount");
            String modulateHeaderLinesToSkip = Module.getOption(m_Prefix +
                "modulateLinesToSkip");
            String modulateValidLinePattern = Module.getOption(m_Prefix +
                "modulateValidLinePattern");
            String records = Module.getOption(m_Prefix + "records");
            String singleRecordParsing = Module.getOption(m_Prefix +
                "singleRecordParsing");
            String notifyWhenParserDone = Module.getOption(m_Prefix +
                "notifyWhenParserDone");
            String doLogUnparsedLines = Module.getOption(m_Prefix +
                "logUnparsedLines");
            String doLogAllMessages = Module.getOption(m_Prefix + "logAllMessages");
            String allowNonParsingParser = Module.getOption(m_Prefix +
                "allowNonParsingParser");
            String headerLinePattern = Module.getOption(m_Prefix +
                "headerLinePattern");
            String numOfLinesToIgnoreAfterHeader = Module.getOption(m_Prefix +
                "numOfLinesToIgnoreAfterHeader");
            String allowDuplicateRecords = Module.getOption(m_Prefix +
                "allowDuplicateRecords");
            String skipToLinePattern = Module.getOption(m_Prefix +
                "skipToLinePattern");

            // whether details such as target name, target id, password, etc. are hidden
            String isDetailHidden = Module.getOption(m_Prefix + "hideDetails");




            // Arguments are positional strings, so their order here must match the parameter order
            // of setConfigParserSettings exactly or values land in the wrong settings.
            setConfigParserSettings(dateTime,
                                    doCallback,
                                    keepInMem,
                                    keepData,
                                    aggFreq,
                                    doRollup,
                                    sep,
                                    numOfRecordsToIgnore,
                                    operational,
                                    timeout,
                                    threaded,
                                    modulateLineCount,
                                    modulateHeaderLinesToSkip,
                                    modulateValidLinePattern,
                                    singleRecordParsing,
                                    notifyWhenParserDone,
                                    doLogUnparsedLines,
                                    doLogAllMessages,
                                    allowNonParsingParser,
                                    headerLinePattern,
                                    numOfLinesToIgnoreAfterHeader,
                                    allowDuplicateRecords,
                                    skipToLinePattern,
                                    isDetailHidden);


            //-------------------------------------------------------------------------------
            //extract all defined records to be parsed for this LogParser category
            //-------------------------------------------------------------------------------
            String[] recordNames = ParserUtils.toStringArray(records, ",");
            // Top-level call with no multi-line parent; an empty or null name array makes the
            // callee throw InvalidRecordException, which is handled by the catch below.
            parseTekcfgForRecordSettings(recordNames, null, "   ");

        } catch (DuplicateRecordException dre) {
            // Each specific configuration exception is logged with the prefix and passed on
            // through Module.redirectException rather than rethrown.
            logger.error(logPrefix +
                         "duplicate records detected when parsing tekcfg for: " +
                         m_Prefix, dre);
            Module.redirectException(dre);

        } catch (InvalidRecordException ire) {
            logger.error(logPrefix +
                         "invalid records specified when parsing tekcfg for: " +
                         m_Prefix, ire);
            Module.redirectException(ire);

        } catch (InvalidFileConfigException ifce) {
            logger.error(logPrefix + "invalid config file: " + m_Prefix, ifce);
            Module.redirectException(ifce);

        } catch (Exception e) {
            // Covers anything else, such as a bad date pattern from SimpleDateFormat; the location
            // text mirrors whether the OS segment was used in the prefix.
            String location = null;

            if (isOsIgnored()) {
                location = getCategoryType() + ":" + getCategoryName() + ") : ";
            } else {
                location = getCategoryType() + ":" + OSUtils.getOSName() + "." +
                           getCategoryName() + ") : ";
            }

            logger.error(logPrefix +
                         "exception caught getting file info (" +
                         location + e.toString(), e);
            Module.redirectException(e);
        }

        // Closing banner is logged even when an exception was caught above.
        logger.debug("----------------------------------------------------------------------------------------------------------");
        return;
    }

    /** 
     * This method should be implemented by the actual Parser
     * return Nothing
     */
    protected abstract void parseTekcfg(String prefix);

    
    /** 
     * This method sets the basic parser settings. 
     *
     */
    final synchronized void setConfigParserSettings(String dateTime,
                                              String doCallback,
                                              String doInMem,
                                              String keepData,
                                              String aggFreq,
                                              String doRollup,
                                              String configSep,
                                              String numOfRecordsToIgnore,
                                              String operational,
                                              String timeout,
                                              String threaded,
                                              String modulateLineCount,
                                              String modulateHeaderLinesToSkip,
                                              String modulateValidLinePattern,
                                              String singleRecordParsing,
                                              String doNotifyWhenParserDone,
                                              String doLogUnparsedLines,
                                              String doLogAllMessages,
                                              String allowNonParsingParser,
                                              String headerLinePattern,
                                              String numOfLinesToIgnoreAfterHeader,
                                              String allowDuplicateRecords,
                                              String skipToLinePattern,
                                              String isDetailHidden
                                              ) throws InvalidFileConfigException
    {
        // Shared holder for the two long parses below; it is reassigned before each use.
        Number num = null;

        //-------------------------------------------------------------------------------
        //set parser module defaults
        //-------------------------------------------------------------------------------
        m_IsCallbackForEveryLine = true;
        // These defaults are reapplied on every call, so a second call with a null option resets
        // the setting instead of keeping the earlier configured value.
        m_IsDataKeptInMemory = true;
        // A null separator keeps the current one, which is "," after initialize.
        m_ConfigSep = (configSep != null)
                      ? configSep
                      : m_ConfigSep;
        // Default true, so hideDetails must be given and parse as false for printDetails to
        // produce output.
        m_IsDetailHidden = true;

        // A null option keeps the default set just above; any other string is converted by
        // ParserUtils.to_boolean.
        m_IsCallbackForEveryLine = doCallback == null
                                   ? m_IsCallbackForEveryLine
                                   : ParserUtils.to_boolean(doCallback);

        m_IsDataKeptInMemory = doInMem == null
                               ? m_IsDataKeptInMemory
                               : ParserUtils.to_boolean(doInMem);

        // For this and the following options, null keeps the value from a previous call or the
        // Java default of false or 0.
        m_IsDataKeptBeforeExec = keepData == null
                                 ? m_IsDataKeptBeforeExec
                                 : ParserUtils.to_boolean(keepData);

        // Parsed with ParserUtils.to_int; no range check is applied here.
        m_NumOfRecordsToIgnore = numOfRecordsToIgnore == null
                                 ? m_NumOfRecordsToIgnore
                                 : ParserUtils.to_int(numOfRecordsToIgnore);

        // Only replaces the true default from initialize when the option is present.
        m_IsOperational = operational == null
                          ? m_IsOperational
                          : ParserUtils.to_boolean(operational);

        m_IsThreaded = threaded == null
                       ? m_IsThreaded
                       : ParserUtils.to_boolean(threaded);

        m_IsSingleRecordParsing = singleRecordParsing == null
                                  ? m_IsSingleRecordParsing
                                  : ParserUtils.to_boolean(
                                      singleRecordParsing);

        m_IsNotifyWhenParserDoneOn = doNotifyWhenParserDone == null
                                     ? m_IsNotifyWhenParserDoneOn
                                     : ParserUtils.to_boolean(
                                         doNotifyWhenParserDone);

        m_IsUnparsedLinesLogged = doLogUnparsedLines == null
                                  ? m_IsUnparsedLinesLogged
                                  : ParserUtils.to_boolean(doLogUnparsedLines);

        m_IsNonParsingParserAllowed = allowNonParsingParser == null
                                      ? m_IsNonParsingParserAllowed
                                      : ParserUtils.to_boolean(
                                          allowNonParsingParser);

        // Read here, before any record is added, because addRecord consults this flag to decide
        // whether a repeated name is an error.
        m_IsDuplicateRecordNamesAllowed = allowDuplicateRecords == null
                                          ? m_IsDuplicateRecordNamesAllowed
                                          : ParserUtils.to_boolean(
                                              allowDuplicateRecords);

        // Applied after the forced default above, so a present option always wins.
        m_IsDetailHidden = isDetailHidden == null
                                          ? m_IsDetailHidden
                                          : ParserUtils.to_boolean(
                                              isDetailHidden);


        //-------------------------------------------------------------------------------
        //set rollup, since ConfigParserSettings may not be set by LogParser level 
        //-------------------------------------------------------------------------------
        if (doRollup != null) {

            // Matching is prefix-based after lowercasing: "TRUE" or "trueX" gives true, "False"
            // gives false, and anything else such as "yes" leaves the field unchanged, null if
            // never set.
            if (doRollup.toLowerCase().indexOf("true") == 0) {
                m_IsRollupOn = new Boolean(true);
            } else if (doRollup.toLowerCase().indexOf("false") == 0) {
                m_IsRollupOn = new Boolean(false);
            }
        }

        //-------------------------------------------------------------------------------
        //initialize other parser settings
        //-------------------------------------------------------------------------------

        if (dateTime != null && dateTime.indexOf("ttnull") < 0) {
            // Skipped for null or any value containing "ttnull"; an invalid pattern makes the
            // SimpleDateFormat constructor throw IllegalArgumentException, which reaches the
            // generic catch in parseTekcfgForParserSettings.
            m_DateFormat = new SimpleDateFormat(dateTime);
        }

        // Unlike setAggregationFreqInSecs, a negative value here is ignored silently, for example
        // "-5" leaves the frequency at -1.
        if (aggFreq != null && aggFreq.indexOf("ttnull") < 0) {
            num = ParserUtils.to_Long(aggFreq);

            if (num != null && num.longValue() >= 0) {
                m_AggregationFreqInSecs = num.longValue();
            }
        }

        // Any parsed long is kept, zero and negatives included; an unparsable value that yields
        // null leaves the previous timeout.
        if (timeout != null && timeout.indexOf("ttnull") < 0) {
            num = ParserUtils.to_Long(timeout);

            if (num != null) {
                m_TimeoutInSecs = num.longValue();
            }
        }

        // The count must be positive: "10" stores 10, while "0" or "-3" throws
        // InvalidFileConfigException, which setConfigParserSettings declares and its caller
        // catches.
        if (modulateLineCount != null &&
            modulateLineCount.indexOf("ttnull") < 0) {
            int num1 = ParserUtils.to_int(modulateLineCount);

            if (num1 <= 0) {
                throw new InvalidFileConfigException(
                    "Invalid value specified for modulateLineCount (" +
                    modulateLineCount + ") must be > 0 for category: " +
                    m_CategoryName);
            }

            m_ModulateLineCount = num1;

            // The valid-line pattern takes precedence over modulateLinesToSkip, and only these
            // modulate options are consulted when modulateLineCount is set; this check does not
            // look for "ttnull".
            if (modulateValidLinePattern != null) {
                // -1 marks pattern-driven modulation instead of a fixed skip count.
                m_ModulateLinesToSkip = -1;

                Pattern p = ParserUtils.createPattern(modulateValidLinePattern,
                                                      "ModulateValidLinePattern");

                // If the pattern cannot be created, any earlier pattern is kept while the skip
                // count has already been set to -1.
                if (p != null) {
                    m_ModulateValidLinePattern = p;
                }


            } else if (modulateHeaderLinesToSkip != null &&
                       modulateHeaderLinesToSkip.indexOf("ttnull") < 0) {
                // Used only when no valid-line pattern is given; "5" stores 5, and zero or a
                // negative number throws.
                num1 = ParserUtils.to_int(modulateHeaderLinesToSkip);

                if (num1 <= 0) {
                    throw new InvalidFileConfigException(
                        "Invalid value specified for modulateLinesToSkip (" +
                        modulateHeaderLinesToSkip + ") must be > 0 for category: " +
                        m_CategoryName);
                }

                m_ModulateLinesToSkip = num1;

            }

        }

        // The header pattern and the count of lines to ignore after it are set together and only
        // when the pattern is created, so the count stays 0 without a usable pattern.
        if (headerLinePattern != null &&
            headerLinePattern.indexOf("ttnull") < 0) {
            Pattern p = ParserUtils.createPattern(headerLinePattern,
                                                  "HeaderLinePattern");

            if (p != null) {
                m_HeaderLinePattern = p;
                m_NumOfLinesToIgnoreAfterHeader = ParserUtils.to_int(
                    numOfLinesToIgnoreAfterHeader);
            }
        }

        // A pattern that cannot be created leaves any earlier skip-to pattern in place.
        if (skipToLinePattern != null &&
            skipToLinePattern.indexOf("ttnull") < 0) {
            Pattern p=ParserUtils.createPattern(skipToLinePattern,"SkipToLinePattern");

            if (p != null) {
                m_SkipToLinePattern = p;
            }
        }        

        return;
    }

    /** 
     * Returns all the records of this category
     */
    final synchronized List getConfigRecordSettings()
    {
        // Null only when the id map was never created; otherwise a new list in ascending id order,
        // so changing the list does not affect the map.
        List retVal = null;

        if (m_RecordId_to_ConfigRecordSettings != null) {
            retVal = new ArrayList();

            Iterator it = m_RecordId_to_ConfigRecordSettings.values().iterator();

            while (it.hasNext()) {
                retVal.add(it.next());
            }
        }

        return (retVal);
    }


/** 
 * Returns the ConfigRecordSettings
 */
    final synchronized ConfigRecordSettings getConfigRecordSettings(
        Integer recordId)
    {

        // Looks up by Integer id; returns null for an id never assigned or removed by
        // removeRecordsNotUsedForParsing.
        return (
            (ConfigRecordSettings)m_RecordId_to_ConfigRecordSettings.get(
                recordId));
    }


    /** 
     * @return Returns true if remapped multi-line output
     */

    final synchronized boolean areMultiLineRecordsRemapped()
    {
        // Only leaf records are in the id map, but children copy isMLDataRemapped from their
        // parent and get isMLOutput set, so this answers for multi-line structures through their
        // children.
        boolean retVal = false;

        Iterator it = m_RecordId_to_ConfigRecordSettings.keySet().iterator();
        ConfigRecordSettings rSettings = null;

        while (it.hasNext()) {
            rSettings = (ConfigRecordSettings) m_RecordId_to_ConfigRecordSettings.get(it.next());

            if (rSettings.isMLOutput() && rSettings.isMLDataRemapped()) {
                retVal = true;
                break;
            }
        }

        return (retVal);
    }


    /** 
     * @return boolean , return true if any record is multiline
     */
    final synchronized boolean areRecordsMultiLined()
    {
        // True when any registered record has multi-line output, which includes every child of a
        // multi-line parent.
        boolean retVal = false;
        ConfigRecordSettings rSettings = null;

        Iterator it = m_RecordId_to_ConfigRecordSettings.keySet().iterator();

        while (it.hasNext()) {
            rSettings = (ConfigRecordSettings)m_RecordId_to_ConfigRecordSettings.get(
                it.next());

            if (rSettings.isMLOutput()) {
                retVal = true;
                break;
            }
        }

        return (retVal);
    }


    /** 
     * @return Return true if records are parsed using patterns
     */
    final synchronized boolean areRecordsParsedUsingIndicatorPatterns()
    {
        // Iterates the snapshot list from getConfigRecordSettings, which guards against a null id
        // map, and stops at the first match.
        boolean retVal = false;
        ConfigRecordSettings rSettings = null;

        List settings = getConfigRecordSettings();

        for (int x = 0; settings != null && x < settings.size(); x++) {
            rSettings = (ConfigRecordSettings) settings.get(x);
            if (rSettings.isMLParsedUsingIndicatorPatterns()) {
                retVal = true;
                break;
            }
        }

        return (retVal);
    }



    final synchronized String[] getRecordNames()
    {
        String logPrefix = CN + ".getRecordNames(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        // Sized by the id map, so the names come out in id order; a slot stays null when its entry
        // is missing or its name is null.
        String[] retVal = new String[m_RecordId_to_ConfigRecordSettings.size()];

        int x = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("      " + logPrefix +
                         "request for record names, num of record ids-->" +
                         m_RecordId_to_ConfigRecordSettings.size() +
                         ", num of record names-->" +
                         m_RecordNames_to_ConfigRecordSettings.size());
        }

        Iterator it = m_RecordId_to_ConfigRecordSettings.keySet().iterator();
        Integer id;
        ConfigRecordSettings crs;

        while (it.hasNext()) {
            id = (Integer) it.next();
            crs = (ConfigRecordSettings)m_RecordId_to_ConfigRecordSettings.get(
                id);

            // A null name is reported as an exception through Module.redirectException instead of
            // being written into the array.
            if (crs != null) {

                if (crs.getRecordName() != null) {
                    retVal[x++] = crs.getRecordName();
                } else {
                    Exception e = new Exception(logPrefix +
                        "record names requested, but found null record name.  Num of recordIds: " +
                        m_RecordId_to_ConfigRecordSettings.size() +
                        ".  Num of record names: " +
                        m_RecordNames_to_ConfigRecordSettings.size());
                    logger.error("", e);
                    Module.redirectException(e);
                }
            } else {
                logger.warn(logPrefix +
                            "no ConfigRecordSettings found w/ id-->" + id.intValue());
            }

        }

        return (retVal);
    }


    /**
     * Given a record name and data key name, this method
     * returns true if the data key is set to be aggregated
     * in the configuration, otherwise returns false.
     *
     * @param rName Name of record containing the data key name
     * @param dkName Name of data key
     * @return Returns true if the data key is set to be aggregated
     *         in the associated record config record settings
     *
     */
    public final synchronized boolean isDataKeyAggregated(String rName, String dkName)
    {
        // Returns false for an unknown record name as well as for a field the record does not
        // aggregate.
        boolean retVal = false;

        ConfigRecordSettings crs = (ConfigRecordSettings)m_RecordNames_to_ConfigRecordSettings.get(
            rName);

        if (crs != null) {
            retVal = crs.isFieldNameAggregated(dkName);
        }

        return (retVal);
    }

    /**
     * Given a record name and data key name, this method
     * returns true if the data key is set to be stock_analyzed
     * in the configuration, otherwise returns false.
     *
     * @param rName Name of record containing the data key name
     * @param dkName Name of data key
     * @return Returns true if the data key is set to be stock_analyzed
     *         in the associated record config record settings
     *
     */
    public final synchronized boolean isDataKeyStockAnalyzed(String rName, String dkName)
    {
        // Same lookup as isDataKeyAggregated, delegating to the record's stock-analysis check
        // instead.
        boolean retVal = false;

        ConfigRecordSettings crs = (ConfigRecordSettings)m_RecordNames_to_ConfigRecordSettings.get(
            rName);

        if (crs != null) {
            retVal = crs.isFieldNameStockAnalyzed(dkName);
        }

        return (retVal);
    }

    /**
     * Returns the same value as getConfigSep.
     */
    final synchronized String getConfigSeperator()
    {
        return (m_ConfigSep);
    }


    /**
     * Add a record to be parsed
     * Returns nothing
     */
    public final synchronized void addRecord(
        ConfigRecordSettings configRecordSettings,
        String indent)
        throws DuplicateRecordException,InvalidRecordException

    {
        String logPrefix = CN + ".addRecord(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        // The incoming id may be null; the id lookup is then skipped and only the name can mark a
        // duplicate.
        Integer id = configRecordSettings.getRecordId();
        ConfigRecordSettings crsById = null;
        ConfigRecordSettings crsByName = null;

        if (id != null) {
            crsById = (ConfigRecordSettings)m_RecordId_to_ConfigRecordSettings.get(
                id);
        }

        crsByName = (ConfigRecordSettings)m_RecordNames_to_ConfigRecordSettings.get(
            configRecordSettings.getRecordName());

        //--------------------------------------------------------------------
        //check for duplicates.  OK if
        //     1) allowDuplicateRecords==true
        //     2) crsById==null && crsByName==null
        //--------------------------------------------------------------------
        if (((crsById == null) && (crsByName == null)) ||
            (m_IsDuplicateRecordNamesAllowed == true)) {
        } else {
            // A new record is accepted when neither map already has it, or when duplicates are
            // allowed; otherwise the message says whether the match was in both maps, the id map
            // only, or the name map only, and nothing is stored.
            DuplicateRecordException dre = null;

            if ((crsById != null) && (crsByName != null)) {
                dre = new DuplicateRecordException("ConfigParserSettings duplicate record (" +
                                                   configRecordSettings.
                                                   getRecordName() + ", id: " +
                                                   id.intValue() +
                                                   "), found in both id/name map");
            } else if (crsById != null) {
                dre = new DuplicateRecordException(
                    "ConfigParserSettings duplicate record (" +
                    crsById.getRecordName() +
                    "), found only in id map");
            } else if (crsByName != null) {
                dre = new DuplicateRecordException(
                    "ConfigParserSettings duplicate record (" +
                    crsByName.getRecordName() +
                    "), found only in name map");
            }

            throw dre;
        }

        // -1 means no id chosen yet.
        int recordId = -1;

        // With duplicates allowed, a repeated name reuses the existing id: if "a" already has id
        // 2, the new settings get id 2 and replace the old entry in both maps without advancing
        // the counter.
        if (m_IsDuplicateRecordNamesAllowed && crsByName != null) {
            recordId = crsByName.getRecordId(); 
        } 

        // Otherwise the next counter value is used: the first record gets 0 and the counter moves
        // to 1.
        if (recordId<0) {
             recordId = m_RecordIdCounter++;
        }

        id = new Integer(recordId);

        // The id is written back into the record before it is stored, so the record and its map
        // keys agree.
        configRecordSettings.setId(id);
        m_RecordId_to_ConfigRecordSettings.put(id, configRecordSettings);
        m_RecordNames_to_ConfigRecordSettings.put(configRecordSettings.
                                                  getRecordName(),
                                                  configRecordSettings);

        logger.debug(indent + logPrefix + "adding record (id: " +
                     configRecordSettings.getRecordId().intValue() + ")-->" +
                     configRecordSettings.getRecordName());

        // Only sets the category-wide XML flag, never clears it.
        if (configRecordSettings.isXmlElementData()) {
            m_IsXmlElementData = true;
        }

        return;
    }




    /**
     * Parses the tekcfg record settings for the given record names
     * and initializes the associated ConfigRecordSettings
     * Returns nothing
     */
    private void parseTekcfgForRecordSettings(
        String[] recordNames,
        ConfigRecordSettings mlParentConfigRecordSettings,
        String indent)
        throws InvalidRecordException,DuplicateRecordException
    {
        String logPrefix = CN + ".parseTekcfgForRecordSettings(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        // Applies to child lists too, so a multi-line parent whose mlRecords list comes out empty
        // also fails.
        if (recordNames == null || recordNames.length <= 0) {
            throw new InvalidRecordException("No records found for: " +
                                             m_CategoryName);
        } else if (logger.isDebugEnabled()) {
            logger.debug(indent + logPrefix + "number of record names found-->" +
                         recordNames.length);
        }

        for (int x = 0; x < recordNames.length; x++) {
            // Names are trimmed, so "a, b" yields "a" and "b".
            String rcName = recordNames[x].trim();

            // Unless OS is ignored, the name gets the OS prefix, for example "access" becomes
            // "os1.access", and that prefixed name is what the maps use.
            if (m_IsOsIgnored == false) {
                rcName = OSUtils.getOSName() + "." + rcName;
            }

            // The bare "record.<name>" option must exist as a marker; its absence throws before
            // any sub-option is read.
            if (Module.getOption("record." +
                                 rcName) == null) {
                throw new InvalidRecordException(
                    "No records found for name: " +
                    rcName);
            }

            // Sub-options are read from keys such as "record.os1.access.fields".
            String s = "record." + rcName + ".";
            String rcDelim = Module.getOption(s + "delimiter");
            String rcKeys = Module.getOption(s + "keys");
            String rcAlias = Module.getOption(s + "alias");
            String rcFlds = Module.getOption(s + "fields");
            String rcFldsToAgg = Module.getOption(s + "fieldsToAggregate");
            String rcFldsToStockAnalyze = Module.getOption(s + "stockAnalysis");
            String isTokenCountUnknown = Module.getOption(s + "unknownTokens");
            String rcValid = Module.getOption(s + "validLines");
            String rcInvalid = Module.getOption(s + "invalidLines");
            String findPattern = Module.getOption(s + "findPattern");
            String groupPattern = Module.getOption(s + "groupPattern");
            String sep = Module.getOption(s + "recordSep");
            String mlRecords = Module.getOption(s + "mlRecords");
            String charsToRemove = Module.getOption(s + "charsToRemove");
            String isLineSplit = Module.getOption(s + "splitLine");
            String splitLineDelimiter = Module.getOption(s +
                "splitLineDelimiter");
            String mlIndicators = Module.getOption(s + "mlIndicators");
            String mlIsMlIndicatorSeenAtEnd = Module.getOption(s +
                "mlIndicatorSeenAtEnd");
            String mlLineCount = Module.getOption(s + "mlLineCount");
            String mlRemapData = Module.getOption(s + "mlRemapData");
            String mlRemapDataDynamic = Module.getOption(s +
                "mlRemapDataDynamic");
            String mlIsParentNotificationRecord = Module.getOption(
                s +
                "mlParentNotificationRecord");
            String mlOrderParsingIndicators = Module.getOption(s +
                "mlOrderParsingIndicators");
            String mlOrderParsingNotification = Module.getOption(s +
                "mlOrderParsingNotification");
            String objectDefinition = Module.getOption(s + "objectDefinition");
            String isXmlElementData = Module.getOption(s + "xmlElementData");
            String xmlElementStack = Module.getOption(s + "xmlElementStack");
            String xmlElementAssocation = Module.getOption(s + "xmlElementAssociation");
            // This option is the only one read as a multi-value array.
            String[] xmlChildElementStacks = Module.getMultiOption(s + "xmlChildElementStack");
            String xmlElementStackMultipleLocations = Module.getOption(s + "xmlElementStackMultipleLocations");
            String isGroupPatternMultiField = Module.getOption(s + "groupPatternMultiFields");
            String isDataIgnored = Module.getOption(s+"dataIgnored");


            ConfigRecordSettings cfgRcrdSettings = new ConfigRecordSettings(
                rcName,
                rcDelim,
                rcFlds,
                rcFldsToAgg,
                rcFldsToStockAnalyze,
                isTokenCountUnknown,
                rcKeys,
                rcAlias,
                rcValid,
                rcInvalid,
                findPattern,
                groupPattern,
                sep,
                charsToRemove,
                isLineSplit,
                splitLineDelimiter,
                mlIndicators,
                mlIsMlIndicatorSeenAtEnd,
                mlLineCount,
                mlRemapData,
                mlRemapDataDynamic,
                mlOrderParsingIndicators,
                mlOrderParsingNotification,
                mlIsParentNotificationRecord,
                objectDefinition,
                isXmlElementData,
                xmlElementStack,
                xmlElementAssocation,
                xmlChildElementStacks,
                xmlElementStackMultipleLocations,
                isGroupPatternMultiField,
                isDataIgnored,
                indent
               );


                

            //------------------------------------------------------------
            //check record to see if it's multi-line defined.
            //mlRecords != null means it is
            //------------------------------------------------------------
            if (mlRecords != null && mlRecords.indexOf("ttnull") < 0) {

                //------------------------------------------------------------
                //this record has multi-line records, so let's init them
                //------------------------------------------------------------
                if (logger.isDebugEnabled()) {
                    // A present mlRecords option that does not contain "ttnull" marks this record
                    // as a multi-line parent.
                    logger.debug(indent + "   " + logPrefix +
                                 "multi-line record-->" + rcName);
                }

                String[] mlRcrdNames = null;

                try {
                    // Child names are split on the parent's own record separator, not on the
                    // category separator or ",".
                    mlRcrdNames = ParserUtils.toStringArray(mlRecords,
                                                            cfgRcrdSettings.
                                                            getSep());

                    if (logger.isDebugEnabled()) {
                        logger.debug(indent + "   " + logPrefix +
                                     "number of child records found-->" +
                                     mlRcrdNames.length);
                    }
                } catch (Exception e) {
                    logger.error(logPrefix +
                                 "exception caught converting" +
                                 " multi-record names to String[]-->" +
                                 e.getMessage());
                    logger.error("   " + logPrefix + "record-->" + rcName);
                    logger.error("   " + logPrefix + "multi-records-->" +
                                 mlRecords);
                    // Any splitting failure is logged and rethrown as InvalidRecordException
                    // naming the parent record.
                    throw new InvalidRecordException(
                        "Corrupted multi-line records (" + rcName + "):" +
                        e.getMessage());
                }

                //------------------------------------------------------------
                //if notifying parser of multi-line order parsing match,
                //then don't keep data in memory, and
                //notify layer must be set to true.
                //------------------------------------------------------------
                if (cfgRcrdSettings.
                    isMLNotificationDoneForOrderParsedData()) {
                    // This overrides the keepInMemory and notifyOnEveryLine values already applied
                    // by setConfigParserSettings, which always runs before record parsing.
                    m_IsDataKeptInMemory = false;
                    m_IsCallbackForEveryLine = true;

                    logger.warn(logPrefix + "mlOrderParsingNotification"
                                +
                                " flag is set true; therefore automatically setting " +
                                "keepInMemory" + " flag to false, and " +
                                "notifyOnEveryLine" + " to true");
                }

                //------------------------------------------------------------
                //RECURSIVE CALL - for multi-line child records
                //------------------------------------------------------------
                parseTekcfgForRecordSettings(mlRcrdNames, cfgRcrdSettings,
                                             indent + "      ");

                //------------------------------------------------------------
                //validate that a multi-line remap record strucutre was
                //properly defined in tekcfg
                //
                //remapped data cannot be output unless object
                //is defined for parent multi-line record
                //------------------------------------------------------------

                if (cfgRcrdSettings.isMLOutput() &&
                    cfgRcrdSettings.getObjectDefinition().length() == 0 &&
                    cfgRcrdSettings.isMLDataRemapped()) {

                    // The children have already been parsed recursively and registered when this
                    // check runs; an ML-output parent with remapped data and an empty object
                    // definition is rejected and the exception propagates to
                    // parseTekcfgForParserSettings.
                    InvalidRecordException ire = new InvalidRecordException("Invalid record configuration (" +
                                                    cfgRcrdSettings.
                                                    getRecordName() +
                                                    "), cannot have multi-line output that is remapped with no object definition defined at parent level");
                    logger.error(logPrefix, ire);
                    throw ire;
                }

                // The parent is stored only here, never through addRecord, so duplicate checks and
                // id assignment do not apply to it.
                m_RecordNames_to_MultiLineConfigRecordSettings.put(
                    cfgRcrdSettings.getRecordName(), cfgRcrdSettings);

            } else {
                //------------------------------------------------------------
                //this is either A) a single-line record, or 
                //              B) a single-line child record of a multi-line
                //                 record structure...
                //so let's add it to the list of records to be parsed
                //------------------------------------------------------------

                if (mlParentConfigRecordSettings != null) {
                    // A child inherits the parent's line count, remap flag, indicator pattern,
                    // indicator-at-end flag and order-parsing notification before addRecord, so
                    // later queries see the parent's multi-line settings on each child.
                    cfgRcrdSettings.setMLCount(mlParentConfigRecordSettings.
                                               getMLLineCount());
                    cfgRcrdSettings.setIsMLDataRemapped(
                        mlParentConfigRecordSettings.isMLDataRemapped());
                    cfgRcrdSettings.setMLIndicators(
                        mlParentConfigRecordSettings.getMLIndicatorPattern());
                    cfgRcrdSettings.setMlIndicatorSeenAtEnd(
                        mlParentConfigRecordSettings.isMlIndicatorSeenAtEnd());
                    cfgRcrdSettings.setIsMLOutput(true);
                    cfgRcrdSettings.setIsMLNotificationDoneForOrderParsedData
                    (mlParentConfigRecordSettings.
                     isMLNotificationDoneForOrderParsedData());

                    // Links the child to its immediate parent, which getMLRootRecord returns.
                    cfgRcrdSettings.setMLParent(mlParentConfigRecordSettings);
                }

                //------------------------------------------------------------
                //only records with at least 1 field defined are added
                //------------------------------------------------------------
                if (cfgRcrdSettings.getFields() != null &&
                    cfgRcrdSettings.getFields().length > 0) {
                    // Duplicate or invalid-record exceptions from addRecord propagate out of this
                    // loop and stop processing of the remaining names.
                    addRecord(cfgRcrdSettings, indent + "   ");
                } else {
                    // A record with no fields is not added; the exception is only redirected, so
                    // if that returns the loop continues with the next name.
                    InvalidRecordException ire = new InvalidRecordException("fields option not set in tekcfg for record: " +
                                                    cfgRcrdSettings.
                                                    getRecordName());
                    logger.error(logPrefix + "caught exception", ire);
                    Module.redirectException(ire);
                }
            }

        }

        return;
    }


    /**
     * Returns the root record to validate/process all child multi-line record data
     *
     * @param recordName Name of record to find the root record for
     * @param searchMLConfigRecords If true and recordName does not
     *                              exist as a record in m_RecordNames_to_ConfigRecordSettings,
     *                              the search will check
     *                              m_RecordNames_to_MultiLineConfigRecordSettings to
     *                              see if the record was originally
     *                              defined an mlRecord of a parent
     *
     */
    final synchronized ConfigRecordSettings getMLRootRecord(String recordName,
        boolean searchMLConfigRecords)
    {
        String logPrefix = CN + ".getMLRootRecord(): ";
        Logger logger = Logger.getLogger(
                            ConfigParserSettings.class.getName());
        if (logger.isDebugEnabled()) {
            logger.debug("   " + logPrefix + "looking up root record for-->" +
                         recordName);
        }

        ConfigRecordSettings retVal = null;
        // Only leaf records are found here; a parent name misses and falls through to the
        // multi-line map search.
        ConfigRecordSettings crs = (ConfigRecordSettings)m_RecordNames_to_ConfigRecordSettings.get(
            recordName);

        // Returns the immediate parent set by setMLParent, which for nested multi-line records is
        // the nearest parent rather than the topmost one.
        if (crs != null && crs.getMLParent() != null) {
            retVal = crs.getMLParent();
        } else {
            if (searchMLConfigRecords) {
                if (logger.isDebugEnabled()) {
                    logger.debug(
                        "      " + logPrefix +
                        "root record not found, looking in multiLine ConfigRecordSettings mapping-->" +
                        recordName);
                }

                // Looking up a parent's own name here returns that parent itself; with
                // searchMLConfigRecords false the result is null.
                retVal = (ConfigRecordSettings)m_RecordNames_to_MultiLineConfigRecordSettings.get(
                    recordName);
            }
        }

        if (retVal != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("      " + logPrefix + "found root record-->" +
                             retVal.getRecordName());
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("      " + logPrefix + "root record not found");
            }
        }

        return (retVal);
    }


    /**
     * decide based on operational settings if we can print the
     * details, used by classes other than this one without knowing the details like target detail name, id, password, etc.  
     *
     */
    synchronized boolean okToPrintDetails()
    {
        // Details print only when the parser is operational and hideDetails was explicitly set
        // false.
        boolean retVal = false;

        if (isOperational() && !isDetailHidden()) {
            retVal = true;
        }

        return (retVal);
    }


    
    public synchronized void printDetails(String spacing)
    {

        if (okToPrintDetails()) {
            Logger logger = Logger.getLogger(
                                ConfigParserSettings.class.getName());
            String logPrefix = "ConfigParserSettings.printDetails(): ";
            // Logs at the logger's own effective level, so each line is emitted whenever this
            // method runs and the logger is not fully off.
            Priority priority = Priority.toPriority(logger.getEffectiveLevel()
                    .toInt());
            logger.log(priority, logPrefix + "details.......");
            logger.log(priority,
                    spacing + "aggregationFreqInSecs" + "-->" +
                    getAggregationFreqInSecs());
            // Unset optional values print as "ttnull".
            logger.log(priority,
                    spacing + "rollup" + "-->" +
                    ( (m_IsRollupOn != null)
                    ? m_IsRollupOn.toString()
                    : "ttnull"));
            logger.log(priority, spacing + "ignoreOs" + "-->" + m_IsOsIgnored);
            logger.log(priority,
                    spacing + "dateTimeFormat" + "-->" + m_DateFormat.toPattern());
            logger.log(priority,
                    spacing + "allowNonParsingParser" + "-->" +
                    m_IsNonParsingParserAllowed);
            logger.log(priority,
                    spacing + "allowDuplicateRecords" + "-->" +
                    m_IsDuplicateRecordNamesAllowed);
            logger.log(priority, spacing + "keepInMemory" + "-->" +
                    m_IsDataKeptInMemory);
            logger.log(priority, spacing + "logUnparsedLines" + "-->" +
                    m_IsUnparsedLinesLogged);
            logger.log(priority, spacing + "modulateLineCount" + "-->" +
                    m_ModulateLineCount);
            logger.log(priority, spacing + "modulateValidLinePattern" + "-->" +
                    ( (m_ModulateValidLinePattern != null)
                    ? m_ModulateValidLinePattern.pattern()
                    : "ttnull"));
            logger.log(priority,
                    spacing + "modulateLinesToSkip" + "-->" +
                    m_ModulateLinesToSkip);
            logger.log(priority,
                    spacing + "notifyOnEveryLine" + "-->" +
                    m_IsCallbackForEveryLine);
            logger.log(priority,
                    spacing + "notifyWhenParserDone" + "-->" +
                    m_IsNotifyWhenParserDoneOn);
            logger.log(priority,
                    spacing + "numOfValidRecordsToIgnore" + "-->" +
                    m_NumOfRecordsToIgnore);
            logger.log(priority,
                    spacing + "headerLinePattern" + "-->" +
                    ( (m_HeaderLinePattern != null)
                    ? m_HeaderLinePattern.pattern()
                    : "ttnull"));
            logger.log(priority,
                    spacing + "numOfLinesToIgnoreAfterHeader" + "-->" +
                    m_NumOfLinesToIgnoreAfterHeader);
            logger.log(priority, spacing + "operational" + "-->" + m_IsOperational);
            logger.log(priority, spacing + "keepData" + "-->" + m_IsDataKeptBeforeExec);
            logger.log(priority,
                    spacing + "sep" +
                    " (seperator used to parse config settings)-->" +
                    m_ConfigSep);
            logger.log(priority,
                    spacing + "singleRecordParsing" + "-->" +
                    m_IsSingleRecordParsing);
            logger.log(priority, spacing + "threaded" + "-->" + m_IsThreaded);
            logger.log(priority, spacing + "timeoutInSecs" + "-->" + m_TimeoutInSecs);
            logger.log(priority,
                    spacing + "skipToLinePattern" + "-->" +
                    ( (m_SkipToLinePattern != null)
                    ? m_SkipToLinePattern.pattern()
                    : "ttnull"));
            logger.log(priority, spacing + "hideDetails"+"-->" +
                    isDetailHidden());
            // DEF_SEP_REMAP comes from the ParserConstants interface this class implements.
            logger.log(priority, spacing + "multi-line remap seperator-->" +
                    DEF_SEP_REMAP);
        }
    }





    /**
     * Sets the operational status of this parser and logs the change.
     *
     * @param isOperational New operational status
     */
    final synchronized void setIsOperational(boolean isOperational)
    {
        String logPrefix = CN + ".setIsOperational(): ";
        Logger logger = Logger.getLogger(
                            ConfigParserSettings.class.getName());

        // Logged at warn on every call, even when the status does not change.
        m_IsOperational = isOperational;

        logger.warn(logPrefix + "Operatational status changed (" +
                    getCategoryName() + ") to-->" + isOperational());

        return;
    }


    /**
     * @return Returns true if this LogParser is operational
     *
     */
    final synchronized boolean isOperational()
    {
        return (m_IsOperational);
    }

    /**
     * When the object is to be serialized, this method gets called first.<br><br>
     * It writes the aggregation frequency and the record id, record name and
     * multi-line record name maps to the output stream.
     *
     */
    public final synchronized void writeExternal(ObjectOutput output)
    {
        String logPrefix = CN + ".writeExternal(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        try {

            // Write order is long, id map, name map, multi-line map; readExternal reads in the
            // same order, so both must change together.
            output.writeLong(getAggregationFreqInSecs());

            output.writeObject(m_RecordId_to_ConfigRecordSettings);
            output.writeObject(m_RecordNames_to_ConfigRecordSettings);
            output.writeObject(m_RecordNames_to_MultiLineConfigRecordSettings);

        } catch (Exception e) {
            logger.error(logPrefix +
                         "exception writing ConfigParserSettings data to file:",
                         e);
            // Failures are redirected instead of thrown, since this method declares no exceptions.
            Module.redirectException(e);
        }

        return;

    }


    /**
     * When the object is being deserialized, this method gets called first. <br><br>
     *
     * It complements the writeExternal method.  It reads the aggregation
     * frequency and the record maps from the input stream, and then verifies
     * that every ConfigRecordSettings was read successfully.
     *
     */

     public final synchronized void readExternal(ObjectInput input)
    {
        String logPrefix = CN + ".readExternal(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        try {

            // The other flags and patterns are not part of the stream, so after reading they keep
            // whatever values the instance already had.
            m_AggregationFreqInSecs = input.readLong();

            if (logger.isDebugEnabled())
                logger.debug( "      "+logPrefix + "long aggregation freq in secs-->" + getAggregationFreqInSecs() );          

            if (logger.isDebugEnabled())
                logger.debug( "      "+logPrefix + "reading TreeMap of recordIds_to_ConfigRecordSettings mapping" );

            // Casts assume the exact map types written by writeExternal.
            m_RecordId_to_ConfigRecordSettings = (TreeMap) input.readObject();

            if (logger.isDebugEnabled())
                logger.debug( "      "+logPrefix + "reading Map of recordNames_to_ConfigRecordSettings mapping" );

            m_RecordNames_to_ConfigRecordSettings = (HashMap) input.readObject();

            if (logger.isDebugEnabled())
                logger.debug( "      "+logPrefix + "reading map of recordNames_to_MultiLineConfigRecordSettings" );

            m_RecordNames_to_MultiLineConfigRecordSettings = (HashMap) input.readObject();

            //verify that every ConfigRecordSettings was read successfully
            List crss = getConfigRecordSettings();
            // Only records in the id map are checked; the name and multi-line maps are taken as
            // read.
            boolean allCrsOk = true;

            if (crss != null) {
                for (int x=0; x<crss.size(); x++) {
                    ConfigRecordSettings crs = (ConfigRecordSettings) crss.get(x);
                        // Each record reports through its own isOkToInitialize whether it restored
                        // itself.
                        if (crs.isOkToInitialize()==false) {
                            allCrsOk = false;
                            break;

                    }
                }
            } 

            if (allCrsOk==false) {
                // Thrown into this method's own catch, so m_OkToInitialize is not set.
                throw new Exception("Failed to read all ConfigRecordSettings from file");
            } else {

                if (logger.isDebugEnabled())
                       logger.debug( "      "+logPrefix + "all ConfigRecordSettings read from file verified");

            }

            // Reached only when every read and check succeeded.
            m_OkToInitialize = true;

        } catch (Exception e) {

            // Errors are logged only; callers must check isOkToInitialize to learn whether the
            // read worked.
            logger.error(logPrefix + " caught Exception (" + e.getMessage() + ") reading ConfigParserSettings data from file:", e);

        }

        return;
    }


    final synchronized String getConfigSep()
    {
        // Same value as getConfigSeperator.
        return (m_ConfigSep);
    }


    /** 
     * @return Returns the Category Name.
     */
    final synchronized String getCategoryName()
    {
        return (m_CategoryName);
    }


       
    /**
     * @return  Returns category type (used to lookup the parser to be used, etc.)
     *
     */
    final synchronized String getCategoryType()
    {
        return (m_CategoryType);
    }


    final synchronized boolean isOsIgnored()
    {
        return (m_IsOsIgnored);
    }


    final synchronized boolean isThreaded()
    {
        return (m_IsThreaded);
    }


    final synchronized boolean isCallbackForEveryLine()
    {
        return (m_IsCallbackForEveryLine);
    }


    final synchronized boolean isDataKeptBeforeExec()
    {
        return (m_IsDataKeptBeforeExec);
    }


    final synchronized boolean isDataKeptInMemory()
    {
        return (m_IsDataKeptInMemory);
    }


    final synchronized boolean isNotifyWhenParserDoneOn()
    {
        return (m_IsNotifyWhenParserDoneOn);
    }


    /** 
     * @return Boolean indicating whether rollup is on
     */
    public final synchronized Boolean isRollupOn()
    {
        // Null when rollup was never set or the option matched neither "true" nor "false".
        return (m_IsRollupOn);
    }


    /**
     * @param   isRollupOn true if rollup is on, else false
     *
     */
    public final synchronized void setIsRollupOn(boolean isRollupOn)
    {
        // Overrides any value taken from the rollup option.
        m_IsRollupOn = new Boolean(isRollupOn);

        return;
    }


    final synchronized boolean isSingleRecordParsing()
    {
        return (m_IsSingleRecordParsing);
    }


    final synchronized boolean isUnparsedLinesLogged()
    {
        return (m_IsUnparsedLinesLogged);
    }


    final synchronized int getNumOfRecordsToIgnore()
    {
        return (m_NumOfRecordsToIgnore);
    }


    final synchronized Pattern getHeaderLinePattern()
    {
        return (m_HeaderLinePattern);
    }

    /**
     *
     * @return Pattern to skip till it matches the line and executes the current line when it matches the pattern
     *
     */
    final synchronized Pattern getSkipToLinePattern()
    {
        return (m_SkipToLinePattern);
    }


    final synchronized int getNumOfLinesToIgnoreAfterHeader()
    {
        return (m_NumOfLinesToIgnoreAfterHeader);
    }


    final synchronized SimpleDateFormat getDateFormat()
    {
        return (m_DateFormat);
    }


    final synchronized int getModulateLineCount()
    {
        return (m_ModulateLineCount);
    }


    final synchronized long getModulateLinesToSkip()
    {
        // -1 when modulation is driven by the valid-line pattern.
        return (m_ModulateLinesToSkip);
    }


    final synchronized void setModulateLinesToSkip(long modulateLinesToSkip)
    {
        // Stored without validation, unlike the configuration path, which requires a positive
        // count.
        m_ModulateLinesToSkip = modulateLinesToSkip;

        return;
    }


    final synchronized long getTimeoutInSecs()
    {
        return (m_TimeoutInSecs);
    }


    final synchronized String getPrefix()
    {
        // Null until parseTekcfgForParserSettings has run.
        return (m_Prefix);
    }


   /**
    * Whether a non-parsing parser is allowed or not
    * @return boolean
    */
    final synchronized boolean isNonParsingParserAllowed()
    {
        return (m_IsNonParsingParserAllowed);
    }

    /** 
     * @return boolean , it will return true if initialization is ok to be done 
     */
    public final synchronized boolean isOkToInitialize()
    {
        // False after construction and after a failed readExternal; true only after a fully
        // verified read.
        return (m_OkToInitialize);
    }

    /** 
     * @return boolean , return true if atleast one ConfigRecordSettings has
     * registered for MessageNotification 
     */
    final synchronized boolean areAnyConfigRecordSettingsSetAsParentNotification()
    {
        boolean retVal = false;
        ConfigRecordSettings rSettings = null;

        Iterator it = m_RecordId_to_ConfigRecordSettings.keySet().iterator();

        while (it.hasNext()) {
            rSettings = (ConfigRecordSettings)m_RecordId_to_ConfigRecordSettings.get(
                it.next());

            // Only leaf records in the id map are examined; the loop stops at the first record
            // flagged for parent notification.
            if (rSettings.isMLParentNotificationRecord()) {
                retVal = true;

                //a single ConfigRecordSettings is all that is necessary to
                //know there is at leaset one ConfigRecordSettings set up
                //for parent notification, so break after finding a single one
                break;
            }
        }

        return (retVal);
    }


    final synchronized Pattern getModulateValidLinePattern()
    {
        return (m_ModulateValidLinePattern);
    }


    final synchronized boolean isXmlElementData()
    {
        // Reflects whether any record added so far carried XML element data.
        return (m_IsXmlElementData);
    }


    final synchronized void removeRecordsNotUsedForParsing()
    {
        String logPrefix = CN + ".removeRecordsNotUsedForParsing(): ";
        Logger logger = Logger.getLogger(ConfigParserSettings.class.getName());

        // Counts removals for the debug summary only.
        int counter = 0;

        if (logger.isDebugEnabled())
            logger.debug("   "+logPrefix +"iterating through " +
                     m_RecordId_to_ConfigRecordSettings.size() +
                     " records and removing those records flagged not to be used for parsing");

        Iterator it = m_RecordId_to_ConfigRecordSettings.keySet().iterator();
        ConfigRecordSettings rSettings;

        while (it.hasNext()) {
            rSettings = (ConfigRecordSettings)m_RecordId_to_ConfigRecordSettings.get(
                it.next());

            if (rSettings.isRecordUsedForParsing() == false) {
                // Removing through the iterator avoids the ConcurrentModificationException a
                // direct map removal would cause during iteration; the matching name-map entry is
                // removed next, while the multi-line map is left as is.
                it.remove();

                //--------------------------------------------------------
                //remove the same record from the other mappings
                //--------------------------------------------------------
                m_RecordNames_to_ConfigRecordSettings.remove(
                    rSettings.getRecordName());

                counter++;
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("      "+logPrefix + "removed " + counter +
                         " records flagged not to be used for parsing");
            logger.debug("      "+logPrefix +
                         "recordNames_to_configRecordSettings size " +
                         m_RecordNames_to_ConfigRecordSettings.size() +
                         " vs recordIds_to_ConfigRecordSettings " +
                         m_RecordId_to_ConfigRecordSettings.size());
        }

        return;
    }




    public final boolean isDetailHidden() {
      
      // Not synchronized, unlike the other accessors.
      return m_IsDetailHidden;
    
    }


    /**
     * 
     * @param isDetailHidden If true, the details like target name,  id etc. are not
     * printed
     */


    public final void setDetailHidden(boolean isDetailHidden) {

        // Also unsynchronized; okToPrintDetails reads this value through isDetailHidden.
        m_IsDetailHidden = isDetailHidden;

    }


}
