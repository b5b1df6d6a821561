/*
 * Loads the "profiler" native library when the class is first initialized, then exposes native
 * methods for disk usage, file owner names, file statistics, inventory, assets and file creation
 * time.
 */
package com.melnoto.agent.shared.netware.jni;

import com.melnoto.jniloader.NativeLoader;

import java.io.IOException;

public class AgentJNIWrapper {

	static {
		try {
			NativeLoader.loadLibrary("profiler");
		} catch (IOException ex) {
			// A load failure is rethrown unchecked, so class initialization fails and the class
			// stays unusable.
			throw new RuntimeException(ex);
		}
	}

	public AgentJNIWrapper() {
	}

	public native String getDiskUsage(String fspath, String volType);

	public native String getFileOwnerName(long uid);

	public native void getFileStatistic(int sc, String[] src, long[] st,
			long[] fl, long[] us, long[] gr);

	public native String getInventory(String ImpUrl, String impUsername);

	public native String getAsset(String ImpUrl, String impUsername);

	public native long getCreateTime(String file);
}
