package com.elvovex.lib.comm.news.control;

/**
 * Thrown when a news operation is refused.
 */
public class NewsException extends Exception {

	/**
	 * Carries the server's reason, read from a failed reply.
	 */
	public NewsException(String message) {
		super(message);
	}
}
