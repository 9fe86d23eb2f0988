/*
 * Mutable record of one order with a getter and setter per field and no validation, so any field
 * may be null or zero until set. Buyer, referrer and receiver are Account objects, product and
 * upgrade are Product objects, and status and exchange hold an OrderStatus and an Exchange.
 * getTotal derives its result from price and quantity alone and stores nothing.
 */
package com.elvovex.lib.cash.order.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.product.model.Product;
import com.elvovex.lib.role.user.model.Account;

/**
 * An order placed at an exchange: buyer, address, product (or upgrade), price in cents,
 * quantity, status and the transactions logged for it.
 */
public class Order {

	private long id;
	private Account buyer;
	private Account referrer;
	private String firstName;
	private String lastName;
	private String address1;
	private String address2;
	private String postal;
	private String city;
	private String state;
	private String country;
	private String email;
	private String phone;
	private String origin;
	private DateTime dateTime;
	private Account receiver;
	/**
	 * Stored on the order itself, separate from product, so it need not match anything in the
	 * product.
	 */
	private String title;
	private Product product;
	/**
	 * Kept separately from product; both may be set, and neither is checked against the other
	 * here.
	 */
	private Product upgrade;
	/**
	 * Per-unit price in cents; together with quantity it is the only input to getTotal.
	 */
	private int price;
	private long count;
	private long duration;
	private int quantity;
	/**
	 * Starts null, not INCOMPLETE; OrderStatusIO sends a null status as an absent flag and
	 * otherwise its ordinal.
	 */
	private OrderStatus status;
	/**
	 * Holds the Exchange object itself, so changes made to that Exchange elsewhere are seen
	 * through this order.
	 */
	private Exchange exchange;
	private String identifier;
	/**
	 * Starts null rather than as an empty TransactionList, so code reading the log must allow for
	 * a missing list.
	 */
	private TransactionList transactions;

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

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getPostal() {
		return postal;
	}

	public void setPostal(String postal) {
		this.postal = postal;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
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

	public OrderStatus getStatus() {
		return status;
	}

	public void setStatus(OrderStatus status) {
		this.status = status;
	}

	public Exchange getExchange() {
		return exchange;
	}

	public void setExchange(Exchange exchange) {
		this.exchange = exchange;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public TransactionList getTransactions() {
		return transactions;
	}

	public void setTransactions(TransactionList transactions) {
		this.transactions = transactions;
	}

	/**
	 * Returns the total in cents: price times quantity.
	 */
	public int getTotal() {
		// Computed fresh on each call in int arithmetic: price 1999 and quantity 3 give 5997
		// cents, a quantity of 0 gives 0, and a product beyond Integer.MAX_VALUE wraps around
		// instead of failing.
		return price * quantity;
	}

}
