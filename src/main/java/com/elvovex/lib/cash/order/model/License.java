/*
 * Plain holder for a licence's data with no checks. Product, order and issuer are kept as long
 * numbers rather than objects, each starting at 0, and name starts null.
 */
package com.elvovex.lib.cash.order.model;

/**
 * The content of a licence code: product, order, issuer and licensee name.
 */
public class License {

	private long product;
	private long order;
	private long issuer;
	private String name;

	public long getProduct() {
		return product;
	}

	public void setProduct(long product) {
		this.product = product;
	}

	public long getOrder() {
		return order;
	}

	public void setOrder(long order) {
		this.order = order;
	}

	public long getIssuer() {
		return issuer;
	}

	public void setIssuer(long issuer) {
		this.issuer = issuer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
