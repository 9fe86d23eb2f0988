package com.elvovex.lib.role.user.model;

/**
 * The logon of a session: the logged-in account and the session key.
 */
public class Logon {

	private Account account;
	/**
	 * The session key is kept as given, and no expiry or validity is tracked here.
	 */
	private String session;

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}
}
