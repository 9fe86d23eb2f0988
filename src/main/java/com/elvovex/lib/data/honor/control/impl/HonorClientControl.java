/*
 * Sends the one HonorControl call as a single request over a freshly opened IOChannel and decodes
 * the reply with RewardListIO; only the client is kept between calls.
 */
package com.elvovex.lib.data.honor.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.honor.control.HonorControl;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.data.honor.transfer.RewardListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a HonorControl using an IOClient: one channel per call, whose
 * method code is the position of the method in HonorControl.
 */
public class HonorClientControl implements HonorControl {

	private IOClient client;

	public HonorClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public RewardList getRewardList(Logon logon, Account account, long start, long limit) throws IOException {
		// Declared before the try so the finally block can reach it; it stays null if open throws.
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 0 selects getRewardList, and the fields follow in this order: logon, account,
			// start, limit. The receiving side must read them in the same order.
			output.writeByte((byte) 0);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(start);
			output.writeLong(limit);
			// Closing the output completes the request before the reply is read from the same
			// channel.
			output.close();

			Input input = channel.getInput();
			return RewardListIO.read(input);
		} finally {
			// Runs whether the exchange returned or threw, so the channel opened for this call is
			// released either way.
			IOUtil.closeResource(channel);
		}
	}

}
