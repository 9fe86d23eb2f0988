package com.elvovex.lib.play.meta.control;

/**
 * Thrown when a meta operation is refused, such as when the server version does not fit.
 */
public class MetaException extends Exception {

	/**
	 * The message says why the operation was refused.
	 */
	public MetaException(String message) {
		super(message);
	}
}
