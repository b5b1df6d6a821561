package com.melnoto.utils.net.http;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;

/**
 * Prepares the JVM for outgoing HTTPS: the default SSL context of the platform becomes the socket
 * factory of HttpsURLConnection.
 */
public class HttpsProtocolFactory
{
    private static final Logger m_Logger = Logger.getLogger(HttpsProtocolFactory.class);

    private HttpsProtocolFactory()
    {
    }

    /**
     * Initializes the system SSL protocol provider; never throws.
     */
    public static void initializeSSL()
    {
        try
        {
            HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
        }
        catch (Exception e)
        {
            m_Logger.warn("Unable to initialize SSL", e);
        }
    }
}
