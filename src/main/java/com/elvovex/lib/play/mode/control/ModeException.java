package com.elvovex.lib.play.mode.control;

/**
 * Thrown when a mode refuses a call; the message travels to the client.
 */
public class ModeException extends Exception {

	/**
	 * The message is sent back to the client, which raises it again as a ModeException.
	 */
	public ModeException(String message) {
		super(message);
	}

}
