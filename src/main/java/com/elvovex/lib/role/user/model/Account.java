package com.elvovex.lib.role.user.model;

/**
 * A user account: its id and unique username. Two accounts are equal when their ids are.
 */
public class Account {

	private long id;
	private String username;

	public Account() {
	}

	public Account(long id, String username) {
		this.id = id;
		this.username = username;
	}

	@Override
	public boolean equals(Object object) {
		// Only the id counts, so unsaved accounts, all with id 0, equal each other.
		return object instanceof Account && ((Account) object).id == id;
	}

	@Override
	public int hashCode() {
		// Id only, as in equals, so don't change the id of an account held in a hash set.
		return Long.hashCode(id);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
