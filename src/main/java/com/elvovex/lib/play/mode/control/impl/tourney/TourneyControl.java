/*
 * Declares the tourney operations a service offers: creating, deleting, joining and leaving
 * tourneys, reading a tourney's world, and paged queries over tourneys, their players and their
 * games. Every method takes the caller's Logon first, so the service can check the request against
 * whoever is logged on. The paged lists take a start offset and a limit, and getTourneySize,
 * getPlayerSize and getGameSize count matches for the same criteria without those two bounds, so a
 * caller can size its pages.
 */
package com.elvovex.lib.play.mode.control.impl.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeControl;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyCoder;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The generic tourney control of a service.
 *
 */
public interface TourneyControl extends ModeControl {
	
	/**
	 * Narrows the coder from ModeControl to a TourneyCoder, so callers get the tourney-specific
	 * type without casting.
	 */
	@Override
	TourneyCoder getCoder();
	
	/**
	 * Only this creation call and the join, disjoin and delete calls declare ModeException; all
	 * the read calls declare only IOException.
	 */
	void createTourney(Logon logon, String name, String password, Account host, Object world, Picture icon, Picture image, String description, String website, String parameter, DateTime start) throws ModeException, IOException;
	
	void deleteTourney(Logon logon, Tourney tourney) throws ModeException, IOException;
	
	/**
	 * Joins the given tourney. Add any player options to the sup-object.
	 */
	void joinTourney(Logon logon, Tourney tourney, String password, Account account, Object option) throws ModeException, IOException;
	
	/**
	 * Disjoins the given tourney.
	 */
	void disjoinTourney(Logon logon, Tourney tourney, Account account) throws ModeException, IOException;
	
	/**
	 * Retrieves the tourney game world.
	 */
	Object getWorld(Logon logon, Tourney tourney) throws IOException;
	
	Tourney getTourney(Logon logon, String name) throws IOException;
	
	Tourney getTourney(Logon logon, long id) throws IOException;
	
	TourneyList getTourneyList(Logon logon, TourneyFilter filter, long start, long limit) throws IOException;
	
	/**
	 * Selects the tourneys of one account by a pair of status bit groups, paged by start and
	 * limit.
	 */
	TourneyList getTourneyList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;
	
	long getTourneySize(Logon logon, TourneyFilter filter) throws IOException;
	
	long getTourneySize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException;
	
	/**
	 * Pages through a tourney's accounts, selected by the same kind of status bit group pair as
	 * the account-based tourney list.
	 */
	AccountList getPlayerList(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;
	
	long getPlayerSize(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException;
	
	/**
	 * Returns the status bits of one account within one tourney, as used by the status-based
	 * queries.
	 */
	BitGroup getStatus(Logon logon, Tourney tourney, Account account) throws IOException;
	
	Tourney getTourney(Logon logon, Game game) throws IOException;
	
	/**
	 * Unlike the paged overload below, this takes no start or limit and has no matching size
	 * method.
	 */
	GameList getGameList(Logon logon, Tourney tourney, Account account) throws IOException;

	GameList getGameList(Logon logon, Tourney tourney, long start, long limit) throws IOException;
	
	long getGameSize(Logon logon, Tourney tourney) throws IOException;
	
}
