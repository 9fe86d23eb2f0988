/*
 * When this trigger is due, it builds one PlagueEvent with its effect factor, applies it to the
 * world and returns it in a one-element list.
 */
package com.fentador.core.model.trigger;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.event.PlagueEvent;

/**
 * A trigger that creates a PlagueEvent.
 */
public class PlagueTrigger extends Trigger {

	private float effect;

	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;
	}

	@Override
	protected EventList createEvents(World world) {
		EventList events = new EventList();
		PlagueEvent event = new PlagueEvent();
		event.setEffect(effect);
		events.add(event);
		event.execute(world);
		return events;
	}

	@Override
	public String getName() {
		return "label.Plague[i18n]: Plague";
	}

	@Override
	public String getInfo() {
		// The effect is shown as a truncated percentage: 0.255 becomes (int) 25.5, which is 25,
		// giving "25%".
		return (int) (effect * 100) + "%";
	}

}
