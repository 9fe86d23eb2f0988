/*
 * Wraps another ScoreControl so that each of its four calls first waits on a Delayer and then
 * forwards the same arguments, returning the wrapped result unchanged. The control and the delayer
 * are fixed at construction, and nothing else is held.
 */
package com.elvovex.lib.data.score.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.score.control.ScoreControl;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A delayed version of any ScoreControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class ScoreDelayControl implements ScoreControl {

	private ScoreControl control;
	private Delayer delayer;

	/**
	 * Defaults to a new DelayerImpl; the other constructor takes a Delayer of the caller's choice.
	 */
	public ScoreDelayControl(ScoreControl control) {
		this(control, new DelayerImpl());
	}

	public ScoreDelayControl(ScoreControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public Ranking getRanking(Logon logon, Account account) throws IOException {
		// The delay comes before the forward, so an IOException from the wrapped control surfaces
		// only after the wait; the other three methods follow the same order.
		delayer.delay();
		return control.getRanking(logon, account);
	}

	@Override
	public Rating getRating(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getRating(logon, account);
	}

	@Override
	public RankingList getRankingList(Logon logon, long start, long limit) throws IOException {
		delayer.delay();
		return control.getRankingList(logon, start, limit);
	}

	@Override
	public RatingList getRatingList(Logon logon, AccountList accounts) throws IOException {
		delayer.delay();
		return control.getRatingList(logon, accounts);
	}

}
