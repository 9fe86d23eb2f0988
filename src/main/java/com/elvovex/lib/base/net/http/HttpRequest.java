package com.elvovex.lib.base.net.http;

import com.elvovex.lib.base.type.map.StringMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * An HTTP request: its URI, its body and the server it came to.
 */
public class HttpRequest {

	private String requestURI;
	private String contentType;
	private InputStream input;
	private String serverAddress;
	private int serverPort;

	public HttpRequest(String requestURI, String contentType, InputStream input, String serverAddress, int serverPort) {
		this.requestURI = requestURI;
		this.contentType = contentType;
		this.input = input;
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
	}

	/** The URI as requested: the path and the query. */
	public String getRequestURI() {
		return requestURI;
	}

	public InputStream getInputStream() {
		return input;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public int getServerPort() {
		return serverPort;
	}

	/**
	 * The parameters of the query and, for a form post, of the body, which is read for it.
	 */
	public StringMap getParameters() {
		StringMap parameters = new StringMap();
		try {
			// The query is everything after the first "?".
			int index = requestURI.indexOf('?');
			if (index >= 0) {
				parse(requestURI.substring(index + 1), parameters);
			}
			// Matched with startsWith so a suffix such as "; charset=UTF-8" still counts as a form
			// post.
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// The body is read to its end. A second call finds the stream exhausted and adds
				// only the query parameters.
				for (int n; (n = input.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				parse(body.toString("UTF-8"), parameters);
			}
		} catch (IOException e) {
			// an unreadable body adds no parameters
		}
		return parameters;
	}

	private static void parse(String query, StringMap parameters) throws UnsupportedEncodingException {
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			// A pair without "=" or with an empty name, such as "=x", is skipped. "a=" maps a to
			// the empty string.
			if (index > 0) {
				// A later duplicate key replaces the earlier one, so a body value wins over a
				// query value with the same name.
				parameters.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
	}
}
