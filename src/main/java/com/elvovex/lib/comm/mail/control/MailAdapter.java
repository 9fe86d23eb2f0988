package com.elvovex.lib.comm.mail.control;

import com.elvovex.lib.comm.mail.model.MailMessage;

import java.io.IOException;

/**
 * Server-side mail delivery, for game, clan and user logic.
 */
public interface MailAdapter {

	/**
	 * Unlike MailControl, this takes no logon; a MailException reports a refused delivery.
	 */
	void sendMessage(MailMessage message) throws MailException, IOException;

}
