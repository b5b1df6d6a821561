package com.melnoto.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Runs an external command synchronously.  Each line of its standard output goes to parseStdin and,
 * when reading stderr is on, each line of its standard error to parseStderr.  Environment entries
 * are NAME=VALUE; an entry "@path.separator@NAME=VALUE" appends VALUE to the inherited NAME with the
 * platform path separator.
 */
public abstract class ExternalCommand
{
    private static final Logger m_Logger = Logger.getLogger(ExternalCommand.class);
    private static final String PATH_SEPARATOR_TOKEN = "@path.separator@";

    private final String m_Cmd;
    private final String[] m_Params;
    private final String[] m_EnvVars;
    private boolean m_CloseStdoutImmediately;
    private boolean m_ReadStderr;
    private boolean m_DetailHidden;
    private long m_PollInputFreqInMs = 100;
    private long m_ExecutionTimeInMs;
    private volatile Process m_Process;
    private volatile boolean m_Stopped;

    protected ExternalCommand(final String cmd, final String[] params, final String[] envVars)
    {
        m_Cmd = cmd;
        m_Params = params;
        m_EnvVars = envVars;
    }

    /** Closes the command's standard input at once, so it never waits for input. */
    public void setCloseStdoutImmediately(final boolean closeStdoutImmediately)
    {
        m_CloseStdoutImmediately = closeStdoutImmediately;
    }

    /** Hands standard error lines to parseStderr (else they are discarded). */
    public void setReadStderr(final boolean readStderr)
    {
        m_ReadStderr = readStderr;
    }

    /** Keeps the command line and environment out of the log. */
    public void setDetailHidden(final boolean detailHidden)
    {
        m_DetailHidden = detailHidden;
    }

    /** Sets how long to wait between checks for output. */
    public void setPollInputFreqInMs(final long pollInputFreqInMs)
    {
        if (pollInputFreqInMs > 0)
        {
            m_PollInputFreqInMs = pollInputFreqInMs;
        }
    }

    /** @return how long the last run took */
    public long getExecutionTimeInMs()
    {
        return m_ExecutionTimeInMs;
    }

    /**
     * Runs the command and returns when it has ended or was stopped.
     * @param callbackName name of the callback the run is for (logged)
     * @throws IOException when the command cannot be started or read
     */
    public void startExec(final String callbackName) throws IOException
    {
        List cmd = new ArrayList();
        cmd.add(m_Cmd);
        if (m_Params != null)
        {
            cmd.addAll(Arrays.asList(m_Params));
        }
        ProcessBuilder pb = new ProcessBuilder(cmd);
        Map env = pb.environment();
        for (int i = 0; m_EnvVars != null && i < m_EnvVars.length; i++)
        {
            String entry = m_EnvVars[i];
            boolean append = entry.startsWith(PATH_SEPARATOR_TOKEN);
            if (append)
            {
                entry = entry.substring(PATH_SEPARATOR_TOKEN.length());
            }
            int eq = entry.indexOf('=');
            if (eq < 1)
            {
                continue;
            }
            String name = entry.substring(0, eq);
            String value = entry.substring(eq + 1);
            String old = (String)env.get(name);
            env.put(name, (append && old != null && old.length() > 0) ? old + File.pathSeparator + value : value);
        }
        if (!m_DetailHidden)
        {
            m_Logger.debug("Executing for callback " + callbackName + ": " + cmd + " env " + Arrays.toString(m_EnvVars));
        }

        long start = System.currentTimeMillis();
        m_Stopped = false;
        final Process process = pb.start();
        m_Process = process;
        try
        {
            if (m_CloseStdoutImmediately)
            {
                process.getOutputStream().close();
            }
            Thread errReader = new Thread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        readLines(process.getErrorStream(), false);
                    }
                    catch (IOException e)
                    {
                        m_Logger.debug("stderr of " + m_Cmd + " closed: " + e.getMessage());
                    }
                }
            }, "stderr " + callbackName);
            errReader.setDaemon(true);
            errReader.start();
            readLines(process.getInputStream(), true);
            process.waitFor();
            errReader.join();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            process.destroy();
        }
        catch (IOException e)
        {
            if (!m_Stopped)
            {
                throw e;
            }
        }
        finally
        {
            m_ExecutionTimeInMs = System.currentTimeMillis() - start;
            m_Process = null;
        }
    }

    private void readLines(final InputStream in, final boolean stdout) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while (true)
        {
            if (stdout && !reader.ready() && !m_Stopped && m_Process != null && m_Process.isAlive())
            {
                try
                {
                    Thread.sleep(m_PollInputFreqInMs);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    return;
                }
                continue;
            }
            if ((line = reader.readLine()) == null || m_Stopped)
            {
                return;
            }
            if (stdout)
            {
                parseStdin(line);
            }
            else if (m_ReadStderr)
            {
                parseStderr(line);
            }
        }
    }

    /** Kills the running command, if any. */
    public void stopExec()
    {
        m_Stopped = true;
        Process process = m_Process;
        if (process != null)
        {
            process.destroy();
        }
    }

    /** Handles one line of standard output. */
    public void parseStdin(final String line)
    {
    }

    /** Handles one line of standard error. */
    public void parseStderr(final String line)
    {
    }
}
