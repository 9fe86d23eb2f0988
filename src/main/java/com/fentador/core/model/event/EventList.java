package com.fentador.core.model.event;

import com.fentador.core.model.player.Finances;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * EventList: the events of a turn, and the income each entity booked in it.
 */
public class EventList extends ArrayList<Event> implements Serializable {

	/**
	 * Starts empty; it holds an entry only once one has been booked.
	 */
	private List<Finances> finances = new ArrayList<Finances>();

	/** The income statements booked in the turn, by entity index. */
	public List<Finances> getFinances() {
		return finances;
	}

	public void setFinances(List<Finances> finances) {
		this.finances = finances;
	}

}
