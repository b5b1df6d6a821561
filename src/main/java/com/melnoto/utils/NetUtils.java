package com.melnoto.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Network helpers.
 */
public class NetUtils
{
    /** LOGGER INSTANCE */
    private static Logger m_Logger = Logger.getLogger(NetUtils.class.getName());

    /**
     * Returns the IP addresses of the host's interfaces that are up, leaving out loopback and
     * link-local addresses and IPv6 scope ids; IPv4 addresses come first.
     *
     * @return a list of address strings, possibly empty
     */
    public static List getIPAddresses()
    {
        List v4 = new ArrayList();
        List v6 = new ArrayList();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        String host = addr.getHostAddress();
                        (addr.getAddress().length == 4 ? v4 : v6).add(host.replaceFirst("%.*$", ""));
                    }
                }
            }
        } catch (SocketException e) {
            m_Logger.warn("Could not list network interfaces: " + e.getMessage(), e);
        }
        v4.addAll(v6);
        return v4;
    }
}
