/*
 * Wraps another UserControl so that every operation first waits on a Delayer and then hands the
 * same arguments to that wrapped control, returning its result or letting its exception pass
 * through unchanged. The two fields are set once in the constructor and shared by every call; no
 * other state is kept. Each method follows the same two-step order: delay, then delegate. Since
 * the delay comes first, a call costs one delay even when the wrapped control then rejects it.
 */
package com.elvovex.lib.role.user.control.impl;

import com.elvovex.lib.base.io.Delayer;
import com.elvovex.lib.base.io.impl.DelayerImpl;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.role.user.control.UserControl;
import com.elvovex.lib.role.user.control.UserException;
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
 * A user role delaying control.
 * 
 */
public class UserDelayControl implements UserControl {
	
	/**
	 * The wrapped control that does the real work; every method forwards to it after the delay, so
	 * a null here surfaces as a NullPointerException only on the first call, after the wait.
	 */
	private UserControl control;
	/**
	 * Called once at the start of every method; because methods such as getAccount declare only
	 * IOException, delay can raise no checked exception other than IOException.
	 */
	private Delayer delayer;
	
	/**
	 * Creates a user role delaying control that delegates to another
	 * user control, using the default delayer.
	 */
	public UserDelayControl(UserControl control) {
		// Chains to the two-argument constructor with a fresh DelayerImpl, so each wrapper built
		// this way gets its own delayer instead of sharing one.
		this(control, new DelayerImpl());
	}
	
	/**
	 * Creates a user role delaying control that delegates to another
	 * user control, using the given delayer.
	 */
	public UserDelayControl(UserControl control, Delayer delayer) {
		// Both references are stored as given, with no null check and no copy.
		this.control = control;
		this.delayer = delayer;
	}
	
	public Logon login(String username, String password, Reference reference) throws UserException, IOException {
		// The wait comes before the credentials reach the wrapped control, so a failed login takes
		// as long to fail as a successful one takes to begin.
		delayer.delay();
		return control.login(username, password, reference);
	}
	
	/**
	 * Same delay-then-forward order as login; the logon passed in is handed on untouched, and the
	 * new Logon comes from the wrapped control.
	 */
	public Logon reload(Logon logon, String username, String password) throws UserException, IOException {
		delayer.delay();
		return control.reload(logon, username, password);
	}
	
	/**
	 * Logout is delayed too, so no operation on this wrapper is exempt from the wait.
	 */
	public void logout(Logon logon) throws UserException, IOException {
		delayer.delay();
		control.logout(logon);
	}	
	
	/**
	 * Account creation with credentials; the delay runs before the wrapped control validates
	 * anything, so a duplicate or invalid username is still charged one delay.
	 */
	public void create(String username, String password, String email, String custom, Reference reference) throws UserException, IOException {
		delayer.delay();
		control.create(username, password, email, custom, reference);
	}
	
	/**
	 * Overload for creating an account under a master account; it shares the method name with the
	 * credential-based create but is delayed and forwarded the same way.
	 */
	public void create(Logon logon, String username, Account master) throws UserException, IOException {
		delayer.delay();
		control.create(logon, username, master);
	}
	
	public void rename(Logon logon, Account account) throws UserException, IOException {
		delayer.delay();
		control.rename(logon, account);
	}
	
	public void disable(Logon logon, Account account) throws UserException, IOException {
		delayer.delay();
		control.disable(logon, account);
	}
	
	public void update(Logon logon, Account account, String custom) throws UserException, IOException {
		delayer.delay();
		control.update(logon, account, custom);
	}
	
	public void changePassword(Logon logon, Account account, String password) throws UserException, IOException {
		delayer.delay();
		control.changePassword(logon, account, password);
	}
	
	/**
	 * Takes only an email and no logon, yet it is delayed like every other call, so repeated
	 * requests each wait once.
	 */
	public void requestPassword(String email) throws UserException, IOException {
		delayer.delay();
		control.requestPassword(email);
	}
	
	public void updateAccount(Logon logon, Account account) throws UserException, IOException {
		delayer.delay();
		control.updateAccount(logon, account);
	}

	/**
	 * Read operations are delayed as well; a lookup by id or by name waits once per call, not once
	 * per returned item.
	 */
	public Account getAccount(Logon logon, long id) throws IOException {
		delayer.delay();
		return control.getAccount(logon, id);
	}

	public Account getAccount(Logon logon, String name) throws IOException {
		delayer.delay();
		return control.getAccount(logon, name);
	}

	public AccountList getAccountList(Logon logon, LongList ids) throws IOException {
		delayer.delay();
		return control.getAccountList(logon, ids);
	}
	
	public AccountList getAccountList(Logon logon, StringList names) throws IOException {
		delayer.delay();
		return control.getAccountList(logon, names);
	}

	/**
	 * The paging arguments start and limit are forwarded without checks, so ranges that are
	 * negative, zero or too large are judged only by the wrapped control.
	 */
	public AccountList getAccountList(Logon logon, long start, long limit) throws IOException {
		delayer.delay();
		return control.getAccountList(logon, start, limit);
	}
	
	/**
	 * Count methods wait like the list methods, so fetching a size and then a page costs two
	 * delays.
	 */
	public long getAccountSize(Logon logon) throws IOException {
		delayer.delay();
		return control.getAccountSize(logon);
	}
	
	public AccountList getAccountList(Logon logon, Account master, long start, long limit) throws IOException {
		delayer.delay();
		return control.getAccountList(logon, master, start, limit);
	}
	
	public long getAccountSize(Logon logon, Account master) throws IOException {
		delayer.delay();
		return control.getAccountSize(logon, master);
	}
	
	/**
	 * Contact, profile, setting, script and security methods below all keep the same order: one
	 * delay, then one forwarded call with identical arguments.
	 */
	public Contact getContact(Logon logon, Account account) throws UserException, IOException {
		delayer.delay();
		return control.getContact(logon, account);
	}
	
	public ContactList getContactList(Logon logon, AccountList accounts) throws UserException, IOException {
		// A whole AccountList is forwarded in a single call, so a list of any length still costs
		// one delay, not one per account.
		delayer.delay();
		return control.getContactList(logon, accounts);
	}
	
	public void updateContact(Logon logon, Contact contact) throws UserException, IOException {
		delayer.delay();
		control.updateContact(logon, contact);
	}
	
	public Profile getProfile(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getProfile(logon, account);
	}
	
	public ProfileList getProfileList(Logon logon, AccountList accounts) throws IOException {
		delayer.delay();
		return control.getProfileList(logon, accounts);
	}
	
	public void updateProfile(Logon logon, Profile profile) throws UserException, IOException {
		delayer.delay();
		control.updateProfile(logon, profile);
	}
	
	public Setting getSetting(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getSetting(logon, account);
	}
	
	public SettingList getSettingList(Logon logon, AccountList accounts) throws IOException {
		delayer.delay();
		return control.getSettingList(logon, accounts);
	}
	
	public void updateSetting(Logon logon, Setting setting) throws UserException, IOException {
		delayer.delay();
		control.updateSetting(logon, setting);
	}

	/**
	 * Script reads are delayed the same way as the account data reads above.
	 */
	public Script getScript(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getScript(logon, account);
	}

	public ScriptList getScriptList(Logon logon, AccountList accounts) throws IOException {
		delayer.delay();
		return control.getScriptList(logon, accounts);
	}

	public void updateScript(Logon logon, Script script) throws UserException, IOException {
		delayer.delay();
		control.updateScript(logon, script);
	}

	public Security getSecurity(Logon logon, Account account) throws IOException {
		delayer.delay();
		return control.getSecurity(logon, account);
	}

	public SecurityList getSecurityList(Logon logon, AccountList accounts) throws IOException {
		delayer.delay();
		return control.getSecurityList(logon, accounts);
	}

	public void updateSecurity(Logon logon, Security security) throws UserException, IOException {
		delayer.delay();
		control.updateSecurity(logon, security);
	}

	/**
	 * Access history is paged per account here; the delay applies before the wrapped control
	 * checks the logon's rights to that account.
	 */
	public AccessList getAccessList(Logon logon, Account account, long start, long limit) throws UserException, IOException {
		delayer.delay();
		return control.getAccessList(logon, account, start, limit);
	}

	public long getAccessSize(Logon logon, Account account) throws UserException, IOException {
		delayer.delay();
		return control.getAccessSize(logon, account);
	}

	public AccessList getAccessList(Logon logon, long start, long limit) throws UserException, IOException {
		delayer.delay();
		return control.getAccessList(logon, start, limit);
	}

	public long getAccessSize(Logon logon) throws UserException, IOException {
		delayer.delay();
		return control.getAccessSize(logon);
	}

	/**
	 * The BitGroup of permissions is passed through as is; which admins match is decided only by
	 * the wrapped control.
	 */
	public AccountList getAdminList(Logon logon, BitGroup permissions, long start, long limit) throws IOException {
		delayer.delay();
		return control.getAdminList(logon, permissions, start, limit);
	}

	public long getAdminSize(Logon logon, BitGroup permissions) throws IOException {
		delayer.delay();
		return control.getAdminSize(logon, permissions);
	}

	/**
	 * Notification sends are delayed once per call, whether addressed to one account or, in the
	 * two methods that follow, to every user or admin matching a BitGroup.
	 */
	public void notifyUser(Logon logon, Account account, String title, String message) throws UserException, IOException {
		delayer.delay();
		control.notifyUser(logon, account, title, message);
	}

	public void notifyUsers(Logon logon, BitGroup notifications, String title, String message) throws UserException, IOException {
		delayer.delay();
		control.notifyUsers(logon, notifications, title, message);
	}

	public void notifyAdmins(Logon logon, BitGroup permissions, String title, String message) throws UserException, IOException {
		delayer.delay();
		control.notifyAdmins(logon, permissions, title, message);
	}

	/**
	 * Statistics over a begin-to-end range are forwarded without checking that begin precedes end.
	 */
	public long getCreates(Logon logon, DateTime begin, DateTime end) throws IOException {
		delayer.delay();
		return control.getCreates(logon, begin, end);
	}

	public long getLogins(Logon logon, DateTime begin, DateTime end) throws IOException {
		delayer.delay();
		return control.getLogins(logon, begin, end);
	}

	@Override
	public AccessList getAccessList(Logon logon, String uid, long start, long limit) throws UserException, IOException {
		// Overload keyed by a uid string; it follows the same delay-then-forward order as the
		// account-based getAccessList.
		delayer.delay();
		return control.getAccessList(logon, uid, start, limit);
	}

	@Override
	public long getAccessSize(Logon logon, String uid) throws UserException, IOException {
		// Last of the uid-based pair; like every method here it adds exactly one delay and nothing
		// else.
		delayer.delay();
		return control.getAccessSize(logon, uid);
	}

}
