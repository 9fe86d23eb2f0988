package com.elvovex.lib.role.clan.model;

import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.role.clan.control.ClanAdapter;

import java.io.IOException;

/**
 * What a clan engine reaches of the server, for one clan.
 */
public interface ClanStore {

	/**
	 * The one clan this store is for; the engine's calls act on it.
	 */
	public Clan getClan() throws IOException;

	public MailAdapter getMailAdapter() throws IOException;

	public ClanAdapter getClanAdapter() throws IOException;

}
