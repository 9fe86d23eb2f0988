/*
 * Stores one untyped world Object per tourney, keyed by the Tourney: read with get, written with
 * put and dropped with remove.
 */
package com.elvovex.lib.play.mode.store;

import com.elvovex.lib.play.mode.model.tourney.Tourney;

import java.io.IOException;

public interface TourneyWorldDao {

    public void setup() throws IOException;
    
    public Object get(Tourney tourney) throws IOException;
    
    public void put(Tourney tourney, Object world) throws IOException;
    
    public void remove(Tourney tourney) throws IOException;

}
