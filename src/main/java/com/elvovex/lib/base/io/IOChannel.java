package com.elvovex.lib.base.io;

import java.io.IOException;

/**
 * One exchange with a handler: the request is written to the output, which is closed before the
 * reply is read from the input.
 */
public interface IOChannel {

	/**
	 * The request goes here and must be complete before getInput; IOUtil.reply closes it first.
	 */
	Output getOutput() throws IOException;

	Input getInput() throws IOException;

	void close() throws IOException;
}
