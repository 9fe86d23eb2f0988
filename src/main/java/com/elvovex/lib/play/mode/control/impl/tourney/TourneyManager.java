/*
 * Binds a TourneyControl to one logged-in UserSession. Each method reads the session's current
 * logon and passes it as the first argument to the matching control method, so callers of this
 * class never handle a Logon. The join and disjoin overloads without an account fill in the
 * account of that logon, and the short list and size methods pass a null filter. Besides the walls
 * and notes handed to ModeManager, it keeps a second wall control from which getWallManager builds
 * a wall for each tourney.
 */
package com.elvovex.lib.play.mode.control.impl.tourney;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.WallManager;
import com.elvovex.lib.data.note.control.NoteControl;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeManager;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * A manager acts as a logged in session to a service.
 *
 */
public class TourneyManager extends ModeManager {
	/**
	 * Separate from the wall control given to ModeManager; used only to build per-tourney walls in
	 * getWallManager.
	 */
	private WallControl tourneyWallControl;
	
	/**
	 * The control parameter is typed as TourneyControl, which is what lets getControl cast back to
	 * it.
	 */
	public TourneyManager(TourneyControl control, UserSession session, WallControl wallControl, NoteControl noteControl, WallControl tourneyWallControl) {
		super(control, session, wallControl, noteControl);
		this.tourneyWallControl = tourneyWallControl;
	}
	
	/**
	 * The cast succeeds as long as the superclass hands back the TourneyControl given to the
	 * constructor.
	 */
	@Override
	public TourneyControl getControl() {
		return (TourneyControl) super.getControl();
	}
	
	/**
	 * Builds a new WallManager on every call, keyed by the tourney's id, so walls of different
	 * tourneys stay apart.
	 */
	public WallManager getWallManager(Tourney tourney) {
		// Reads getId on the tourney, so a null tourney fails here with a NullPointerException.
		return new WallManager(tourneyWallControl, getSession(), tourney.getId());
	}
	
	/**
	 * Passes every argument through unchanged; any check of name, password or start time is left
	 * to the control.
	 */
	public void createTourney(String name, String password, Account host, Object world, Picture icon, Picture image, String description, String website, String parameter, DateTime start) throws ModeException, IOException {
		getControl().createTourney(getSession().getLogon(), name, password, host, world, icon, image, description, website, parameter, start);
	}
	
	public void deleteTourney(Tourney tourney) throws ModeException, IOException {
		getControl().deleteTourney(getSession().getLogon(), tourney);
	}
	
	/**
	 * Joins as the session's own account, read from the logon when the call is made.
	 */
	public void joinTourney(Tourney tourney, String password, Object option) throws ModeException, IOException {
		joinTourney(tourney, password, getSession().getLogon().getAccount(), option);
	}
	
	public void joinTourney(Tourney tourney, String password, Account account, Object option) throws ModeException, IOException {
		getControl().joinTourney(getSession().getLogon(), tourney, password, account, option);
	}
	
	public void disjoinTourney(Tourney tourney) throws ModeException, IOException {
		// Leaves as the session's own account; the two-argument overload lets a caller name
		// another account, and the control decides whether that is allowed.
		disjoinTourney(tourney, getSession().getLogon().getAccount());
	}
	
	public void disjoinTourney(Tourney tourney, Account account) throws ModeException, IOException {
		getControl().disjoinTourney(getSession().getLogon(), tourney, account);
	}
	
	public Object getWorld(Tourney tourney) throws IOException {
		return getControl().getWorld(getSession().getLogon(), tourney);
	}

	public Tourney getTourney(String name) throws IOException {
		return getControl().getTourney(getSession().getLogon(), name);
	}

	public Tourney getTourney(long id) throws IOException {
		return getControl().getTourney(getSession().getLogon(), id);
	}

	public TourneyList getTourneyList(Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		return getControl().getTourneyList(getSession().getLogon(), account, statusSet, statusMask, start, limit);
	}

	public long getTourneySize(Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return getControl().getTourneySize(getSession().getLogon(), account, statusSet, statusMask);
	}

	/**
	 * Passes a null filter to the filter-based overload, so which tourneys an unfiltered list
	 * returns is decided by the control.
	 */
	public TourneyList getTourneyList(long start, long limit) throws IOException {
		return getTourneyList(null, start, limit);
	}

	/**
	 * The cast picks the single-argument TourneyFilter overload for the null filter, giving the
	 * count that matches getTourneyList(start, limit).
	 */
	public long getTourneySize() throws IOException {
		return getTourneySize((TourneyFilter) null);
	}

	public TourneyList getTourneyList(TourneyFilter filter, long start, long limit) throws IOException {
		return getControl().getTourneyList(getSession().getLogon(), filter, start, limit);
	}

	public long getTourneySize(TourneyFilter filter) throws IOException {
		return getControl().getTourneySize(getSession().getLogon(), filter);
	}

	public AccountList getPlayerList(Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		return getControl().getPlayerList(getSession().getLogon(), tourney, statusSet, statusMask, start, limit);
	}
	
	public long getPlayerSize(Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException {
		return getControl().getPlayerSize(getSession().getLogon(), tourney, statusSet, statusMask);
	}
	
	public BitGroup getStatus(Tourney tourney, Account account) throws IOException {
		return getControl().getStatus(getSession().getLogon(), tourney, account);
	}
	
	public Tourney getTourney(Game game) throws IOException {
		return getControl().getTourney(getSession().getLogon(), game);
	}
	
	public GameList getGameList(Tourney tourney, Account account) throws IOException {
		return getControl().getGameList(getSession().getLogon(), tourney, account);
	}
	
	public GameList getGameList(Tourney tourney, long start, long limit) throws IOException {
		return getControl().getGameList(getSession().getLogon(), tourney, start, limit);
	}
	
	public long getGameSize(Tourney tourney) throws IOException {
		return getControl().getGameSize(getSession().getLogon(), tourney);
	}
	
}
