/*
 * Delivers a titled message to a user, addressed either by account with its contact details or by
 * email and names.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Contact;

import java.io.IOException;

public interface UserNotifier {
  
  public void notify(Account account, Contact contact, String title, String message) throws IOException;
  
  public void notify(String email, String firstName, String lastName, String title, String message) throws IOException;

}
