/*
 * Builds a module kernel, gets the example module's "demo" log parser from a ModuleContext.Gpm,
 * and points it at a fresh demo.log, starting at byte offset 8. The first parse reads only the
 * line after that offset. After more text is appended, the second parse must continue from where
 * the first one ended.
 */
package com.melnoto.agent.parser.log;

import static org.junit.Assert.assertArrayEquals;

import com.melnoto.agent.parser.ConfigFileSettings;
import com.melnoto.agent.shared.ModuleContext;
import com.melnoto.kernel.persist.ModuleKernel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

public class LogParserTest
{
    @Test
    public void aRunAfterACustomOffsetGoesOnFromThePersistedOffset() throws Exception
    {
        // the example module's context: its log "demo" (records kv,net) persists its offset
        try (ModuleKernel kernel = new ModuleKernel("", ""))
        {
            File log = new File(kernel.home, "demo.log");
            Files.write(log.toPath(), "old = 1\nnew = 2\n".getBytes(StandardCharsets.UTF_8));
            // A one-element array, because the anonymous class's initializer can't assign a local
            // variable.
            LogParser[] parser = new LogParser[1];
            // The instance initializer runs during construction of the context, where m_ParserMgr
            // is reachable.
            new ModuleContext.Gpm() {{ parser[0] = m_ParserMgr.getLogParser(m_ParserMgr.createLogCallback(this, "demo")); }};
            parser[0].setIsParserFinished(false);   // as during a run: lines are kept, not handed on
            parser[0].getConfigFileSettings().setLock(ConfigFileSettings.FILENAME_LOCK, false);   // replaces the configured file
            parser[0].setFileName(log.getPath(), 8);   // skips "old = 1\n"
            parser[0].startParsing();
            assertArrayEquals(new String[] { "new" }, parser[0].getNamesOfPrimaryKeys("kv"));
            // Clears the kept data so that the next assertion sees only the second run's keys.
            parser[0].removeAllData();
            Files.write(log.toPath(), "more = 3\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            // Restarting from offset 8 would list "new" again; only "more" is expected.
            parser[0].startParsing();
            assertArrayEquals(new String[] { "more" }, parser[0].getNamesOfPrimaryKeys("kv"));
        }
    }
}
