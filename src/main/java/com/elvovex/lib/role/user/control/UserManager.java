/*
 * Wraps a UserControl for one client and keeps the Logon returned by login, passing it as the
 * first argument of almost every forwarded call; only login, the five-argument create and
 * requestPassword go without it. login and the five-argument create build a Reference from the
 * caller's origin plus Environment source, OS and UID values before calling the control. logout
 * and changePassword replace the held logon, and rename swaps the account inside it when the
 * target is the logged-in account. Methods that read through the logon (create(String), rename,
 * changePassword) need a prior successful login, while the rest forward whatever logon is held,
 * null included.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.base.app.Environment;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.role.user.model.AccessList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.ContactList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.ProfileList;
import com.elvovex.lib.role.user.model.Reference;
import com.elvovex.lib.role.user.model.Security;
import com.elvovex.lib.role.user.model.SecurityList;
import com.elvovex.lib.role.user.model.Setting;
import com.elvovex.lib.role.user.model.SettingList;

import java.io.IOException;

/**
 * The user logon manager (NOT THREAD Sensitive:  each user of this object should have
 * its own logon, otherwise changes to the one logon reference will impact other users
 * of this object.
 */
public class UserManager implements UserSession {

  /**
   * Null until login succeeds and null again after logout; changePassword may replace it with a
   * reloaded instance.
   */
  private Logon logon;
  private UserControl control;
  

  /**
   * No logon exists yet, so hasLogon is false and getAccount() returns null until login succeeds.
   */
  public UserManager(UserControl control) {
    this.control = control;
  }

  public boolean hasLogon() {
    return logon != null;
  }

  @Override
  public Logon getLogon() {
    return logon;
  }

  /**
   * Returns null rather than throwing when nobody is logged in.
   */
  public Account getAccount() {
    return logon != null ? logon.getAccount() : null;
  }

  /**
   * If control.login throws, the assignment never runs and any logon held from an earlier login
   * stays in place.
   */
  public void login(String username, String password, String origin) throws UserException, IOException {
    // prepare reference
    Reference reference = new Reference();
    // Only the origin comes from the caller; the other three fields describe the running process
    // as reported by Environment.
    reference.setORIG(origin);
    reference.setSRC(Environment.getSRC());
    reference.setOS(Environment.getOS());
    reference.setUID(Environment.getUID());

    // login
    logon = control.login(username, password, reference);
  }

  /**
   * The control is told first; if it throws, logon is not cleared and hasLogon still reports true.
   */
  public void logout() throws UserException, IOException {
    control.logout(logon);
    // clear logon
    logon = null;
  }
  
  /**
   * Self-registration path that needs no existing logon, so it can run before login.
   */
  public void create(String username, String password, String email, String custom, String origin) throws UserException, IOException {
    // prepare reference
    Reference reference = new Reference();
    reference.setORIG(origin);
    reference.setSRC(Environment.getSRC());
    reference.setOS(Environment.getOS());
    reference.setUID(Environment.getUID());
    
    // create
    control.create(username, password, email, custom, reference);
  }
  
  public void create(String username) throws UserException, IOException {
    // Dereferences logon, so calling this before login throws NullPointerException; the logged-in
    // account is passed along with the new username.
    control.create(logon, username, logon.getAccount());
  }
  
  public void rename(Account account) throws UserException, IOException {
    // The control renames first; the held logon is updated only if that call returns normally.
    control.rename(logon, account);
    
    // update logon if needed
    if (logon.getAccount().getId() == account.getId()) {
      // Example: logged in as account 7 and renaming account 7 puts the passed Account object into
      // the logon, so getAccount() reflects the new name; renaming account 9 leaves it alone.
      logon.setAccount(account);
    }
  }
  
  public void disable(Account account) throws UserException, IOException {
    control.disable(logon, account);
  }
  
  public void update(Account account, String custom) throws UserException, IOException {
    control.update(logon, account, custom);
  }
  
  public void changePassword(Account account, String password) throws UserException, IOException {
    // The change is made before any reload, so a failure here leaves the held logon untouched.
    control.changePassword(logon, account, password);
    if (logon.getAccount().getId() == account.getId()) {
      // For the caller's own account, a fresh logon is fetched with the account's username and the
      // new password and replaces the held one; changing another account's password keeps the
      // current logon.
      logon = control.reload(logon, account.getUsername(), password);
    }
  }
  
  public void requestPassword(String email) throws UserException, IOException {
    // Needs no logon and only forwards the email address.
    control.requestPassword(email);
  }
  
  public Account getAccount(long id) throws IOException {
    // Forwards the held logon even when it is null; any handling of that case is left to the
    // control.
    return control.getAccount(logon, id);
  }
  
  public Account getAccount(String name) throws IOException {
    return control.getAccount(logon, name);
  }
  
  public AccountList getAccountList(LongList ids) throws IOException {
    return control.getAccountList(logon, ids);
  }

  public AccountList getAccountList(StringList names) throws IOException {
    return control.getAccountList(logon, names);
  }
  
  /**
   * start and limit are passed through unchanged, and getAccountSize gives the total for paging.
   */
  public AccountList getAccountList(long start, long limit) throws IOException {
    return control.getAccountList(logon, start, limit);
  }

  public long getAccountSize() throws IOException {
    return control.getAccountSize(logon);
  }

  public AccountList getAccountList(Account master, long start, long limit) throws IOException {
    // Same paging as the unscoped list but limited by master, with getAccountSize(master) as the
    // matching total.
    return control.getAccountList(logon, master, start, limit);
  }

  public long getAccountSize(Account master) throws IOException {
    return control.getAccountSize(logon, master);
  }

  public Contact getContact(Account account) throws UserException, IOException {
    // Per-account reads and updates of contact, profile, setting, script and security below all
    // follow this pattern of forwarding the held logon plus the target.
    return control.getContact(logon, account);
  }
  
  public ContactList getContactList(AccountList accounts) throws UserException, IOException {
    return control.getContactList(logon, accounts);
  }
  
  public void updateContact(Contact contact) throws UserException, IOException {
    control.updateContact(logon, contact);
  }

  public Profile getProfile(Account account) throws IOException {
    return control.getProfile(logon, account);
  }
  
  public ProfileList getProfileList(AccountList accounts) throws UserException, IOException {
    return control.getProfileList(logon, accounts);
  }
  
  public void updateProfile(Profile profile) throws UserException, IOException {
    control.updateProfile(logon, profile);
  }

  public Setting getSetting(Account account) throws IOException {
    return control.getSetting(logon, account);
  }
  
  public SettingList getSettingList(AccountList accounts) throws UserException, IOException {
    return control.getSettingList(logon, accounts);
  }
  
  public void updateSetting(Setting setting) throws UserException, IOException {
    control.updateSetting(logon, setting);
  }

  public Script getScript(Account account) throws IOException {
    return control.getScript(logon, account);
  }
  
  public ScriptList getScriptList(AccountList accounts) throws UserException, IOException {
    return control.getScriptList(logon, accounts);
  }
  
  public void updateScript(Script script) throws UserException, IOException {
    control.updateScript(logon, script);
  }

  public Security getSecurity(Account account) throws IOException {
    return control.getSecurity(logon, account);
  }
  
  public SecurityList getSecurityList(AccountList accounts) throws UserException, IOException {
    return control.getSecurityList(logon, accounts);
  }
  
  public void updateSecurity(Security security) throws UserException, IOException {
    control.updateSecurity(logon, security);
  }

  public AccessList getAccessList(Account account, long start, long limit) throws UserException, IOException {
    // Three access-list variants follow, scoped to one account, to everything, or to a uid string,
    // each paired with a size method taking the same filter.
    return control.getAccessList(logon, account, start, limit);
  }
  
  public long getAccessSize(Account account) throws UserException, IOException {
    return control.getAccessSize(logon, account);
  }

  public AccessList getAccessList(long start, long limit) throws UserException, IOException {
    return control.getAccessList(logon, start, limit);
  }
  
  public long getAccessSize() throws UserException, IOException {
    return control.getAccessSize(logon);
  }

  public AccessList getAccessList(String uid, long start, long limit) throws UserException, IOException {
    return control.getAccessList(logon, uid, start, limit);
  }
  
  public long getAccessSize(String uid) throws UserException, IOException {
    return control.getAccessSize(logon, uid);
  }
  
  public AccountList getAdminList(BitGroup permissions, long start, long limit) throws IOException {
    // Accounts are filtered by the permission bits given; start and limit page the result as in
    // the account lists.
    return control.getAdminList(logon, permissions, start, limit);
  }

  public long getAdminSize(BitGroup permissions) throws IOException {
    return control.getAdminSize(logon, permissions);
  }

  public void notifyUser(Account account, String title, String message) throws UserException, IOException {
    // Targets one account, whereas notifyUsers selects recipients by notification bits and
    // notifyAdmins by permission bits.
    control.notifyUser(logon, account, title, message);
  }
  
  public void notifyUsers(BitGroup notifications, String title, String message) throws UserException, IOException {
    control.notifyUsers(logon, notifications, title, message);
  }
  
  public void notifyAdmins(BitGroup permissions, String title, String message) throws UserException, IOException {
    control.notifyAdmins(logon, permissions, title, message);
  }

}
