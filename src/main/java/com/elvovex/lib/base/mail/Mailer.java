/*
 * Sends one plain text mail through an SMTP dialogue over a plain or SSL socket, chosen by the
 * sender's protocol. send issues the greeting, EHLO, an optional AUTH LOGIN, MAIL FROM, RCPT TO,
 * DATA, the message and QUIT in that order. Each step goes through command, which writes a line
 * and demands a reply code; any other code throws IOException. Names and the subject go out as
 * UTF-8 Base64 encoded words.
 */
package com.elvovex.lib.base.mail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sends plain text mails through the sender's SMTP server.
 */
public final class Mailer {

	/** How the connection to the SMTP server is made. */
	public enum Protocol {
		NONE,
		SSL
	}

	private Mailer() {
		// no instances
	}

	public static void send(String toEmail, String toName, String subject, String body, Sender sender) throws IOException {
		// Only SSL opens an SSL socket; NONE or a null protocol gives a plain one.
		Socket socket = (sender.getProtocol() == Protocol.SSL)
				? sslSocket(sender.getHost(), sender.getPort())
				: new Socket(sender.getHost(), sender.getPort());
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			// A null line sends nothing and just reads the 220 greeting.
			command(in, out, null, 220);
			command(in, out, "EHLO localhost", 250);
			// AUTH runs only when a user is set: the server answers 334 to prompt for the user and
			// the password, and 235 to accept them.
			if (sender.getUser() != null) {
				command(in, out, "AUTH LOGIN", 334);
				command(in, out, encode(sender.getUser()), 334);
				command(in, out, encode(sender.getPassword()), 235);
			}
			command(in, out, "MAIL FROM:<" + sender.getEmail() + ">", 250);
			command(in, out, "RCPT TO:<" + toEmail + ">", 250);
			command(in, out, "DATA", 354);
			// Dot-stuffing: the leading newline covers the first line too, so ".x\nok" becomes
			// "..x\r\nok".
			String text = ("\n" + body).replace("\r\n", "\n").replace("\n.", "\n..").substring(1).replace("\n", "\r\n");
			// The trailing CRLF and dot, plus the CRLF that command adds, end the data.
			command(in, out, "From: " + address(sender.getName(), sender.getEmail()) + "\r\n"
					+ "To: " + address(toName, toEmail) + "\r\n"
					+ "Subject: =?UTF-8?B?" + encode(subject) + "?=\r\n"
					+ "MIME-Version: 1.0\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n"
					+ "Content-Transfer-Encoding: 8bit\r\n\r\n"
					+ text + "\r\n.", 250);
			command(in, out, "QUIT", 221);
		} finally {
			socket.close();
		}
	}

	/** Opens an SSL socket that checks the server certificate against the host name. */
	private static Socket sslSocket(String host, int port) throws IOException {
		SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
		try {
			SSLParameters params = socket.getSSLParameters();
			params.setEndpointIdentificationAlgorithm("HTTPS");
			socket.setSSLParameters(params);
		} catch (RuntimeException e) {
			// Closes the socket here because the caller will never receive it.
			socket.close();
			throw e;
		}
		return socket;
	}

	/** Sends a line (unless null) and checks the code of the last line of the reply. */
	private static void command(BufferedReader in, Writer out, String line, int code) throws IOException {
		if (line != null) {
			out.write(line + "\r\n");
			out.flush();
		}
		String reply;
		do {
			reply = in.readLine();
			if (reply == null) throw new IOException("SMTP connection closed.");
		} while ((reply.length() > 3) && (reply.charAt(3) == '-'));
		if (!reply.startsWith(Integer.toString(code))) throw new IOException("SMTP error: " + reply);
	}

	private static String address(String name, String email) {
		return (name != null) ? "=?UTF-8?B?" + encode(name) + "?= <" + email + ">" : "<" + email + ">";
	}

	private static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

}
