package com.fentador.core.model.action;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ActionList: the orders of an entity for one turn (its entry), in sequence.
 */
public class ActionList extends ArrayList<EntityAction> implements Serializable {

}
