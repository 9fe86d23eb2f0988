// Stand-in for the game's server, which is not part of the project: its honors (rewards).
package com.fentador.server;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.data.honor.transfer.RewardListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: an honor service (con/honor1) in memory, for HonorClientControl
 * (code 0 getRewardList), and the HonorAdapter through which rewards are given.
 */
public class HonorService implements IOHandler, HonorAdapter {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	private List<Reward> rewards = new ArrayList<Reward>();

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			int method = input.readByte();
			if (method != 0) throw new RuntimeException("Method not implemented: " + method);
			LogonIO.read(input);
			Account account = AccountIO.read(input);
			long start = input.readLong();
			long limit = input.readLong();
			input.close();
			RewardList list = new RewardList();
			synchronized (this) {
				long index = 0;
				for (Reward reward : rewards) {
					if (reward.getAccount().equals(account)) {
						if (index >= start && index < start + limit) list.add(reward);
						index++;
					}
				}
			}
			RewardListIO.write(output, list);
			output.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			IOUtil.closeResources(input, output);
		}
	}

	@Override
	public synchronized Reward getReward(Account account, Award award) {
		for (Reward reward : rewards) {
			if (reward.getAccount().equals(account) && reward.getAward().getId() == award.getId()) return reward;
		}
		return null;
	}

	@Override
	public synchronized void createReward(Reward reward) {
		reward.setId(rewards.size() + 1);
		rewards.add(reward);
	}

	@Override
	public synchronized void updateReward(Reward reward) {
		getReward(reward.getAccount(), reward.getAward()).setCount(reward.getCount());
	}

}
