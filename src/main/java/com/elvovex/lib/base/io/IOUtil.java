package com.elvovex.lib.base.io;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts and ends the requests of client channels, and closes IO resources quietly, for use in
 * finally blocks.
 */
public final class IOUtil {

	private static final Logger logger = Logger.getLogger(IOUtil.class.getName());

	private IOUtil() {
	}

	/**
	 * Starts a request on the channel with the method code.
	 */
	public static Output request(IOChannel channel, int method) throws IOException {
		// The method code is the first byte of every request. It is cut to its low byte, so 300 is
		// sent as 44.
		Output output = channel.getOutput();
		output.writeByte((byte) method);
		return output;
	}

	/**
	 * Ends the request and returns its reply.
	 */
	public static Input reply(IOChannel channel, Output output) throws IOException {
		// Closing the output ends the request; only then can the reply be read.
		output.close();
		return channel.getInput();
	}

	/**
	 * Closes the channel if not null; errors are logged.
	 */
	public static void closeResource(IOChannel channel) {
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				logger.log(Level.WARNING, "Closing channel failed.", e);
			}
		}
	}

	/**
	 * Closes the input and the output where not null; errors are logged.
	 */
	public static void closeResources(Input input, Output output) {
		// The input is closed before the output, and a failure on one does not skip the other.
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, "Closing input failed.", e);
		}
		try {
			if (output != null) {
				output.close();
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, "Closing output failed.", e);
		}
	}
}
