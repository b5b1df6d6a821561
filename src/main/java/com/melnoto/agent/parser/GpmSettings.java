package com.melnoto.agent.parser;

import com.melnoto.kernel.Module;
import com.melnoto.kernel.Settings;
import com.melnoto.kernel.config.ConfigurationException;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The GpmSettings class loads all parser settings from the tekcfg file, and
 * provides methods to get those settings.
 */
public class GpmSettings implements Settings {
    /** Class name */
    private static final String CN = "GpmSettings";

    /** Local logger */
    private Logger m_Logger;

    /**
     * Collection of settings, created by merging module settings with those
     * specific to either the command or subscriber modules
     */
    private Map m_Settings;
    /**
     * Separator of the last category processed in the constructor; it stays null when no category
     * names are given.
     */
    private String m_SettingsSep;

    /**
     * Constructor
     * 
     * @param module
     *            Integration module (command or subscriber)
     * @param settingNames
     *            Array of additional settings names to load
     */
    GpmSettings(Module module, String[] settingNames) {
        String logPrefix = CN + ".cstr(): ";

        m_Logger = Logger.getLogger(GpmSettings.class.getName());

        if (m_Logger.isDebugEnabled()) {
            m_Logger.debug(logPrefix + "loading options from tekcfg");
        }

        // get generic options and command settings from tekcfg file
        m_Settings = new HashMap();
        String sep = null;
        String settingsName = null;
        String settingKey = null;
        String val = null;
        String[] settings = null;
        // Module settings are loaded first, so a same-named option in a [settings.<name>] category
        // overwrites them. A later category likewise overwrites an earlier one.
        loadModuleSettings();

        // constructor was called to load both generic and custom datakeys
        if (settingNames != null) {
            if (m_Logger.isDebugEnabled()) {
                m_Logger.debug("   " + logPrefix
                        + "number of other categories to load-->"
                        + settingNames.length);
            }

            // process all other names
            for (int i = 0; i < settingNames.length; i++) {
                settingsName = settingNames[i];
                // For settingsName "foo" the category is "settings.foo", and its separator is read
                // from option "settings.foo.settingsSep".
                settingKey = ParserConstants.CAT_SETTINGS + "."
                        + settingsName;
                sep = Module.getOption(settingKey + "."
                        + ParserConstants.SETTINGS_SEP);

                // A separator containing the null placeholder counts as unset, so the default ","
                // is used.
                if (sep != null
                        && sep.indexOf(ParserConstants.DEF_NULL) < 0) {
                    m_SettingsSep = sep.trim();
                }
                else {
                    m_SettingsSep = ParserConstants.DEF_SEP_CONFIG_SETTINGS;
                }

                if (m_Logger.isDebugEnabled()) {
                    m_Logger.debug("      " + logPrefix
                            + "settings seperator set to-->" + m_SettingsSep);
                }

                if (m_Logger.isDebugEnabled()) {
                    m_Logger.debug("      " + logPrefix
                            + "loading options from [" + settingKey
                            + "] section");
                }
                settings = Module.getMultiOption(settingKey, true);

                // settings found for settingsName
                if (settings != null && settings.length > 0) {
                    // An exception stops the rest of this category only. Options already stored
                    // are kept and the loop moves on to the next category.
                    try {
                        // save options found under [settingsName]
                        for (int x = 0; x < settings.length; x++) {
                            // Names are trimmed before lookup so that the option key and the map
                            // key match.
                            settings[x] = settings[x].trim();
                            val = Module
                                    .getOption(settingKey + "." + settings[x]);

                            // An option with no value is not stored, so getValue() returns null
                            // for it.
                            if (val != null) {
                                // save setting
                                val = val.trim();
                                m_Settings.put(settings[x], val);
                                m_Logger.debug("         " + logPrefix
                                        + "added option-->" + settings[x]
                                        + ": " + val);
                            }
                        }
                    }

                    // exception creating settings for setting name-->intentionally
                    // catch all exceptions
                    catch (Exception e) {
                        // The failure is logged and redirected, not rethrown, so construction
                        // completes with whatever was loaded.
                        String error = logPrefix
                                + "exception creating GpmSettings for-->"
                                + settingsName;
                        ConfigurationException cee = new ConfigurationException(
                                e.getMessage());
                        m_Logger.error(error, cee);
                        Module.redirectException(cee);
                    }
                }
                else {
                    if (m_Logger.isDebugEnabled()) {
                        m_Logger.debug("         " + logPrefix
                                + "no options found for-->" + settingsName);
                    }
                }
            }
        }
        else {
            // Only the [module.<type>] options are available, and getSettingsSep() returns null.
            m_Logger.warn(logPrefix
                    + "requested to get settings from tekcfg, but list of settings category is null");
        }
    }

    /**
     * Loads Module specific settings from tekcfg into hash table.
     */
    private void loadModuleSettings() {
        String logPrefix = CN + ".loadModuleSettings(): ";

        // Category name is "module." followed by the module type.
        String moduleKey = ParserConstants.CAT_MODULE + "."
                + Module.getType();

        if (m_Logger.isDebugEnabled()) {
            m_Logger.debug("   " + logPrefix + "loading options from [" + moduleKey
                + "] section");
        }

        String[] settings = Module.getMultiOption(moduleKey, true);
        String val = null;

        // [module] section found
        if (settings != null && settings.length > 0) {
            // Same rule as the category loop: on an exception, options stored so far stay and the
            // rest are skipped.
            try {
                // process tekcfg settings
                for (int x = 0; x < settings.length; x++) {
                    settings[x] = settings[x].trim();
                    val = Module.getOption(moduleKey + "." + settings[x]);

                    if (val != null) {
                        // save setting
                        val = val.trim();
                        m_Settings.put(settings[x], val);

                        if (m_Logger.isDebugEnabled()) {
                            m_Logger.debug("      " + logPrefix
                                    + "added option-->" + settings[x] + ": " + val);
                        }
                    }
                }
            }

            // exception loading module settings-->intentionally catch all
            // exceptions
            catch (Exception e) {
                String error = logPrefix
                        + "exception loading module settings-->" + moduleKey;
                ConfigurationException cee = new ConfigurationException(e
                        .getMessage());
                m_Logger.error(error, cee);
                Module.redirectException(cee);
            }
        }

        // [module] section not found
        else {
            // A missing module section is only logged; the map stays empty and category loading
            // still runs.
            m_Logger.error(logPrefix
                    + "[module] category not found in tekcfg file");
        }
    }

    /**
     * Settings separator separates multiple values for a single setting
     * 
     * @return Separator
     */
    @Override
    public String getSettingsSep() {
        // May be null; see m_SettingsSep.
        return m_SettingsSep;
    }

    /**
     * Gets the value the loaded tekcfg settings contain for the specified key
     * 
     * @param key
     *            Key (option) to check for
     * @return Value associated with key or null if tekcfg section does not
     *         contain the key
     */
    @Override
    public String getValue(String key) {
        String retVal = null;

        if (m_Settings != null) {
            retVal = (String) m_Settings.get(key);
        }

        return retVal;
    }

    /**
     * Same functionality as getFloat()
     * 
     * @param min
     *            long value that associated key's tekcfg value must be greater
     *            than or equal to
     * @param max
     *            long value that associated key's tekcfg value must be less
     *            than or equal to
     * @param dflt
     *            long value to return if tekcfg does not contain associated key
     *            or if its tekcfg value is not within the min/max range
     * @param key
     *            Key (option) to check for
     * @param validate
     *            Whether or not to compare tekcfg value with min/max values
     * @return long value associated with key in the loaded settings
     * @see com.melnoto.kernel.Settings#getLong(long, long, long,
     *      String, boolean)
     */
    @Override
    public long getLong(long min, long max, long dflt, String key,
            boolean validate) {
        // The value is parsed as a double and then truncated toward zero, e.g. "7.9" gives 7. long
        // bounds are compared as doubles, so values above 2^53 lose precision.
        return getNumber(min, max, dflt, key, validate).longValue();
    }

    /**
     * Same functionality as getFloat()
     * 
     * @param min
     *            int value that associated key's tekcfg value must be greater
     *            than or equal to
     * @param max
     *            int value that associated key's tekcfg value must be less than
     *            or equal to
     * @param dflt
     *            int value to return if tekcfg does not contain associated key
     *            or if its tekcfg value is not within the min/max range
     * @param key
     *            Key (option) to check for
     * @param validate
     *            Whether or not to compare tekcfg value with min/max values
     * @return int value associated with key in the loaded settings
     * @see com.melnoto.kernel.Settings#getInteger(int, int, int,
     *      String, boolean)
     */
    @Override
    public int getInteger(int min, int max, int dflt, String key,
            boolean validate) {
        // The value is parsed as a double and truncated, so "3.7" is accepted and gives 3. A value
        // outside the int range is clamped by intValue().
        return getNumber(min, max, dflt, key, validate).intValue();
    }

    /**
     * Obtains and validates the value associated with the specified key. The
     * value returned is done so only after it has been validated against the
     * min and max input values (if possible).
     * <p/>
     * This value is a mechanism that allows users to modify command parameters
     * via tekcfg to change certain characteristics such as frequency of
     * execution or timeout period.
     * 
     * @param min
     *            float value that associated key's tekcfg value must be greater
     *            than or equal to
     * @param max
     *            float value that associated key's tekcfg value must be less
     *            than or equal to
     * @param dflt
     *            float value to return if tekcfg does not contain associated
     *            key or if its tekcfg value is not within the min/max range
     * @param key
     *            Key (option) to check for
     * @param validate
     *            Whether or not to compare tekcfg value with min/max values
     * @return float value associated with key in the loaded settings
     */
    @Override
    public float getFloat(float min, float max, float dflt, String key,
            boolean validate) {
        // The double result is narrowed to float, which may round.
        return (getNumber(min, max, dflt, key, validate)).floatValue();
    }

    /**
     * Same functionality as getFloat()
     * 
     * @param min
     *            double value that associated key's tekcfg value must be
     *            greater than or equal to
     * @param max
     *            double value that associated key's tekcfg value must be less
     *            than or equal to
     * @param dflt
     *            double value to return if tekcfg does not contain associated
     *            key or if its tekcfg value is not within the min/max range
     * @param key
     *            Key (option) to check for
     * @param validate
     *            Whether or not to compare tekcfg value with min/max values
     * @return double value associated with key in the loaded settings
     */
    @Override
    public double getDouble(double min, double max, double dflt, String key,
            boolean validate) {
        return (getNumber(min, max, dflt, key, validate)).doubleValue();
    }

    /**
     * Obtains and validates the value associated with the specified key. The
     * value returned is done so only after it has been validated against the
     * min and max input values (if possible).
     * <p/>
     * This value is a mechanism that allows users to modify command parameters
     * via tekcfg to change certain characteristics such as frequency of
     * execution or timeout period.
     * 
     * @param min
     *            Value that associated key's tekcfg value must be greater than
     *            or equal to
     * @param max
     *            Value that associated key's tekcfg value must be less than or
     *            equal to
     * @param dflt
     *            Value to return if tekcfg does not contain associated key or
     *            if its tekcfg value is not within the min/max range
     * @param key
     *            Key (option) to check for
     * @param validate
     *            Whether or not to compare tekcfg value with min/max values
     * @return Value associated with key in the loaded settings
     */
    private Number getNumber(double min, double max, double dflt, String key,
            boolean validate) {
        String logPrefix = "GpmSettings.getNumber(): ";

        Number retVal = null;
        String stringVal = getValue(key);

        try {
            // Reflectively calls the Double(String) constructor. A parse failure surfaces as an
            // InvocationTargetException, is caught below, and leads to the default.
            Class c = Class.forName("java.lang.Double");

            if ( (c != null) && (stringVal != null)) {
                Class[] classArray = { Class.forName(stringVal.getClass()
                        .getName()) };
                Constructor cstr = c.getConstructor(classArray);

                String[] params = { stringVal };
                Double num = (Double) cstr.newInstance(params);

                // Bounds are inclusive. "NaN" parses but fails both comparisons, so with
                // validation the default is returned; without validation NaN is returned.
                if (validate) {
                    // if number from tekcfg falls between min and max then that
                    // number is returned,
                    // otherwise the default value is returned if num < min or
                    // num > max
                    if (num >= min && num <= max) {
                        retVal = num;
                    }
                    else {
                        m_Logger.debug(logPrefix + "number from tekcfg (" + num
                                + ") does not fall between min (" + min
                                + ") and max (" + max
                                + ") value, using default-->" + dflt);
                    }
                }

                // validation is not required, number from tekcfg is returned
                else {
                    retVal = num;
                }
            }
        }
        // exception getting value from tekcfg, default will be returned
        catch (Exception e) {
            // Errors are only logged; the caller gets dflt.
            m_Logger.error(logPrefix
                    + "exception caught getting number from value ("
                    + stringVal + ") for key (" + key + ")-->" + e.toString(),
                    e);
        }

        // The default applies when the key is absent, unparsable or out of range. dflt itself is
        // not checked against min/max.
        if (retVal == null) {
            // The result is always a Double; callers narrow it.
            retVal = new Double(dflt);
        }

        return retVal;
    }
}
