package com.elvovex.lib.data.event.control;

import com.elvovex.lib.role.user.control.UserSession;

/**
 * A manager acts as a logged in session to the event service: it passes the session's logon
 * on to the control.
 */
public class EventManager {

	private EventControl control;
	private UserSession session;

	/**
	 * Both are kept as given; the session is not read here.
	 */
	public EventManager(EventControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

}
