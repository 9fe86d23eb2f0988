// Stand-in for the game's server, which is not part of the project: its user service (accounts,
// logons, contacts, settings, profiles).
package com.fentador.server;

import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.role.user.control.UserAdapter;
import com.elvovex.lib.role.user.control.UserException;
import com.elvovex.lib.role.user.control.UserValidator;
import com.elvovex.lib.role.user.model.Access;
import com.elvovex.lib.role.user.model.AccessList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.ContactList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.ProfileList;
import com.elvovex.lib.role.user.model.Security;
import com.elvovex.lib.role.user.model.SecurityList;
import com.elvovex.lib.role.user.model.Setting;
import com.elvovex.lib.role.user.model.SettingList;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.ContactIO;
import com.elvovex.lib.role.user.transfer.LogonIO;
import com.elvovex.lib.role.user.transfer.ProfileIO;
import com.elvovex.lib.role.user.transfer.ReferenceIO;
import com.elvovex.lib.role.user.transfer.SettingIO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: the user service (con/user) in memory. Serves the calls of
 * UserClientControl that the app makes (codes = positions in UserControl) and is the server's
 * UserAdapter and UserValidator for the other services. An account is created with the server's
 * time as its profile's creation date; the account root (password root) is set up at the start.
 */
public class UserService implements IOHandler, UserAdapter, UserValidator {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	/** What the server keeps of an account. */
	private static class User {
		Account account;
		String password;
		String session;
		Contact contact = new Contact();
		Setting setting = new Setting();
		Profile profile = new Profile();
		Security security = new Security();
	}

	private List<User> users = new ArrayList<User>();
	private Map<Long, User> ids = new HashMap<Long, User>();

	public UserService() {
		try {
			create("root", "root", null);
			users.get(0).security.setRoot(true);
		} catch (UserException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(Input input, Output output) throws IOException {
		try {
			int method = input.readByte();
			switch (method) {
			case 0: { // login(String, String, Reference)
				String username = input.readString();
				String password = input.readString();
				ReferenceIO.read(input);
				input.close();
				try {
					Logon logon = login(username, password);
					output.writeBool(true);
					LogonIO.write(output, logon);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 1: { // reload(Logon, String, String)
				Logon logon = LogonIO.read(input);
				String username = input.readString();
				String password = input.readString();
				input.close();
				try {
					if (!valid(logon)) throw new UserException("error.NotLoggedIn[i18n]: You are not logged in.");
					Logon reloaded = check(username, password);
					output.writeBool(true);
					LogonIO.write(output, reloaded);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 2: { // logout(Logon)
				Logon logon = LogonIO.read(input);
				input.close();
				try {
					logout(logon);
					output.writeBool(true);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 3: { // getAccount(Logon, String)
				LogonIO.read(input);
				String username = input.readString();
				input.close();
				AccountIO.write(output, getAccount(username));
				break;
			}
			case 4: { // getAccount(Logon, long)
				LogonIO.read(input);
				long id = input.readLong();
				input.close();
				AccountIO.write(output, getAccount(id));
				break;
			}
			case 8: { // getContact(Logon, Account)
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				input.close();
				try {
					Contact contact = own(logon, account).contact;
					output.writeBool(true);
					ContactIO.write(output, contact);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 16: { // create(String, String, String, String, Reference)
				String username = input.readString();
				String password = input.readString();
				String email = input.readString();
				input.readString();
				ReferenceIO.read(input);
				input.close();
				try {
					create(username, password, email);
					output.writeBool(true);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 20: { // changePassword(Logon, Account, String)
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				String password = input.readString();
				input.close();
				try {
					User user = own(logon, account);
					if (password == null || password.length() == 0) throw new UserException("error.PasswordEmpty[i18n]: The password must not be empty.");
					synchronized (this) {
						user.password = hash(password);
					}
					output.writeBool(true);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 27: { // updateContact(Logon, Contact)
				Logon logon = LogonIO.read(input);
				Contact contact = ContactIO.read(input);
				input.close();
				try {
					own(logon, new Account(contact.getId(), null));
					updateContact(contact);
					output.writeBool(true);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			case 30: { // getProfile(Logon, Account)
				LogonIO.read(input);
				Account account = AccountIO.read(input);
				input.close();
				ProfileIO.write(output, getProfile(account));
				break;
			}
			case 32: { // getSetting(Logon, Account): the own setting only
				Logon logon = LogonIO.read(input);
				Account account = AccountIO.read(input);
				input.close();
				Setting setting = null;
				try {
					setting = own(logon, account).setting;
				} catch (UserException e) {
					// none for others
				}
				SettingIO.write(output, setting);
				break;
			}
			case 33: { // updateSetting(Logon, Setting)
				Logon logon = LogonIO.read(input);
				Setting setting = SettingIO.read(input);
				input.close();
				try {
					own(logon, new Account(setting.getId(), null));
					updateSetting(setting);
					output.writeBool(true);
				} catch (UserException e) {
					fail(output, e);
				}
				break;
			}
			default:
				throw new RuntimeException("Method not implemented: " + method);
			}
			output.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "Processing problem.", e);
		} finally {
			IOUtil.closeResources(input, output);
		}
	}

	private static void fail(Output output, UserException e) throws IOException {
		output.writeBool(false);
		output.writeString(e.getMessage());
	}

	private static String hash(String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return Base64.getEncoder().encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized User find(String username) {
		for (User user : users) {
			if (username != null && user.account.getUsername().equalsIgnoreCase(username)) {
				return user;
			}
		}
		return null;
	}

	private synchronized Logon check(String username, String password) throws UserException {
		User user = find(username);
		if (user == null || password == null || !user.password.equals(hash(password))) {
			throw new UserException("error.LoginFailed[i18n]: Wrong username or password.");
		}
		Logon logon = new Logon();
		logon.setAccount(copy(user.account));
		logon.setSession(user.session);
		return logon;
	}

	synchronized Logon login(String username, String password) throws UserException {
		User user = find(username);
		check(username, password);
		user.session = UUID.randomUUID().toString();
		return check(username, password);
	}

	synchronized void logout(Logon logon) throws UserException {
		if (!valid(logon)) throw new UserException("error.NotLoggedIn[i18n]: You are not logged in.");
		ids.get(logon.getAccount().getId()).session = null;
	}

	/** The user of the account if the logon is valid and the account its own (or the logon is root's). */
	private synchronized User own(Logon logon, Account account) throws UserException {
		if (!valid(logon)) throw new UserException("error.NotLoggedIn[i18n]: You are not logged in.");
		User user = account != null ? ids.get(account.getId()) : null;
		if (user == null || (account.getId() != logon.getAccount().getId() && !isRoot(logon.getAccount()))) {
			throw new UserException("error.AccessDenied[i18n]: Access denied.");
		}
		return user;
	}

	private static Account copy(Account account) {
		return account != null ? new Account(account.getId(), account.getUsername()) : null;
	}

	boolean isRoot(Account account) {
		Security security = getSecurity(account);
		return security != null && security.isRoot();
	}

	// UserValidator...

	@Override
	public synchronized boolean valid(Logon logon) {
		User user = logon != null && logon.getAccount() != null ? ids.get(logon.getAccount().getId()) : null;
		return user != null && user.session != null && user.session.equals(logon.getSession());
	}

	@Override
	public boolean valid(Logon logon, BitGroup permissions) {
		return valid(logon) && isRoot(logon.getAccount());
	}

	// UserAdapter...

	@Override
	public synchronized Account create(String username, String password, String email) throws UserException {
		if (username == null || username.trim().length() == 0) throw new UserException("error.UsernameEmpty[i18n]: The username must not be empty.");
		if (password == null || password.length() == 0) throw new UserException("error.PasswordEmpty[i18n]: The password must not be empty.");
		if (find(username) != null) throw new UserException("error.AccountExists[i18n]: An account with this username exists already.");
		User user = new User();
		long id = users.size() + 1;
		user.account = new Account(id, username.trim());
		user.password = hash(password);
		user.contact.setId(id);
		user.contact.setEmail(email);
		user.setting.setId(id);
		user.setting.setPreferences(new BitGroup());
		user.setting.setNotifications(new BitGroup());
		user.profile.setId(id);
		user.profile.setPreferences(new BitGroup());
		user.profile.setCreation(new DateTime());
		user.security.setId(id);
		user.security.setEnabled(true);
		users.add(user);
		ids.put(id, user);
		return copy(user.account);
	}

	@Override
	public synchronized Account getAccount(long id) {
		User user = ids.get(id);
		return user != null ? copy(user.account) : null;
	}

	@Override
	public synchronized Account getAccount(String username) {
		User user = find(username);
		return user != null ? copy(user.account) : null;
	}

	@Override
	public synchronized AccountList getAccountList(StringList usernames) {
		AccountList accounts = new AccountList();
		for (int i = 0; i < usernames.size(); i++) {
			Account account = getAccount(usernames.get(i));
			if (account != null) accounts.add(account);
		}
		return accounts;
	}

	@Override
	public synchronized AccountList getAccountList(LongList ids) {
		AccountList accounts = new AccountList();
		for (int i = 0; i < ids.size(); i++) {
			Account account = getAccount(ids.get(i));
			if (account != null) accounts.add(account);
		}
		return accounts;
	}

	@Override
	public synchronized AccountList getAccountList(long offset, long limit) {
		AccountList accounts = new AccountList();
		for (long i = offset; i < users.size() && i < offset + limit; i++) {
			accounts.add(copy(users.get((int) i).account));
		}
		return accounts;
	}

	@Override
	public synchronized long getAccountSize() {
		return users.size();
	}

	@Override
	public synchronized Contact getContact(Account account) {
		User user = ids.get(account.getId());
		return user != null ? user.contact : null;
	}

	@Override
	public synchronized void updateContact(Contact contact) {
		ids.get(contact.getId()).contact = contact;
	}

	@Override
	public synchronized ContactList getContactList(AccountList accounts) {
		ContactList list = new ContactList();
		for (int i = 0; i < accounts.size(); i++) {
			list.add(getContact(accounts.get(i)));
		}
		return list;
	}

	@Override
	public synchronized Profile getProfile(Account account) {
		User user = account != null ? ids.get(account.getId()) : null;
		return user != null ? user.profile : null;
	}

	@Override
	public synchronized void updateProfile(Profile profile) {
		// the creation date stays the server's
		profile.setCreation(ids.get(profile.getId()).profile.getCreation());
		ids.get(profile.getId()).profile = profile;
	}

	@Override
	public synchronized ProfileList getProfileList(AccountList accounts) {
		ProfileList list = new ProfileList();
		for (int i = 0; i < accounts.size(); i++) {
			list.add(getProfile(accounts.get(i)));
		}
		return list;
	}

	@Override
	public synchronized Setting getSetting(Account account) {
		User user = ids.get(account.getId());
		return user != null ? user.setting : null;
	}

	@Override
	public synchronized void updateSetting(Setting setting) {
		ids.get(setting.getId()).setting = setting;
	}

	@Override
	public synchronized SettingList getSettingList(AccountList accounts) {
		SettingList list = new SettingList();
		for (int i = 0; i < accounts.size(); i++) {
			list.add(getSetting(accounts.get(i)));
		}
		return list;
	}

	@Override
	public synchronized Security getSecurity(Account account) {
		User user = account != null ? ids.get(account.getId()) : null;
		return user != null ? user.security : null;
	}

	@Override
	public synchronized SecurityList getSecurityList(AccountList accounts) {
		SecurityList list = new SecurityList();
		for (int i = 0; i < accounts.size(); i++) {
			list.add(getSecurity(accounts.get(i)));
		}
		return list;
	}

	@Override
	public synchronized boolean valid(Account account) {
		return account != null && ids.containsKey(account.getId());
	}

	// not served by the stand-in...

	@Override public Account create(String username, Account master) { throw new UnsupportedOperationException(); }
	@Override public void disable(Account account) { throw new UnsupportedOperationException(); }
	@Override public void rename(Account account) { throw new UnsupportedOperationException(); }
	@Override public long getAccountSize(Account prefix) { throw new UnsupportedOperationException(); }
	@Override public AccountList getAccountList(Account prefix, long offset, long limit) { throw new UnsupportedOperationException(); }
	@Override public Access getLastAccess(Account account) { throw new UnsupportedOperationException(); }
	@Override public void clearAccesses(DateTime time) { throw new UnsupportedOperationException(); }
	@Override public AccessList getAccessList(Account account, long offset, long limit) { throw new UnsupportedOperationException(); }
	@Override public AccessList getAccessList(String username, long offset, long limit) { throw new UnsupportedOperationException(); }
	@Override public AccessList getAccessList(long offset, long limit) { throw new UnsupportedOperationException(); }
	@Override public long getAccessSize(Account account) { throw new UnsupportedOperationException(); }
	@Override public long getAccessSize(String username) { throw new UnsupportedOperationException(); }
	@Override public long getAccessSize() { throw new UnsupportedOperationException(); }
	@Override public Account getMaster(Account account) { throw new UnsupportedOperationException(); }
	@Override public void setMaster(Account master, Account slave) { throw new UnsupportedOperationException(); }
	@Override public Script getScript(Account account) { throw new UnsupportedOperationException(); }
	@Override public void updateScript(Script script) { throw new UnsupportedOperationException(); }
	@Override public ScriptList getScriptList(AccountList accounts) { throw new UnsupportedOperationException(); }
	@Override public void updateSecurity(Security security) { throw new UnsupportedOperationException(); }
	@Override public AccountList getAdminList(BitGroup context, long offset, long limit) { throw new UnsupportedOperationException(); }
	@Override public long getAdminSize(BitGroup context) { throw new UnsupportedOperationException(); }
	@Override public long getCreates(DateTime from, DateTime to) { throw new UnsupportedOperationException(); }
	@Override public long getLogins(DateTime from, DateTime to) { throw new UnsupportedOperationException(); }

}
