package com.elvovex.lib.cash.product.control;

import com.elvovex.lib.role.user.control.UserSession;

/**
 * A manager acts as a logged in session to the product service: it passes the session's logon
 * on to the control.
 */
public class ProductManager {

	private ProductControl control;
	private UserSession session;

	/**
	 * Control and session are held as given, not copied.
	 */
	public ProductManager(ProductControl control, UserSession session) {
		this.control = control;
		this.session = session;
	}

}
