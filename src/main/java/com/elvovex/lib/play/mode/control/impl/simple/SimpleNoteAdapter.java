package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.data.note.control.NoteAdapter;

/**
 * The notes of a game played without a server; it keeps none.
 */
public class SimpleNoteAdapter implements NoteAdapter {

	/**
	 * Forgets all notes.
	 */
	public void reset() {
	}

}
