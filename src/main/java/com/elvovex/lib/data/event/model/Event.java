package com.elvovex.lib.data.event.model;

/**
 * An event type of a universe (element of its EventList).
 */
public class Event {

}
