/*
 * Adapts an IONetHandler to HttpService: the request body and the response stream go straight to
 * the handler. An IOException is wrapped in HttpException, which SimpleHttpServer answers with
 * status 500.
 */
package com.elvovex.lib.base.net.http;

import com.elvovex.lib.base.net.IONetHandler;

import java.io.IOException;

/**
 * An HTTP service that passes each request on to an IONetHandler.
 */
public class HandlerHttpService implements HttpService {

	private IONetHandler handler;
	/**
	 * The path prefix the server registers this service under.
	 */
	private String context;
	private String contentType;

	public HandlerHttpService(IONetHandler handler, String context, String contentType) {
		this.handler = handler;
		this.context = context;
		this.contentType = contentType;
	}

	@Override
	public String context() {
		return context;
	}

	@Override
	public String contentType() {
		return contentType;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response) throws HttpException {
		try {
			handler.handle(request.getInputStream(), response.getOutputStream());
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}
}
