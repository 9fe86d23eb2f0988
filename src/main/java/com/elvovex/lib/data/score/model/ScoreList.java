package com.elvovex.lib.data.score.model;

import java.util.ArrayList;

/**
 * The score tables of a universe.
 */
public class ScoreList extends ArrayList<Ranking> {
}
