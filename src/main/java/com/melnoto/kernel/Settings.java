package com.melnoto.kernel;

/**
 * This interface provides the core engine to parse any configuration within the framework.
 *
 */
public interface Settings {
    /**
     * Tokenizes the configuration namespace.  This is typically used when a wildcard prefix is used so as to
     * indicate the namespace from the configuration stem.
     *
     * @return the applicable token
     */
    public String getSettingsSep();

    /**
     * Retrieves the value for the given key within the configuration.  If the value is null, this method should
     * return null.  The value should be fully retrieved without consideration for namespace delimitation.
     *
     * @return the value for the key as retrieved within the configuration (null if not found)
     */
    public String getValue(String key);
    
    /**
     * Retrieves a splittable long for the given key.  The splittable token should be defined with getSettingsSep().
     * This method should be fully impacted by settings sep and will allow for incrementing of a particular key
     * (ie. SOME_KEY[1], SOME_KEY[2], etc....)
     * 
     * @param defaultValue default value to return if the value does not exist in the configuration
     * @param min minimum value for this option, any value specified outside of this range should throw a
     * ConfigurationException.  Note that if any errors occur when converting the value to a long, this method must
     * return the default value specified.
     * @param max maximum value for this option
     * @param key the key for which to retrieve the option (if this has a sub or wildcard entries, then the defaultValue
     * will be returned)
     * @param strict when set, wildcard or splittable entries will result in a ConfigurationException.
     * @return converted long
     * @throws ConfigurationException iff the key is a wildcard entry and strict is true (although if strict is set to
     * false, the default value is returned), or if the assigned value exceeds the allowed limits
     */
    public long getLong(long defaultValue, long min, long max, String key, boolean strict);

    /**
     * Retrieves a splittable float for the given key.  The splittable token should be defined with getSettingsSep().
     * This method should be fully impacted by settings sep and will allow for incrementing of a particular key
     * (ie. SOME_KEY[1], SOME_KEY[2], etc....)
     * 
     * @param defaultValue default value to return if the value does not exist in the configuration
     * @param min minimum value for this option, any value specified outside of this range should throw a
     * ConfigurationException.  Note that if any errors occur when converting the value to a float, this method must
     * return the default value specified.
     * @param max maximum value for this option
     * @param key the key for which to retrieve the option (if this has a sub or wildcard entries, then the defaultValue
     * will be returned)
     * @param strict when set, wildcard or splittable entries will result in a ConfigurationException.
     * @return converted float
     * @throws ConfigurationException iff the key is a wildcard entry and strict is true (although if strict is set to
     * false, the default value is returned), or if the assigned value exceeds the allowed limits
     */
    public float getFloat(float defaultValue, float min, float max, String key, boolean strict);

    /**
     * Retrieves a splittable double for the given key.  The splittable token should be defined with getSettingsSep().
     * This method should be fully impacted by settings sep and will allow for incrementing of a particular key
     * (ie. SOME_KEY[1], SOME_KEY[2], etc....)
     * 
     * @param defaultValue default value to return if the value does not exist in the configuration
     * @param min minimum value for this option, any value specified outside of this range should throw a
     * ConfigurationException.  Note that if any errors occur when converting the value to a double, this method must
     * return the default value specified.
     * @param max maximum value for this option
     * @param key the key for which to retrieve the option (if this has a sub or wildcard entries, then the defaultValue
     * will be returned)
     * @param strict when set, wildcard or splittable entries will result in a ConfigurationException.
     * @return converted double
     * @throws ConfigurationException iff the key is a wildcard entry and strict is true (although if strict is set to
     * false, the default value is returned), or if the assigned value exceeds the allowed limits
     */
    public double getDouble(double defaultValue, double min, double max, String key, boolean strict);

    /**
     * Retrieves a splittable integer for the given key.  The splittable token should be defined with getSettingsSep().
     * This method should be fully impacted by settings sep and will allow for incrementing of a particular key
     * (ie. SOME_KEY[1], SOME_KEY[2], etc....)
     * 
     * @param defaultValue default value to return if the value does not exist in the configuration
     * @param min minimum value for this option, any value specified outside of this range should throw a
     * ConfigurationException.  Note that if any errors occur when converting the value to a integer, this method must
     * return the default value specified.
     * @param max maximum value for this option
     * @param key the key for which to retrieve the option (if this has a sub or wildcard entries, then the defaultValue
     * will be returned)
     * @param strict when set, wildcard or splittable entries will result in a ConfigurationException.
     * @return converted integer
     * @throws ConfigurationException iff the key is a wildcard entry and strict is true (although if strict is set to
     * false, the default value is returned), or if the assigned value exceeds the allowed limits
     */
    public int getInteger(int defaultValue, int min, int max, String key, boolean strict);
}
