package com.fentador.core.model.goal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EntityStandingList.
 */
public class EntityStandingList extends ArrayList<EntityStanding> implements Serializable {

}
