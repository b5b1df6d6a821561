package com.melnoto.agent.shared;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.GenericParserSubModule;
import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.kernel.Core;
import com.melnoto.kernel.config.Configuration;
import com.melnoto.kernel.load.LoadRecord;
import com.melnoto.kernel.load.Loader;
import com.melnoto.kernel.load.ModuleController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the calling thread runs as module TYPE, as the kernel's starter thread does (its
 * ModuleController, with the module's directory as class path, is the context class loader), on a
 * Core whose working directory is a temp dir.
 */
public class ModuleContext implements AutoCloseable
{
    public final File home;
    public final File dir;
    private final Core m_Core;
    private final ClassLoader m_OldLoader = Thread.currentThread().getContextClassLoader();
    private final String m_OldDir = System.getProperty("user.dir");

    /**
     * coreXml goes inside core.xml's service element, moduleXml inside TYPE.xml's configuration;
     * "@HOME@" in moduleXml stands for the temp dir.
     */
    public ModuleContext(String type, String coreXml, String moduleXml) throws Exception
    {
        home = Files.createTempDirectory("ctx").toFile();
        dir = new File(home, type + "_1");
        dir.mkdirs();
        write(new File(home, "core.xml"), "<configuration><service>" + coreXml + "</service></configuration>");
        write(new File(dir, type + ".xml"), "<configuration>" + moduleXml.replace("@HOME@", home.getPath()) + "</configuration>");
        System.setProperty("user.dir", home.getPath());
        m_Core = new Core();
        m_Core.getTrapProvider().initialize();
        LoadRecord record = new LoadRecord(dir, new Loader(home, "test", m_Core), 0) {};
        // the record leaves its configuration marked modified until the loader reads it again
        Configuration config = new Configuration(new File(dir, type + ".xml"));
        config.read();
        record.setConfiguration(config);
        Thread.currentThread().setContextClassLoader(new ModuleController(new File[] { dir }, record));   // the module's directory
    }

    public static void write(File f, String text) throws Exception
    {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public void close()
    {
        m_Core.getTrapProvider().shutdown();
        Thread.currentThread().setContextClassLoader(m_OldLoader);
        System.setProperty("user.dir", m_OldDir);
    }

    /** A parser module whose sub-module keeps the data of every mock callback handed to it, as text. */
    public static class Gpm extends GenericParserModule
    {
        public final List handled = new ArrayList();

        public Gpm()
        {
            new GenericParserSubModule(this, m_ParserMgr) {
                public void startSubModule() {}
                public void stopSubModule() {}
                public void handleParsedData(Callback cb, String[] names, boolean finished) { handled.add(parser((MockCallback)cb).getData().toString()); }
            };
        }

        public MockParser parser(MockCallback cb) { return m_ParserMgr.getMockParser(cb); }
        public MockCallback mock(String name) { return m_ParserMgr.createMockCallback(this, name); }
        protected void startGenericParserModule() {}
        protected void stopGenericParserModule() {}
    }
}
