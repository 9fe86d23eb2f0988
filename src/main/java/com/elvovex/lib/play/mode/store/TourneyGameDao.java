/*
 * Persists the games of a tourney as TourneyGame records, each reachable by its Game or by id.
 * Listing and counting are always scoped to one Tourney and can be narrowed further by a pair of
 * BitGroup condition arguments.
 */
package com.elvovex.lib.play.mode.store;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyGame;
import com.elvovex.lib.play.mode.model.tourney.TourneyGameList;

import java.io.IOException;

public interface TourneyGameDao {

    public void setup() throws IOException;
    
    public TourneyGameList list(Tourney tourney, long offset, long count) throws IOException;
    
    public TourneyGameList list(Tourney tourney, BitGroup conditionSet, BitGroup conditionMask,
                                    long offset, long count) throws IOException;

    public long size(Tourney tourney) throws IOException;
    
    public long size(Tourney tourney, BitGroup conditionSet, BitGroup conditionMask) throws IOException;
    
    public TourneyGame get(Game game) throws IOException;
    
    public TourneyGame get(long id) throws IOException;
    
    public void create(TourneyGame game) throws IOException;
    
    /**
     * Updates only the condition bits of a game, addressed by its Game rather than a TourneyGame,
     * matching TourneyStore.updateGame.
     */
    public void update(Game game, BitGroup condition) throws IOException;
    
    public void update(TourneyGame game) throws IOException;
    
    public void remove(TourneyGame game) throws IOException;
   
    /**
     * Works on a whole Tourney at once, unlike remove, which takes a single game.
     */
    public void clear(Tourney tourney) throws IOException;

}
