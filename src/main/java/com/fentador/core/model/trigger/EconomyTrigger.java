/*
 * Produces one economy event carrying a bounded adjustment, executes it against the world at once,
 * and returns it in a new event list.
 */
package com.fentador.core.model.trigger;

import com.fentador.core.model.World;
import com.fentador.core.model.event.EconomyEvent;
import com.fentador.core.model.event.EventList;

public class EconomyTrigger extends Trigger {

	private long adjustment;

	@Override
	protected EventList createEvents(World world) {
		EventList events = new EventList();
		EconomyEvent event = new EconomyEvent();
		event.setAdjustment(adjustment);
		events.add(event);
		event.execute(world);
		return events;
	}

	public long getAdjustment() {
		return adjustment;
	}

	public void setAdjustment(long adjustment) {
		// Values are clamped to the range -999999 to 999999, e.g. 1500000 is stored as 999999.
		if (adjustment < -999999) {
			adjustment = -999999;
		} else if (adjustment > 999999) {
			adjustment = 999999;
		}
		this.adjustment = adjustment;
	}
	
	@Override
	public String getName() {
		return "label.Economy[i18n]: Economy";
	}

	@Override
	public String getInfo() {
		// An adjustment of zero counts as an upturn.
		return (adjustment >= 0 ? "Upturn" : "Downturn") + " (" + adjustment + ")";
	}
	
}
