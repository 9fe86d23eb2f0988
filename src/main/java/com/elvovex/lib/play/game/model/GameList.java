package com.elvovex.lib.play.game.model;

import java.util.ArrayList;

/**
 * A simple list type.
 * 
 */
public class GameList extends ArrayList<Game> {

}
