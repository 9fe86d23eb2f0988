/*
 * Mutable holder of one join request: the clan, the requesting account, the request time and text,
 * and then the response time, the response text and the accepted flag. Each field has a plain
 * getter and setter with no checks, so nothing here enforces that the response fields are filled
 * only after the request fields.
 */
package com.elvovex.lib.role.clan.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * A request of an account to join a clan, and the clan's response.
 */
public class Petition {

	private long id;
	private Clan clan;
	private Account account;
	/**
	 * Request time and response time are separate DateTime values, and the class checks no order
	 * between them.
	 */
	private DateTime requestTime;
	private String request;
	private DateTime responseTime;
	private String response;
	/**
	 * Defaults to false, so this flag alone cannot tell an unanswered petition from a refused one.
	 */
	private boolean accepted;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Clan getClan() {
		return clan;
	}

	public void setClan(Clan clan) {
		this.clan = clan;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public DateTime getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(DateTime requestTime) {
		this.requestTime = requestTime;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public DateTime getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(DateTime responseTime) {
		this.responseTime = responseTime;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}
}
