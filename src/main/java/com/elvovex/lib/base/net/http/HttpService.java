package com.elvovex.lib.base.net.http;

/**
 * A service served over HTTP under a context path, answering with its content type.
 */
public interface HttpService {

	/** The context path, such as "/universe1/con/user". */
	String context();

	/**
	 * Sent as the Content-Type header of every reply, including a 500.
	 */
	String contentType();

	void handle(HttpRequest request, HttpResponse response) throws HttpException;
}
