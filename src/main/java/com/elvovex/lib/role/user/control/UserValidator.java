/*
 * Checks whether a Logon is valid, either alone or against a required set of permission bits.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.role.user.model.Logon;

import java.io.IOException;

public interface UserValidator {

  public boolean valid(Logon logon) throws IOException;
  
  public boolean valid(Logon logon, BitGroup permissions) throws IOException;
  
}
