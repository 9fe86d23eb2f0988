package com.fentador.core.model.goal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TeamStandingList.
 */
public class TeamStandingList extends ArrayList<TeamStanding> implements Serializable {

}
