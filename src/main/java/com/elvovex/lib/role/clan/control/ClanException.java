package com.elvovex.lib.role.clan.control;

/**
 * Thrown when a clan operation is refused.
 */
public class ClanException extends Exception {

	public ClanException(String message) {
		super(message);
	}

	/**
	 * Wraps a cause. The message becomes the cause's toString(), or null for a null cause.
	 */
	public ClanException(Throwable cause) {
		super(cause);
	}
}
