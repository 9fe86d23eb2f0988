package com.elvovex.lib.play.game.control;

/**
 * A game rule or game state refused the request; the message tells why.
 */
public class GameException extends Exception {

	/**
	 * GameLogic's messages carry an i18n key before the colon.
	 */
	public GameException(String message) {
		super(message);
	}

}
