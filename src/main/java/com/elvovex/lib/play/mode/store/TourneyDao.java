/*
 * Persists tourney records: lookup by id or alias, paged listing and counting by filter or by a
 * DateTime, a password check and change, and create, update and remove of whole Tourney objects.
 */
package com.elvovex.lib.play.mode.store;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;

import java.io.IOException;

public interface TourneyDao {

    public void setup() throws IOException;
    
    public TourneyList list(long offset, long count) throws IOException;

    public TourneyList list(TourneyFilter filter, long offset, long count) throws IOException;

    /**
     * Takes explicit ids, so no offset or count applies here.
     */
    public TourneyList list(LongList idList) throws IOException;

    /**
     * Mirrors size(DateTime), so a caller can pair the two to page through the same selection.
     */
    public TourneyList list(DateTime filter, long offset, long count) throws IOException;
    
    public long size() throws IOException;
    
    public long size(TourneyFilter filter) throws IOException;

    public long size(DateTime filter) throws IOException;
  
    public Tourney get(long id) throws IOException;
    
    public Tourney get(String alias) throws IOException;
    
    /**
     * Returns only a boolean rather than the Tourney, so checking a password needs no separate
     * get.
     */
    public boolean valid(long id, String password) throws IOException;
    
    public void create(Tourney tourney) throws IOException;
    
    public void update(Tourney tourney) throws IOException;
    
    /**
     * Changes just the password, keyed by id, unlike update, which takes a whole Tourney.
     */
    public void change(long id, String password) throws IOException;
    
    public void remove(Tourney tourney) throws IOException;
    
}
