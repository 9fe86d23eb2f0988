package com.elvovex.lib.role.clan.model;

import com.elvovex.lib.role.clan.control.ClanException;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * The rules of the clans: what happens when a clan, a member or a petition changes. The engine
 * reaches the server only through the clan store it is given.
 */
public interface ClanEngine {

	/**
	 * Takes its settings as a single string, whose format is up to the engine.
	 */
	void init(String argument) throws ClanException, IOException;

	void create(ClanStore store, String name, Account owner) throws ClanException, IOException;

	void rename(ClanStore store, String name) throws ClanException, IOException;

	void update(ClanStore store, Member member) throws ClanException, IOException;

	void remove(ClanStore store, Member member) throws ClanException, IOException;

	/**
	 * The create, update and remove overloads act on a clan, a member or a petition, chosen by the
	 * argument type.
	 */
	void create(ClanStore store, Petition petition) throws ClanException, IOException;

	void remove(ClanStore store, Petition petition) throws ClanException, IOException;

	void handle(ClanStore store, Petition petition) throws ClanException, IOException;

	/**
	 * Takes only the store, so it acts on the store's clan as a whole rather than on one member or
	 * petition.
	 */
	void update(ClanStore store) throws ClanException, IOException;

}
