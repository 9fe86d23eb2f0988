package com.fentador.core.model.event;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * EventList: the events of a turn.
 */
public class EventList extends ArrayList<Event> implements Serializable {

}
