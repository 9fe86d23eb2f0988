/*
 * Serves HttpService objects on the JDK HttpServer, one context per service. open binds and starts
 * the server and must come before close, which stops it. Each exchange buffers the service's whole
 * reply, then sends it with status 200, or sends 500 with an empty body when the service throws
 * HttpException.
 */
package com.elvovex.lib.base.net.http.impl.simple;

import com.elvovex.lib.base.net.http.HttpException;
import com.elvovex.lib.base.net.http.HttpRequest;
import com.elvovex.lib.base.net.http.HttpResponse;
import com.elvovex.lib.base.net.http.HttpService;
import com.elvovex.lib.base.net.http.HttpServiceList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An HTTP server on the JDK's simple HTTP server: each service answers under its context. A reply
 * is sent once the service has written it whole, with status 200, or 500 when the service fails.
 */
public class SimpleHttpServer {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	private HttpServer server;

	public void open(String address, int port, HttpServiceList services) throws IOException {
		// A backlog of 0 leaves the queue length to the system default.
		server = HttpServer.create(new InetSocketAddress(address, port), 0);
		for (final HttpService service : services) {
			server.createContext(service.context(), exchange -> handle(service, exchange));
		}
		server.start();
	}

	public void close() {
		// Stops at once, without waiting for exchanges in progress.
		server.stop(0);
	}

	private static void handle(HttpService service, HttpExchange exchange) throws IOException {
		// Buffering lets the status be chosen after the service finishes.
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		InetSocketAddress local = exchange.getLocalAddress();
		HttpRequest request = new HttpRequest(exchange.getRequestURI().toString(), exchange.getRequestHeaders().getFirst("Content-Type"),
				exchange.getRequestBody(), local.getHostString(), local.getPort());
		int status = 200;
		try {
			service.handle(request, new HttpResponse(reply));
		} catch (HttpException e) {
			logger.log(Level.WARNING, "Service failed: " + service.context(), e);
			status = 500;
			// Drops any partial output so that a 500 carries no body.
			reply.reset();
		}
		exchange.getResponseHeaders().set("Content-Type", service.contentType());
		// -1 tells the server that no body follows, as for an empty 200 reply.
		exchange.sendResponseHeaders(status, reply.size() > 0 ? reply.size() : -1);
		if (reply.size() > 0) {
			OutputStream output = exchange.getResponseBody();
			reply.writeTo(output);
		}
		exchange.close();
	}
}
