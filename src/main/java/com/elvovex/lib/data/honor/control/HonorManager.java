package com.elvovex.lib.data.honor.control;

import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * A manager acts as a logged in session to the honor service: it passes the session's logon
 * on to the control.
 */
public class HonorManager {

	private HonorControl control;
	private UserSession session;

	/**
	 * Both are kept as given; the logon is read later.
	 */
	public HonorManager(HonorControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

	/**
	 * Returns the rewards of the account from the given start, at most limit of them.
	 */
	public RewardList getRewardList(Account account, long start, long limit) throws IOException {
		// The logon is fetched from the session on every call and never stored here.
		return control.getRewardList(session.getLogon(), account, start, limit);
	}

}
