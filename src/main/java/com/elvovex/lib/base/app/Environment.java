package com.elvovex.lib.base.app;

import java.util.UUID;

/**
 * The environment the program runs in, as reported to the server at login and registration.
 */
public final class Environment {

	/** A random id for this run of the program. */
	private static final String UID = UUID.randomUUID().toString();

	private Environment() {
	}

	/** The runtime: its vendor and version. */
	public static String getSRC() {
		return System.getProperty("java.vendor") + " " + System.getProperty("java.version");
	}

	/** The operating system: its name and version. */
	public static String getOS() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version");
	}

	/**
	 * The same id on every call for the whole run; a new one is made each time the program starts.
	 */
	public static String getUID() {
		return UID;
	}
}
