/*
 * Interface for storing game seats: create, update and remove a GamePlayer, look one up by id or
 * by game and account, and page through seats by game or by account, with or without a status
 * set-and-mask pair. Each paged list has a size call that takes the same criteria, so a caller can
 * count the pages before fetching them.
 */
package com.elvovex.lib.play.game.store;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.game.model.GamePlayer;
import com.elvovex.lib.play.game.model.GamePlayerList;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Store of the players of the games.
 */
public interface PlayerDao {

	void setup() throws IOException;

	void create(GamePlayer object) throws IOException;

	void update(GamePlayer object) throws IOException;

	void remove(GamePlayer object) throws IOException;

	GamePlayer get(long id) throws IOException;

	GamePlayer get(Game game, Account account) throws IOException;

	/**
	 * Sets status by game and account rather than through a GamePlayer, matching the
	 * account-and-status arguments of the game stores' updatePlayer.
	 */
	void update(Game game, Account account, BitGroup status) throws IOException;

	void clear(Game game) throws IOException;

	GamePlayerList list(Game game, long start, long limit) throws IOException;

	long size(Game game) throws IOException;

	GamePlayerList list(Game game, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;

	long size(Game game, BitGroup statusSet, BitGroup statusMask) throws IOException;

	GamePlayerList list(Account account, long start, long limit) throws IOException;

	long size(Account account) throws IOException;

	GamePlayerList list(Account account, BitGroup statusSet, BitGroup statusMask, long start, long limit) throws IOException;

	long size(Account account, BitGroup statusSet, BitGroup statusMask) throws IOException;

	long count(Game game) throws IOException;

	LongList counts(GameList games) throws IOException;

	long size() throws IOException;

}
