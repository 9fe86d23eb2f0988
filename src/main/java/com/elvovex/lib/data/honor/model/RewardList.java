package com.elvovex.lib.data.honor.model;

import java.util.ArrayList;

/**
 * A list of rewards.
 */
public class RewardList extends ArrayList<Reward> {
}
