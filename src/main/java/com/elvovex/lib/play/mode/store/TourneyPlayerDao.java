/*
 * Persists TourneyPlayer records that tie an Account to a Tourney. Most queries come in two
 * directions: by tourney, listing its players, or by account, listing that account's tourney
 * entries, each with an optional conditionSet and conditionMask pair and offset and count paging.
 * Player state changes either through a whole TourneyPlayer or through the tourney and account
 * pair, which touches just the condition bits or just the option.
 */
package com.elvovex.lib.play.mode.store;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.play.mode.model.tourney.TourneyPlayer;
import com.elvovex.lib.play.mode.model.tourney.TourneyPlayerList;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

public interface TourneyPlayerDao {

    public void setup() throws IOException;
    
    public TourneyPlayer get(long id) throws IOException;
    
    public TourneyPlayer get(Tourney tourney, Account player) throws IOException;
    
    
    public TourneyPlayerList list(Tourney tourney, long offset, long count) throws IOException;
    
    public TourneyPlayerList list(Account account, long offset, long count) throws IOException;
    
    
    public TourneyPlayerList list(Tourney tourney, BitGroup conditionSet, BitGroup conditionMask,
                                      long offset, long count) throws IOException;
    
    public TourneyPlayerList list(Account account, BitGroup conditionSet, BitGroup conditionMask,
                                      long offset, long count) throws IOException;


    /**
     * Answers for a whole TourneyList in one call, with the results returned together as a
     * LongList.
     */
    public LongList counts(TourneyList tourneyList) throws IOException;

    /**
     * Both count and size take a Tourney and return a long, and nothing here says how they differ,
     * so check the implementation before using one in place of the other.
     */
    public long count(Tourney tourney) throws IOException;


    public long size() throws IOException;
    
    public long size(Tourney tourney) throws IOException;
    
    public long size(Account account) throws IOException;
    
    
    public long size(Tourney tourney, BitGroup conditionSet, BitGroup conditionMask) throws IOException;
    
    public long size(Account account, BitGroup conditionSet, BitGroup conditionMask) throws IOException;
    
    
    public void create(TourneyPlayer player) throws IOException;
    
    public void update(TourneyPlayer player) throws IOException;
    
    public void update(Tourney tourney, Account account, BitGroup condition) throws IOException;
    
    /**
     * The option is an untyped Object, matching the option of TourneyStore.updatePlayer and
     * TourneyCoder.encodeOption.
     */
    public void update(Tourney tourney, Account account, Object option) throws IOException;
    
    public void remove(TourneyPlayer player) throws IOException;
   
    /**
     * Works on one whole Tourney, unlike remove, which takes a single player.
     */
    public void clear(Tourney tourney) throws IOException;

}
