package com.fentador.core.model.player;

/**
 * The skill of a computer player.
 */
public enum Difficulty {

	EASY("Easy"),
	NORMAL("Normal"),
	HARD("Hard"),
	EXTREME("Extreme");

	/**
	 * Plain text, not an i18n key like the labels of triggers and requests.
	 */
	private final String name;

	private Difficulty(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
