/*
 * Serves remote calls to a VoteControl over one Input/Output pair. handle reads a method number,
 * then that method's parameters in a fixed order, closes the input, calls the control and writes
 * the result to the output. The method numbers and parameter orders form the protocol shared with
 * the calling side, so each case must read exactly what the caller writes. IOException is logged
 * and not rethrown, and the finally block closes both streams on every path.
 */
package com.elvovex.lib.comm.vote.control.impl;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.vote.control.VoteException;
import com.elvovex.lib.comm.vote.transfer.VoteIO;
import com.elvovex.lib.comm.vote.transfer.VoteListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handler of the VoteControl.
 * 
 */
public class VoteHandlerControl implements IOHandler {
	
	/** Logger instance. */
	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	/** The vote control. */
	private VoteControl control;
	
	/**
	 * The control is kept for the handler's lifetime, and every request is routed to it.
	 */
	public VoteHandlerControl(VoteControl control) {
		this.control = control;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			// read method
			int method = input.readByte();
			
			// handle method
			switch (method) {
			// Method 0 sets a choice. Its reply is true on success, or false followed by the
			// VoteException message, so the caller must read the flag before knowing whether a
			// string follows.
			case 0: {
				// read parameters
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				long id = input.readLong();
				int choice = input.readInt();
				// The input is closed once all parameters are read, before the control is called
				// and any reply is written.
				input.close();
				
				// perform action
				try {
					control.setChoice(logon, account, id, choice);
					output.writeBool(true);
				} catch (VoteException e) {
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				output.close();
				break;
			}
			case 1: {
				// read parameters
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				long id = input.readLong();
				input.close();
				
				// perform action
				output.writeInt(control.getChoice(logon, account, id));
				output.close();
				break;
			}
			case 2: {
				// read parameters
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				// The cast expects the list read from the stream to be a LongList. Any other type
				// raises a ClassCastException, which the IOException handler does not catch.
				LongList ids = (LongList) input.readList();
				input.close();
				
				// perform action and write result
				output.writeList(control.getChoiceList(logon, account, ids));
				output.close();
				break;
			}
			case 3: {
				// read parameters
				Logon logon = LogonIO.read(input);
				// Method 3 takes a list of accounts and a single vote id, the reverse of method
				// 2's single account and list of ids; both return the list from getChoiceList.
				AccountList list = AccountListIO.read(input);
				long id = input.readLong();
				input.close();
				
				// perform action and write result
				output.writeList(control.getChoiceList(logon, list, id));
				output.close();
				break;
			}
			case 4: {
				// read parameters
				Logon logon = LogonIO.read(input);
				long id = input.readLong();
				input.close();
				
				// perform action
				try {
					control.clear(logon, id);
					output.writeBool(true);
				} catch (VoteException e) {
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				output.close();
				break;
			}
			case 5: {
				// read parameters
				Logon logon = LogonIO.read(input);
				long id = input.readLong();
				input.close();
				
				// perform action
				VoteIO.write(output, control.getVote(logon, id));
				output.close();
				break;
			}
			case 6: {
				// read parameters
				Logon logon = LogonIO.read(input);
				LongList ids = (LongList) input.readList();
				input.close();
				
				// perform action
				VoteListIO.write(output, control.getVoteList(logon, ids));
				output.close();
				break;
			}
			case 7: {
				// read parameters
				Logon logon = LogonIO.read(input);
				// start and limit are passed to the control unchanged and select a range of votes.
				long start = input.readLong();
				long limit = input.readLong();
				input.close();
				
				// perform action
				VoteListIO.write(output, control.getVoteList(logon, start, limit));
				output.close();
				break;
			}
			case 8: {
				// read parameters
				Logon logon = LogonIO.read(input);
				input.close();
				
				// perform action
				output.writeLong(control.getVoteSize(logon));
				output.close();
				break;
			}
			// A RuntimeException is not caught by the IOException handler, so it leaves handle,
			// but only after the finally block has closed both streams.
			default: throw new RuntimeException("Method not implemented: " + method);
			}

		} catch (IOException e) {
			// The exception is logged at WARNING and swallowed, so handle returns normally to its
			// caller.
			logger.log(Level.WARNING, "Processing problem.", e);
			
		} finally {
			// close streams
			IOUtil.closeResources(input, output);
		}
	}

}
