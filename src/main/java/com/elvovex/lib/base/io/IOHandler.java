package com.elvovex.lib.base.io;

import java.io.IOException;

/**
 * Serves one request: reads it from the input and writes the reply to the output.
 */
public interface IOHandler {

	/**
	 * The reply must be written in the order the client reads it back.
	 */
	void handle(Input input, Output output) throws IOException;
}
