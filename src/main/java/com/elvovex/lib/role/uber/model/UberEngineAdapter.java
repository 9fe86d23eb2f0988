package com.elvovex.lib.role.uber.model;

import com.elvovex.lib.role.uber.control.UberException;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Security;

import java.io.IOException;

/**
 * Abstract Uber engine implementation with 3 yeas required for account update.
 * 
 * @see UberEngine
 */
public abstract class UberEngineAdapter implements UberEngine {

	/**
	 * Subclasses override this when they need setup; the default ignores the arguments.
	 */
	public void init(String arguments) throws UberException, IOException {
		// no default operation
	}
	
	public void submit(UberStore store) throws UberException, IOException {
		UberTicket ticket = store.getTicket();
		
		// go to "open" phase
		ticket.setStatus(UberTicket.Status.OPEN);
	}

	public void cancel(UberStore store) throws UberException, IOException {
		UberTicket ticket = store.getTicket();

		// go to "canceled" phase
		ticket.setStatus(UberTicket.Status.CANCELED);
	}

	public void verify(UberStore store) throws UberException, IOException {
		UberTicket ticket = store.getTicket();
		
		// Any single nay denies the ticket, even if three or more yeas are already recorded,
		// because the nay check runs first.
		if (ticket.getNays().size() > 0) {
			// go to "denied" phase on first no
			ticket.setStatus(UberTicket.Status.DENIED);
			
		} else if (ticket.getYeas().size() >= 3) {
			// accepted when we have 3 yeas
			ticket.setStatus(UberTicket.Status.ACCEPTED);
		}
	}

	/**
	 * Builds a plain-text summary of the account and security state, notifies the user, then marks
	 * the ticket executed.
	 */
	public void execute(UberStore store, Account account, Security security) throws UberException, IOException {
		String title = "Account Updated";
		String message = new StringBuilder().append("Your account has been updated:\n")
				.append("  Username: ").append(account.getUsername()).append("\n")
				.append("  Account Enabled: ").append(security.isEnabled() ? "yes" : "no").append("\n")
				.append("  Account Banned: ").append(security.isBanned() ? "yes" : "no").append("\n")
				.append("  Account Flags: ").append(security.getFlags()).append("\n")
				.append("  Account Permissions: ").append(security.getPermissions().toString()).append("\n")
			.toString();
		
		// notify the user
		store.getUserNotifier().notify(account, store.getUserAdapter().getContact(account), title, message);
		
		// go to "executed" phase
		UberTicket ticket = store.getTicket();
		ticket.setStatus(UberTicket.Status.EXECUTED);
	}

}
