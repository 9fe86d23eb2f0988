package com.elvovex.lib.cash.order.control.impl.google;

import com.elvovex.lib.role.user.control.UserSession;

/**
 * A manager acts as a logged in session to the google service: it passes the session's logon
 * on to the control.
 */
public class GoogleManager {

	private GoogleControl control;
	private UserSession session;

	/**
	 * Both references are kept as given. The session's logon is supplied on each call.
	 */
	public GoogleManager(GoogleControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

}
