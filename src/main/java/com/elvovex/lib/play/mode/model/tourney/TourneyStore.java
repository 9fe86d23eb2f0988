package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.BitGroupList;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.model.ModeStore;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Represents a mode storage. The mode store
 * allows for persistent storage of a mode engine's information. Also, the
 * store allows for session information which is stored in transient form.
 * 
 * <p>Note that a mode store is never accessed directly but instead runs
 * on a mode manager (servers). The mode manager is stateless which means any
 * storage and transient session information is kept in the store itself.
 * One instance of the mode store can only be set down and
 * disposed after the last store access executed. Multiple store accesses
 * can be executed asynchronously in separate concurrent threads. Any change
 * to the store state must therefore be strictly thread safe.
 * 
 * <p>Generally, the mode store doesn't process any business logic. The mode
 * store offers only methods to retrieve and store data. The mode engine
 * should execute all business logic itself and then query the store for more
 * data as needed again.
 * 
 * <p>Also note that the mode engine never* accesses the mode server directly
 * but only communicates/transacts through the mode store (TourneyStore)
 * provided (*except for storage services provided by the mode manager).
 * This way, the mode engine can be instantiated and run independent of any
 * particular server instance. Also, mode engine and server can be developed
 * independently of each other.
 * 
 * <p>Any communication between mode engine and other servers (for instance
 * the client services server) must be implemented by the mode engine. Typically
 * the mode manager server providing the engine instance will offer a generic
 * bridge and protocol for communication with those other non-mode servers.
 */
public interface TourneyStore extends ModeStore {
    
    /**
     * Returns the tourney this store is bound to; the other methods act on this tourney without
     * taking it as a parameter.
     */
    public Tourney getTourney() throws IOException;
    

    /**
     * Changes several tourney fields in one call; the single-argument overloads below each change
     * one aspect.
     */
    public void updateTourney(String alias, String scenario, String objective, String password) throws IOException;    
  
    public void updateTourney(String password) throws IOException;    
    
    /**
     * Changes the alias together with the condition bits in one call.
     */
    public void updateTourney(String alias, BitGroup condition) throws IOException;
    
    /**
     * Sets the termination time; trigger(DateTime) is the matching time callback.
     */
    public void updateTourney(DateTime termination) throws IOException;
    
    public Object getWorld() throws IOException;
    

    /**
     * Returns the opaque option stored for the player, in the form the engine's TourneyCoder
     * handles.
     */
    public Object getOption(Account player) throws IOException;
    
    public void updatePlayer(Account player, Object option) throws IOException;
    
    public void updatePlayer(Account player, BitGroup condition) throws IOException;
    
    /**
     * Pages players whose condition bits, under conditionMask, equal conditionSet; offset and
     * count page the result, e.g. offset 20 and count 10 return the third page of ten.
     */
    public AccountList getPlayerList(BitGroup conditionSet, BitGroup conditionMask, 
                                         long offset, long count) throws IOException;
    
    /**
     * Counts players with the same filter as getPlayerList, so offset and count can be checked
     * against the total.
     */
    public long getPlayerSize(BitGroup conditionSet, BitGroup conditionMask) throws IOException;
    

    public BitGroup getStatus(Account account) throws IOException;
    
    public BitGroup getStatus(Game game) throws IOException;
    

    /**
     * Creates a game with no players; the overload below also seats players with one status per
     * player.
     */
    public Game createGame(String alias, Object description) throws ModeException, IOException;
    
    /**
     * playerList and statusList are read pairwise, so both are expected to hold the same number of
     * entries.
     */
    public Game createGame(String alias, Object description, 
                               AccountList playerList, BitGroupList statusList) throws ModeException, IOException;
    
    public void deleteGame(Game game) throws ModeException, IOException;
    
    /**
     * Seats the player; seat is opaque to the store.
     */
    public void joinGame(Game game, Account player, Object seat) throws ModeException, IOException;
    
    public void disjoinGame(Game game, Account player) throws ModeException, IOException;
    
    public void updateGame(Game game, BitGroup condition) throws IOException;
    
    public GameList getGameList(Account player) throws IOException;

    public GameList getGameList(long offset, long count) throws IOException;
    
    /**
     * Pages games with the same set-and-mask rule used for players.
     */
    public GameList getGameList(BitGroup conditionSet, BitGroup conditionMask,
                                    long offset, long count) throws IOException;

    public long getGameSize() throws IOException;

    public long getGameSize(BitGroup conditionSet, BitGroup conditionMask) throws IOException;
    
    public void appendMessage(Account sender, String message) throws IOException;

    /**
     * Time callback for the tourney; it only stores and retrieves data, with the engine holding
     * the business logic.
     */
    public void trigger(DateTime time) throws IOException;
    
}
