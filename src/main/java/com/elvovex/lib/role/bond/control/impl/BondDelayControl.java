/*
 * Wraps another BondControl and makes every friend and block call wait on a Delayer before
 * forwarding it unchanged. Each method calls delay first and then the matching method of the
 * wrapped control with the same arguments, returning its result or letting its exceptions pass
 * through. The only state is the wrapped control and the delayer, both set in the constructor and
 * shared by every method. Because the wrapper implements the same interface, it can stand in for
 * the control it wraps.
 */
package com.elvovex.lib.role.bond.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.role.bond.control.BondControl;
import com.elvovex.lib.role.bond.control.BondException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A bond delaying control: every call waits for the delayer, then passes on to the wrapped control.
 */
public class BondDelayControl implements BondControl {

	/**
	 * The control every method forwards to, with the same arguments and the same return value.
	 */
	private BondControl control;
	/**
	 * Called before every forwarded call, so every method of this wrapper shares the same pacing.
	 */
	private Delayer delayer;

	/** Delays with a delayer of its own. */
	public BondDelayControl(BondControl control) {
		// Chains to the two-argument constructor so the fields are set in one place; each wrapper
		// built this way gets a new DelayerImpl of its own.
		this(control, new DelayerImpl());
	}

	public BondDelayControl(BondControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public void putFriend(Logon logon, Account account, Account friend) throws BondException, IOException {
		// The wait comes before the forward, so a call that the wrapped control refuses with a
		// BondException still costs the full delay.
		delayer.delay();
		control.putFriend(logon, account, friend);
	}

	@Override
	public void delFriend(Logon logon, Account account, Account friend) throws BondException, IOException {
		delayer.delay();
		control.delFriend(logon, account, friend);
	}

	@Override
	public boolean isFriend(Logon logon, Account account, Account friend) throws IOException {
		delayer.delay();
		return control.isFriend(logon, account, friend);
	}

	@Override
	public AccountList getFriendList(Logon logon, Account account, long start, long limit) throws IOException {
		// start and limit pass through untouched; paging is decided entirely by the wrapped
		// control.
		delayer.delay();
		return control.getFriendList(logon, account, start, limit);
	}

	@Override
	public long getFriendSize(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getFriendSize(logon, account);
	}

	@Override
	public AccountList getFriendedList(Logon logon, Account friend, long start, long limit) throws IOException {
		delayer.delay();
		return control.getFriendedList(logon, friend, start, limit);
	}

	@Override
	public long getFriendedSize(Logon logon, Account friend) throws IOException {
		delayer.delay();
		return control.getFriendedSize(logon, friend);
	}

	@Override
	public void putBlock(Logon logon, Account account, Account block) throws BondException, IOException {
		delayer.delay();
		control.putBlock(logon, account, block);
	}

	@Override
	public void delBlock(Logon logon, Account account, Account block) throws BondException, IOException {
		delayer.delay();
		control.delBlock(logon, account, block);
	}

	@Override
	public boolean isBlock(Logon logon, Account account, Account block) throws IOException {
		delayer.delay();
		return control.isBlock(logon, account, block);
	}

	@Override
	public AccountList getBlockList(Logon logon, Account account, long start, long limit) throws IOException {
		delayer.delay();
		return control.getBlockList(logon, account, start, limit);
	}

	@Override
	public long getBlockSize(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getBlockSize(logon, account);
	}

	@Override
	public AccountList getBlockedList(Logon logon, Account block, long start, long limit) throws IOException {
		delayer.delay();
		return control.getBlockedList(logon, block, start, limit);
	}

	@Override
	public long getBlockedSize(Logon logon, Account block) throws IOException {
		delayer.delay();
		return control.getBlockedSize(logon, block);
	}
}
