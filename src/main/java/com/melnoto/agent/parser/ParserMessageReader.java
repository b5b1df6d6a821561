package com.melnoto.agent.parser;

import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.kernel.Module;
import com.melnoto.kernel.load.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class is used by the GenericParserModule for reading parser messages off of its core buffer.
 * GPM will have one ParserMessageReader per GpsmCallback.
 */
public class ParserMessageReader implements Runnable {
    /** Class name */
    private static final String CN = ParserMessageReader.class
            .getSimpleName();

    /** Local logger */
    private Logger m_Logger = Logger.getLogger(ParserMessageReader.class
            .getName());

    /** Thread */
    private Thread m_Thread;

    /** Generic ParserModule who created this object */
    private GenericParserModule m_GenericParserModule;

    /**
     * ParserMgr who created the MockCallback and MockParser associated with the
     * data being aggregated
     */
    private ParserMgr m_ParserMgr;

    /** Whether or not to keep running. Set to false when stop() is called */
    private volatile boolean m_Run;

    /** Number of null messages read */
    private int m_NumOfNullMessagesRead;

    /**
     * Absolute time when last null message was read, or 0 if one has not been
     * read
     */
    private long m_TimeOfLastNullMessageRead;

    /**
     * DataName to MessageInfo map (one per gpsmCallback). The key of this is
     * DataName, value is MessageInfo
     */
    private Map m_DatanameToMessageInfo;

    /**
     * Constructor.
     * <p/>
     * <b>Note:</b> The Thread associated with this instance is started by this
     * constructor.
     * 
     * @param gpm
     *            Used for calling handleParsedData()
     * @param gpsmc
     *            GpsmCallback that data is being aggregated for
     * @param parserMgr
     *            Used for creating Mock objects
     */
    public ParserMessageReader(GenericParserModule gpm,
            GenericParserSubModuleCallback gpsmc, ParserMgr parserMgr) {
        // All fields are set before start(), so the new thread sees them. m_Run must be true
        // first, or run() exits at once.
        m_Thread = new Thread(this, CN + "_" + gpsmc.getClass().getName());
        m_DatanameToMessageInfo = Collections.synchronizedMap(new HashMap());
        m_GenericParserModule = gpm;
        m_ParserMgr = parserMgr;
        m_Run = true;
        m_Thread.start();
    }

    /**
     * Waits for messages to be posted to message bus and processes them.
     */
    @Override
    public void run() {
        String logPrefix = CN + ".run(): ";
        m_Logger.warn(logPrefix + "started");

        String dataName = null;
        Message msg = null;
        MockCallback mCallback = null;
        MockParser mp = null;
        MessageInfo messageInfo = null;
        Boolean hasBeenAggregated = null;
        Boolean isParserFinished = null;
        ConfigParserSettings cps = null;
        ParserMap dataMap = null;
        String[] recordNames = null;
        long curTime = 0;
        long elapsed = 0;

        while (m_Run) {
            // A null result is handled by the back-off branch below.
            msg = Module.readMessage();

            if (msg != null) {
                // Any real message resets the back-off count.
                m_NumOfNullMessagesRead = 0;
                m_Logger.info(logPrefix + "read message-->" + msg);
                // get ConfigParserSettings from message
                cps = (ConfigParserSettings) msg
                        .get(ParserConstants.MESSAGE_CONFIG_FILE_SETTINGS);

                // ConfigParserSettings found
                if (cps != null) {
                    // get DataName from message, and get MessageInfo for
                    // DataName
                    dataName = (String) msg
                            .get(ParserConstants.MESSAGE_DATA_NAME);
                    // There is one MessageInfo per DataName. The first message creates the mock
                    // pair; later messages reuse it.
                    messageInfo = getMessageInfo(dataName);

                    // MessageInfo was not found for DataName
                    if (messageInfo == null) {
                        // create MockParser and MockCallback, call
                        // addMessageInfo()
                        mCallback = m_ParserMgr.createMockCallback(
                                m_GenericParserModule, cps, dataName);
                        mp = m_ParserMgr.getMockParser(mCallback);
                        messageInfo = addMessageInfo(mp, mCallback, dataName);
                    }

                    // MessageInfo was found for DataName
                    else {
                        // set the ConfigParserSettings of the MockParser
                        // associated with DataName
                        messageInfo.mi_Parser.setConfigParserSettings(cps);
                    }

                    // mock parser and mock callback were created
                    if (messageInfo != null) {
                        // parse message keys/values/flags
                        hasBeenAggregated = (Boolean) msg
                                .get(ParserConstants.MESSAGE_AGGREGATED);
                        isParserFinished = (Boolean) msg
                                .get(ParserConstants.MESSAGE_IS_PARSER_FINISHED);
                        dataMap = (ParserMap) msg
                                .get(ParserConstants.MESSAGE_DATA_MAP);

                        // datamap and hasBeenAggregated flag are non-NULL
                        if (dataMap != null && hasBeenAggregated != null
                                && isParserFinished != null) {
                            // Finished flag and data map are set before printData() and
                            // handleParsedData() read them.
                            messageInfo.mi_Parser
                                    .setIsParserFinished(isParserFinished);
                            
                            messageInfo.mi_Parser.setDataMap(dataMap);
                            messageInfo.mi_Parser.printData(m_Logger
                                    .getEffectiveLevel().toInt(), "   ");
                            // always set hasBeenAggregated flag in mock object
                            // because callback is being re-used
                            messageInfo.mi_MockCb
                                    .setAggregationFlag(hasBeenAggregated);
                            // get record names of MockParser and call
                            // handleParsedData()
                            recordNames = messageInfo.mi_Parser
                                    .getNamesOfActiveRecords();

                            // data has already been aggregated, set it's
                            // frequency to 0 so that rollup will occur,
                            // but raw aggregation is prevented
                            if (hasBeenAggregated) {
                                if (m_Logger.isDebugEnabled()) {
                                    m_Logger.debug("   "
                                            + logPrefix
                                            + "data ("
                                            + dataName
                                            + ") already aggregated, setting aggregation freq to 0 so rollup will occur, but prevents raw aggregation");
                                }

                                // A zero frequency lets rollup happen while skipping raw
                                // aggregation of data that is already aggregated.
                                messageInfo.mi_Parser
                                        .getConfigParserSettings()
                                        .setAggregationFreqInSecs(0L);
                            }

                            m_GenericParserModule.handleParsedData(
                                    messageInfo.mi_MockCb, recordNames);
                        }

                        // data map and/or hasBeenAggregated flag are NULL
                        else {
                            m_Logger
                                    .warn(logPrefix
                                            + "read message ("
                                            + msg
                                            + ") for data ("
                                            + dataName
                                            + "), but datamap or aggregatation flag is null");
                        }
                    }

                    // unable to get MessageInfo for DataName
                    else {
                        // MessageInfo was unable to be created for DataName
                        m_Logger
                                .warn(logPrefix
                                        + "read message ("
                                        + msg
                                        + ") for data ("
                                        + dataName
                                        + "), but unable to get associated MessageInfo for data named-->"
                                        + dataName);
                    }
                }

                // ConfigParserSettings were not found
                else {
                    m_Logger
                            .warn(logPrefix
                                    + "read message ("
                                    + msg
                                    + ") for unknown data, but message did not contain ConfigFileSettings");
                }
            }

            // message read from message bus is null
            else {
                // Back-off rule: sleep only when two or more consecutive nulls have been read and
                // the latest arrives less than 1000 ms after the previous one. The first null
                // compares against 0, so its elapsed time is large.
                m_NumOfNullMessagesRead++;
                curTime = System.currentTimeMillis();
                elapsed = curTime - m_TimeOfLastNullMessageRead;
                m_TimeOfLastNullMessageRead = curTime;

                // number of null messages at least 2 in a time span of 1 second
                if (m_NumOfNullMessagesRead >= 2 && elapsed < 1000) {
                    // reset number of null messages read and sleep for 10
                    // seconds
                    m_NumOfNullMessagesRead = 0;
                    m_Logger.warn(logPrefix + "2 null messages read in "
                            + elapsed + " ms, waiting 10 seconds before next read");

                    try {
                        // Sleeps 10 * 1000 ms = 10 s before the next read.
                        Thread.sleep(10 * 1000);
                    }
                    // thread was interrupted, stop
                    catch (InterruptedException ie) {
                        // Re-sets the interrupt status; stop() then clears m_Run so the loop ends.
                        m_Thread.interrupt();
                        m_Logger.error(logPrefix
                                + "thread ("
                                + Thread.currentThread().getName()
                                + ") interrupted while waiting 10 seconds before next read was performed");
                        stop();
                    }
                }
                else {
                    // do not wait 10 seconds, print error message
                    // and immediately loop back up and read
                    m_Logger.error(logPrefix + "message read is null");
                }
            }
        }
    }

    /**
     * Stops the work thread.
     */
    public void stop() {
        String logPrefix = CN + ".stop(): ";

        // Guard makes repeated calls harmless; the map is still cleared on every call.
        if (m_Run) {
            m_Logger.warn(logPrefix + "attempting to stop");
            m_Run = false;
            // Wakes the thread if it is in the 10-second back-off sleep.
            m_Thread.interrupt();
            m_Logger.warn("   " + logPrefix + "stopped");
        }

        m_DatanameToMessageInfo.clear();
    }   // end stop()

    /**
     * Gets the MessageInfo for the specified dataname
     * 
     * @param dataName
     *            DataName to get MessageInfo for
     * @return MessageInfo for dataname or null if one is not found
     */
    private MessageInfo getMessageInfo(String dataName) {
        return (MessageInfo) m_DatanameToMessageInfo.get(dataName);
    }   // end getMessageInfo()

    /**
     * Adds a record to the map of datanames to the object containing a Mock
     * Parser and its associated Mock Callback.
     * 
     * @param p
     *            MockParser
     * @param mc
     *            MockCallback
     * @param dataName
     *            DataName
     * @return newly created MessageInfo object or existing MessageInfo object
     *         if dataName already was added
     */
    private synchronized MessageInfo addMessageInfo(Parser p, MockCallback mc,
            String dataName) {
        String logPrefix = CN + ".addMessageInfo(): ";
        // Check and insert happen under this object's lock, so one DataName maps to only one
        // MessageInfo even if called twice.
        MessageInfo retVal = getMessageInfo(dataName);

        if (retVal == null) {
            // create new MessageInfo wrapping MockParser and MockCallback
            retVal = new MessageInfo(p, mc);
            // Logged before the put, so the size shown excludes the new entry.
            m_Logger.info("      " + logPrefix + "new MessageInfo mapped (key: "
                    + dataName + ") for callback ("
                    + retVal.mi_MockCb.getName() + "), size of DataNameToMessageInfo map-->"
                    + m_DatanameToMessageInfo.size());
            m_DatanameToMessageInfo.put(dataName, retVal);
        }

        return retVal;
    }   // end addMessageInfo()

    /**
     * The MessageInfo class is a "wrapper" used to hold objects that will
     * always be used together.
     */
    private class MessageInfo {
        /** MockCallback this MessageInfo is associated with */
        private MockCallback mi_MockCb;

        /** MockParser this MessageInfo is associated with */
        private Parser mi_Parser;

        /**
         * Constructor
         * 
         * @param p
         *            MockParser instance created and owned by ParserMgr
         * @param mc
         *            MockCallback instance used to call
         *            GenericParserModule.handleParsedData()
         */
        private MessageInfo(Parser p, MockCallback mc) {
            // Both references are fixed for the lifetime of the mapping.
            mi_Parser = p;
            mi_MockCb = mc;
        }
    }
}
