/*
 * Holds the settings that Mailer.send reads. Email and name fill MAIL FROM and the From header,
 * host, port and protocol pick the socket, and user and password drive AUTH LOGIN. All fields are
 * plain get/set pairs with no checks.
 */
package com.elvovex.lib.base.mail;

/**
 * The account mails are sent from: address, name and the SMTP server with its login.
 */
public class Sender {

	private long id;
	private String email;
	/**
	 * A null name sends From with the bare address.
	 */
	private String name;
	private String host;
	private int port;
	private Mailer.Protocol protocol;
	/**
	 * A null user skips authentication in Mailer, and the password is then not read.
	 */
	private String user;
	private String password;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Mailer.Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Mailer.Protocol protocol) {
		this.protocol = protocol;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
