/*
 * Mutable holder of a clan's public portrait: an avatar, a picture, several free-text fields, two
 * timestamps, a raw parameter string and a bit group of preferences. Every field has a plain
 * getter and setter with no checks, so a new object has id zero and every other field null until
 * it is filled in.
 */
package com.elvovex.lib.role.clan.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.avatar.model.Avatar;
import com.elvovex.lib.disp.picture.model.Picture;

/**
 * The public portrait of a clan.
 */
public class Portrait {

	private long id;
	private Avatar avatar;
	private Picture picture;
	private String website;
	private String statement;
	private String location;
	private String contact;
	/**
	 * A date of its own, separate from creation below; the class derives neither date from the
	 * other.
	 */
	private DateTime inception;
	/**
	 * Kept as a single String; any structure inside it is left to the code that reads it.
	 */
	private String parameters;
	/**
	 * Preferences are held together as one BitGroup rather than as separate boolean fields.
	 */
	private BitGroup preferences;
	private DateTime creation;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Avatar getAvatar() {
		return avatar;
	}

	public void setAvatar(Avatar avatar) {
		this.avatar = avatar;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public DateTime getInception() {
		return inception;
	}

	public void setInception(DateTime inception) {
		this.inception = inception;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public BitGroup getPreferences() {
		return preferences;
	}

	public void setPreferences(BitGroup preferences) {
		this.preferences = preferences;
	}

	public DateTime getCreation() {
		return creation;
	}

	public void setCreation(DateTime creation) {
		this.creation = creation;
	}
}
