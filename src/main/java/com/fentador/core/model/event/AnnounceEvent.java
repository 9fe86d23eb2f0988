package com.fentador.core.model.event;

import com.fentador.core.model.World;

/**
 * An announcement of the scenario; it only shows its text.
 */
public class AnnounceEvent extends Event {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Has no effect on the world; only its text is shown.
	 */
	@Override
	public void execute(World world) {
	}

}
