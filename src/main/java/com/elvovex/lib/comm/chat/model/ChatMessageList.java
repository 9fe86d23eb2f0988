package com.elvovex.lib.comm.chat.model;

import java.util.ArrayList;

/**
 * Chat message list object.
 */
public class ChatMessageList extends ArrayList<ChatMessage> {
}
