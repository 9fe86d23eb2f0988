package com.elvovex.lib.base.net;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.impl.StreamInput;
import com.elvovex.lib.base.io.impl.StreamOutput;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the requests of an IONetClient: hands the request body and the reply stream to an
 * IOHandler.
 */
public class IONetHandler {

	private IOHandler handler;

	public IONetHandler(IOHandler handler) {
		this.handler = handler;
	}

	/**
	 * The handler reads the request from input and writes its reply to output. This method closes
	 * neither stream.
	 */
	public void handle(InputStream input, OutputStream output) throws IOException {
		handler.handle(new StreamInput(input), new StreamOutput(output));
	}
}
