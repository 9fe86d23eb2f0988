package com.elvovex.lib.cash.order.control.impl.google;

/**
 * The app-store purchase service; the app makes no call on it.
 */
public interface GoogleControl {

}
