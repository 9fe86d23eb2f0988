/*
 * Wraps an UberControl with the current UserSession, so application code can submit, cancel,
 * accept, deny and execute uber tickets and page through them without passing a logon. Each ticket
 * method passes session.getLogon() to the control as its first argument. The class also builds
 * WallManager instances over the shared WallControl, either for the general wall or for one
 * ticket's wall. The three collaborators are set once at construction and are shared by every
 * call.
 */
package com.elvovex.lib.role.uber.control;

import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.WallManager;
import com.elvovex.lib.role.uber.model.UberTicket;
import com.elvovex.lib.role.uber.model.UberTicketList;
import com.elvovex.lib.role.user.control.UserSession;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Security;

import java.io.IOException;

/**
 * <p>Application layer helper controller for uber operations.</p>
 */
public class UberManager {
	
	/**
	 * These three references are the only state; the class adds none of its own.
	 */
	private UberControl control;
	private UserSession session;
	private WallControl wallControl;

	public UberManager(UberControl control, UserSession session, WallControl wallControl) {
		this.control = control;
		this.session = session;
		this.wallControl = wallControl;
	}
	
	// gets a wall manager for general wall messages
	public WallManager getWallManager() {
		// Wall key 0L is the one used for general messages, while ticket walls use the ticket's
		// id. A new WallManager is built on each call.
		return new WallManager(wallControl, session, 0L);
	}
	
	// gets a wall manager for a ticket bound wall
	public WallManager getWallManager(UberTicket ticket) {
		// The ticket must be non-null, because its id is read here.
		return new WallManager(wallControl, session, ticket.getId());
	}

	// submits an uber ticket to the system
	public void submitTicket(UberTicket ticket) throws UberException, IOException {
		// The logon is fetched from the session on each call, so a later change in the session
		// applies to later requests.
		control.submitTicket(session.getLogon(), ticket);
	}

	// cancels a ticket
	public void cancelTicket(UberTicket ticket) throws UberException, IOException {
		control.cancelTicket(session.getLogon(), ticket);
	}
	
	// accepts a ticket
	public void acceptTicket(UberTicket ticket) throws UberException, IOException {
		control.acceptTicket(session.getLogon(), ticket);
	}

	// denies a ticket
	public void denyTicket(UberTicket ticket) throws UberException, IOException {
		control.denyTicket(session.getLogon(), ticket);
	}

	// executes an uber ticket
	public void executeTicket(UberTicket ticket, Account account, Security security) throws UberException, IOException {
		control.executeTicket(session.getLogon(), ticket, account, security);
	}

	// GET TICKETS
	public UberTicketList getTicketList(long start, long limit) throws IOException {
		// Each list method pages with start and limit, and each has a getTicketSize counterpart
		// that takes the same filter argument.
		return control.getTicketList(session.getLogon(), start, limit);
	}
	public long getTicketSize() throws IOException {
		return control.getTicketSize(session.getLogon());
	}
	public UberTicketList getTicketList(Account submitter, long start, long limit) throws IOException {
		return control.getTicketList(session.getLogon(), submitter, start, limit);
	}
	public long getTicketSize(Account submitter) throws IOException {
		return control.getTicketSize(session.getLogon(), submitter);
	}
	public UberTicketList getTicketList(UberTicket.Status status, long start, long limit) throws IOException {
		return control.getTicketList(session.getLogon(), status, start, limit);
	}
	public long getTicketSize(UberTicket.Status status) throws IOException {
		return control.getTicketSize(session.getLogon(), status);
	}
	
}
