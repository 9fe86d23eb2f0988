package com.elvovex.lib.data.event.control;

/**
 * Thrown when an event (history) operation is refused.
 */
public class EventException extends Exception {

	/**
	 * Carries only a message, with no cause chained.
	 */
	public EventException(String message) {
		super(message);
	}
}
