/*
 * Binds a WallControl to one session and one ref, so callers pass only the text or the paging
 * bounds. Each call asks the session for its logon at that moment; nothing is cached here. The ref
 * is fixed for the life of the manager.
 */
package com.elvovex.lib.comm.wall.control;

import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;
import com.elvovex.lib.role.user.control.UserSession;

import java.io.IOException;

/**
 * The wall manager: the wall of one reference id for the session.
 */
public class WallManager {

	private WallControl control;
	private UserSession session;
	private long ref;

	public WallManager(WallControl control, UserSession session, long ref) {
		this.control = control;
		this.session = session;
		this.ref = ref;
	}

	public WallMessage appendMessage(String text) throws WallException, IOException {
		return control.appendMessage(session.getLogon(), ref, text);
	}

	public WallMessageList getMessageList(long start, long limit) throws IOException {
		return control.getMessageList(session.getLogon(), ref, start, limit);
	}
}
