package com.elvovex.lib.role.uber.control;

/**
 * Thrown when an uber ticket operation is refused.
 */
public class UberException extends Exception {

	/**
	 * Carries only a message; there is no constructor that takes a cause.
	 */
	public UberException(String message) {
		super(message);
	}
}
