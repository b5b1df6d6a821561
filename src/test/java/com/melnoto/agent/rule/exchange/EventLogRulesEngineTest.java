/*
 * Feeds EventLogRecords to event-log rules engines. A plain engine checks each record against its
 * rules. The Exchange white-space engine also reads the storage group, the store name and the free
 * megabytes from the event text, and logs the names through log4j. Those log lines are captured by
 * an appender that is attached only around the call under test.
 */
package com.melnoto.agent.rule.exchange;

import static org.junit.Assert.*;

import com.melnoto.agent.rule.AbstractRule;
import com.melnoto.agent.rule.eventlog.EventLogRecord;
import com.melnoto.agent.rule.eventlog.EventLogRulesEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class EventLogRulesEngineTest
{
    /**
     * The shared rule passes only records with event ID 1221, which is the ID FREE carries.
     */
    private static final AbstractRule DEFRAG = new AbstractRule("Defrag", false) {
        public boolean isValid(Object o) { return ((EventLogRecord)o).getEventID() == 1221; }
    };

    /**
     * The message quotes the group and the store joined by a backslash, followed by a free size in
     * megabytes; the Exchange engine reads both from this text.
     */
    private static final EventLogRecord FREE = new EventLogRecord("MSExchangeIS Mailbox Store", 1221,
        "The database \"First Storage Group\\Mailbox Store (SRV1)\" has 250 megabytes of free space after online defragmentation.",
        "Information");

    @Test
    public void eventLogRecordsAreCheckedAgainstTheRules()
    {
        EventLogRulesEngine e = new EventLogRulesEngine("Application", 1, Arrays.asList("collect"));
        e.addRule(DEFRAG);
        assertTrue(e.isValid(FREE));
        assertFalse(e.isValid(new EventLogRecord("Disk", 7, "bad block", "Error")));
        // An engine for another log with no rule added returns false for the same record instead
        // of throwing.
        assertFalse(new EventLogRulesEngine("System", 2).isValid(FREE));
    }

    @Test
    public void exchangeFreeSpaceAndStoreNamesComeFromTheEventText()
    {
        final List lines = new ArrayList();
        // Keeps each rendered message so the test can look for the engine's lines; no layout is
        // needed because only the message text is used.
        AppenderSkeleton capture = new AppenderSkeleton() {
            protected void append(LoggingEvent ev) { lines.add(ev.getRenderedMessage()); }
            public void close() {}
            public boolean requiresLayout() { return false; }
        };
        Logger log = Logger.getLogger(ExchangeWhiteSpaceRulesEngine.class.getName());
        log.addAppender(capture);
        ExchangeWhiteSpaceRulesEngine e = new ExchangeWhiteSpaceRulesEngine("MSExchangeIS", 4);
        e.addRule(DEFRAG);
        try
        {
            assertTrue(e.isValid(FREE));
        }
        finally
        {
            // Removing the appender in finally keeps it off the shared logger for later tests,
            // even when isValid throws.
            log.removeAppender(capture);
        }
        // The 250 megabytes in the text come back as bytes, i.e. 250 times MB_TO_BYTES.
        assertEquals(250L * ExchangeWhiteSpaceRulesEngine.MB_TO_BYTES, e.parseEventMessage(FREE));
        // The group and the store are the two parts of the quoted name, on either side of the
        // backslash.
        assertTrue(lines.toString(), lines.contains("ExchangeWhiteSpaceRulesEngine Exchange Storage Group Name-->First Storage Group"));
        assertTrue(lines.toString(), lines.contains("ExchangeWhiteSpaceRulesEngine Exchange Store Name-->Mailbox Store (SRV1)"));
        assertTrue(lines.toString(), lines.contains("ExchangeWhiteSpaceRulesEngine starting exchange store monitoring"));
    }

    /**
     * A size written with a thousands separator, 1,024, must still be read so that the record
     * validates.
     */
    @Test
    public void exchangeFreeSpaceWithAThousandsSeparatorStillValidates()
    {
        ExchangeWhiteSpaceRulesEngine e = new ExchangeWhiteSpaceRulesEngine("MSExchangeIS", 4);
        e.addRule(DEFRAG);
        assertTrue(e.isValid(new EventLogRecord("MSExchangeIS Mailbox Store", 1221,
            "The database \"First Storage Group\\Mailbox Store (SRV1)\" has 1,024 megabytes of free space after online defragmentation.",
            "Information")));
    }
}
