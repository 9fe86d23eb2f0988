// Stand-in for the game's server, which is not part of the project: its friends and blocks.
package com.fentador.server;

import com.elvovex.lib.role.bond.control.BondControl;
import com.elvovex.lib.role.bond.control.BondException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's server: friends and blocks in memory, the BondControl that the
 * project's BondHandlerControl serves at con/bond. Only the logon's own bonds can be changed.
 */
public class BondService implements BondControl {

	/** One bond: the account and the other (friend or block). */
	private static class Bond {
		Account account;
		Account other;
		boolean block;
	}

	private UserService users;
	private List<Bond> bonds = new ArrayList<Bond>();

	public BondService(UserService users) {
		this.users = users;
	}

	private synchronized void put(Logon logon, Account account, Account other, boolean block) throws BondException {
		check(logon, account);
		if (other == null || users.getAccount(other.getId()) == null || other.equals(account)) {
			throw new BondException("error.UnknownAccount[i18n]: The account does not exist.");
		}
		if (!is(account, other, block)) {
			Bond bond = new Bond();
			bond.account = users.getAccount(account.getId());
			bond.other = users.getAccount(other.getId());
			bond.block = block;
			bonds.add(bond);
		}
	}

	private synchronized void del(Logon logon, Account account, Account other, boolean block) throws BondException {
		check(logon, account);
		for (int i = bonds.size() - 1; i >= 0; i--) {
			Bond bond = bonds.get(i);
			if (bond.block == block && bond.account.equals(account) && bond.other.equals(other)) {
				bonds.remove(i);
			}
		}
	}

	private void check(Logon logon, Account account) throws BondException {
		if (!users.valid(logon)) throw new BondException("error.NotLoggedIn[i18n]: You are not logged in.");
		if (!logon.getAccount().equals(account)) throw new BondException("error.AccessDenied[i18n]: Access denied.");
	}

	private synchronized boolean is(Account account, Account other, boolean block) {
		for (Bond bond : bonds) {
			if (bond.block == block && bond.account.equals(account) && bond.other.equals(other)) {
				return true;
			}
		}
		return false;
	}

	/** The others of the account's bonds, or the accounts bonded to it (inverse). */
	private synchronized AccountList list(Account account, boolean block, boolean inverse, long start, long limit) {
		AccountList list = new AccountList();
		long index = 0;
		for (Bond bond : bonds) {
			if (bond.block == block && (inverse ? bond.other : bond.account).equals(account)) {
				if (index >= start && index < start + limit) {
					list.add(inverse ? bond.account : bond.other);
				}
				index++;
			}
		}
		return list;
	}

	@Override public void putFriend(Logon logon, Account account, Account friend) throws BondException { put(logon, account, friend, false); }
	@Override public void delFriend(Logon logon, Account account, Account friend) throws BondException { del(logon, account, friend, false); }
	@Override public boolean isFriend(Logon logon, Account account, Account friend) { return is(account, friend, false); }
	@Override public AccountList getFriendList(Logon logon, Account account, long start, long limit) { return list(account, false, false, start, limit); }
	@Override public long getFriendSize(Logon logon, Account account) { return list(account, false, false, 0, Long.MAX_VALUE).size(); }
	@Override public AccountList getFriendedList(Logon logon, Account friend, long start, long limit) { return list(friend, false, true, start, limit); }
	@Override public long getFriendedSize(Logon logon, Account friend) { return list(friend, false, true, 0, Long.MAX_VALUE).size(); }
	@Override public void putBlock(Logon logon, Account account, Account block) throws BondException { put(logon, account, block, true); }
	@Override public void delBlock(Logon logon, Account account, Account block) throws BondException { del(logon, account, block, true); }
	@Override public boolean isBlock(Logon logon, Account account, Account block) { return is(account, block, true); }
	@Override public AccountList getBlockList(Logon logon, Account account, long start, long limit) { return list(account, true, false, start, limit); }
	@Override public long getBlockSize(Logon logon, Account account) { return list(account, true, false, 0, Long.MAX_VALUE).size(); }
	@Override public AccountList getBlockedList(Logon logon, Account block, long start, long limit) { return list(block, true, true, start, limit); }
	@Override public long getBlockedSize(Logon logon, Account block) { return list(block, true, true, 0, Long.MAX_VALUE).size(); }

}
