/*
 * Mutable record that shares buyer, referrer, dateTime, receiver, title, product, upgrade, price,
 * count, duration and quantity with Order, but has no address, contact, exchange, identifier or
 * transaction log, and uses a PurchaseStatus instead of an OrderStatus. Setters store values as
 * given and perform no checks; new instances start with zeros and nulls.
 */
package com.elvovex.lib.cash.order.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.product.model.Product;
import com.elvovex.lib.role.user.model.Account;

/**
 * A purchase made by an account, as listed for it.
 */
public class Purchase {

	private long id;
	private Account buyer;
	private Account referrer;
	private DateTime dateTime;
	private Account receiver;
	private String title;
	private Product product;
	private Product upgrade;
	/**
	 * Unlike Order, there is no getTotal here, so a total must be computed by the caller from
	 * price and quantity.
	 */
	private int price;
	private long count;
	private long duration;
	private int quantity;
	/**
	 * PurchaseStatus has the same five constants in the same order as OrderStatus, but no display
	 * name; both are sent by ordinal.
	 */
	private PurchaseStatus status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Account getBuyer() {
		return buyer;
	}

	public void setBuyer(Account buyer) {
		this.buyer = buyer;
	}

	public Account getReferrer() {
		return referrer;
	}

	public void setReferrer(Account referrer) {
		this.referrer = referrer;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public Account getReceiver() {
		return receiver;
	}

	public void setReceiver(Account receiver) {
		this.receiver = receiver;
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

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public PurchaseStatus getStatus() {
		return status;
	}

	public void setStatus(PurchaseStatus status) {
		this.status = status;
	}

}
