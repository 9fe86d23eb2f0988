/*
 * Holds notices with a per-turn filter and two insertions: outgoing notices are grouped by turn
 * and sender, incoming ones are appended.
 */
package com.fentador.core.model.talk;

import com.fentador.core.model.player.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeList extends ArrayList<Notice> implements Serializable {
	
	public NoticeList getNoticesForTurn(int turn) {
		NoticeList notices = new NoticeList();
		for (int i=0; i<size(); i++) {
			if (get(i).getTurn() == turn) {
				notices.add(get(i));
			}
		}
		return notices;
	}
	
	public void addOutgoing(Notice notice) {
		Entity sender = notice.getSender();
		int turn = notice.getTurn();
		// Scanning from the end, the notice goes right after the last entry of an earlier turn or
		// of the same turn and same sender (by identity); e.g. with turns [3,5] where the 5 has
		// another sender, it lands at index 1.
		for (int i=size()-1; i>=0; i--) {
			final Notice n = get(i);
			if (n.getTurn() < turn || (n.getTurn() == turn && n.getSender() == sender)) {
				// keep sorting put position
				add(i+1, notice);
				return;
			}
		}
		// first position
		add(0, notice);
	}
	
	public void addIncoming(Notice notice) {
		// just add the item
		add(notice);
	}
	
}
