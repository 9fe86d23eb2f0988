package com.elvovex.lib.comm.mail.control;

/**
 * Thrown when a mail operation is refused.
 */
public class MailException extends Exception {

	/**
	 * The message is the server's reason, as read from a failed reply.
	 */
	public MailException(String message) {
		super(message);
	}
}
