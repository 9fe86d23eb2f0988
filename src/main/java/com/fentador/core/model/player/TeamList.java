package com.fentador.core.model.player;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TeamList.
 */
public class TeamList extends ArrayList<Team> implements Serializable {

}
