package com.melnoto.jniloader;

import com.melnoto.kernel.Module;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Loads a native library by its platform name (System.mapLibraryName) from the calling module's
 * directory or the working directory, else from java.library.path.
 */
public class NativeLoader
{
	private static final Logger m_Logger = Logger.getLogger(NativeLoader.class);

	private NativeLoader()
	{
	}

	/**
	 * Loads the native library.
	 * @param name the library name without platform prefix or suffix, e.g. "profiler"
	 * @throws IOException when no such library can be found or loaded
	 */
	public static void loadLibrary(final String name) throws IOException
	{
		String fileName = System.mapLibraryName(name);
		File dir;
		try
		{
			dir = Module.getPath();
		}
		catch (RuntimeException e)
		{
			// not on a module thread
			dir = new File(System.getProperty("user.dir"));
		}
		File lib = new File(dir, fileName);
		try
		{
			if (lib.isFile())
			{
				m_Logger.debug("Loading native library " + lib);
				System.load(lib.getAbsolutePath());
			}
			else
			{
				System.loadLibrary(name);
			}
		}
		catch (UnsatisfiedLinkError e)
		{
			throw new IOException("Unable to load native library " + fileName + " from " + dir + ": " + e.getMessage(), e);
		}
	}
}
