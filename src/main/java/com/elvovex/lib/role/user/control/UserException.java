package com.elvovex.lib.role.user.control;

/**
 * Thrown when a user operation is refused.
 */
public class UserException extends Exception {

	/**
	 * Carries only a message. UserClientControl.check builds one from the failure text of a reply.
	 */
	public UserException(String message) {
		super(message);
	}
}
