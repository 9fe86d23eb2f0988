/*
 * Declares the operations on uber tickets, each taking the caller's Logon. Submit, cancel, accept
 * and deny act on a ticket, and executeTicket applies a Security to an account. These write calls
 * can be refused with an UberException, while the reads can only throw IOException. Tickets are
 * read in pages and counted either all together, by submitter or by UberTicket.Status.
 */
package com.elvovex.lib.role.uber.control;

import com.elvovex.lib.role.uber.model.UberTicket;
import com.elvovex.lib.role.uber.model.UberTicketList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.model.Security;

import java.io.IOException;

/**
 * Uber tickets: requests to the admins, voted on and executed on an account.
 */
public interface UberControl {

	void submitTicket(Logon logon, UberTicket ticket) throws UberException, IOException;

	void cancelTicket(Logon logon, UberTicket ticket) throws UberException, IOException;

	void acceptTicket(Logon logon, UberTicket ticket) throws UberException, IOException;

	void denyTicket(Logon logon, UberTicket ticket) throws UberException, IOException;

	/** Executes the ticket: the account gets the given security. */
	void executeTicket(Logon logon, UberTicket ticket, Account account, Security security) throws UberException, IOException;

	/**
	 * Each list overload has a size overload with the same filter. For example, a size of 250 with
	 * a limit of 100 means pages starting at 0, 100 and 200.
	 */
	UberTicketList getTicketList(Logon logon, long start, long limit) throws IOException;

	long getTicketSize(Logon logon) throws IOException;

	UberTicketList getTicketList(Logon logon, Account submitter, long start, long limit) throws IOException;

	long getTicketSize(Logon logon, Account submitter) throws IOException;

	/**
	 * Filters by one Status value.
	 */
	UberTicketList getTicketList(Logon logon, UberTicket.Status status, long start, long limit) throws IOException;

	long getTicketSize(Logon logon, UberTicket.Status status) throws IOException;
}
