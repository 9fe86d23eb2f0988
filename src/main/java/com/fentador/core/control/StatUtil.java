/*
 * Writes statistic records through the honor and event adapters that callers pass in. updateHonor
 * raises each listed account's count for an award, or creates the count at one. The createEvent
 * overloads store one history entry with no account, whose text is the achievement followed by
 * usernames. One overload writes a flat comma-separated list; the other groups names into first,
 * second and third places.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.event.control.EventException;
import com.elvovex.lib.data.event.model.History;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.honor.control.HonorException;
import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;

/**
 * Some utilities for statistic data.
 * 
 *
 */
public final class StatUtil {

	/**
	 * Date of inception for the stats database.
	 */
	public static DateTime INCEPTION = DateTime.createUTC(2000, 5, 17);

	/**
	 * All members are static, so construction is blocked.
	 */
	private StatUtil() {
		// empty constructor
	}

	/**
	 * Each account costs one lookup plus one create or update call; for example, an existing count
	 * of 3 becomes 4. An adapter exception stops the loop, and accounts handled before it keep
	 * their changes.
	 */
	public static void updateHonor(HonorAdapter honorAdapter, Award award, AccountList accounts) throws HonorException, IOException {
		for (int i = 0; i < accounts.size(); i++) {
			Account account = accounts.get(i);
			Reward reward = honorAdapter.getReward(account, award);
			if (reward == null) {
				reward = new Reward();
				reward.setAccount(account);
				reward.setAward(award);
				reward.setCount(1);
				honorAdapter.createReward(reward);
			} else {
				reward.setCount(reward.getCount() + 1);
				honorAdapter.updateReward(reward);
			}
		}
	}
	
	/**
	 * Nothing is stored for an empty list. With the achievement "Winner: " and users a and b, the
	 * stored text is "Winner: a, b"; no separator is added before the first name.
	 */
	public static void createEvent(EventAdapter eventAdapter, String achievement, AccountList accounts) throws EventException, IOException {
		if (accounts.size() > 0) {
			History history = new History();
			history.setAccount(null);
			history.setDateTime(new DateTime());
			for (int i = 0; i < accounts.size(); i++) {
				if (i > 0) {
					achievement += ", ";
				}
				achievement += accounts.get(i).getUsername();
			}
			history.setEvent(achievement);
			eventAdapter.createHistory(history);
		}
	}

	/**
	 * Each non-empty place starts a new line with its rank prefix and comma-separates its names,
	 * while an empty place is left out. For example, a and b in first place and c in third give
	 * the achievement, then a line "1. a, b", then a line "3. c".
	 */
	public static void createEvent(EventAdapter eventAdapter, String achievement, AccountList accounts1st, AccountList accounts2nd, AccountList accounts3rd) throws EventException, IOException {
		if (accounts1st.size() > 0 || accounts2nd.size() > 0 || accounts3rd.size() > 0) {
			History history = new History();
			history.setAccount(null);
			history.setDateTime(new DateTime());
			for (int i = 0; i < accounts1st.size(); i++) {
				if (i == 0) {
					achievement += "\n1. ";
				} else {
					achievement += ", ";
				}
				achievement += accounts1st.get(i).getUsername();
			}
			for (int i = 0; i < accounts2nd.size(); i++) {
				if (i == 0) {
					achievement += "\n2. ";
				} else {
					achievement += ", ";
				}
				achievement += accounts2nd.get(i).getUsername();
			}
			for (int i = 0; i < accounts3rd.size(); i++) {
				if (i == 0) {
					achievement += "\n3. ";
				} else {
					achievement += ", ";
				}
				achievement += accounts3rd.get(i).getUsername();
			}
			history.setEvent(achievement);
			eventAdapter.createHistory(history);
		}
	}

}
