// Stand-in for the game's server, which is not part of the project: its mail service.
package com.fentador.server;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.mail.control.MailException;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.comm.mail.transfer.MailMessageIO;
import com.elvovex.lib.comm.mail.transfer.MailMessageListIO;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: the mail service (con/mail) in memory, for MailClientControl
 * (codes = positions in MailControl). A message stays in the recipient's inbox and the sender's
 * sent box until each trashes it; a recipient who blocks the sender receives nothing.
 */
public class MailService implements IOHandler {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	/** A message with the boxes it is in. */
	private static class Mail {
		MailMessage message;
		boolean inbox = true;
		boolean sent = true;
	}

	private UserService users;
	private BondService bonds;
	private List<Mail> mails = new ArrayList<Mail>();

	public MailService(UserService users, BondService bonds) {
		this.users = users;
		this.bonds = bonds;
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			int method = input.readByte();
			Logon logon = LogonIO.read(input);
			if (method < 4) {
				try {
					switch (method) {
					case 0: { // sendMessage(Logon, MailMessage)
						MailMessage message = MailMessageIO.read(input);
						input.close();
						long id = send(logon, message.getRecipient(), message.getSubject(), message.getBody());
						output.writeBool(true);
						output.writeLong(id);
						break;
					}
					case 1: { // sendMessages(Logon, AccountList, String, String)
						AccountList recipients = AccountListIO.read(input);
						String subject = input.readString();
						String body = input.readString();
						input.close();
						if (!users.valid(logon)) throw new MailException("error.NotLoggedIn[i18n]: You are not logged in.");
						for (int i = 0; i < recipients.size(); i++) {
							send(logon, recipients.get(i), subject, body);
						}
						output.writeBool(true);
						break;
					}
					default: { // readMessage / trashMessage(Logon, MailMessage)
						MailMessage message = MailMessageIO.read(input);
						input.close();
						update(logon, message.getId(), method == 3);
						output.writeBool(true);
					}
					}
				} catch (MailException e) {
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
			} else if (method < 7) {
				Account account = AccountIO.read(input);
				long start = method < 6 ? input.readLong() : 0;
				long limit = method < 6 ? input.readLong() : 0;
				input.close();
				boolean own = users.valid(logon) && account != null && logon.getAccount().getId() == account.getId();
				MailMessageList list = new MailMessageList();
				synchronized (this) {
					for (int i = mails.size() - 1; own && i >= 0; i--) {
						Mail mail = mails.get(i);
						if (method == 5 ? mail.sent && mail.message.getSender().equals(account)
								: mail.inbox && mail.message.getRecipient().equals(account) && (method == 4 || !mail.message.isRead())) {
							list.add(mail.message);
						}
					}
				}
				if (method == 6) {
					output.writeLong(list.size());
				} else {
					MailMessageList page = new MailMessageList();
					for (long i = start; i < list.size() && i < start + limit; i++) {
						page.add(list.get((int) i));
					}
					MailMessageListIO.write(output, page);
				}
			} else {
				throw new RuntimeException("Method not implemented: " + method);
			}
			output.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			IOUtil.closeResources(input, output);
		}
	}

	private synchronized long send(Logon logon, Account recipient, String subject, String body) throws MailException, IOException {
		if (!users.valid(logon)) throw new MailException("error.NotLoggedIn[i18n]: You are not logged in.");
		Account sender = logon.getAccount();
		recipient = recipient != null ? users.getAccount(recipient.getId()) : null;
		if (recipient == null) throw new MailException("error.UnknownRecipient[i18n]: The recipient does not exist.");
		if (bonds.isBlock(logon, recipient, sender)) throw new MailException("error.Blocked[i18n]: The recipient does not accept your messages.");
		Mail mail = new Mail();
		mail.message = new MailMessage();
		mail.message.setId(mails.size() + 1);
		mail.message.setSender(sender);
		mail.message.setRecipient(recipient);
		mail.message.setDateTime(new DateTime());
		mail.message.setSubject(subject);
		mail.message.setBody(body);
		mails.add(mail);
		return mail.message.getId();
	}

	/** Marks the message read (recipient only) or takes it out of the logon's box. */
	private synchronized void update(Logon logon, long id, boolean trash) throws MailException {
		if (!users.valid(logon)) throw new MailException("error.NotLoggedIn[i18n]: You are not logged in.");
		Mail mail = id > 0 && id <= mails.size() ? mails.get((int) id - 1) : null;
		Account account = logon.getAccount();
		boolean recipient = mail != null && mail.message.getRecipient().equals(account);
		boolean sender = mail != null && mail.message.getSender().equals(account);
		if (!recipient && !(trash && sender)) throw new MailException("error.AccessDenied[i18n]: Access denied.");
		if (!trash) {
			mail.message.setRead(true);
		} else {
			mail.inbox &= !recipient;
			mail.sent &= !sender;
		}
	}

}
