package com.melnoto.utils.os;

import java.util.Locale;

/**
 * Names the operating system the agent runs on by a short tag: win, linux, sun, aix, hpux, tru64,
 * netware (else the lower-case os.name without blanks).  The tag is a segment of parser config keys.
 */
public class OSUtils
{
    private OSUtils()
    {
    }

    /**
     * @return the short tag of this operating system
     */
    public static String getOSName()
    {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        if (name.startsWith("windows")) return "win";
        if (name.startsWith("linux")) return "linux";
        if (name.startsWith("sunos") || name.startsWith("solaris")) return "sun";
        if (name.startsWith("aix")) return "aix";
        if (name.startsWith("hp-ux")) return "hpux";
        if (name.startsWith("osf1") || name.startsWith("digital unix")) return "tru64";
        if (name.startsWith("netware")) return "netware";
        return name.replaceAll("\\s+", "");
    }

    /** @return the os.version system property */
    public static String getOSVersion()
    {
        return System.getProperty("os.version", "");
    }

    /** @return the os.arch system property */
    public static String getOSArch()
    {
        return System.getProperty("os.arch", "");
    }

    /**
     * @param tag a short tag as getOSName gives it
     * @return true when this operating system has that tag
     */
    public static boolean isOSType(final String tag)
    {
        return getOSName().equals(tag);
    }
}
