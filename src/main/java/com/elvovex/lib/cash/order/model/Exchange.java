/*
 * Plain mutable holder for one exchange, with no checks in its setters. A new instance starts with
 * id 0, enabled false, and name, exchangeType and exchangeAccount all null; ExchangeTypeIO writes
 * a null exchangeType as an absent flag.
 */
package com.elvovex.lib.cash.order.model;

/**
 * A payment exchange and the account at it that receives payments.
 */
public class Exchange {

	private long id;
	private String name;
	private boolean enabled;
	private ExchangeType exchangeType;
	private String exchangeAccount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ExchangeType getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(ExchangeType exchangeType) {
		this.exchangeType = exchangeType;
	}

	public String getExchangeAccount() {
		return exchangeAccount;
	}

	public void setExchangeAccount(String exchangeAccount) {
		this.exchangeAccount = exchangeAccount;
	}

}
