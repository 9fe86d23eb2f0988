package com.elvovex.lib.comm.vote.model;

import java.util.ArrayList;

/**
 * Vote list object.
 */
public class VoteList extends ArrayList<Vote> {
}
