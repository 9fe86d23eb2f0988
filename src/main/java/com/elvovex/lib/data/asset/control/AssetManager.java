package com.elvovex.lib.data.asset.control;

import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.data.count.control.CountControl;
import com.elvovex.lib.role.user.control.UserSession;

/**
 * A manager acts as a logged in session to the asset service: it passes the session's logon
 * on to the control.
 */
public class AssetManager {

	private AssetControl control;
	private UserSession session;
	private WallControl wallControl;
	private VoteControl voteControl;
	private CountControl countControl;

	/**
	 * All five references are stored as given, and none of them is checked for null.
	 */
	public AssetManager(AssetControl control, UserSession session, WallControl wallControl, VoteControl voteControl, CountControl countControl) {
		this.control = control;
		this.session = session;
		this.wallControl = wallControl;
		this.voteControl = voteControl;
		this.countControl = countControl;
	}

}
