package com.elvovex.lib.data.count.control;

/**
 * The count service (counters of assets); the app makes no call on it.
 */
public interface CountControl {

}
