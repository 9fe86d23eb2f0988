package com.elvovex.lib.play.game.model;

import java.util.ArrayList;

/**
 * A simple list type.
 * 
 */
public class GamePlayerList extends ArrayList<GamePlayer> {

}
