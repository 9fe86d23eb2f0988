package com.elvovex.lib.data.count.model;

import java.util.ArrayList;

/**
 * A list of counters.
 */
public class CountList extends ArrayList<Count> {
}
