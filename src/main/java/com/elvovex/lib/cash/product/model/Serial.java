/*
 * Plain data holder for a serial number of a product, carrying a count and a duration like
 * Article's, who issued it and when, and who activated it and when. The setters make no checks, so
 * each field can be set or left null on its own.
 */
package com.elvovex.lib.cash.product.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * A serial number for a product, with its issuance and activation.
 */
public class Serial {

	private long id;
	/**
	 * The serial's text, apart from the numeric id.
	 */
	private String number;
	private Product product;
	private long count;
	private long duration;
	private Account issuer;
	private DateTime issuance;
	/**
	 * Activator and activation are separate fields; nothing here keeps them both null or both set.
	 */
	private Account activator;
	private DateTime activation;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public Account getIssuer() {
		return issuer;
	}

	public void setIssuer(Account issuer) {
		this.issuer = issuer;
	}

	public DateTime getIssuance() {
		return issuance;
	}

	public void setIssuance(DateTime issuance) {
		this.issuance = issuance;
	}

	public Account getActivator() {
		return activator;
	}

	public void setActivator(Account activator) {
		this.activator = activator;
	}

	public DateTime getActivation() {
		return activation;
	}

	public void setActivation(DateTime activation) {
		this.activation = activation;
	}

}
