/*
 * Serves configurations by key. The keys kernel and core, in any case, and the core's class name
 * all select the core's own configuration; initialize reads it from core.xml in the core's path.
 * Any other key goes to the load record that the load provider holds for it. initialize must run
 * before get or set, because the core configuration does not exist until then.
 */
package com.melnoto.kernel.config;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.load.LoadRecord;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.apache.log4j.Logger;

public class ConfigProviderImpl
        extends ConfigProvider {

    private Logger      logger = Logger.getLogger(ConfigProviderImpl.class);
    private Configuration   m_Configuration;

    public ConfigProviderImpl(Core core) {
        super(core);
    }

    /**
     * The new configuration is installed before it is written, so a failed write leaves it in
     * place, keeps the old one intact and skips the reset. The write succeeds only if config is
     * loaded and the file is unchanged since config's recorded timestamp, which holds for a clone
     * taken from getConfiguration.
     */
    private void setCoreConfiguration(Configuration config) {
        synchronized (m_Configuration) {
            Configuration   old;

            old = m_Configuration;
            m_Configuration = config;

            try {

                logger.info("Writing updated configuration to disk for core");
                m_Configuration.write();

            } catch (IOException ex) {
                throw new ConfigurationException(
                        "Cannot update configuration for core: " + ex.getMessage()
                );

            }

            // Clearing the replaced instance makes any remaining holder of it fail on its next
            // query.
            old.clear();

            try {
                // A reset failure is only logged, and the new configuration stays written.
                core.reset(Collections.EMPTY_MAP);
            } catch (Exception ex) {
                logger.warn("Could not reset kernel after configuration update: "
                            + ex.getMessage()
                        );

            }

        }

    }

    @Override
    public void initialize() {

        File configFile  = new File(core.getPath(), "core.xml");
        m_Configuration = new Configuration(configFile);
        m_Configuration.read();

    }

    @Override
    public void shutdown() {
    }

    @Override
    public Configuration getConfiguration(String key) {
        LoadRecord  lr;
        Configuration   config = null;

        if ("kernel".equalsIgnoreCase(key) ||
            "core".equalsIgnoreCase(key)   ||
            core.getClass().getName().equals(key)) {

            synchronized (this) {
                // A copy is returned, so a caller's edits stay off the live configuration until
                // they are passed back through setConfiguration.
                config = (Configuration) m_Configuration.clone();
            }
        } else {
            // Other keys get the load record's configuration as it is, or null when no record
            // exists.
            lr = core.getLoadProvider().getLoadRecord(key);
            if (lr != null) {
                config = lr.getConfiguration();
            }

        }

        return(config);
    }

    @Override
    public synchronized void setConfiguration(
            String key,
            Configuration config
    ) {
        LoadRecord  lr;

        if ("kernel".equalsIgnoreCase(key) ||
            "core".equalsIgnoreCase(key)   ||
            core.getClass().getName().equals(key)) {
            setCoreConfiguration(config);

        } else {
            lr = core.getLoadProvider().getLoadRecord(key);
            lr.setConfiguration(config);
            // the written file carries the new timestamp; marking it modified restarts the module
            lr.reset();

        }

    }

}
