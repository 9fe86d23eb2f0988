/*
 * Mutable holder of one successful access by an account: its id, the account, the time and four
 * String fields named orig, src, uid and os. Each field has a plain getter and setter with no
 * checks.
 */
package com.elvovex.lib.role.user.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * One successful access of an account, with where it came from.
 */
public class Access {

	private long id;
	private Account account;
	private DateTime dateTime;
	private String orig;
	private String src;
	private String uid;
	private String os;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * The accessors spell these four names in upper case (getORIG, setSRC and so on), so callers
	 * and any bean-style tooling see those spellings.
	 */
	public String getORIG() {
		return orig;
	}

	public void setORIG(String orig) {
		this.orig = orig;
	}

	public String getSRC() {
		return src;
	}

	public void setSRC(String src) {
		this.src = src;
	}

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getOS() {
		return os;
	}

	public void setOS(String os) {
		this.os = os;
	}
}
