package com.elvovex.lib.base.net.http.impl.java;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HTTP client on HttpURLConnection: each connection it opens is one POST to its URL.
 */
public class JavaHttpClient {

	private String url;
	private String contentType;
	private int timeout;
	private boolean chunked;
	private int chunkLength;

	/**
	 * A client that sends each request body whole, with no timeout of its own.
	 */
	public JavaHttpClient(String url, String contentType) {
		// A timeout of 0 makes HttpURLConnection wait without limit, both to connect and to read.
		this(url, contentType, 0, false, 0);
	}

	/**
	 * A client with a connect and read timeout in milliseconds that, when chunked, streams request
	 * bodies in chunks of the given length instead of sending them whole.
	 */
	public JavaHttpClient(String url, String contentType, int timeout, boolean chunked, int chunkLength) {
		this.url = url;
		this.contentType = contentType;
		this.timeout = timeout;
		this.chunked = chunked;
		this.chunkLength = chunkLength;
	}

	/**
	 * Opens a POST connection; the request body goes to its output stream, the reply comes from
	 * its input stream.
	 */
	public HttpURLConnection open() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		// Without this the connection gives no output stream, so the POST could carry no body.
		connection.setDoOutput(true);
		connection.setConnectTimeout(timeout);
		// The same number of milliseconds bounds both the connect and each read.
		connection.setReadTimeout(timeout);
		if (chunked) {
			// Chunked mode sends the body while it is written. Otherwise the whole body is
			// buffered to learn its length. A chunk length of zero or less takes the default size.
			connection.setChunkedStreamingMode(chunkLength);
		}
		return connection;
	}
}
