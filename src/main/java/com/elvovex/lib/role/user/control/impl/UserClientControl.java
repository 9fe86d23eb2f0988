/*
 * Turns each UserControl method here into one request/reply exchange over a fresh channel from the
 * IOClient. A method opens the channel and gets an Output from IOUtil.request with its code. It
 * writes its arguments with the model IO helpers or the Output's own writers, hands the Output to
 * IOUtil.reply and decodes the returned Input. Methods that declare UserException pass the reply
 * through check first, so their replies start with a success flag; the others decode the value at
 * once, so both sides must agree, code by code, on whether a flag is sent. The codes run from 0 to
 * 46 in declaration order, and the IOClient is the only state the calls share.
 */
package com.elvovex.lib.role.user.control.impl;

import com.elvovex.lib.base.io.IOChannel;
import com.elvovex.lib.base.io.IOClient;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.exec.script.model.Script;
import com.elvovex.lib.exec.script.model.ScriptList;
import com.elvovex.lib.exec.script.transfer.ScriptIO;
import com.elvovex.lib.exec.script.transfer.ScriptListIO;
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
import com.elvovex.lib.role.user.transfer.AccessListIO;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.AccountListIO;
import com.elvovex.lib.role.user.transfer.ContactIO;
import com.elvovex.lib.role.user.transfer.ContactListIO;
import com.elvovex.lib.role.user.transfer.LogonIO;
import com.elvovex.lib.role.user.transfer.ProfileIO;
import com.elvovex.lib.role.user.transfer.ProfileListIO;
import com.elvovex.lib.role.user.transfer.ReferenceIO;
import com.elvovex.lib.role.user.transfer.SecurityIO;
import com.elvovex.lib.role.user.transfer.SecurityListIO;
import com.elvovex.lib.role.user.transfer.SettingIO;
import com.elvovex.lib.role.user.transfer.SettingListIO;

import java.io.IOException;

/**
 * A client implementation of a UserControl using an IOClient: one channel per call, which sends the
 * method code (its position in UserControl) and the arguments in order, then reads the reply.
 */
public class UserClientControl implements UserControl {

	/**
	 * The only field. It is set once by the constructor and used solely to open a new channel at
	 * the start of each call.
	 */
	private IOClient client;

	/**
	 * Stores the client as given and opens nothing, so a null client fails only at the first call,
	 * with a NullPointerException from client.open().
	 */
	public UserClientControl(IOClient client) {
		this.client = client;
	}

	/**
	 * Code 0. It is one of three calls, with codes 16 and 46, that send no Logon; it is the call
	 * that returns one. The arguments go out as user, password, origin.
	 */
	@Override
	public Logon login(String user, String password, Reference origin) throws UserException, IOException {
		// open sits before the try, so if it throws there is no channel and the finally block is
		// not reached.
		IOChannel channel = client.open();
		try {
			// The writes that follow are the wire format for this code: reordering them or
			// changing an argument's type breaks the exchange with the other side.
			Output output = IOUtil.request(channel, 0);
			output.writeString(user);
			output.writeString(password);
			ReferenceIO.write(output, origin);
			// check consumes the success flag, or throws with the reply's message, before LogonIO
			// reads, so the Logon is decoded from the bytes right after the flag.
			return LogonIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			// Runs on success, on a UserException from check and on an IOException alike, so an
			// opened channel is released on every path out of the method.
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 1: the current Logon goes first, then the credentials to verify again; a flagged reply
	 * carries the new Logon.
	 */
	@Override
	public Logon reload(Logon logon, String username, String password) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 1);
			LogonIO.write(output, logon);
			output.writeString(username);
			output.writeString(password);
			return LogonIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 2: the reply holds only the success flag, so check is the whole result and a false flag
	 * surfaces as a UserException with the sent message.
	 */
	@Override
	public void logout(Logon logon) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 2);
			LogonIO.write(output, logon);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 3: no flag is read, so the reply is decoded as an Account from its first byte, and this
	 * method has no UserException path.
	 */
	@Override
	public Account getAccount(Logon logon, String username) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 3);
			LogonIO.write(output, logon);
			output.writeString(username);
			return AccountIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 4: the same lookup keyed by a numeric id, written with writeLong after the Logon; the
	 * two getAccount overloads differ only in code and in that one argument.
	 */
	@Override
	public Account getAccount(Logon logon, long id) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 4);
			LogonIO.write(output, logon);
			output.writeLong(id);
			return AccountIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 5, 6 and 7 are the three access-list overloads. Each ends with offset and then limit
	 * as longs, after whatever names the account: nothing, a username or an Account.
	 */
	@Override
	public AccessList getAccessList(Logon logon, long offset, long limit) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 5);
			LogonIO.write(output, logon);
			output.writeLong(offset);
			output.writeLong(limit);
			return AccessListIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccessList getAccessList(Logon logon, String username, long offset, long limit) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 6);
			LogonIO.write(output, logon);
			output.writeString(username);
			output.writeLong(offset);
			output.writeLong(limit);
			return AccessListIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccessList getAccessList(Logon logon, Account account, long offset, long limit) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 7);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(offset);
			output.writeLong(limit);
			return AccessListIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 8: unlike the account lookups, the reply is flagged, so a refused request comes back as
	 * a UserException rather than as a decoded value.
	 */
	@Override
	public Contact getContact(Logon logon, Account account) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 8);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return ContactIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 9 to 12 fetch account lists with no flag in the reply: by an Account with paging, by
	 * paging alone, by a LongList of ids, or by a StringList of usernames.
	 */
	@Override
	public AccountList getAccountList(Logon logon, Account account, long offset, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 9);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeLong(offset);
			output.writeLong(limit);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getAccountList(Logon logon, long offset, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 10);
			LogonIO.write(output, logon);
			output.writeLong(offset);
			output.writeLong(limit);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * The ids are written with Output.writeList in a single call, so the whole list travels in
	 * this one request.
	 */
	@Override
	public AccountList getAccountList(Logon logon, LongList ids) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 11);
			LogonIO.write(output, logon);
			output.writeList(ids);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public AccountList getAccountList(Logon logon, StringList usernames) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 12);
			LogonIO.write(output, logon);
			output.writeList(usernames);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 13: the reply is a bare long read with readLong, with no flag before it.
	 */
	@Override
	public long getAccountSize(Logon logon) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 13);
			LogonIO.write(output, logon);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 14: the Account passed as prefix follows the Logon, and the reply is again a bare long.
	 */
	@Override
	public long getAccountSize(Logon logon, Account prefix) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 14);
			LogonIO.write(output, logon);
			AccountIO.write(output, prefix);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 15: the username and then the master Account follow the Logon. Only the flag comes
	 * back, so a normal return means success.
	 */
	@Override
	public void create(Logon logon, String username, Account master) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 15);
			LogonIO.write(output, logon);
			output.writeString(username);
			AccountIO.write(output, master);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 16: sends no Logon. The five arguments go out in declaration order, the String origin
	 * before the Reference.
	 */
	@Override
	public void create(String username, String password, String email, String origin, Reference reference) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 16);
			output.writeString(username);
			output.writeString(password);
			output.writeString(email);
			output.writeString(origin);
			ReferenceIO.write(output, reference);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 17, 18 and 19 share one body shape, a Logon then an Account with a flag-only reply, so
	 * only the code tells the other side which change to apply.
	 */
	@Override
	public void disable(Logon logon, Account account) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 17);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void rename(Logon logon, Account account) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 18);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateAccount(Logon logon, Account account) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 19);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 20 and 21 write the same three values in the same order, so on the wire they too
	 * differ only by their code.
	 */
	@Override
	public void changePassword(Logon logon, Account account, String password) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 20);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeString(password);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void update(Logon logon, Account account, String password) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 21);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			output.writeString(password);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 22: the whole AccountList is written by AccountListIO, and the reply is read as a
	 * SecurityList without a flag.
	 */
	@Override
	public SecurityList getSecurityList(Logon logon, AccountList accounts) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 22);
			LogonIO.write(output, logon);
			AccountListIO.write(output, accounts);
			return SecurityListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Security getSecurity(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 23);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return SecurityIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 24: the Security object is written whole by SecurityIO after the Logon, and the reply
	 * is flag-only.
	 */
	@Override
	public void updateSecurity(Logon logon, Security security) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 24);
			LogonIO.write(output, logon);
			SecurityIO.write(output, security);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 25: the BitGroup context goes out through writeBitGroup before the two paging longs,
	 * and the reply has no flag.
	 */
	@Override
	public AccountList getAdminList(Logon logon, BitGroup context, long offset, long limit) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 25);
			LogonIO.write(output, logon);
			output.writeBitGroup(context);
			output.writeLong(offset);
			output.writeLong(limit);
			return AccountListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 26: the same context as code 25, but the reply is a bare long count.
	 */
	@Override
	public long getAdminSize(Logon logon, BitGroup context) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 26);
			LogonIO.write(output, logon);
			output.writeBitGroup(context);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateContact(Logon logon, Contact contact) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 27);
			LogonIO.write(output, logon);
			ContactIO.write(output, contact);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 28: the only AccountList-keyed fetch whose reply is flagged; the security, profile,
	 * setting and script lists at codes 22, 29, 34 and 37 are read straight.
	 */
	@Override
	public ContactList getContactList(Logon logon, AccountList accounts) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 28);
			LogonIO.write(output, logon);
			AccountListIO.write(output, accounts);
			return ContactListIO.read(check(IOUtil.reply(channel, output)));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public ProfileList getProfileList(Logon logon, AccountList accounts) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 29);
			LogonIO.write(output, logon);
			AccountListIO.write(output, accounts);
			return ProfileListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 30: the reply is decoded directly by ProfileIO, with no UserException path.
	 */
	@Override
	public Profile getProfile(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 30);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return ProfileIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 27, 31, 33 and 36 follow the update pattern: a Logon, the whole object from its IO
	 * helper, and a flag-only reply.
	 */
	@Override
	public void updateProfile(Logon logon, Profile info) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 31);
			LogonIO.write(output, logon);
			ProfileIO.write(output, info);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public Setting getSetting(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 32);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return SettingIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateSetting(Logon logon, Setting setting) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 33);
			LogonIO.write(output, logon);
			SettingIO.write(output, setting);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public SettingList getSettingList(Logon logon, AccountList accounts) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 34);
			LogonIO.write(output, logon);
			AccountListIO.write(output, accounts);
			return SettingListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 35: decoded with the script package's ScriptIO rather than a user transfer class, from
	 * an unflagged reply.
	 */
	@Override
	public Script getScript(Logon logon, Account account) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 35);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return ScriptIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void updateScript(Logon logon, Script script) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 36);
			LogonIO.write(output, logon);
			ScriptIO.write(output, script);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public ScriptList getScriptList(Logon logon, AccountList accounts) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 37);
			LogonIO.write(output, logon);
			AccountListIO.write(output, accounts);
			return ScriptListIO.read(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 38 to 40 are counts that are flagged, unlike the counts at 13, 14 and 26: check runs
	 * first, and readLong then reads the value that follows the flag.
	 */
	@Override
	public long getAccessSize(Logon logon, Account account) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 38);
			LogonIO.write(output, logon);
			AccountIO.write(output, account);
			return check(IOUtil.reply(channel, output)).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getAccessSize(Logon logon, String username) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 39);
			LogonIO.write(output, logon);
			output.writeString(username);
			return check(IOUtil.reply(channel, output)).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getAccessSize(Logon logon) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 40);
			LogonIO.write(output, logon);
			return check(IOUtil.reply(channel, output)).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 41 and 43 send the same shape, a BitGroup, a title and a message; code 42 sends an
	 * Account in place of the BitGroup.
	 */
	@Override
	public void notifyAdmins(Logon logon, BitGroup group, String title, String message) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 41);
			LogonIO.write(output, logon);
			output.writeBitGroup(group);
			output.writeString(title);
			output.writeString(message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void notifyUser(Logon logon, Account username, String title, String message) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 42);
			LogonIO.write(output, logon);
			AccountIO.write(output, username);
			output.writeString(title);
			output.writeString(message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public void notifyUsers(Logon logon, BitGroup group, String title, String message) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 43);
			LogonIO.write(output, logon);
			output.writeBitGroup(group);
			output.writeString(title);
			output.writeString(message);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Codes 44 and 45 send the range as two DateTime values through writeDateTime, from before to;
	 * the reply is an unflagged long.
	 */
	@Override
	public long getCreates(Logon logon, DateTime from, DateTime to) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 44);
			LogonIO.write(output, logon);
			output.writeDateTime(from);
			output.writeDateTime(to);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	@Override
	public long getLogins(Logon logon, DateTime from, DateTime to) throws IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 45);
			LogonIO.write(output, logon);
			output.writeDateTime(from);
			output.writeDateTime(to);
			return IOUtil.reply(channel, output).readLong();
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/**
	 * Code 46, the last code: a username only, no Logon, and a flag-only reply.
	 */
	@Override
	public void requestPassword(String username) throws UserException, IOException {
		IOChannel channel = client.open();
		try {
			Output output = IOUtil.request(channel, 46);
			output.writeString(username);
			check(IOUtil.reply(channel, output));
		} finally {
			IOUtil.closeResource(channel);
		}
	}

	/** Reads the success flag of a reply; a failure carries the message of the UserException. */
	private static Input check(Input input) throws UserException, IOException {
		// The flag is consumed on both outcomes, so the returned Input sits at the payload. For
		// example, a reply of true followed by a long gives that long to the caller's readLong.
		if (!input.readBool()) {
			// On false the next field is read as the message string and nothing after it is read;
			// the caller's finally block still closes the channel.
			throw new UserException(input.readString());
		}
		// Returning the same Input lets callers chain the decode, as in LogonIO.read(check(...)).
		return input;
	}
}
