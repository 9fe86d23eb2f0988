package com.elvovex.lib.data.event.control;

/**
 * The event service (histories of accounts); the app makes no call on it.
 */
public interface EventControl {

}
