package com.elvovex.lib.comm.chat.model;

import java.util.ArrayList;

/**
 * Chat channel list object.
 */
public class ChatChannelList extends ArrayList<ChatChannel> {
}
