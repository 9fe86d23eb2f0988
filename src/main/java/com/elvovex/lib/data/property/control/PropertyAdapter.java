package com.elvovex.lib.data.property.control;

/**
 * Server-side access to properties (local to a game or global), handed to game engines through their store.
 */
public interface PropertyAdapter {

}
