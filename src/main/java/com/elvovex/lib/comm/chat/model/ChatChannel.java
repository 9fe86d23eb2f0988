/*
 * Identifies a chat channel by its name alone: the name is its string form and the only key for
 * equality, hashing and ordering.
 */
package com.elvovex.lib.comm.chat.model;

public class ChatChannel implements Comparable {

	private String name;
	
	public ChatChannel() {
		this(null);
	}
	
	public ChatChannel(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object object) {
		// make sure this is a real object
		if (object == null || !(object instanceof ChatChannel)) {
			return false;
		} else {
			return this.name.equals(((ChatChannel)object).name);
		}
	}

	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Orders channels by name in natural String order, after casting the argument to ChatChannel.
	 */
	public int compareTo(Object object) {
		return this.name.compareTo(((ChatChannel)object).name);
	}

	public String toString() {
		return name;
	}
	
}
