/*
 * Plain data holder for an article, filled and read only through its getters and setters, with no
 * checks: any field left unset stays null or zero. ProductLogic hands these out by id and, in
 * ArticleList pages, for a product.
 */
package com.elvovex.lib.cash.product.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * An article for sale: a product (or an upgrade from another) at a price in cents, for a count
 * or a duration.
 */
public class Article {

	private long id;
	private String title;
	private Product product;
	/**
	 * A second product next to product; the class sets no rule between the two, and the field
	 * stays null when never set.
	 */
	private Product upgrade;
	/**
	 * An int, so the largest price it can hold is Integer.MAX_VALUE cents.
	 */
	private int price;
	private DateTime expiration;
	/**
	 * Count and duration are independent longs; nothing here stops both being set or both being
	 * zero.
	 */
	private long count;
	private long duration;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public Product getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(Product upgrade) {
		this.upgrade = upgrade;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public DateTime getExpiration() {
		return expiration;
	}

	public void setExpiration(DateTime expiration) {
		this.expiration = expiration;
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

}
