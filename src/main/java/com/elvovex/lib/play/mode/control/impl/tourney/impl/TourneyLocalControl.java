/*
 * Checks the caller's logon before each tourney change and passes every call on to TourneyLogic,
 * which does the actual work. Creating and deleting need the logon to pass the validator together
 * with the restrictions bit group; joining needs only a valid logon; leaving needs a valid logon
 * and either the caller's own account or the restrictions check. When a check fails the call
 * simply returns without an exception. Queries and getCoder go straight to logic without using the
 * logon.
 */
package com.elvovex.lib.play.mode.control.impl.tourney.impl;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.play.game.control.GameControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.ModeLocalControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyLogic;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyCoder;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.role.user.control.UserValidator;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

public class TourneyLocalControl extends ModeLocalControl implements TourneyControl {

	/**
	 * Also handed to the superclass constructor; kept here for the checks in the methods below.
	 */
	private UserValidator validator;
	
	/**
	 * Passed to validator.valid together with the logon for the operations that need more than a
	 * plain valid logon.
	 */
	private BitGroup restrictions;
	private TourneyLogic logic;
	
	public TourneyLocalControl(UserValidator validator, BitGroup restrictions, TourneyLogic logic, GameControl control) {
		super(validator, restrictions, logic, control);
		
		this.validator = validator;
		
		this.restrictions = restrictions;
		this.logic = logic;
	}

	/**
	 * Supplies the coder that TourneyHandlerControl uses to decode the join option.
	 */
	public TourneyCoder getCoder() {
		return logic.getCoder();
	}
	
	public void createTourney(Logon logon, String name, String password, Account host, Object world, Picture icon, Picture image, String description, String website, String parameter, DateTime start) throws ModeException, IOException {
		if (validator.valid(logon, restrictions)) {
			// The host comes from the arguments, not from the logon, so the created tourney's host
			// may differ from the caller.
			logic.createTourney(name, password, host, world, icon, image, description, website, parameter, start);
		}
	}
	
	public void deleteTourney(Logon logon, Tourney tourney) throws ModeException, IOException {
		if (validator.valid(logon, restrictions)) {
			// The deleting account is taken from the logon, not from the request, so logic sees
			// who asked for the deletion.
			logic.deleteTourney(tourney, logon.getAccount());
		}
	}

	public void joinTourney(Logon logon, Tourney tourney, String password, Account account, Object option) throws ModeException, IOException {
		if (validator.valid(logon)) {
			logic.joinTourney(tourney, password, account, option);
		}
	}

	public void disjoinTourney(Logon logon, Tourney tourney, Account account) throws ModeException, IOException {
		if (validator.valid(logon)) {
			// Example: a player removing himself passes on the equals test alone, while removing
			// another player requires the restrictions check; account must not be null, since
			// equals is called on it.
			if (account.equals(logon.getAccount()) || validator.valid(logon, restrictions)) {
				logic.disjoinTourney(tourney, account);
			}
		}
	}

	/**
	 * From here on, the logon is accepted but unused; each query forwards its other arguments
	 * unchanged to logic.
	 */
	public Object getWorld(Logon logon, Tourney tourney) throws IOException {
		return logic.getWorld(tourney);
	}
	
	public Tourney getTourney(Logon logon, String name) throws IOException {
		return logic.getTourney(name);
	}
	
	public Tourney getTourney(Logon logon, long id) throws IOException {
		return logic.getTourney(id);
	}

	public TourneyList getTourneyList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		return logic.getTourneyList(account, statusSet, statusMask, start, limit);
	}
	
	public long getTourneySize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return logic.getTourneySize(account, statusSet, statusMask);
	}
	
	public TourneyList getTourneyList(Logon logon, TourneyFilter filter, long start, long limit) throws IOException {
		return logic.getTourneyList(filter, start, limit);
	}
	
	public long getTourneySize(Logon logon, TourneyFilter filter) throws IOException {
		return logic.getTourneySize(filter);
	}

	public AccountList getPlayerList(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		return logic.getPlayerList(tourney, statusSet, statusMask, start, limit);
	}

	public long getPlayerSize(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return logic.getPlayerSize(tourney, statusSet, statusMask);
	}

	public BitGroup getStatus(Logon logon, Tourney tourney, Account account) throws IOException {
		return logic.getStatus(tourney, account);
	}

	public Tourney getTourney(Logon logon, Game game) throws IOException {
		return logic.getTourney(game);
	}

	public GameList getGameList(Logon logon, Tourney tourney, Account account) throws IOException {
		return logic.getGameList(tourney, account);
	}

	public GameList getGameList(Logon logon, Tourney tourney, long start, long limit) throws IOException {
		return logic.getGameList(tourney, start, limit);
	}

	public long getGameSize(Logon logon, Tourney tourney) throws IOException {
		return logic.getGameSize(tourney);
	}

}
