package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.model.ModeEngine;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Represents a mode engine. The mode engine
 * implements the business logic of a given virtual place such as the
 * login, user creation or in-game action.
 * 
 * <p>Note that a mode engine is never accessed directly but instead runs
 * on a mode manager (server). The manager is stateless while the engine
 * is stateful. One instance of the mode engine can only be set up and
 * get disposed after the last transaction executed but mustn't preempt
 * any running transactions. Multiple transactions can run against an
 * engine concurrently in separate threads. Any change to the engine state
 * must therefore be strictly thread safe.
 * 
 * <p>Also note that the mode engine never accesses the mode server directly
 * but only transacts through the mode store (Storage) provided. This way,
 * the mode engine can be instantiated and run independent of any particular
 * server instance. Also, mode engine and server can be developed independently
 * of each other.
 * 
 * <p>However, any communication between mode engine and other servers (for instance
 * the client services server) must be implemented by the mode engine. Typically
 * the mode manager server providing the engine instance will offer a generic
 * bridge and protocol for communication with those other non-mode servers.
 * 
 * <p>NOTE: This is just a minimal interface. Other functionality File-
 * Read-Type-Request-Queries provided by the client should be declared
 * here with specific interfaces for this kind of mode.
 * 
 * <p>NOTE: The mode engine should always be thread safe and throw away
 * any data immediately after the current transaction is finished. This way
 * the mode engine has no significant state and the engine belonging to a mode
 * can be thrown away and garbage collected and recreated (with the same alias)
 * at any time.
 */
public interface TourneyEngine extends ModeEngine, TourneyCoder {

    /**
     * Sets up a new tourney under the given alias and password, with host as its creator and world
     * as its initial world object; all state goes through the store.
     */
    public void create(TourneyStore store, String alias, String password, Account host, Object world) throws ModeException, IOException;
    
    /**
     * Adds a player with an option that is opaque here; the engine's own TourneyCoder must be able
     * to encode and decode that option.
     */
    public void join(TourneyStore store, Account player, Object option) throws ModeException, IOException;
    
    /**
     * Takes a player out of the tourney; any state it needs is reached only through the store
     * passed in.
     */
    public void disjoin(TourneyStore store, Account player) throws ModeException, IOException;
    
    /**
     * Deletes the tourney on behalf of the given account; whether that account may do so is the
     * engine's decision.
     */
    public void delete(TourneyStore store, Account player) throws ModeException, IOException;
    
    /**
     * Runs periodic tourney logic; since the engine holds no state, everything must be read from
     * and written to the store.
     */
    public void update(TourneyStore store) throws ModeException, IOException;
    
    /**
     * Receives a finished game's report so the engine can advance the tourney.
     */
    public void report(TourneyStore store, GameReport report) throws ModeException, IOException;
    
}
