/*
 * Decorates a VoteControl: each of its nine methods calls delayer.delay() and only then forwards
 * its arguments unchanged to the wrapped control, returning that result directly. The control and
 * delayer are fixed at construction and used by every call. Any exception from the delayer or from
 * the wrapped control reaches the caller, and a throwing delay() means the forwarded call is
 * skipped.
 */
package com.elvovex.lib.comm.vote.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.base.type.list.IntList;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.vote.control.VoteException;
import com.elvovex.lib.comm.vote.model.Vote;
import com.elvovex.lib.comm.vote.model.VoteList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A vote delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class VoteDelayControl implements VoteControl {

	private VoteControl control;
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public VoteDelayControl(VoteControl control) {
		// A fresh DelayerImpl per wrapper, so two wrappers built this way do not share a delayer.
		this(control, new DelayerImpl());
	}

	/**
	 * No null checks; a null argument fails only when a method is first called.
	 */
	public VoteDelayControl(VoteControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void setChoice(Logon logon, Account account, long id, int choice) throws VoteException, IOException {
		// The delay happens before the choice is forwarded, so the write reaches the wrapped
		// control only once delay() returns.
		delayer.delay();
		control.setChoice(logon, account, id, choice);
	}

	@Override
	public int getChoice(Logon logon, Account account, long id) throws IOException {
		delayer.delay();
		return control.getChoice(logon, account, id);
	}

	@Override
	public IntList getChoiceList(Logon logon, Account account, LongList ids) throws IOException {
		delayer.delay();
		return control.getChoiceList(logon, account, ids);
	}

	@Override
	public IntList getChoiceList(Logon logon, AccountList accounts, long id) throws IOException {
		delayer.delay();
		return control.getChoiceList(logon, accounts, id);
	}

	@Override
	public void clear(Logon logon, long id) throws VoteException, IOException {
		delayer.delay();
		control.clear(logon, id);
	}

	@Override
	public Vote getVote(Logon logon, long id) throws IOException {
		delayer.delay();
		return control.getVote(logon, id);
	}

	@Override
	public VoteList getVoteList(Logon logon, LongList ids) throws IOException {
		delayer.delay();
		return control.getVoteList(logon, ids);
	}

	@Override
	public VoteList getVoteList(Logon logon, long start, long limit) throws IOException {
		delayer.delay();
		// start and limit pass through unchanged; this wrapper does not check them.
		return control.getVoteList(logon, start, limit);
	}

	@Override
	public long getVoteSize(Logon logon) throws IOException {
		delayer.delay();
		return control.getVoteSize(logon);
	}
}
