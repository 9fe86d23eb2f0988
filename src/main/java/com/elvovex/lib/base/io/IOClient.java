package com.elvovex.lib.base.io;

import java.io.IOException;

/**
 * Opens channels to a handler.
 */
public interface IOClient {

	/**
	 * Each call gives a new channel for one exchange, which the caller closes.
	 */
	IOChannel open() throws IOException;
}
