package com.elvovex.lib.role.bond.control;

/**
 * Thrown when a bond operation is refused.
 */
public class BondException extends Exception {

	/**
	 * The message comes from the server's reply and is passed on as it is.
	 */
	public BondException(String message) {
		super(message);
	}
}
