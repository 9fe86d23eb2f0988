package com.elvovex.lib.cash.grantor.model.auth;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.grantor.model.AuthGrantor;

/**
 * Grants access only after setGranted(true) is called; the five Intel/BA parameters are carried
 * through getParam/setParam as one semicolon-joined string.
 */
public class AppUpAuthGrantor extends AuthGrantor {

	/** The unique grantor name. */
	public static final String NAME = "AppUp";
	
	/** Internal flag. */
	private boolean granted = false;

	/** The Intel parameter 1. */
	private String intelParam1;
	
	/** The Intel parameter 2. */
	private String intelParam2;

	/** The Intel parameter 3. */
	private String intelParam3;

	/** The Intel parameter 4. */
	private String intelParam4;

	/** The BA KNOid. */
	private String baKnoID;
	
	/** Public constructor with Intel parameters. */
	public AppUpAuthGrantor(String intelParam1, String intelParam2, String intelParam3, String intelParam4, String baKnoID) {
		this.intelParam1 = intelParam1;
		this.intelParam2 = intelParam2;
		this.intelParam3 = intelParam3;
		this.intelParam4 = intelParam4;
		this.baKnoID = baKnoID;
	}
	
	/** Default constructor. */
	public AppUpAuthGrantor() {
		// Placeholder values used when no real parameters are supplied; the last one has the same
		// 8-4-4-4-12 layout as a GUID.
		this("0x11111111", "0x11111111", "0x11111111", "0x11111111", "11111111-1111-1111-1111-111111111111");
	}
	
	/** @see AuthGrantor#getParam() */
	@Override
	public String getParam() {
		// convert to string
		return intelParam1 + ";" + intelParam2 + ";" + intelParam3 + ";" + intelParam4 + ";" + baKnoID;
	}

	/** @see AuthGrantor#setParam(String) */
	@Override
	public void setParam(String param) {
		// convert from string
		String[] array = param.split(";");
		// Expects at least five fields; fewer throws ArrayIndexOutOfBoundsException, and a null
		// param throws NullPointerException. A field holding ';' would shift every field after it,
		// since getParam does no escaping.
		this.intelParam1 = array[0];
		this.intelParam2 = array[1];
		this.intelParam3 = array[2];
		this.intelParam4 = array[3];
		this.baKnoID = array[4];
	}

	/** Return the intelParam1. */
	public String getIntelParam1() {
		return intelParam1;
	}

	/** Sets the intelParam1. */
	public void setIntelParam1(String intelParam1) {
		this.intelParam1 = intelParam1;
	}

	/** Return the intelParam2. */
	public String getIntelParam2() {
		return intelParam2;
	}

	/** Sets the intelParam2. */
	public void setIntelParam2(String intelParam2) {
		this.intelParam2 = intelParam2;
	}

	/** Return the intelParam3. */
	public String getIntelParam3() {
		return intelParam3;
	}

	/** Sets the intelParam3. */
	public void setIntelParam3(String intelParam3) {
		this.intelParam3 = intelParam3;
	}

	/** Return the intelParam4. */
	public String getIntelParam4() {
		return intelParam4;
	}

	/** Sets the intelParam4. */
	public void setIntelParam4(String intelParam4) {
		this.intelParam4 = intelParam4;
	}

	/** Return the baKnoID. */
	public String getBaKnoID() {
		return baKnoID;
	}

	/** Sets the baKnoID. */
	public void setBaKnoID(String baKnoID) {
		this.baKnoID = baKnoID;
	}

	/** Sets whether granted or not. */
	public void setGranted(boolean granted) {
		// Defaults to false, so getExpiration reports expired until this is set.
		this.granted = granted;
	}

	/** @see AuthGrantor#getName() */
	@Override
	public String getName() {
		return NAME;
	}

	/** @see AuthGrantor#getExpiration() */
	@Override
	public DateTime getExpiration() {
		// grant right (not expired) or deny (expired at min_time)
		return granted ? null : DateTime.MIN_DATE_TIME;
	}
	
}
