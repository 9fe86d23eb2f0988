package com.elvovex.lib.cash.grantor.model.auth;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.grantor.model.AuthGrantor;

/**
 * Carries no parameters and never grants: getExpiration always returns the minimum date/time.
 */
public class AppleMacStoreAuthGrantor extends AuthGrantor {
	
	/** The unique grantor name. */
	public static final String NAME = "AppleMacStore";

	/** @see AuthGrantor#getParam() */
	@Override
	public String getParam() {
		// No parameter to store, so setParam ignores its input.
		return null;
	}

	/** @see AuthGrantor#setParam(String) */
	@Override
	public void setParam(String code) {
	}

	/** @see AuthGrantor#getName() */
	@Override
	public String getName() {
		return NAME;
	}

	/** @see AuthGrantor#getExpiration() */
	@Override
	public DateTime getExpiration() {
		// always expired
		return DateTime.MIN_DATE_TIME;
	}
	
}
