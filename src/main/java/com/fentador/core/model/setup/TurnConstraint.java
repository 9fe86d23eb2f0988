package com.fentador.core.model.setup;

import java.io.Serializable;

/**
 * The time a turn may take, in seconds.
 */
public class TurnConstraint implements Serializable {

	/**
	 * The durations offered, in seconds.
	 */
	public static final int[] DURATIONS = {300, 900, 3600, 3 * 3600, 12 * 3600, 86400, 2 * 86400, 3 * 86400};

	/**
	 * One day, the sixth entry of DURATIONS; setDuration also accepts values that are not in the
	 * list.
	 */
	private int duration = 86400;

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

}
