package com.melnoto.agent.parser;

import com.melnoto.bootstrap.RunningAgent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

/** Test helper: the example parser modules (examples/demo) in a running agent. */
class DemoParsers
{
    static final String DEMO = "examples.demo.Demo", LISTENER = "examples.demo.Listener";

    /** Puts the built example into administrative/ at once, its XML edited by pairs of text and replacement. */
    static void deploy(RunningAgent agent, String type, String... edits) throws Exception
    {
        File tmp = new File(agent.home, type + ".tmp");
        FileUtils.copyDirectory(new File("target/examples/" + type + "_1.0"), tmp);
        File xml = new File(tmp, type + ".xml");
        String config = RunningAgent.read(xml);
        for (int i = 0; i < edits.length; i += 2)
            config = config.replace(edits[i], edits[i + 1]);
        Files.write(xml.toPath(), config.getBytes(StandardCharsets.UTF_8));
        new File(agent.home, "administrative").mkdirs();
        Files.move(tmp.toPath(), new File(agent.home, "administrative/" + type + "_1.0").toPath());
    }

    /** @return the module's bean archives "demo" collected by /module.data, oldest first, without blanks between tags */
    static List<String> archives(RunningAgent agent, String type) throws Exception
    {
        TreeMap<Integer, String> found = new TreeMap<>();
        try (InputStream in = new URL("http://127.0.0.1:" + agent.port + "/module.data").openStream();
             ZipInputStream zip = new ZipInputStream(in))
        {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; )
                if (e.getName().startsWith(type + "_1.0-demo-"))
                    found.put(Integer.valueOf(e.getName().replaceAll(".*-|\\.bean", "")),
                        new String(RunningAgent.readAll(zip), StandardCharsets.UTF_8).replaceAll(">\\s+<", "><"));
        }
        return new ArrayList<>(found.values());
    }

    /** @return the newest archive, after checking that it is the only one written since `before` were */
    static String newArchive(RunningAgent agent, int before) throws Exception
    {
        List<String> all = archives(agent, DEMO);
        if (all.size() != before + 1) throw new AssertionError((all.size() - before) + " new archives");
        return all.get(before);
    }

    /** Appends text to a file in the agent's working directory. */
    static void append(RunningAgent agent, String file, String text) throws Exception
    {
        Files.write(new File(agent.home, file).toPath(), text.getBytes(StandardCharsets.UTF_8),
            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** @return whether one DemoDO of the archive holds all the given property names and values */
    static boolean hasDO(String archive, String... namesAndValues)
    {
        for (String dataModel : archive.split("<object class=\"examples.demo.DemoDO\""))
        {
            boolean all = true;
            for (int i = 0; i < namesAndValues.length; i += 2)
                all &= dataModel.contains("<string>" + namesAndValues[i] + "</string><string>" + namesAndValues[i + 1] + "</string>");
            if (all && dataModel != archive) return true;
        }
        return false;
    }

    /** Waits until the module's log lists its parsers for the given time (at the end of its start). */
    static void awaitStart(RunningAgent agent, String type, int times) throws Exception
    {
        RunningAgent.await(type + " start", () -> log(agent, type).split(" parsers \\[").length > times);
    }

    /** @return the module's log */
    static String log(RunningAgent agent, String type) throws Exception
    {
        return RunningAgent.read(new File(agent.logs(), type + ".log"));
    }
}
