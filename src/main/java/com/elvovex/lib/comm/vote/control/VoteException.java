package com.elvovex.lib.comm.vote.control;

/**
 * Thrown when a vote operation is refused.
 */
public class VoteException extends Exception {

	/**
	 * The message is the refusal text read from the server's reply.
	 */
	public VoteException(String message) {
		super(message);
	}
}
