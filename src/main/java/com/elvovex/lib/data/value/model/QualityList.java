package com.elvovex.lib.data.value.model;

import java.util.ArrayList;

/**
 * A list of qualities.
 */
public class QualityList extends ArrayList<Quality> {
}
