/*
 * Serves friend and block requests over an Input/Output pair. It reads a one-byte method code,
 * decodes that method's arguments, calls the matching BondControl operation and writes the answer
 * back. Every request starts with a Logon followed by one or two Accounts, and list requests add a
 * start offset and a limit as two longs. Each private handler reads all its arguments and closes
 * the input before calling the control, then writes the reply and closes the output. Add and
 * remove operations answer with a success flag, or on BondException a false flag followed by the
 * exception message.
 */
package com.elvovex.lib.role.bond.control.impl;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.bond.control.BondControl;
import com.elvovex.lib.role.bond.control.BondException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BondHandlerControl implements IOHandler {

	/**
	 * Shared by all instances and used only to record the I/O failures that handle swallows.
	 */
	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	/**
	 * Receives every decoded call; the handler adds no checks of its own.
	 */
	private BondControl control;

	public BondHandlerControl(BondControl control) {
		this.control = control;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		// read the method to call
		try {
			// Codes are fixed by their position in the switch: 0 to 6 cover friends and 7 to 13
			// mirror them for blocks, so a client must send the same numbers; a byte of 3, for
			// example, selects getFriendList.
			int method = input.readByte();
			switch (method) {
			case 0: put(input, output); break;
			case 1: del(input, output); break;
			case 2: isFriend(input, output); break;
			case 3: getFriendList(input, output); break;
			case 4: getFriendSize(input, output); break;
			case 5: getFriendedList(input, output); break;
			case 6: getFriendedSize(input, output); break;
			case 7: putBlock(input, output); break;
			case 8: delBlock(input, output); break;
			case 9: isBlock(input, output); break;
			case 10: getBlockList(input, output); break;
			case 11: getBlockSize(input, output); break;
			case 12: getBlockedList(input, output); break;
			case 13: getBlockedSize(input, output); break;
			// An unknown code is not caught by the IOException clause below, so it propagates to
			// the caller, although the finally block still closes both streams.
			default:
				throw new RuntimeException("Method not implemented: " + method);
			}
		} catch (IOException e) {
			// I/O errors are logged and not rethrown, so the caller of handle sees a normal return
			// and the client may get a partial reply or none.
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			// Runs on every path, even after a handler has already closed the streams itself.
			IOUtil.closeResources(input, output);
		}
	}

	/**
	 * Reads the Logon, the owning account and the friend in that order, so the client must write
	 * them in the same order.
	 */
	private void put(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		Account friend = AccountIO.read(input);
		// The input is closed before any work begins, so the reply is written only after the whole
		// request has been consumed.
		input.close();

		// 1. success/failure, 
		try {
			control.putFriend(logon, account, friend);
			output.writeBool(true);
		} catch (BondException e) {
			// The failure reply is a false flag and then the message string, while success sends
			// only the true flag, so the client reads the string only after false.
			output.writeBool(false);
			output.writeString(e.getMessage());
		}
		output.close();
	}

	private void del(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		Account friend = AccountIO.read(input);
		input.close();

		// 1. success/failure, 
		try {
			control.delFriend(logon, account, friend);
			output.writeBool(true);
		} catch (BondException e) {
			output.writeBool(false);
			output.writeString(e.getMessage());
		}
		output.close();
	}

	private void isFriend(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		Account friend = AccountIO.read(input);
		input.close();

		// 1. response boolean
		boolean result = control.isFriend(logon, account, friend);
		// Unlike put and del, no status flag comes first here; the single boolean is the answer
		// itself.
		output.writeBool(result);
		output.close();
	}

	private void getFriendList(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		// start is read before limit, and both go unchanged to the control; start 20 with limit 10
		// asks for the third page of ten.
		long start = input.readLong();
		long limit = input.readLong();
		input.close();

		// 1. list of accounts
		AccountList accounts = control.getFriendList(logon, account, start, limit);
		AccountListIO.write(output, accounts);
		output.close();
	}

	private void getFriendSize(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		input.close();

		// 1. size of account friends
		long result = control.getFriendSize(logon, account);
		output.writeLong(result);
		output.close();
	}

	private void getFriendedList(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		// Here the single account is read as the friend side, the reverse of getFriendList, which
		// reads the owning account.
		Account friend = AccountIO.read(input);
		long start = input.readLong();
		long limit = input.readLong();
		input.close();

		// 1. list of accounts
		AccountList accounts = control.getFriendedList(logon, friend, start, limit);
		AccountListIO.write(output, accounts);
		output.close();
	}

	private void getFriendedSize(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account friend = AccountIO.read(input);
		input.close();

		// 1. size of account friended by
		long result = control.getFriendedSize(logon, friend);
		output.writeLong(result);
		output.close();
	}

	private void putBlock(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		// Block handlers reuse the friend wire layout: the Logon, the owning account, then the
		// blocked account.
		Account block = AccountIO.read(input);
		input.close();

		// 1. success/failure, 
		try {
			control.putBlock(logon, account, block);
			output.writeBool(true);
		} catch (BondException e) {
			output.writeBool(false);
			output.writeString(e.getMessage());
		}
		output.close();
	}

	private void delBlock(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		Account block = AccountIO.read(input);
		input.close();

		// 1. success/failure, 
		try {
			control.delBlock(logon, account, block);
			output.writeBool(true);
		} catch (BondException e) {
			output.writeBool(false);
			output.writeString(e.getMessage());
		}
		output.close();
	}

	private void isBlock(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		Account block = AccountIO.read(input);
		input.close();

		// 1. response boolean
		boolean result = control.isBlock(logon, account, block);
		output.writeBool(result);
		output.close();
	}

	private void getBlockList(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		long start = input.readLong();
		long limit = input.readLong();
		input.close();

		// 1. list of accounts
		AccountList accounts = control.getBlockList(logon, account, start, limit);
		AccountListIO.write(output, accounts);
		output.close();
	}

	private void getBlockSize(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account account = AccountIO.read(input);
		input.close();

		// 1. size of account blocks
		long result = control.getBlockSize(logon, account);
		output.writeLong(result);
		output.close();
	}

	private void getBlockedList(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		Account block = AccountIO.read(input);
		long start = input.readLong();
		long limit = input.readLong();
		input.close();

		// 1. list of accounts
		AccountList accounts = control.getBlockedList(logon, block, start, limit);
		AccountListIO.write(output, accounts);
		output.close();
	}

	private void getBlockedSize(Input input, Output output) throws IOException {
		// parameters:
		Logon logon = LogonIO.read(input);
		// Code 13 is the last one; the account read here is the blocked side, mirroring
		// getFriendedSize.
		Account block = AccountIO.read(input);
		input.close();

		// 1. size of account blocked by
		long result = control.getBlockedSize(logon, block);
		output.writeLong(result);
		output.close();
	}

}
