package com.elvovex.lib.data.note.control.impl;

import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.data.note.control.NoteControl;

/**
 * A client implementation of a NoteControl using an IOClient.
 */
public class NoteClientControl implements NoteControl {

	private IOClient client;

	/**
	 * The client is kept as given and is not opened here.
	 */
	public NoteClientControl(IOClient client) {
		this.client = client;
	}

}
