/*
 * Mutable holder of an account's contact details: email, phone, first and last name, two address
 * lines, postal code, city, state and country. Every field is a String except the long id, and
 * each has a plain getter and setter with no validation, so unset fields read as null.
 */
package com.elvovex.lib.role.user.model;

/**
 * The contact details of an account.
 */
public class Contact {

	/**
	 * UserLogic fetches a contact with the account's id, so this id matches the id of the account
	 * it belongs to.
	 */
	private long id;
	private String email;
	private String phone;
	private String firstName;
	private String lastName;
	/**
	 * Two free lines for the street part of the address; nothing here requires either one to be
	 * set.
	 */
	private String address1;
	private String address2;
	private String postal;
	private String city;
	private String state;
	private String country;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
}
