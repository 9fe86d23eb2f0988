package com.elvovex.lib.data.asset.control;

/**
 * Thrown when an asset operation is refused.
 */
public class AssetException extends Exception {

	/**
	 * The message says why the asset operation was refused.
	 */
	public AssetException(String message) {
		super(message);
	}
}
