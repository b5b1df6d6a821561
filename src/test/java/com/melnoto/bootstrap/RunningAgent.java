package com.melnoto.bootstrap;

import com.melnoto.kernel.load.Loader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: the agent started through the Launcher in its own JVM, in a temporary working
 * directory, on a free port.
 */
public class RunningAgent implements AutoCloseable
{
    public final File home;
    public final int port;
    private final Process process;

    /** Starts the agent with the given core.xml service block (may be empty). */
    public RunningAgent(String coreXmlExtra) throws Exception
    {
        this(Files.createTempDirectory("agent").toFile(), coreXmlExtra);
    }

    public RunningAgent(File home, String coreXmlExtra) throws Exception
    {
        this.home = home;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        Files.write(new File(home, "core.xml").toPath(), ("<configuration><service><http><sslEnabled>false</sslEnabled></http>"
            + coreXmlExtra + "</service></configuration>").getBytes(StandardCharsets.UTF_8));
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-D" + Loader.DETECT_DELAY_PROPERTY + "=" + Loader.DEFAULT_DETECT_DELAY, "-cp", System.getProperty("java.class.path"),
            Launcher.class.getName(), "--port", String.valueOf(port));
        pb.directory(home).redirectErrorStream(true).redirectOutput(new File(home, "stdout.txt"));
        process = pb.start();
        long end = System.currentTimeMillis() + 60000;
        while (true)
        {
            try { get("/kernel.info"); return; }
            catch (IOException e)
            {
                if (!process.isAlive() || System.currentTimeMillis() > end)
                    throw new IllegalStateException("agent did not start: " + read(new File(home, "stdout.txt")), e);
                Thread.sleep(200);
            }
        }
    }

    public File logs() { return new File(home, "logs"); }

    /** Copies an example module built under target/examples into administrative/ and waits until it is Online. */
    public File deploy(String type) throws Exception
    {
        File dir = new File(home, "administrative/" + type + "_1.0");
        org.apache.commons.io.FileUtils.copyDirectory(new File("target/examples/" + type + "_1.0"), dir);
        awaitStatus(type, "Online");
        // Online comes before the module's start returns: each example logs "NAME started" there
        // (a parser module first asks mod.adm.rules.Rules for its rules, up to 18 s without it)
        final File log = new File(logs(), type + ".log");
        await(type + " started", () -> read(log).matches("(?s).* - \\w+ started.*"));
        return dir;
    }

    /** Waits until the module's status in /TYPE.info is the given one. */
    public void awaitStatus(final String type, final String status) throws Exception
    {
        await(type + " " + status, () -> get("/" + type + ".info").contains("<status><![CDATA[" + status + "]]></status>"));
    }

    /** Calls TYPE.name through the XML-RPC endpoint. */
    public Object rpc(String method, Object... params) throws Exception
    {
        return new org.apache.xmlrpc.XmlRpcClient("http://127.0.0.1:" + port + "/RPC2")
            .execute(method, new java.util.Vector(java.util.Arrays.asList(params)));
    }

    public String get(String path) throws IOException
    {
        return request("GET", path, null, null);
    }

    /** Sends a request; returns the body, or throws an IOException naming the HTTP status. */
    public String request(String method, String path, String contentType, byte[] body) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        if (body != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream os = c.getOutputStream()) { os.write(body); }
        }
        if (c.getResponseCode() >= 400) throw new IOException("HTTP " + c.getResponseCode() + " for " + path);
        try (InputStream in = c.getInputStream()) { return new String(readAll(in), StandardCharsets.ISO_8859_1); }
    }

    public static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    public static String read(File f) throws IOException
    {
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** Waits until the condition holds, at most 60 s. */
    public static void await(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(250);
        }
    }

    /** Stops the agent as Ctrl-C does and waits for it. */
    public void close() throws Exception
    {
        process.destroy();
        process.waitFor();
    }
}
