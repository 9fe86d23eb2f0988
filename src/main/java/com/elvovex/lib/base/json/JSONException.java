package com.elvovex.lib.base.json;

/**
 * Thrown when JSON text cannot be read or written; unchecked.
 */
public class JSONException extends RuntimeException {

	public JSONException(String message) {
		super(message);
	}

	public JSONException(Throwable cause) {
		// Takes the cause's message, e.g. for an IOException from the reader or the writer.
		super(cause.getMessage(), cause);
	}
}
