package com.elvovex.lib.base.io;

/**
 * Follows the progress of a transfer.
 */
public interface IOMonitor {

	/**
	 * Reports the progress (0 to 1); returns false to cancel the transfer.
	 */
	boolean handle(double progress);
}
