/*
 * Acts for the account logged on in the session: every method reads the session's logon, takes its
 * account as the acting account and forwards both, with the other argument, to the control. It
 * covers seven of the control's fourteen calls.
 */
package com.elvovex.lib.role.bond.control;

import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * The bond manager: the friends and blocks of the session's account.
 */
public class BondManager {

	private BondControl control;
	/**
	 * Read again on each call, so a later logon in the same session applies to the next call.
	 */
	private UserSession session;

	public BondManager(BondControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	public void putFriend(Account friend) throws BondException, IOException {
		control.putFriend(session.getLogon(), session.getLogon().getAccount(), friend);
	}

	public void delFriend(Account friend) throws BondException, IOException {
		control.delFriend(session.getLogon(), session.getLogon().getAccount(), friend);
	}

	public boolean isFriend(Account friend) throws IOException {
		return control.isFriend(session.getLogon(), session.getLogon().getAccount(), friend);
	}

	public AccountList getFriendList(long start, long limit) throws IOException {
		return control.getFriendList(session.getLogon(), session.getLogon().getAccount(), start, limit);
	}

	public void putBlock(Account block) throws BondException, IOException {
		control.putBlock(session.getLogon(), session.getLogon().getAccount(), block);
	}

	public void delBlock(Account block) throws BondException, IOException {
		control.delBlock(session.getLogon(), session.getLogon().getAccount(), block);
	}

	public boolean isBlock(Account block) throws IOException {
		return control.isBlock(session.getLogon(), session.getLogon().getAccount(), block);
	}
}
