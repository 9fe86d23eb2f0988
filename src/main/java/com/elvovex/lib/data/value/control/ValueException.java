package com.elvovex.lib.data.value.control;

/**
 * Thrown when a value (quality or merit) operation is refused.
 */
public class ValueException extends Exception {

	/**
	 * In the client, the message is the refusal text read from the reply.
	 */
	public ValueException(String message) {
		super(message);
	}
}
