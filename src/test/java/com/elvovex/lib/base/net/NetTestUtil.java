package com.elvovex.lib.base.net;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.net.http.HandlerHttpService;
import com.elvovex.lib.base.net.http.HttpService;
import com.elvovex.lib.base.net.http.HttpServiceList;
import com.elvovex.lib.base.net.http.impl.java.JavaHttpClient;
import com.elvovex.lib.base.net.http.impl.simple.SimpleHttpServer;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Test helper: serves on 127.0.0.1 at a free port and makes clients for it.
 */
public class NetTestUtil {

	public static final String CONTEXT = "/universe1/con/test";

	private SimpleHttpServer server = new SimpleHttpServer();
	private String url;

	public NetTestUtil(HttpService service) throws IOException {
		int port;
		// Binding port 0 lets the system pick a free port; the socket is closed again so the
		// server can open on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		HttpServiceList services = new HttpServiceList();
		services.add(service);
		server.open("127.0.0.1", port, services);
		// The URL ends in the service's own context, so every client made below posts to that
		// service.
		url = "http://127.0.0.1:" + port + service.context();
	}

	/** Serves the handler as Coordinator's clients expect it. */
	public NetTestUtil(IOHandler handler) throws IOException {
		this(new HandlerHttpService(new IONetHandler(handler), CONTEXT, "application/octet-stream"));
	}

	public JavaHttpClient http() {
		return new JavaHttpClient(url, "application/octet-stream");
	}

	public IONetClient client() {
		return new IONetClient(http());
	}

	public void close() {
		server.close();
	}
}
