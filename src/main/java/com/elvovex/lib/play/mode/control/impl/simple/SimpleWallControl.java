/*
 * Wall control for play without a server: a message is built here from the poster's account, the
 * current time and the text, then stored by the adapter, and listings come straight from the
 * adapter.
 */
package com.elvovex.lib.play.mode.control.impl.simple;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;
import com.elvovex.lib.role.user.model.Logon;

/**
 * The wall control of a game played without a server, on a SimpleWallAdapter.
 */
public class SimpleWallControl implements WallControl {

	private SimpleWallAdapter adapter;

	public SimpleWallControl(SimpleWallAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public WallMessage appendMessage(Logon logon, long ref, String text) {
		WallMessage message = new WallMessage();
		// A null logon, as SimpleUserSession gives, yields a message with no account.
		message.setAccount(logon != null ? logon.getAccount() : null);
		message.setDateTime(new DateTime());
		message.setText(text);
		return adapter.appendMessage(ref, message);
	}

	@Override
	public WallMessageList getMessageList(Logon logon, long ref, long start, long limit) {
		// The logon is not used; the list depends only on the wall ref, start and limit, and an
		// unknown ref gives an empty list.
		return adapter.list(ref, start, limit);
	}

}
