/*
 * Plain holder of one account's settings: free-form parameters and two bit groups, set and read
 * with no checks. The bit groups are kept by reference, so changing a group obtained from or
 * passed to this object changes the Setting too.
 */
package com.elvovex.lib.role.user.model;

import com.elvovex.lib.base.type.BitGroup;

/**
 * The settings of an account: parameters, preferences and notifications.
 */
public class Setting {

	private long id;
	private String parameters;
	private BitGroup preferences;
	private BitGroup notifications;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public BitGroup getNotifications() {
		return notifications;
	}

	public void setNotifications(BitGroup notifications) {
		this.notifications = notifications;
	}
}
