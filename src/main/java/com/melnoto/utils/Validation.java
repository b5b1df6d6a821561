package com.melnoto.utils;

/**
 * Value checks for data model setters.
 */
public class Validation
{
    /**
     * Keeps a percentage within [0, 100].
     *
     * @param percent the value, may be null
     * @return null for null, else the value clamped to [0, 100]
     */
    public static Float validatePercentBoundry(Float percent)
    {
        if (percent == null) {
            return null;
        }
        if (percent.floatValue() < 0f) {
            return Float.valueOf(0f);
        }
        return percent.floatValue() > 100f ? Float.valueOf(100f) : percent;
    }
}
