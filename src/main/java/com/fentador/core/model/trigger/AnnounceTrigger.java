/*
 * When this trigger is due, it announces its stored text. It builds one AnnounceEvent with that
 * text, applies the event to the world and returns it in a one-element list.
 */
package com.fentador.core.model.trigger;

import com.fentador.core.model.World;
import com.fentador.core.model.event.AnnounceEvent;
import com.fentador.core.model.event.EventList;

/**
 * A trigger that creates a AnnounceEvent.
 */
public class AnnounceTrigger extends Trigger {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected EventList createEvents(World world) {
		EventList events = new EventList();
		AnnounceEvent event = new AnnounceEvent();
		event.setText(text);
		events.add(event);
		// The event is applied here, before the list is returned, so callers receive an event that
		// has already taken effect.
		event.execute(world);
		return events;
	}

	@Override
	public String getName() {
		return "label.Announcement[i18n]: Announcement";
	}

	@Override
	public String getInfo() {
		return text;
	}

}
