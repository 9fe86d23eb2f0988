/*
 * Keeps chat channels in memory, each with its active users and their last-poll times, a message
 * list with parallel send times, and a running message count. Every per-channel lookup creates an
 * empty record when none exists. pollUpdate returns the messages newer than the number a client
 * already holds, and maintain drops users and messages older than ten seconds.
 */
package com.elvovex.lib.comm.chat.store.mem;

import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.chat.model.ChatChannelList;
import com.elvovex.lib.comm.chat.model.ChatMessage;
import com.elvovex.lib.comm.chat.model.ChatMessageList;
import com.elvovex.lib.comm.chat.model.ChatStatus;
import com.elvovex.lib.comm.chat.model.ChatUpdate;
import com.elvovex.lib.comm.chat.store.ChatChannelDao;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatChannelMemDao implements ChatChannelDao {

  // internal data:
  private Map<ChatChannel, ChannelData> channels = new ConcurrentHashMap<ChatChannel, ChannelData>();
  
  /**
   * Per-channel state; messages and messageTimes hold one entry per message at the same index and
   * are changed together under the lock on messages.
   */
  static class ChannelData {
    Map<Account, Long> users = new ConcurrentHashMap<Account, Long>();
    List<ChatMessage> messages = new ArrayList<ChatMessage>();
    List<Long> messageTimes = new ArrayList<Long>();
    /**
     * Counts every message ever added and is never lowered when old messages are trimmed, so it is
     * the number of the newest message.
     */
    long messageNumber = 0;
  }
  
  public ChatChannelMemDao() {
    // ok.
  }
	
  // implement ChatChannelDao:
	@Override
	public void setup() throws IOException {
		// ok.
	}

  @Override
  public void sendMessage(ChatChannel channel, ChatMessage message) throws IOException {
    ChannelData channelData = channels.get(channel);
    if (channelData == null) {
      channelData = new ChannelData();
      channels.put(channel, channelData);
    }
    addMessage(channelData, message);
  }
	
	@Override
	public ChatUpdate pollUpdate(ChatChannel channel, Account account, long message)
			throws IOException {
		
    ChannelData channelData = channels.get(channel);
    if (channelData == null) {
      channelData = new ChannelData();
      channels.put(channel, channelData);
    }
    
    // new user entered?
    if (!channelData.users.containsKey(account)) {
      // An account with no last-poll time counts as joining, so a join message with no account is
      // added before messages are collected.
      addMessage(channelData, new ChatMessage(null, "[+] " + account.getUsername()));  
    }
    
    // update user information
    channelData.users.put(account, System.currentTimeMillis());
    
    ChatUpdate update = new ChatUpdate();
    ChatMessageList messages = new ChatMessageList();
    // Reading the count, the list and its size under the same lock that addMessage and maintain
    // hold keeps the returned slice and the message number consistent.
    synchronized (channelData.messages) {
      // get appropriate messages
      if (message < channelData.messageNumber) {
        long messagesAvailable = channelData.messages.size();
        // The client wants every message numbered after the one it holds; trimmed messages can't
        // be returned, so the count is capped at what is stored. Example: messageNumber 10, 4
        // stored, message 8 gives 2 to return at offset 2, so stored indices 2 and 3; message 3
        // gives 7, capped to 4, offset 0.
        long messagesToReturn = channelData.messageNumber - message;
        if (messagesToReturn > messagesAvailable) {
          messagesToReturn = messagesAvailable;
        }
        int offset = (int) (messagesAvailable - messagesToReturn);
        for (int i = 0; i < messagesToReturn; i++) {
          messages.add( channelData.messages.get(i + offset) );
        }
      }
      // The client passes this value back on its next poll to receive only newer messages.
      update.setMessageNumber(channelData.messageNumber);
    }
    // return messages
    update.setMessages(messages);
    
    // and the number of active users
    update.setActiveUsers(channelData.users.size());
    
    return update;    
	}

	@Override
	public ChatStatus pollStatus(ChatChannel channel) throws IOException {
    ChannelData channelData = channels.get(channel);
    if (channelData == null) {
      channelData = new ChannelData();
      channels.put(channel, channelData);
    }
    
    ChatStatus status = new ChatStatus();
    status.setActiveUsers(channelData.users.size());
    
    return status;
	}
	
	@Override
	public AccountList getAccountList(ChatChannel channel, long start, long limit) throws IOException {
    ChannelData channelData = channels.get(channel);
    if (channelData == null) {
      channelData = new ChannelData();
      channels.put(channel, channelData);
    }
    
    AccountList accounts = new AccountList();
    // Pages over the map's iteration order, which ConcurrentHashMap leaves undefined; start 2 and
    // limit 3 take the third to fifth accounts met.
    Iterator<Account> users = channelData.users.keySet().iterator();
    long i = 0;
    long end = start + limit;
    while (users.hasNext()) {
      Account user = users.next();
      if (i >= start && i < end) {
        accounts.add(user);
      }
      i++;
    }
    return accounts;
	}
	
	@Override
	public long getAccountSize(ChatChannel channel) throws IOException {
	  ChannelData channelData = channels.get(channel);
    if (channelData == null) {
      channelData = new ChannelData();
      channels.put(channel, channelData);
    }
    
    return channelData.users.size();
	}

	@Override
	public ChatChannelList getChannelList(long start, long limit) throws IOException {
    ChatChannelList channelList = new ChatChannelList();
    Iterator<ChatChannel> iterator = channels.keySet().iterator();
    long index = 0;
    long end = start + limit;
    while (iterator.hasNext()) {
      ChatChannel channel = iterator.next();
      if (index >= start && index < end) {
        channelList.add(channel);
      }
      index++;
    }
    return channelList;
	}
	
	@Override
	public long getChannelSize() throws IOException {
	  return channels.size();
	}
	
  private void addMessage(ChannelData channelData, ChatMessage message) {
  	// The time is taken before locking and stored beside the message so maintain can expire it.
  	long time = System.currentTimeMillis();
    synchronized (channelData.messages) {
      channelData.messages.add(message);
      channelData.messageTimes.add(time);
      channelData.messageNumber++;
    }
  }	
	
	@Override
	public void maintain() throws IOException {
		// get timeout
		Map<Account, Long> users;
		List<ChatMessage> messages;
		List<Long> messageTimes;
		// Ten seconds before now: users not polled since then and messages sent before then are
		// dropped.
		long invalidTime = System.currentTimeMillis() - 10000;
		List<ChatMessage> oldMessages = new ArrayList<ChatMessage>(); // just for local reference
		ChannelData channelData;
		
		Iterator<ChatChannel> interator = channels.keySet().iterator();
		while (interator.hasNext()) {
		  ChatChannel channel = interator.next();
		  
      channelData = this.channels.get(channel);
      if (channelData != null) {

        // remove inactive users
        users = channelData.users;
        Iterator<Account> iterator = users.keySet().iterator();
        List<Account> usersToRemove = new ArrayList<Account>();
        while (iterator.hasNext()) {
          Account user = iterator.next();
          if (users.get(user).longValue() < invalidTime) {
            usersToRemove.add(user);
          }
        }
        
        // remove inactive users from user list and add exit message
        for (Account user : usersToRemove) {
          // Each removal also posts a leave message; it is stamped now, so the trimming below
          // keeps it.
          users.remove(user);
          // and add a message to the chat that this user is gone
          addMessage(channelData, new ChatMessage(null, "[\u2212] " + user.getUsername()));
        }
  
        messages = channelData.messages;
        messageTimes = channelData.messageTimes;
        synchronized (messages) {
          // Removes from the head while the oldest entry is older than the cutoff, stopping at the
          // first one that is not, and removes from both lists to keep their indexes paired.
          while (messageTimes.size() > 0 && messageTimes.get(0).longValue() < invalidTime) {
            oldMessages.add(messages.remove(0));
            messageTimes.remove(0);
          }
        }
      }
		}
	}

}
