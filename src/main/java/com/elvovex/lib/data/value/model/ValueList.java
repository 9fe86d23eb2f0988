package com.elvovex.lib.data.value.model;

import java.util.ArrayList;

/**
 * The values (qualities) of a universe.
 */
public class ValueList extends ArrayList<Quality> {
}
