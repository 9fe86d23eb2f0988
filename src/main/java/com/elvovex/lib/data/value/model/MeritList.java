package com.elvovex.lib.data.value.model;

import java.util.ArrayList;

/**
 * A list of merits.
 */
public class MeritList extends ArrayList<Merit> {
}
