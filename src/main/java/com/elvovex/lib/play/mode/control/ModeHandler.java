package com.elvovex.lib.play.mode.control;

import com.elvovex.lib.play.game.model.GameReport;

import java.io.IOException;

/**
 * The mode handler. For reporting game events to a mode logic.
 */
public interface ModeHandler {

  /**
   * Reports on the given game. Typically, this method is called by the game logic for game server to send a game report
   * over to the mode logic for evaluation and processing.
   * @param report the report on a game event.
   * @throws ModeException in case of a mode exception.
   */
  void reportGame(GameReport report) throws ModeException, IOException;

}
