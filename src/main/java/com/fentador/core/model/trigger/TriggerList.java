package com.fentador.core.model.trigger;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TriggerList.
 */
public class TriggerList extends ArrayList<Trigger> implements Serializable {

}
