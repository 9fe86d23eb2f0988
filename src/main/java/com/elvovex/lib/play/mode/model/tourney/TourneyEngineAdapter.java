/*
 * Gives init and every TourneyEngine callback an empty body that throws nothing, so a concrete
 * engine overrides only the steps it cares about. The class stays abstract because encodeOption
 * and decodeOption from TourneyCoder get no body here, and each subclass must still supply them.
 */
package com.elvovex.lib.play.mode.model.tourney;

import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Tourney engine with empty default implementations.
 */
public abstract class TourneyEngineAdapter implements TourneyEngine {

    public void init(String arguments) throws ModeException, IOException {
    }

    public void create(TourneyStore store, String alias, String password, Account host, Object world) throws ModeException, IOException {
    }

    public void join(TourneyStore store, Account player, Object option) throws ModeException, IOException {
    }

    public void disjoin(TourneyStore store, Account player) throws ModeException, IOException {
    }

    public void delete(TourneyStore store, Account player) throws ModeException, IOException {
    }

    public void update(TourneyStore store) throws ModeException, IOException {
    }

    /**
     * The game report is ignored here, so nothing from it is acted on unless a subclass overrides
     * this.
     */
    public void report(TourneyStore store, GameReport report) throws ModeException, IOException {
    }

}
