package com.elvovex.lib.data.score.control;

/**
 * Server-side access to the scores (rankings and ratings), handed to game engines through their store.
 */
public interface ScoreAdapter {

}
