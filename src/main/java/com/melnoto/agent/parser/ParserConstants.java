/*
 * Defines the option names, configuration category names, message keys and default values that the
 * parser classes share; as interface fields they are all implicitly public, static and final.
 * Option names are joined to a category and section, so GpmSettings reads "module.<type>.<option>"
 * for the module section and "settings.<name>.<option>" for each extra section.
 * ParserMessageReader uses the MESSAGE_* names as the keys it reads from each Message it takes off
 * the bus.
 */
package com.melnoto.agent.parser;

/**
 * ParserConstants contains only variables used by the parser objects or module
 */
public interface ParserConstants {
    // parser.module
    String MODULE_IGNORE_OS = "ignoreOs";
    /**
     * Module options live under the "module.<type>" section, whose listed names GpmSettings
     * copies, trimmed, into its settings map.
     */
    String MODULE_FREQUENCY_IN_SECS = "frequencyInSecs";
    String MODULE_INTERVAL = "interval";
    String MODULE_AGG_FREQ_IN_SECS = "aggregationFreqInSecs";
    String MODULE_ARCHIVE_FREQ_IN_SECS = "archiveFreqInSecs";
    String MODULE_AGGREGATION_LOCALE_COUNTRY = "aggregationLocaleCountry";
    String MODULE_AGGREGATION_LOCALE_LANGUAGE = "aggregationLocaleLanguage";
    String MODULE_ROLLUP = "rollup";
    String MODULE_POLL_INPUT_FREQ_IN_MS = "pollInputFreqInMs";
    // parser
    String PARSER_NOTIFY = "notifyOnEveryLine";
    String PARSER_SEP = "sep";
    String PARSER_KEEP_DATA = "keepData";
    String PARSER_KEEP_IN_MEM = "keepInMemory";
    String PARSER_NUM_OF_VALID_RECORDS_TO_IGNORE = "numOfValidRecordsToIgnore";
    String PARSER_HEADER_LINE_PATTERN = "headerLinePattern";
    String PARSER_NUM_OF_LINES_TO_IGNORE_AFTER_HEADER = "numOfLinesToIgnoreAfterHeader";
    String PARSER_RECORDS = "records";
    String PARSER_TIMEOUT_IN_SECS = "timeoutInSecs";
    String PARSER_OPERATIONAL = "operational";
    String PARSER_DATE_TIME_FORMAT = "dateTimeFormat";
    String PARSER_THREADED = "threaded";
    String PARSER_MODULATE_LINE_COUNT = "modulateLineCount";
    String PARSER_MODULATE_LINES_TO_SKIP = "modulateLinesToSkip";
    String PARSER_MODULATE_VALID_LINE_PATTERN = "modulateValidLinePattern";
    String PARSER_SINGLE_RECORD_PARSING = "singleRecordParsing";
    String PARSER_NOTIFY_WHEN_PARSER_DONE = "notifyWhenParserDone";
    String PARSER_LOG_UNPARSED_LINES = "logUnparsedLines";
    String PARSER_LOG_ALL_MESSAGES = "logAllMessages";
    String PARSER_ALLOW_NON_PARSING_PARSER = "allowNonParsingParser";
    String PARSER_ALLOW_DUPLICATE_RECORDS = "allowDuplicateRecords";
    String PARSER_SKIP_TO_LINE_PATTERN = "skipToLinePattern";
    String PARSER_HIDE_DETAILS = "hideDetails";
    // file
    String FILE = "file";
    String FILE_DYNAMIC = "fileDynamic";
    String FILE_PARAMS = "params";
    String FILE_ENV_VARS = "envVars";
    String FILE_USE_MOD_DIR_FOR_PATH = "useModDirForPath";
    String FILE_AGG_TIME_PERIODS_IN_SECS = "aggregationTimePeriodsInSecs";
    String FILE_CLOSE_STDOUT = "closeStdout";
    String FILE_READ_STDERR = "readStderr";
    String FILE_PERSIST_OFFSET = "persistOffset";
    // record
    String RECORD_SEP = "recordSep";
    String RECORD_FIELDS = "fields";
    String RECORD_ALIAS = "alias";
    String RECORD_KEYS = "keys";
    String RECORD_FIELDS_TO_AGGREGATE = "fieldsToAggregate";
    String RECORD_CHARS_TO_REMOVE = "charsToRemove";
    String RECORD_SPLIT_LINE = "splitLine";
    String RECORD_SPLIT_LINE_DELIMITER = "splitLineDelimiter";
    String RECORD_DELIMITER_PATTERN = "delimiter";
    String RECORD_VALID_LINE_PATTERN = "validLines";
    String RECORD_INVALID_LINE_PATTERN = "invalidLines";
    String RECORD_FIND_PATTERN = "findPattern";
    String RECORD_GROUP_PATTERN = "groupPattern";
    String RECORD_GROUP_PATTERN_MULTI_FIELDS = "groupPatternMultiFields";
    String RECORD_DATA_IGNORED = "dataIgnored";
    String RECORD_UNKNOWN_TOKENS = "unknownTokens";
    // multi-line specific
    String RECORD_ML_RECORD_PATTERN = "mlRecords";
	String RECORD_ML_INDICATOR_PATTERN = "mlIndicators";
	String RECORD_ML_INDICATOR_SEEN_AT_END = "mlIndicatorSeenAtEnd";
	String RECORD_ML_LINE_COUNT = "mlLineCount";
	String RECORD_ML_ORDER_PARSING_INDICATOR_PATTERNS = "mlOrderParsingIndicators";
    String RECORD_ML_ORDER_PARSING_NOTIFICATIONS = "mlOrderParsingNotification";
    String RECORD_ML_REMAP_DATA = "mlRemapData";
    String RECORD_ML_REMAP_DATA_DYNAMIC = "mlRemapDataDynamic";
    String RECORD_ML_PARENT_NOTIFICATION_RECORD = "mlParentNotificationRecord";
    // object  definition, stock analysis
    String RECORD_OBJECT_DEFINITION = "objectDefinition";
    String RECORD_STOCK_ANALYSIS = "stockAnalysis";
    // xml
    String RECORD_XML_ELEMENT_DATA = "xmlElementData";
    String RECORD_XML_ELEMENT_STACK = "xmlElementStack";
    String RECORD_XML_CHILD_ELEMENT_STACK = "xmlChildElementStack";
    String RECORD_XML_ELEMENT_ASSOCIATION = "xmlElementAssociation";
    String RECORD_XML_ELEMENT_STACK_MULTIPLE_LOCATIONS = "xmlElementStackMultipleLocations";
    // message names
    String MESSAGE_DATA_MAP = "DataMap";
    String MESSAGE_CONFIG_FILE_SETTINGS = "ConfigFileSettings";
    String MESSAGE_DATA_NAME = "DataName";
    String MESSAGE_AGGREGATED = "aggregated";
    String MESSAGE_IS_PARSER_FINISHED = "isParserFinished";
    // tekcfg categories
    String CAT_SEP = ".";
    String CAT_MODULE = "module";
    String CAT_CMD = "command";
    String CAT_RECORD = "record";
    String CAT_LOG = "log";
    String CAT_XML = "xml";
    /**
     * GpmSettings reads one "settings.<name>" section for each name passed to its constructor.
     * When two sections list the same option, the later section's value replaces the earlier one
     * in the shared map.
     */
    String CAT_SETTINGS = "settings";
    String CAT_DATAKEYS = "datakeys";
    String CAT_SUBSCRIBER = "subscriber";
    // xml parser types used by GenericXmlParser
    String XML_PARSER_TYPE_GENERIC = "generic";
    String XML_PARSER_TYPE_IBM_SVC = "ibmsvc";
    /**
     * Each numeric id pairs with the type name declared just above it: "generic" is 0 and "ibmsvc"
     * is 1.
     */
    int XML_PARSER_TYPE_GENERIC_ID = 0;
    int XML_PARSER_TYPE_IBM_SVC_ID = 1;
    // custom settings, see GpmSettings, CustomDatakeys
    String SETTINGS_SEP = "settingsSep";
    String SETTINGS_CUSTOM_DATAKEYS = "customDataKeys";
    // default separators for parser, records and settings
    String DEF_SEP_REMAP = new String(new char[] { '\u00BE' });
    String DEF_SEP_ALIAS = "|";
    String DEF_SEP_CONFIG_PARSER = ",";
    String DEF_SEP_CONFIG_RECORD = ",";
    /**
     * A comma is also the separator GpmSettings uses for a section whose settingsSep is unset or
     * holds "ttnull".
     */
    String DEF_SEP_CONFIG_SETTINGS = ",";
    // primary key defaults for each record
    String DEF_PRIMARY_KEY = "ttkey";
    // xml specific
    String DEF_DK_XML_ELEMENT_NAME = "ttXmlElementName";
    String DEF_DK_XML_ELEMENT_VALUE = "ttXmlElementValue";
    // default place holder for null data in data map
    String DEF_NULL = "ttnull";
    // default place holder for data that doesn't fit into any other field
    String DEF_TTOTHER = "ttother";
    // one or more whitespace characters
    String DEF_DELIMITER_PATTERN = "\\s+";
    // if splitting a line using StringTokenizer, this is the default delimiter to use
    String DEF_SPLIT_LINE_DELIMITER = " ";
    // xml specific default pattern
    String DEF_XML_ELEMENT_DATA_PATTERN = "<.*>(.+)</(\\S+)>";
    /**
     * Lazy quantifiers make each part match as little as it can. For example, "<cpu>5</cpu>  "
     * matches in full, with the trailing \s* taking the spaces.
     */
    String DEF_XML_VALIDATION_PATTERN = "<.*?>.*?</.*?>\\s*";
    /**
     * Group 1 holds the element name. For "<disk id=1>", \w+ captures "disk", \s* takes the space
     * and \S* takes "id=1".
     */
    String DEF_XML_OPEN_ELEMENT_PATTERN = "<\\s*(\\w+)\\s*\\S*>";
    /**
     * The slash must follow the opening bracket and any whitespace, so "</disk>" gives group 1
     * "disk" while "<disk>" does not match.
     */
    String DEF_XML_END_ELEMENT_PATTERN = "<\\s*/(\\w+)\\s*\\S*>";
    // boolean values
    String DEF_BOOL_TRUE = "true";
    /**
     * Text form of false, paired with the true form declared above.
     */
    String DEF_BOOL_FALSE = "false";
    // use for decorating log messages
    String LOG_LINE = "----------------------------------------------------------------------------------------------------------";
}
