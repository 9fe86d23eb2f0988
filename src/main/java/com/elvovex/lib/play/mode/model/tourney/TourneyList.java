package com.elvovex.lib.play.mode.model.tourney;

import java.util.ArrayList;

/**
 * A simple list type.
 * 
 */
public class TourneyList extends ArrayList<Tourney> {

}
