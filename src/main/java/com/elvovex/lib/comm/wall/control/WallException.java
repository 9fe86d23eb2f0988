package com.elvovex.lib.comm.wall.control;

/**
 * Thrown when a wall operation is refused.
 */
public class WallException extends Exception {

	/**
	 * The message is the refusal text read from the server's reply.
	 */
	public WallException(String message) {
		super(message);
	}
}
