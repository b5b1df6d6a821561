package examples.demo;

import com.melnoto.agent.parser.Callback;
import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.agent.parser.GenericParserSubModule;
import com.melnoto.agent.parser.ParserMessageReader;
import com.melnoto.agent.parser.ParserMgr;
import com.melnoto.agent.parser.log.LogCallback;
import com.melnoto.agent.parser.mock.MockCallback;
import com.melnoto.agent.parser.mock.MockParser;
import com.melnoto.kernel.load.Message;
import com.melnoto.kernel.persist.text.TextPersistor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * Example module: a module author's part only.  Its REMOTE_ methods are reached through XML-RPC as
 * "examples.demo.Demo.NAME"; its devices, subscribers, synchronized configuration and parsers
 * (children of log, command and xml) come from examples.demo.Demo.xml.  Every configured parser
 * runs each frequencyInSecs (900 s unless set); the sub-module hands the parsed records to the repository, whose
 * DemoContainer is persisted as the bean archive "demo", and publishes them to subscribers.
 */
public class Demo extends GenericParserModule
{
    private static final Logger m_Logger = Logger.getLogger(Demo.class);
    private final Map m_Callbacks = new HashMap();
    private MockCallback m_Mock;
    private ParserMessageReader m_Reader;
    private Thread m_Loop;

    public Demo()
    {
        super(DEVICES_TAG);
    }

    protected Demo(String devicesTag)
    {
        super(devicesTag);
    }

    protected void startGenericParserModule() throws Exception
    {
        m_Logger.info("Demo started with devices " + getDeviceNames() + ", greeting " + getOption("module." + getType() + ".greeting"));
        Sub sub = new Sub(this, m_ParserMgr);
        DemoContainer container = new DemoContainer();
        container.addPropertyChangeListener(e -> m_Logger.info("event " + e.getPropertyName() + ": " + e.getNewValue()));
        registerContainer(container);
        String[] names = getMultiOption("log", true);
        for (int i = 0; names != null && i < names.length; i++)
            m_Callbacks.put(names[i], m_ParserMgr.createLogCallback(this, names[i]));
        names = getMultiOption("command", true);
        for (int i = 0; names != null && i < names.length; i++)
            m_Callbacks.put(names[i], m_ParserMgr.createCommandCallback(this, names[i]));
        names = getMultiOption("xml", true);
        for (int i = 0; names != null && i < names.length; i++)
            m_Callbacks.put(names[i], m_ParserMgr.createXmlCallback(this, names[i], "1".equals(getOption("xml." + names[i] + ".handler")) ? 1 : 0));
        m_Mock = m_ParserMgr.createMockCallback(this, "mock");
        m_ParserMgr.getMockParser(m_Mock).addRecord("mock");
        m_ParserMgr.getMockParser(m_Mock).setObjectDefinitionForRecord("mock", "com.melnoto.datamodel.GenericTekObject");
        if ("true".equals(getOption("module." + getType() + ".readParserData")))
            m_Reader = new ParserMessageReader(this, sub, m_ParserMgr);
        if (!m_Callbacks.isEmpty())
        {
            m_Loop = new Thread(this::runAll, "demo parsers");
            m_Loop.start();
        }
        m_Logger.info("parsers " + m_Callbacks.keySet());
    }

    /** Runs every parser each frequencyInSecs, until stopped. */
    private void runAll()
    {
        try
        {
            while (true)
            {
                Thread.sleep(getFreqInSecs(null) * 1000L);
                for (Object name : m_Callbacks.keySet().toArray())
                    REMOTE_parse((String)name);
            }
        }
        catch (InterruptedException e)
        {
            m_Logger.info("parser loop stopped");
        }
    }

    protected void stopGenericParserModule() throws Exception
    {
        if (m_Loop != null) m_Loop.interrupt();
        if (m_Reader != null) m_Reader.stop();
        m_ParserMgr.stopAllParsers();
        m_Logger.info("Demo stopped");
    }

    /** Runs the named parser once, a log parser only when its file exists; @return whether it ran */
    public synchronized boolean REMOTE_parse(String name)
    {
        Callback cb = (Callback)m_Callbacks.get(name);
        boolean run = cb != null && (!(cb instanceof LogCallback)
            || new File(m_ParserMgr.getLogParser((LogCallback)cb).getConfigFileSettings().getFileName()).exists());
        if (run) m_ParserMgr.startParser(cb);
        return run;
    }

    /** Adds a value to the mock parser and handles it like parsed data. */
    public synchronized boolean REMOTE_mock(String key, String name, String value)
    {
        MockParser mp = m_ParserMgr.getMockParser(m_Mock);
        mp.removeAllData();
        mp.addValue("mock", key, name, value, false);
        mp.setIsParserFinished(true);
        handleParsedData(m_Mock, new String[] {"mock"});
        return true;
    }

    /** The sub-module: parsed records go to the repository and, when finished, to their subscribers. */
    static class Sub extends GenericParserSubModule
    {
        Sub(GenericParserModule gpm, ParserMgr mgr)
        {
            super(gpm, mgr);
        }

        public void startSubModule() {}

        public void stopSubModule() {}

        public void handleParsedData(Callback cb, String[] records, boolean finished)
        {
            m_GenericParserModule.refreshRepository(cb, finished);
            Set subscribers = m_GenericParserModule.getSubscribedModules();
            if (finished && subscribers != null && !subscribers.isEmpty())
                m_GenericParserModule.publishParserData(cb, cb.getName());
        }

        /** Error lines (a command's stderr) are logged; the default would stop the module. */
        public void handleErrorData(Callback cb, String line, Exception e)
        {
            m_Logger.warn("error line from " + cb.getName() + ": " + line);
        }
    }

    /** @return the configured greeting followed by the name */
    public String REMOTE_greet(String name)
    {
        return getOption("module." + getType() + ".greeting") + " " + name;
    }

    /** Calls another module's remote method in this process. */
    public Object REMOTE_relay(String method, Vector params) throws Exception
    {
        return execute(method, params);
    }

    /** Publishes the text to this module's subscribers. */
    public boolean REMOTE_publish(String text)
    {
        Message msg = new Message();
        msg.put("text", text);
        publishMessage(msg);
        return true;
    }

    /** @return the text of the next message received (waits for one) */
    public String REMOTE_read()
    {
        Message msg = readMessage();
        return String.valueOf(msg.get("text"));
    }

    /** @return a property of a configured device */
    public String REMOTE_device(String name, String property) throws Exception
    {
        return BeanUtils.getProperty(getDevice(name), property);
    }

    /** Stores a value in a text persistor, keeping its other keys. */
    public boolean REMOTE_store(String persistor, String key, String value)
    {
        TextPersistor tp = getPersistorProvider().getTextPersistor(persistor);
        tp.setOverwrite(false);
        tp.write(key, value);
        tp.close();
        return true;
    }

    /** @return the value stored under the key, or "" */
    public String REMOTE_load(String persistor, String key)
    {
        TextPersistor tp = getPersistorProvider().getTextPersistor(persistor);
        try
        {
            Object value = tp.read(key);
            return (value == null) ? "" : value.toString();
        }
        finally
        {
            tp.close();
        }
    }

    /** Sends an information trap; @return the trap provider's result */
    public int REMOTE_trap(String message)
    {
        return getTrapProvider().sendInfoTrap(message);
    }
}
