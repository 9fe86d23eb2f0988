/*
 * Plain data holder linking an owner Account to a Product with an expiration time; it makes no
 * checks, so a null or past expiration is accepted as is. MembershipList collects them.
 */
package com.elvovex.lib.cash.product.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.role.user.model.Account;

/**
 * A membership of an account in a product, until its expiration.
 */
public class Membership {

	private long id;
	private Account owner;
	private Product product;
	/**
	 * A DateTime; null until set.
	 */
	private DateTime expiration;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Account getOwner() {
		return owner;
	}

	public void setOwner(Account owner) {
		this.owner = owner;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public DateTime getExpiration() {
		return expiration;
	}

	public void setExpiration(DateTime expiration) {
		this.expiration = expiration;
	}

}
