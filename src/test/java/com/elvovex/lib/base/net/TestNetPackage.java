/*
 * Runs an echo service behind NetTestUtil and posts to it with raw HttpURLConnections from
 * JavaHttpClient. The service answers with the request path and the body joined by a colon, so
 * "hello" sent to "/echo" comes back as "/echo:hello". The body "fail" makes it throw
 * HttpException, which the client sees as status 500.
 */
package com.elvovex.lib.base.net;

import com.elvovex.lib.base.net.http.HttpException;
import com.elvovex.lib.base.net.http.HttpRequest;
import com.elvovex.lib.base.net.http.HttpResponse;
import com.elvovex.lib.base.net.http.HttpService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.junit.Assert;
import org.junit.Test;

/**
 * JavaHttpClient posts a body to SimpleHttpServer, whose service answers with a reply; a failing
 * service answers with an error status that the client sees as an IOException.
 */
public class TestNetPackage {

	@Test
	public void testRequestAndReply() throws Exception {
		NetTestUtil net = new NetTestUtil(new HttpService() {
			public String context() {
				return "/echo";
			}

			public String contentType() {
				return "text/plain";
			}

			public void handle(HttpRequest request, HttpResponse response) throws HttpException {
				try {
					String body = new String(read(request.getInputStream()), "UTF-8");
					if (body.equals("fail")) {
						// Turning one chosen body into an exception lets a single service cover
						// both the reply and the error path.
						throw new HttpException(new IOException(body));
					}
					response.getOutputStream().write((request.getRequestURI() + ":" + body).getBytes("UTF-8"));
				} catch (IOException e) {
					throw new HttpException(e);
				}
			}
		});
		try {
			HttpURLConnection connection = net.http().open();
			OutputStream output = connection.getOutputStream();
			output.write("hello".getBytes("UTF-8"));
			output.close();
			Assert.assertEquals("text/plain", connection.getContentType());
			Assert.assertEquals("/echo:hello", new String(read(connection.getInputStream()), "UTF-8"));

			connection = net.http().open();
			connection.getOutputStream().write("fail".getBytes("UTF-8"));
			try {
				// HttpURLConnection throws IOException from getInputStream on an error status, so
				// reaching fail means the server answered with success.
				connection.getInputStream();
				Assert.fail();
			} catch (IOException e) {
				Assert.assertEquals(500, connection.getResponseCode());
			}
		} finally {
			net.close();
		}
	}

	private static byte[] read(InputStream input) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		// Reads until read stops returning data, collecting every chunk, so bodies longer than the
		// 256-byte buffer are kept whole.
		for (int n; (n = input.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
