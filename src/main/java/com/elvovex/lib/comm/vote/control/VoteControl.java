package com.elvovex.lib.comm.vote.control;

import com.elvovex.lib.base.type.list.IntList;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.comm.vote.model.Vote;
import com.elvovex.lib.comm.vote.model.VoteList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The votes of accounts on subjects known by id. The order of the methods is their wire code
 * (VoteHandlerControl).
 */
public interface VoteControl {

	/**
	 * Wire code 0. The codes follow declaration order up to getVoteSize at 8, so inserting or
	 * moving a method shifts the code of every method after it.
	 */
	void setChoice(Logon logon, Account account, long id, int choice) throws VoteException, IOException;

	int getChoice(Logon logon, Account account, long id) throws IOException;

	/** The choices of the account on each of the subjects. */
	IntList getChoiceList(Logon logon, Account account, LongList ids) throws IOException;

	/** The choices of each of the accounts on the subject. */
	IntList getChoiceList(Logon logon, AccountList accounts, long id) throws IOException;

	/**
	 * Besides setChoice, this is the only call that can be refused with a VoteException.
	 */
	void clear(Logon logon, long id) throws VoteException, IOException;

	Vote getVote(Logon logon, long id) throws IOException;

	VoteList getVoteList(Logon logon, LongList ids) throws IOException;

	VoteList getVoteList(Logon logon, long start, long limit) throws IOException;

	long getVoteSize(Logon logon) throws IOException;
}
