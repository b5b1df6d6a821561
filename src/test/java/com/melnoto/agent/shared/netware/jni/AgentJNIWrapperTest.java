/*
 * Checks how AgentJNIWrapper loads its native profiler library. One test compiles a stub library
 * with gcc into the module directory and expects the native call to return the stub's value. The
 * other loads the class in a fresh class loader with no library present and expects initialization
 * to fail with the library's file name in the message.
 */
package com.melnoto.agent.shared.netware.jni;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import com.melnoto.agent.shared.ModuleContext;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class AgentJNIWrapperTest
{
    @Test
    public void profilerLoadsFromTheModuleDirectory() throws Exception
    {
        try (ModuleContext ctx = new ModuleContext("nwjni", "", ""))
        {
            File c = new File(ctx.home, "profiler.c");
            // The JNI symbol must spell out the package, class and method, so this stub implements
            // getCreateTime and returns 42.
            ModuleContext.write(c, "#include <jni.h>\nJNIEXPORT jlong JNICALL Java_com_melnoto_agent_shared_netware_jni_"
                + "AgentJNIWrapper_getCreateTime(JNIEnv *e, jobject o, jstring f) { return 42; }\n");
            String inc = System.getProperty("java.home") + "/include";
            // mapLibraryName gives the platform file name, e.g. libprofiler.so on Linux; the
            // second include path is the Linux subdirectory of the JDK headers.
            Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I" + inc, "-I" + inc + "/linux", "-o",
                new File(ctx.dir, System.mapLibraryName("profiler")).getPath(), c.getPath()).inheritIO().start();
            // Without a working gcc the test is skipped rather than failed.
            assumeTrue("gcc builds the library", gcc.waitFor() == 0);
            assertEquals(42, new AgentJNIWrapper().getCreateTime("x"));
        }
    }

    @Test
    public void missingProfilerIsReportedByTheWrapper() throws Exception
    {
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[path.length];
        for (int i = 0; i < path.length; i++)
            urls[i] = new File(path[i]).toURI().toURL();
        // With a null parent, classes come only from these class-path URLs, so the wrapper's
        // static initializer runs again, here without any ModuleContext.
        try (URLClassLoader fresh = new URLClassLoader(urls, null))
        {
            Class.forName(AgentJNIWrapper.class.getName(), true, fresh);
            fail("loaded without a library");
        }
        catch (ExceptionInInitializerError e)
        {
            // The cause's message must name the mapped library file name.
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains(System.mapLibraryName("profiler")));
        }
    }
}
