/*
 * Turns each ScoreControl call into one request over a freshly opened IOChannel: a method code
 * byte, then the logon, then the call's own arguments, after which the matching transfer class
 * decodes the reply. No channel is shared between calls, and the client is the only state kept.
 */
package com.elvovex.lib.data.score.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.score.control.ScoreControl;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.RankingList;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.data.score.model.RatingList;
import com.elvovex.lib.data.score.transfer.RankingIO;
import com.elvovex.lib.data.score.transfer.RankingListIO;
import com.elvovex.lib.data.score.transfer.RatingIO;
import com.elvovex.lib.data.score.transfer.RatingListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;

/**
 * A client implementation of a ScoreControl using an IOClient: one channel per call, whose
 * method code is the position of the method in ScoreControl.
 */
public class ScoreClientControl implements ScoreControl {

	private IOClient client;

	public ScoreClientControl(IOClient client) {
		this.client = client;
	}

	@Override
	public Ranking getRanking(Logon logon, Account account) throws IOException {
		// Declared before the try so the finally block can reach it; it stays null if open throws.
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 0 is getRanking's position in ScoreControl; the logon and then the account
			// follow it.
			output.writeByte((byte) 0);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			// Closing the output completes the request before the reply is read from the same
			// channel.
			output.close();

			Input input = channel.getInput();
			return RankingIO.read(input);
		} finally {
			// Runs whether the exchange returned or threw, releasing the channel of this call.
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Rating getRating(Logon logon, Account account) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 1 selects getRating; the request body is the same as getRanking's, and only the
			// reply decoder differs.
			output.writeByte((byte) 1);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.close();

			Input input = channel.getInput();
			return RatingIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public RankingList getRankingList(Logon logon, long start, long limit) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 2 selects getRankingList; start and limit go as two longs after the logon, with
			// no account.
			output.writeByte((byte) 2);
			LogonIO.write(output, logon);
			output.writeLong(start);
			output.writeLong(limit);
			output.close();

			Input input = channel.getInput();
			return RankingListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public RatingList getRatingList(Logon logon, AccountList accounts) throws IOException {
		IOChannel channel = null;
		try {
			channel = client.open();
			Output output = channel.getOutput();
			// Code 3 selects getRatingList; the whole AccountList goes in one request rather than
			// as one getRating call per account.
			output.writeByte((byte) 3);
			LogonIO.write(output, logon);
			AccountListIO.write(output, accounts);
			output.close();

			Input input = channel.getInput();
			return RatingListIO.read(input);
		} finally {
			IOUtil.closeResource(channel);
		}
	}

}
