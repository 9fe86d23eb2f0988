package com.elvovex.lib.base.net.http;

/**
 * Thrown when an HTTP service cannot serve a request.
 */
public class HttpException extends Exception {

	/**
	 * Carries the failure of a service, such as an IOException, as its cause.
	 */
	public HttpException(Throwable cause) {
		super(cause);
	}
}
