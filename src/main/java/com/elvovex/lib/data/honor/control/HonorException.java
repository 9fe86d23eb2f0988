package com.elvovex.lib.data.honor.control;

/**
 * Thrown when an honor (reward) operation is refused.
 */
public class HonorException extends Exception {

	public HonorException(String message) {
		super(message);
	}
}
