/*
 * Interface through which a hosted game's engine reads and writes its one game: the game record,
 * its world, the next update time, the descriptive strings, its players' status, and messages,
 * beside getters for the server's adapters. Unlike the turn store, it hands out the game itself
 * and the player list, and it has no changes or entries.
 */
package com.elvovex.lib.play.game.model.host;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.note.control.NoteAdapter;
import com.elvovex.lib.data.property.control.PropertyAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.role.clan.control.ClanAdapter;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * The storage of one hosted game as its engine sees it, with the server's adapters.
 */
public interface HostStore {

	Game getGame();

	Object getWorld() throws IOException;

	void putWorld(Object world) throws IOException;

	/** Sets when the game is to be updated next; null for never. */
	void trigger(DateTime dateTime) throws IOException;

	/**
	 * The one-string overload sets the password, so a call with one String differs from the
	 * four-string descriptive update only by argument count.
	 */
	void updateGame(String password) throws IOException;

	void updateGame(String scenario, String objective, String statement, String setting) throws IOException;

	void updateGame(String progress, BitGroup condition) throws IOException;

	/**
	 * Sets the inactive time held on the game.
	 */
	void updateGame(DateTime inactive) throws IOException;

	void reportGame(GameReport report) throws IOException;

	/**
	 * Selects players by the same status set-and-mask pair the player store takes.
	 */
	AccountList getPlayers(BitGroup statusSet, BitGroup statusMask) throws IOException;

	BitGroup getStatus(Account account) throws IOException;

	void updatePlayer(Account account, BitGroup status) throws IOException;

	void appendMessage(Account account, String message) throws IOException;

	NoteAdapter getNoteAdapter() throws IOException;

	UserAdapter getUserAdapter() throws IOException;

	UserNotifier getUserNotifier() throws IOException;

	ClanAdapter getClanAdapter() throws IOException;

	MailAdapter getMailAdapter() throws IOException;

	ProductAdapter getProductAdapter() throws IOException;

	/**
	 * These four adapters take an id, while the others take none.
	 */
	ValueAdapter getValueAdapter(long id) throws IOException;

	EventAdapter getEventAdapter(long id) throws IOException;

	ScoreAdapter getScoreAdapter(long id) throws IOException;

	HonorAdapter getHonorAdapter(long id) throws IOException;

	RecordAdapter getRecordAdapter() throws IOException;

	PropertyAdapter getLocalAdapter() throws IOException;

	PropertyAdapter getGlobalAdapter() throws IOException;

}
