/*
 * Exposes a session's current Logon; UserManager returns null before login.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.role.user.model.Logon;

public interface UserSession {

  public Logon getLogon();
  
}
