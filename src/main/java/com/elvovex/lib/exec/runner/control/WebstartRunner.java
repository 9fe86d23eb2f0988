/*
 * Launches a JNLP application by starting javaws as a separate process. run reads os.name to
 * choose the launcher path and whether to quote it, builds a two-element command, and hands it to
 * Runtime.exec without waiting for the process to finish; main passes on its first argument.
 */
package com.elvovex.lib.exec.runner.control;

import java.io.IOException;

/**
 * Runs a webstart App through javaws.
 *
 */
public final class WebstartRunner {
	
	private WebstartRunner() {
		super();
	}
	
	public static void run(String jnlp) throws IOException {
		// determine OS
		boolean windowsOS;
		{
			String os = System.getProperty("os.name").toLowerCase();
			if (os.indexOf("windows") >= 0) {
				windowsOS = true;
			} else {
				windowsOS = false;
			}
		}
	
		// determine OS
		boolean macOSX;
		{
			String os = System.getProperty("os.name").toLowerCase();
			if (os.indexOf("mac os x") >= 0) {
				macOSX = true;
			} else {
				macOSX = false;
			}
		}
		
		// find javaws
		String javaHome = System.getProperty("java.home");
		String fileSeparator = System.getProperty("file.separator");
		String quote = "";
		if (windowsOS) {
			// Only on Windows is the whole javaws path wrapped in double quotes; on other systems
			// quote stays empty and the path is used as is.
			quote = "\"";
		}
		
		// run through javaws
		String[] cmd = new String[2];
		if (macOSX) {
			// On Mac OS X the bare name is used, so javaws is looked up on the PATH rather than
			// under java.home.
			cmd[0] = "javaws";
		} else {
			cmd[0] = quote + javaHome + fileSeparator + "bin" + fileSeparator + "javaws" + quote;
		}
		cmd[1] = jnlp;
		Runtime.getRuntime().exec(cmd);
	}
	
	public static void main(String[] args) throws IOException {
		// At least one argument is required; it is handed to javaws unchanged as the JNLP
		// location.
		run(args[0]);
	}

}
