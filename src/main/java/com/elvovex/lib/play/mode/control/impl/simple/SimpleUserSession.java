package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Logon;

/**
 * A session of a game played without a server: nobody is logged on.
 */
public class SimpleUserSession implements UserSession {

	@Override
	public Logon getLogon() {
		// Always null, so callers that need an account must handle the missing logon.
		return null;
	}

}
