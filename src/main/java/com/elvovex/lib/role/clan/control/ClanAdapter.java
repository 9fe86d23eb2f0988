package com.elvovex.lib.role.clan.control;

import com.elvovex.lib.role.clan.model.Clan;
import com.elvovex.lib.role.clan.model.MemberList;
import com.elvovex.lib.role.clan.model.Position;

import java.io.IOException;

/**
 * Server-side access to the clans, for game and clan logic.
 */
public interface ClanAdapter {

	/** Lists the members of the clan that hold the position. */
	MemberList getMemberList(Clan clan, Position position, long start, long limit) throws IOException;

}
