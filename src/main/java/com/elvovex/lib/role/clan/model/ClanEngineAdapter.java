package com.elvovex.lib.role.clan.model;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.mail.control.MailException;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.role.clan.control.ClanException;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;

/**
 * The ClanEngineAdapter provides a default implementation for all the methods of the ClanEngine interface.
 * 
 */
public abstract class ClanEngineAdapter implements ClanEngine {

	/** 
	 * The init() method allows to configure the engine. The syntax of the arguments is engine specific.
	 * By default, the init method does nothing.
	 * @param argument the engine specific arguments.
	 */
	@Override
	public void init(String argument) throws ClanException, IOException {
	}

	/**
	 * The create() method is called when a new initial clan is created.
	 * By default, the create method does nothing.
	 * @param store the clan store.
	 * @param name clan name.
	 * @param owner the account that creates the clan.
	 */
	@Override
	public void create(ClanStore store, String name, Account owner) throws ClanException, IOException {
		// default: nothing.
	}
	
	/**
	 * The rename() method is called when the clan is renamed.
	 * By default, the rename method does nothing.
	 * @param store the clan store of the clan to be renamed.
	 * @param name the new clan name.
	 */
	@Override
	public void rename(ClanStore store, String name) throws ClanException, IOException {
		// default: nothing
	}

	/**
	 * The update() method is called when a member is updated.
	 * @param store the clan store of the member's clan.
	 * @param member the updated member.
	 */
	@Override
	public void update(ClanStore store, Member member) throws ClanException, IOException {
		// The clan name is read from the store rather than the member, so the mail names the clan
		// the store currently holds.
		String clan = store.getClan().getName();

		// default: the updated member is notified of changes
		MailMessage message = new MailMessage();
		// A null sender marks this as a system message rather than one from another account.
		message.setSender(null);
		message.setRecipient(member.getAccount());
		message.setSubject("Clan Membership Update");
		message.setBody("Your clan " + clan + " permissions and/or title have been updated.");
		// The timestamp is taken when the message is built, not when the mail adapter delivers it.
		message.setDateTime(new DateTime()); // <-- now
		try {
			store.getMailAdapter().sendMessage(message);
		} catch (MailException e) {
			// Mail failures are wrapped so callers only see the ClanException or IOException
			// declared by the engine contract.
			throw new ClanException(e);
		}
	}

	/**
	 * The remove() method is called when a member is removed.
	 * @param store the clan store of the member's clan.
	 * @param member the removed member.
	 */
	@Override
	public void remove(ClanStore store, Member member) throws ClanException, IOException {
		// default: nothing.
	}

	/**
	 * The create() method is called when a new petition is created.
	 * By default, the petition is sent to all associated clan administrators/leaders and
	 * the petitioner gets a confirmation.
	 *
	 * @param store the clan store of the clan that will handle the petition.
	 * @param petition the submitted petition.
	 */
	@Override
	public void create(ClanStore store, Petition petition) throws ClanException, IOException {
		// default: send a petition mail to all associated clan administrators/leaders.
		MemberList leaders = new MemberList();
		// Range 0 to Long.MAX_VALUE asks for every admin of the petition's clan; with no admins
		// the loop sends nothing but the petitioner is still confirmed.
		leaders.addAll(store.getClanAdapter().getMemberList(petition.getClan(), Position.ADMIN, 0, Long.MAX_VALUE));

		// notify each clan leader
		String user = petition.getAccount().getUsername();
		// One message object is reused for all leaders; only the recipient changes between sends,
		// so subject, body and time are identical for each.
		MailMessage message = new MailMessage();
		message.setSender(null);
		message.setSubject("Clan Application: User " + user);
		message.setBody("User " + user + " has applied for clan membership. " +
				"Please open the clan center and respond to the request.");
		message.setDateTime(new DateTime()); // <-- now
		for (int i= 0; i< leaders.size(); i++) {
			message.setRecipient(leaders.get(i).getAccount());
			try {
				store.getMailAdapter().sendMessage(message);
			} catch (MailException e) {
				// The first failed send aborts the loop, so later leaders and the petitioner get
				// no mail.
				throw new ClanException(e);
			}
		}

		// confirm to the petitioner
		String clan = store.getClan().getName();
		// A separate message is built so the leader notice, already handed to the mail adapter, is
		// not mutated.
		MailMessage message1 = new MailMessage();
		message1.setSender(null);
		message1.setRecipient(petition.getAccount());
		message1.setSubject(clan + " Membership: Petition Sent");
		message1.setBody("Your membership request for clan " + clan + " has been sent. " +
				"You will get notified again once the request has been approved respectively denied.\n");
		// This timestamp is taken after all leader mails were sent, so it can be later than
		// theirs.
		message1.setDateTime(new DateTime()); // <-- now
		try {
			store.getMailAdapter().sendMessage(message1);
		} catch (MailException e) {
			throw new ClanException(e);
		}
	}

	/**
	 * The remove() method is called when a petition is removed.
	 * @param store the clan store of the clan that handles the petition.
	 * @param petition the removed petition.
	 */
	@Override
	public void remove(ClanStore store, Petition petition) throws ClanException, IOException {
		// default: nothing.
	}

	/**
	 * The handle() method is called when the clan responds to a petition.
	 * @param store the clan store of the clan that handled the petition.
	 * @param petition the petition that was responded to.
	 */
	@Override
	public void handle(ClanStore store, Petition petition) throws ClanException, IOException {
		String clan = store.getClan().getName();

		// default: send mail to user
		MailMessage message1 = new MailMessage();
		message1.setSender(null);
		message1.setRecipient(petition.getAccount());
		// Subject and body both derive from isAccepted(), so any petition not accepted is reported
		// as denied.
		message1.setSubject(clan + " Membership: " + (petition.isAccepted() ? "Accepted" : "Denied"));
		message1.setBody("Your membership request for clan " + clan + " has been " + (petition.isAccepted() ? "accepted" : "denied") + ".\n" +
				"\n" +
				"Response: " + petition.getResponse());
		message1.setDateTime(new DateTime()); // <-- now
		try {
			store.getMailAdapter().sendMessage(message1);
		} catch (MailException e) {
			throw new ClanException(e);
		}
	}

	/**
	 * The update() method is called when the clan itself is updated.
	 * @param store the clan store of the clan that was updated.
	 */
	@Override
	public void update(ClanStore store) throws ClanException, IOException {
		// default: nothing.
	}

} // class ClanEngineAdapter
