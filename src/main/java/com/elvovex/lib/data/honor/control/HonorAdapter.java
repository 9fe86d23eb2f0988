package com.elvovex.lib.data.honor.control;

import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * Server-side access to the awards given to accounts, for game and user logic.
 */
public interface HonorAdapter {

	/** Returns the account's reward of the award, or null if it has none. */
	Reward getReward(Account account, Award award) throws IOException;

	/**
	 * Use when getReward returned null, otherwise updateReward. HonorException means the reward
	 * was refused.
	 */
	void createReward(Reward reward) throws HonorException, IOException;

	void updateReward(Reward reward) throws HonorException, IOException;

}
