package com.elvovex.lib.disp.tutorial.model;

/**
 * One step of a tutorial: its HTML text, its position "H:dx:V:dy" (H in L, C, R and V in T, C,
 * B) and the trigger that ends it (null: the user presses Next).
 */
public class Instruction {

	private String text;
	private String position;
	/**
	 * Null means the step has no trigger and ends only when the user presses Next.
	 */
	private String trigger;

	public Instruction(String text, String position, String trigger) {
		this.text = text;
		this.position = position;
		this.trigger = trigger;
	}

	public String getText() {
		return text;
	}

	public String getPosition() {
		return position;
	}

	public String getTrigger() {
		return trigger;
	}

}
