package com.elvovex.lib.base.net.http;

import java.io.OutputStream;

/**
 * The response to an HTTP request: the body is written to its output stream.
 */
public class HttpResponse {

	private OutputStream output;

	/**
	 * The stream is held as given, and the service writes the whole body to it.
	 */
	public HttpResponse(OutputStream output) {
		this.output = output;
	}

	public OutputStream getOutputStream() {
		return output;
	}
}
