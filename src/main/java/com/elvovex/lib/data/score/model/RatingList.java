package com.elvovex.lib.data.score.model;

import java.util.ArrayList;

/**
 * A list of ratings.
 */
public class RatingList extends ArrayList<Rating> {
}
