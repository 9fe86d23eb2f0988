package com.elvovex.lib.data.honor.model;

import java.util.ArrayList;

/**
 * A list of awards.
 */
public class AwardList extends ArrayList<Award> {
}
