/*
 * Plain holder for one entry of an Order's TransactionList.
 */
package com.elvovex.lib.cash.order.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * An entry in the log of an order: when, what, and the details.
 */
public class Transaction {

	private DateTime dateTime;
	private String name;
	private String information;

	/**
	 * Leaves all three fields null, to be filled through the setters.
	 */
	public Transaction() {
		// default
	}

	/**
	 * Sets all three fields at once, storing each argument as given.
	 */
	public Transaction(DateTime dateTime, String name, String information) {
		this.dateTime = dateTime;
		this.name = name;
		this.information = information;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

}
