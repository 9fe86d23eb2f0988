package com.elvovex.lib.data.honor.model;

import java.util.ArrayList;

/**
 * The honors (awards) of a universe.
 */
public class HonorList extends ArrayList<Award> {
}
