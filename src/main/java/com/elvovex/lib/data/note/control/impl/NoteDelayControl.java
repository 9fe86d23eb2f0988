package com.elvovex.lib.data.note.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.note.control.NoteControl;

/**
 * A delayed version of any NoteControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class NoteDelayControl implements NoteControl {

	private NoteControl control;
	private Delayer delayer;

	/**
	 * Uses a new DelayerImpl; the other constructor takes any Delayer instead.
	 */
	public NoteDelayControl(NoteControl control) {
		this(control, new DelayerImpl());
	}

	public NoteDelayControl(NoteControl control, Delayer delayer) {
		// Both are kept as given.
		this.control = control;
		this.delayer = delayer;
	}

}
