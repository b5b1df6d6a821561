package com.melnoto.agent.shared.san;

import com.melnoto.agent.parser.GenericParserModule;
import com.melnoto.kernel.Module;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Contains methods for preparing SAN scanning commands specific to windows.<br>
 * 
 */
public class WinSanScanCmdUtils {

	private static final String CN = "WinSanScanCmdUtils";

	private static Logger m_Logger = Logger.getLogger(WinSanScanCmdUtils.class.getName());

	// caching the path to the temporary directory
	private static File sanScanBatFile = null;

	/**
	 * Builds a windows batch SAN scanning command file. <br>
	 * 
	 * @param gpm         The corresponding parser module that will be used with
	 *                    this batch file.
	 * @param batFileName The batch file that needs to be generated.
	 * @param exeFileName The exe file that needs to be executed.
	 * @param params      The parameters that needs to be passed to the exe file.
	 * @throws IOException
	 */
	public static synchronized void writeSanScanBatchFile(GenericParserModule gpm, String batFileName,
			String exeFileName, String params) throws IOException {

		String logPrefix = CN + ".writeSanScanBatchFile() ";
		File agentInstallDir = Module.getLoader().getCore().getPath();
		File moduleDir = Module.getPath();

		// Initialize the temporary directory path the first time this is called;
		// the directory itself is created by the batch file during execution.
		// This single tempdir is used by all the sanscan related batch files.
		// Each batch file deletes the .exe file it copied into the tempdir.
		if (sanScanBatFile == null) {
			File tmpDir = new File(System.getProperty("java.io.tmpdir"));

			final Pattern dirPattern = Pattern.compile("san[0-9]+tmp.*");

			// clear any old dir using filenameFilter
			File[] oldDirs = tmpDir.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					if (dirPattern.matcher(name).matches()) {
						return true;
					} else {
						return false;
					}
				}
			});
			for (int dirIndex = 0; dirIndex < oldDirs.length; dirIndex++) {
				oldDirs[dirIndex].delete();
			}

			// reserve a unique name and remove the file, only the path is kept
			sanScanBatFile = File.createTempFile("san", "tmp", tmpDir);
			sanScanBatFile.delete();
		}

		m_Logger.info(logPrefix + "Agent Install Dir-->" + agentInstallDir);
		m_Logger.info(logPrefix + "Module Dir-->" + moduleDir);
		m_Logger.info(logPrefix + "Temporary dir for sanscan batch file-->" + sanScanBatFile);
		m_Logger.info(logPrefix + " fileName-->" + batFileName);

		File batFile = new File(moduleDir, batFileName);
		File exeFile = new File(moduleDir, exeFileName);

		FileOutputStream fos = new FileOutputStream(batFile.getAbsolutePath());
		PrintWriter ps = new PrintWriter(fos);

		ps.println("%echo off");
		ps.println("set TMP_DIR=" + sanScanBatFile.getAbsolutePath());
		ps.println("set OLD_PATH=%PATH%");
		ps.println("set CURRENT_DIR=%cd%");

		// prepend the agent install directory to the path
		ps.println("set PATH=" + agentInstallDir.getAbsolutePath() + ";%PATH%");

		// create temp dir and copy the exe file into it
		ps.println("mkdir \"%TMP_DIR%\"");
		ps.println("copy \"" + exeFile.getAbsolutePath() + "\" " + "\"%TMP_DIR%\\" + exeFileName + "\"");
		ps.println("cd \"%TMP_DIR%\"");

		// invoke the exe file from the temp dir
		ps.println("\"%TMP_DIR%\\" + exeFileName + "\" " + params);
		// delete the copied exe file
		ps.println("del " + exeFileName);

		ps.println("cd %CURRENT_DIR%");

		ps.println("cd %CURRENT_DIR%");
		// clear the helper variables
		ps.println("set OLD_PATH=");
		ps.println("set CURRENT_DIR=");

		ps.close();
	}

}
