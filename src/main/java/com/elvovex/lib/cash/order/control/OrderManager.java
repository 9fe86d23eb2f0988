package com.elvovex.lib.cash.order.control;

import com.elvovex.lib.role.user.control.UserSession;

/**
 * A manager acts as a logged in session to the order service: it passes the session's logon
 * on to the control.
 */
public class OrderManager {

	private OrderControl control;
	private UserSession session;

	/**
	 * The control does the work, and the session supplies the logon that goes with each call.
	 */
	public OrderManager(OrderControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

}
