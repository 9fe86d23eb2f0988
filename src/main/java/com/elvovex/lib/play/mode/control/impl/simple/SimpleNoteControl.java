package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.data.note.control.NoteControl;

/**
 * The note control of a game played without a server, on a SimpleNoteAdapter.
 */
public class SimpleNoteControl implements NoteControl {

	private SimpleNoteAdapter adapter;

	/**
	 * The adapter is passed in rather than created, so the caller keeps it and can reset it.
	 */
	public SimpleNoteControl(SimpleNoteAdapter adapter) {
		this.adapter = adapter;
	}

}
