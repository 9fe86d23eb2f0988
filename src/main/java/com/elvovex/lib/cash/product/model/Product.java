/*
 * Plain data holder for a product's id, name and description; Article, Membership, Ownership and
 * Serial hold it as a reference rather than by id.
 */
package com.elvovex.lib.cash.product.model;

/**
 * A product.
 */
public class Product {

	private long id;
	private String name;
	private String description;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
