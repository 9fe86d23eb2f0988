package com.elvovex.lib.role.clan.control.impl;

import com.elvovex.lib.role.clan.control.ClanControl;

/**
 * A clan delaying control. ClanControl has no methods yet, so there is nothing to delay; it only
 * wraps the control as the other delaying controls do.
 */
public class ClanDelayControl implements ClanControl {

	private ClanControl control;

	/**
	 * Keeps the wrapped control as given. No delayer is taken, since there are no calls to delay.
	 */
	public ClanDelayControl(ClanControl control) {
		this.control = control;
	}
}
