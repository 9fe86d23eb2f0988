package com.elvovex.lib.comm.mail.model;

import java.util.ArrayList;

/**
 * Mail message list object.
 */
public class MailMessageList extends ArrayList<MailMessage> {
}
