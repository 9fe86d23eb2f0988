/*
 * Decorates another HonorControl so that each call first waits on a Delayer, then forwards the
 * unchanged arguments and returns the wrapped control's result.
 */
package com.elvovex.lib.data.honor.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.data.honor.control.HonorControl;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * A delayed version of any HonorControl: every call waits for the delayer, then goes to the
 * wrapped control.
 */
public class HonorDelayControl implements HonorControl {

	private HonorControl control;
	private Delayer delayer;

	/**
	 * Uses a new DelayerImpl; the second constructor takes a Delayer chosen by the caller instead.
	 */
	public HonorDelayControl(HonorControl control) {
		this(control, new DelayerImpl());
	}

	public HonorDelayControl(HonorControl control, Delayer delayer) {
		this.control = control;
		this.delayer = delayer;
	}

	@Override
	public RewardList getRewardList(Logon logon, Account account, long start, long limit) throws IOException {
		// The wait comes before the forward, so the wrapped call and any IOException it throws
		// both arrive only after the delay.
		delayer.delay();
		return control.getRewardList(logon, account, start, limit);
	}

}
