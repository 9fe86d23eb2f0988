package com.elvovex.lib.play.meta.control;

import com.elvovex.lib.base.type.Version;

import java.io.IOException;

/**
 * The server's time and version. The order of the methods is their wire code.
 */
public interface MetaControl {

	/** The server time in milliseconds. */
	long getTime() throws IOException;

	/**
	 * Code 1 on the wire, because it is the second method here; moving it changes the code.
	 */
	Version getVersion() throws IOException;
}
