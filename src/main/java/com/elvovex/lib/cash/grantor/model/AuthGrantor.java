package com.elvovex.lib.cash.grantor.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * Grants a product through an authorization by a store. Its settings travel as one parameter
 * string.
 */
public abstract class AuthGrantor {

	/** Returns the settings as one string. */
	public abstract String getParam();

	/** Sets the settings from one string. */
	public abstract void setParam(String param);

	/** Returns the name of the grantor. */
	public abstract String getName();

	/** Returns null when granted, or the expiration (DateTime.MIN_DATE_TIME when not granted). */
	public abstract DateTime getExpiration();

}
