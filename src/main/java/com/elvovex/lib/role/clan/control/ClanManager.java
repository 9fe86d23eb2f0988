package com.elvovex.lib.role.clan.control;

import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.role.user.control.UserSession;

/**
 * The clan manager, with the clans' wall and vote controls. The app makes no clan call yet.
 */
public class ClanManager {

	private ClanControl control;
	private UserSession session;
	private WallControl wallControl;
	private VoteControl voteControl;

	/**
	 * Keeps the four references as given. Nothing is checked for null or copied, so the caller and
	 * the manager share these objects.
	 */
	public ClanManager(ClanControl control, UserSession session, WallControl wallControl, VoteControl voteControl) {
		this.control = control;
		this.session = session;
		this.wallControl = wallControl;
		this.voteControl = voteControl;
	}
}
