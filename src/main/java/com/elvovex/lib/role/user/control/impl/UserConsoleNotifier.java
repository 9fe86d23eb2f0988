/*
 * Implements UserNotifier by logging at INFO level instead of delivering anything: each call
 * records the recipient and the title, while the message body, contact and email address are never
 * used.
 */
package com.elvovex.lib.role.user.control.impl;

import com.elvovex.lib.role.user.control.UserNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Contact;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserConsoleNotifier implements UserNotifier {

  private static Logger logger = Logger.getLogger("com.elvovex.lib");
  
  
  @Override
  public void notify(Account account, Contact contact, String title, String message) throws IOException {
    // Reads account.getUsername(), so a null account throws here.
    logger.log(Level.INFO, "Notifying " + account.getUsername() + ": " + title);
  }
  
  @Override
  public void notify(String email, String firstName, String lastName, String title, String message) throws IOException {
    // Names are joined with plain concatenation, so a null name appears as "null" in the log line.
    logger.log(Level.INFO, "Notifying " + firstName + " " + lastName + ": " + title);
  }

}
