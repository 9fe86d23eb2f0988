/*
 * Serves NewsControl calls over the binary Input/Output protocol. One leading byte selects the
 * operation, its arguments follow in a fixed order, and the reply is written to output. Each case
 * reads all of its arguments and closes input before calling the control, then writes the reply
 * and closes output. The three write operations answer with a success flag, followed by the new id
 * for a create or the exception message on NewsException. The query operations write their result
 * directly with no flag. IOExceptions are logged, and the finally block closes both streams
 * whatever happened.
 */
package com.elvovex.lib.comm.news.control.impl;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.control.NewsException;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.transfer.NewsChannelIO;
import com.elvovex.lib.comm.news.transfer.NewsChannelListIO;
import com.elvovex.lib.comm.news.transfer.NewsMessageIO;
import com.elvovex.lib.comm.news.transfer.NewsMessageListIO;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This handler can be registered with the server. It will take any incoming NewsManager commands and process them.
 */
public class NewsHandlerControl implements IOHandler {

	private static Logger logger = Logger.getLogger("com.elvovex.lib");
	
	// control
	private NewsControl control;
	
	public NewsHandlerControl(NewsControl control) {
		this.control = control;
	}

	/* (non-Javadoc)
	 * @see com.elvovex.lib.base.io.IOHandler#handle(com.elvovex.lib.base.io.Input, com.elvovex.lib.base.io.Output)
	 */
	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			// get the raw command code (byte)
			int method = input.readByte();
			switch (method) {
				// createMessage(Logon logon, NewsMessage message)
				case 0:
					Logon createMessage_logon = LogonIO.read(input);
					NewsMessage createMessage_message = NewsMessageIO.read(input);
					input.close();
					try {
						control.createMessage(createMessage_logon, createMessage_message);
						output.writeBool(true);
						// The id is read after createMessage returns, so the caller receives
						// whatever id the control assigned to the message.
						output.writeLong(createMessage_message.getId());
					} catch (NewsException e) {
						// A NewsException is reported in band as false plus its message, so the
						// caller can tell a rejected request from a broken stream.
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
					break;
					
				// updateMessage(Logon logon, NewsMessage message)
				case 1:
					Logon updateMessage_logon = LogonIO.read(input);
					NewsMessage updateMessage_message = NewsMessageIO.read(input);
					input.close();
					try {
						control.updateMessage(updateMessage_logon, updateMessage_message);
						output.writeBool(true);
					} catch (NewsException e) {
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
					break;

				// removeMessage(Logon logon, NewsMessage message)
				case 2:
					Logon removeMessage_logon = LogonIO.read(input);
					NewsMessage removeMessage_message = NewsMessageIO.read(input);
					input.close();
					try {
						control.removeMessage(removeMessage_logon, removeMessage_message);
						output.writeBool(true);
					} catch (NewsException e) {
						output.writeBool(false);
						output.writeString(e.getMessage());
					}
					output.close();
					break;
					
				// getMessageList(Logon logon, NewsChannel channel, long start, long limit)
				case 3:
					Logon getMessageList_logon = LogonIO.read(input);
					NewsChannel getMessageList_channel = NewsChannelIO.read(input);
					long getMessageList_start = input.readLong();
					long getMessageList_limit = input.readLong();
					input.close();
					NewsMessageListIO.write(output, control.getMessageList(getMessageList_logon, getMessageList_channel, getMessageList_start, getMessageList_limit));
					output.close();
					break;

				// getMessageSize(Logon logon, NewsChannel channel)
				case 4:
					Logon getMessageSize_logon = LogonIO.read(input);
					NewsChannel getMessageSize_channel = NewsChannelIO.read(input);
					input.close();
					// Count replies are a bare long with no status flag before it.
					output.writeLong(control.getMessageSize(getMessageSize_logon, getMessageSize_channel));
					output.close();
					break;

				// getMessageList(Logon logon, long start, long limit)
				case 5:
					// Cases 5 and 6 are the all-channel forms of 3 and 4 and read no channel
					// argument.
					Logon getMessageListAll_logon = LogonIO.read(input);
					long getMessageListAll_start = input.readLong();
					long getMessageListAll_limit = input.readLong();
					input.close();
					NewsMessageListIO.write(output, control.getMessageList(getMessageListAll_logon, getMessageListAll_start, getMessageListAll_limit));
					output.close();
					break;

				// getMessageSize(Logon logon)
				case 6:
					Logon getMessageSizeAll_logon = LogonIO.read(input);
					input.close();
					output.writeLong(control.getMessageSize(getMessageSizeAll_logon));
					output.close();
					break;

				// getChannelList(Logon logon, long start, long limit)
				case 7:
					Logon getChannelList_logon = LogonIO.read(input);
					long getChannelList_start = input.readLong();
					long getChannelList_limit = input.readLong();
					input.close();
					NewsChannelListIO.write(output, control.getChannelList(getChannelList_logon, getChannelList_start, getChannelList_limit));
					output.close();
					break;

				// getChannelSize(Logon logon)
				case 8:
					Logon getChannelSize_logon = LogonIO.read(input);
					input.close();
					output.writeLong(control.getChannelSize(getChannelSize_logon));
					output.close();
					break;
					
				// unimplemented
				default:
					// An unknown code throws a RuntimeException, which the IOException catch does
					// not take, so it leaves handle after the finally block closes the streams.
					throw new RuntimeException("Method not implemented: " + method);
			}
		} catch (IOException e) {
			// The exception is logged and not rethrown, so handle returns normally to its caller
			// after an IOException.
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			// close everything
			IOUtil.closeResources(input, output);
		}
	}	

}
