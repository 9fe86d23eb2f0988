/*
 * Serves news queries over HTTP with JSON. handle takes the command name from the last path
 * segment of the request URI and parses the whole request body as one JSON object. It then writes
 * a JSON object whose "result" key holds the answer from the NewsControl. Only getMessageList and
 * getMessageSize are answered; any other name closes the response without writing anything.
 * Failures are logged rather than rethrown, and both streams are then closed on a best-effort
 * basis.
 */
package com.elvovex.lib.comm.news.control.impl;

import com.elvovex.lib.base.json.JSONObject;
import com.elvovex.lib.base.json.JSONTokener;
import com.elvovex.lib.base.json.JSONWriter;
import com.elvovex.lib.base.net.http.HttpException;
import com.elvovex.lib.base.net.http.HttpRequest;
import com.elvovex.lib.base.net.http.HttpResponse;
import com.elvovex.lib.base.net.http.HttpService;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.transfer.NewsChannelIO;
import com.elvovex.lib.comm.news.transfer.NewsMessageListIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * HTTP service that processes JSON news commands and passes them to the news control.
 */
public class NewsConnectControl implements HttpService {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	// control
	private NewsControl control;
	// context
	private String context;
	
	public NewsConnectControl(NewsControl control, String context) {
		this.control = control;
		this.context = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response) throws HttpException {
		try {
			// the command is the last string element of the path:
			String uri = request.getRequestURI();
			// For a URI ending in "/news/getMessageSize", lastIndexOf finds the final slash and
			// the command becomes "getMessageSize"; with no slash, -1 plus 1 takes the whole URI.
			String command = uri.substring(uri.lastIndexOf("/") + 1);

			// get the command object
			Reader reader = new BufferedReader(new InputStreamReader(request.getInputStream(), "UTF8"));
			JSONObject input = new JSONObject(new JSONTokener(reader));
			// The request body is parsed in full and closed before any output is written.
			reader.close();
	
			// process the command
			Writer writer = new BufferedWriter(new OutputStreamWriter(response.getOutputStream(), "UTF8"));
			JSONWriter output = new JSONWriter(writer);
			if (command.equals("getMessageList")) {
				// get parameters
				Logon logon = LogonIO.read(input.getJSONObject("logon"));
				NewsChannel channel = NewsChannelIO.read(input.getJSONObject("channel"));
				long start = input.getLong("start");
				long limit = input.getLong("limit");
				
				// call the news control
				output.object();
				output.key("result");
				// A missing channel selects the all-channel query with the same start and limit
				// values.
				if (channel != null) {
					NewsMessageListIO.write(output, control.getMessageList(logon, channel, start, limit));
				} else {
					NewsMessageListIO.write(output, control.getMessageList(logon, start, limit));
				}
				output.endObject();
			} else if (command.equals("getMessageSize")) {
				// get parameters
				Logon logon = LogonIO.read(input.getJSONObject("logon"));
				NewsChannel channel = NewsChannelIO.read(input.getJSONObject("channel"));
				
				// call the news control
				output.object();
				output.key("result");
				if (channel != null) {
					output.value(control.getMessageSize(logon, channel));
				} else {
					output.value(control.getMessageSize(logon));
				}
				output.endObject();
			} 
			// Closing the writer flushes the buffered JSON out to the response stream.
			writer.close();
		} catch (Exception e) {
			logger.log(Level.WARNING, "Processing problem.", e);
			// try to close stuff
			try { request.getInputStream().close(); } catch (Exception e2) {}
			try { response.getOutputStream().close(); } catch (Exception e2) {}
		}
	}

	@Override
	public String context() {
		return context;
	}

	@Override
	public String contentType() {
		return "text/html; charset=utf-8";
	}
	
}
