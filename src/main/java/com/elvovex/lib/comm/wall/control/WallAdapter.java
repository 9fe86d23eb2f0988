package com.elvovex.lib.comm.wall.control;

/**
 * Server-side access to the wall of a game, handed to game engines through their store.
 */
public interface WallAdapter {

}
