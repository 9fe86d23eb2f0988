package com.fentador.android.control;

/**
 * One tutorial step: its text, where it shows ("Top" or "Panel") and the trigger that ends it
 * (null: the tutorial button ends it).
 */
public class Instruction {

	/**
	 * There are no setters, so a step is fixed once built.
	 */
	private String text;
	private String position;
	private String trigger;

	/**
	 * Position is stored unchecked against Top or Panel.
	 */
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
