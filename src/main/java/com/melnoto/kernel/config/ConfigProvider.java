/*
 * Declares the contract for fetching and replacing a configuration by key, bound to the core
 * through CoreProvider.
 */
package com.melnoto.kernel.config;

import com.melnoto.kernel.Core;
import com.melnoto.kernel.CoreProvider;

public abstract class ConfigProvider extends CoreProvider {

    public ConfigProvider(Core core) {
        super(core);
    }

    abstract public Configuration getConfiguration(String key);

    abstract public void setConfiguration(
            String key,
            Configuration config
    );

}
