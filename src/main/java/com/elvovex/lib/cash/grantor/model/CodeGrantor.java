package com.elvovex.lib.cash.grantor.model;

import com.elvovex.lib.base.type.DateTime;

/**
 * Grants a product through a licence code. Its settings travel as one parameter string.
 */
public abstract class CodeGrantor {

	/** Returns the settings as one string. */
	public abstract String getParam();

	/** Sets the settings from one string. */
	public abstract void setParam(String param);

	/** Returns the licence code. */
	public abstract String getLicenseCode();

	/** Sets the licence code. */
	public abstract void setLicenseCode(String code);

	/** Returns the name of the grantor. */
	public abstract String getName();

	/** Returns null when granted, or the expiration (DateTime.MIN_DATE_TIME when not granted). */
	public abstract DateTime getExpiration();

}
