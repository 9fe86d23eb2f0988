package com.elvovex.lib.base.io;

/**
 * Throttles calls, e.g. to imitate the latency of a remote server.
 */
public interface Delayer {

	/**
	 * Blocks the calling thread; how long is up to the implementation.
	 */
	void delay();
}
