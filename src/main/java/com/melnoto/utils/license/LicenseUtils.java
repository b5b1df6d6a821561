package com.melnoto.utils.license;

import org.apache.log4j.Logger;

/**
 * The storage licence check.  No licence (key, expiry, capacity) is installed with this agent, so
 * every question is refused: no disk count is covered and no valid storage licence exists.
 */
public class LicenseUtils
{
    private static final Logger m_Logger = Logger.getLogger(LicenseUtils.class);
    private static final LicenseUtils m_Instance = new LicenseUtils();

    private LicenseUtils()
    {
    }

    /** @return the single instance */
    public static LicenseUtils getInstance()
    {
        return m_Instance;
    }

    /**
     * Answers whether the storage licence covers the disk count; -1 asks whether a valid,
     * unexpired storage licence exists at all.
     * @param diskCount number of disks, or -1
     * @return false: no storage licence is installed
     */
    public boolean isStorageLicensed(final long diskCount)
    {
        m_Logger.debug("No storage licence installed; " + diskCount + " disks not licensed");
        return false;
    }
}
