package com.elvovex.lib.data.value.control;

/**
 * Server-side access to the values (qualities and merits), handed to game engines through their store.
 */
public interface ValueAdapter {

}
