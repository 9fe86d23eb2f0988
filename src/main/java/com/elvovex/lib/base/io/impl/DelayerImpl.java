package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Delayer;

/**
 * Delays each call by a fixed time, imitating the latency of a remote server.
 */
public class DelayerImpl implements Delayer {

	/**
	 * The delay per call in milliseconds.
	 */
	private static final long DELAY = 100;

	public void delay() {
		try {
			Thread.sleep(DELAY);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers still see the interruption; the delay just
			// ends early.
			Thread.currentThread().interrupt();
		}
	}
}
