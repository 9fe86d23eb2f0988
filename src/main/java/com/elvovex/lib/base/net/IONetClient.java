package com.elvovex.lib.base.net;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;
import com.elvovex.lib.base.net.http.impl.java.JavaHttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * An IOClient over HTTP: each channel is one POST, whose body is the channel's output and whose
 * reply is the channel's input.
 */
public class IONetClient implements IOClient {

	private JavaHttpClient client;

	public IONetClient(JavaHttpClient client) {
		this.client = client;
	}

	@Override
	public IOChannel open() throws IOException {
		// Each channel opens its own connection, so a channel carries one request and one reply.
		final HttpURLConnection connection = client.open();
		return new IOChannel() {

			private Output output;
			private Input input;

			@Override
			public Output getOutput() throws IOException {
				if (output == null) {
					// The whole request body must be written here before getInput is called,
					// because getting the input sends the request.
					output = new StreamOutput(connection.getOutputStream());
				}
				return output;
			}

			/** Sends the request, if not yet sent; fails with an IOException on an error status. */
			@Override
			public Input getInput() throws IOException {
				if (input == null) {
					input = new StreamInput(connection.getInputStream());
				}
				return input;
			}

			@Override
			public void close() throws IOException {
				// The streams are closed first, then disconnect releases the connection.
				IOUtil.closeResources(input, output);
				connection.disconnect();
			}
		};
	}
}
