/*
 * Plain data holder pairing an owner Account with a Product and a long count of it; the setters
 * take any value, including zero or negative counts and null references, and OwnershipList
 * collects them.
 */
package com.elvovex.lib.cash.product.model;

import com.elvovex.lib.role.user.model.Account;

/**
 * The number of a product that an account owns.
 */
public class Ownership {

	private long id;
	private Account owner;
	private Product product;
	private long count;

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

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

}
