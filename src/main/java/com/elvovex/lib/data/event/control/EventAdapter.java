package com.elvovex.lib.data.event.control;

import com.elvovex.lib.data.event.model.History;

import java.io.IOException;

/**
 * Server-side access to the event history, for game and user logic.
 */
public interface EventAdapter {

	/**
	 * EventException means the history was refused; IOException means the transfer or store
	 * failed.
	 */
	void createHistory(History history) throws EventException, IOException;

}
