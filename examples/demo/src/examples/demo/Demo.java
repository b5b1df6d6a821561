package examples.demo;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.load.Message;
import com.melnoto.kernel.persist.text.TextPersistor;

import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

/**
 * Example module: a module author's part only.  Its REMOTE_ methods are reached through XML-RPC as
 * "examples.demo.Demo.NAME"; its devices, subscribers and synchronized configuration come from
 * examples.demo.Demo.xml.
 */
public class Demo extends Module
{
    private static final Logger m_Logger = Logger.getLogger(Demo.class);

    public Demo()
    {
        super(DEVICES_TAG);
    }

    protected Demo(String devicesTag)
    {
        super(devicesTag);
    }

    public void start() throws Exception
    {
        m_Logger.info("Demo started with devices " + getDeviceNames() + ", greeting " + getOption("module." + getType() + ".greeting"));
    }

    public void stop() throws Exception
    {
        m_Logger.info("Demo stopped");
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

    /** Stores a value in a text persistor. */
    public boolean REMOTE_store(String persistor, String key, String value)
    {
        TextPersistor tp = getPersistorProvider().getTextPersistor(persistor);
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
