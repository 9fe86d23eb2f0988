/*
 * Wraps another TourneyControl so that each tourney call first waits on a Delayer and then
 * forwards the same arguments to the wrapped control, returning its result and passing on its
 * exceptions unchanged. The same control and delayer are also handed to ModeDelayControl. Among
 * the methods here, getCoder is the one that skips the delay. When no delayer is given, a new
 * DelayerImpl is created for the instance.
 */
package com.elvovex.lib.play.mode.control.impl.tourney.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.impl.ModeDelayControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyControl;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.play.mode.model.tourney.TourneyCoder;
import com.elvovex.lib.play.mode.model.tourney.TourneyFilter;
import com.elvovex.lib.play.mode.model.tourney.TourneyList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A delayed version of any TourneyControl. 
 */
public class TourneyDelayControl extends ModeDelayControl implements TourneyControl {

	/**
	 * Target of every forwarded call, typed as TourneyControl so the tourney-specific methods can
	 * be reached.
	 */
	private TourneyControl control;
	/**
	 * Shared with the superclass; delay() is called before each forwarded tourney call.
	 */
	private Delayer delayer;
	
	/**
	 * Creates an imitator of the given TourneyControl.
	 * @param control the TourneyControl being imitated
	 */
	public TourneyDelayControl(TourneyControl control) {
		// Chains to the two-argument constructor with a fresh DelayerImpl, so instances built this
		// way do not share a delayer.
		this(control, new DelayerImpl());
	}
	
	@Override
	public TourneyCoder getCoder() {
		// Returns the wrapped control's coder directly, without waiting.
		return this.control.getCoder();
	}
	
	/**
	 * Creates an imitator of the given TourneyControl.
	 * @param control the TourneyControl being imitated
	 * @param delayer the Delayer to use to throttle speed
	 */
	public TourneyDelayControl(TourneyControl control, Delayer delayer) {
		super(control, delayer);
		this.control = control;
		this.delayer = delayer;
	}
	
	@Override
	public void createTourney(Logon logon, String name, String password, Account host, Object world, Picture icon, Picture image, String description, String website, String parameter, DateTime start) throws ModeException, IOException  {
		// The wait comes before the forwarded call, so the wrapped control only receives the
		// request after the delay.
		delayer.delay();
		// Arguments pass through untouched; any ModeException or IOException from the wrapped
		// control propagates to the caller.
		control.createTourney(logon, name, password, host, world, icon, image, description, website, parameter, start);
	}
	
	@Override
	public void deleteTourney(Logon logon, Tourney tourney) throws ModeException, IOException  {
		delayer.delay();
		control.deleteTourney(logon, tourney);
	}
	
	@Override
	public void joinTourney(Logon logon, Tourney tourney, String password, Account account, Object option) throws ModeException, IOException  {
		delayer.delay();
		control.joinTourney(logon, tourney, password, account, option);
	}
	
	@Override
	public void disjoinTourney(Logon logon, Tourney tourney, Account account) throws ModeException, IOException  {
		delayer.delay();
		control.disjoinTourney(logon, tourney, account);
	}
	
	@Override
	public Object getWorld(Logon logon, Tourney tourney) throws IOException {
		delayer.delay();
		// The wrapped control's result is returned as the same reference, including null.
		return control.getWorld(logon, tourney);
	}
	
	@Override
	public Tourney getTourney(Logon logon, String name) throws IOException {
		delayer.delay();
		return control.getTourney(logon, name);
	}
	
	@Override
	public Tourney getTourney(Logon logon, long id) throws IOException {
		delayer.delay();
		// Each overload forwards to the wrapped overload with the same parameter types, so name
		// and id lookups stay distinct.
		return control.getTourney(logon, id);
	}
	
	@Override
	public TourneyList getTourneyList(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		delayer.delay();
		return control.getTourneyList(logon, account, statusSet, statusMask, start, limit);
	}
	
	@Override
	public long getTourneySize(Logon logon, Account account, BitGroup statusSet, BitGroup statusMask) throws IOException {
		delayer.delay();
		return control.getTourneySize(logon, account, statusSet, statusMask);
	}

	@Override
	public TourneyList getTourneyList(Logon logon, TourneyFilter filter, long start, long limit) throws IOException {
		delayer.delay();
		// Delay then forward, like every other tourney method here; the filter and paging values
		// are not checked.
		return control.getTourneyList(logon, filter, start, limit);
	}
	
	@Override
	public long getTourneySize(Logon logon, TourneyFilter filter) throws IOException {
		delayer.delay();
		return control.getTourneySize(logon, filter);
	}
	
	@Override
	public AccountList getPlayerList(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException {
		delayer.delay();
		return control.getPlayerList(logon, tourney, statusSet, statusMask, start, limit);
	}
	
	@Override
	public long getPlayerSize(Logon logon, Tourney tourney, BitGroup statusSet, BitGroup statusMask) throws IOException {
		delayer.delay();
		return control.getPlayerSize(logon, tourney, statusSet, statusMask);
	}
	
	@Override
	public BitGroup getStatus(Logon logon, Tourney tourney, Account account) throws IOException {
		delayer.delay();
		return control.getStatus(logon, tourney, account);
	}
	
	@Override
	public Tourney getTourney(Logon logon, Game game) throws IOException {
		delayer.delay();
		return control.getTourney(logon, game);
	}
	
	@Override
	public GameList getGameList(Logon logon, Tourney tourney, Account account) throws IOException {
		delayer.delay();
		return control.getGameList(logon, tourney, account);
	}
	
	@Override
	public GameList getGameList(Logon logon, Tourney tourney, long start, long limit) throws IOException {
		delayer.delay();
		return control.getGameList(logon, tourney, start, limit);
	}
	
	@Override
	public long getGameSize(Logon logon, Tourney tourney) throws IOException {
		delayer.delay();
		// The count comes straight from the wrapped control after the delay.
		return control.getGameSize(logon, tourney);
	}

}
