package com.elvovex.lib.data.honor.control;

import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

/**
 * The honor service: the rewards (awards earned) of accounts.
 */
public interface HonorControl {

	/**
	 * Position 0 in this interface: HonorClientControl sends it as method code 0, so the order of
	 * methods is part of the format.
	 */
	public RewardList getRewardList(Logon logon, Account account, long start, long limit) throws IOException;

}
