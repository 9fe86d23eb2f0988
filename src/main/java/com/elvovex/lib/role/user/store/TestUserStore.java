/*
 * Runs one in-memory H2 database through the account, contact, access, profile, setting and
 * security DAOs in a fixed sequence, each DAO built from the same registered database name and
 * each one's setup called before it is used. Later sections rely on earlier state: the access
 * entry is tied to the renamed first test account, and the contact and security checks use the
 * root account that account setup provides. The database handler is registered first and closed at
 * the end.
 */
package com.elvovex.lib.role.user.store;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.db.proxool.ProxoolDatabaseHandler;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;
import com.elvovex.lib.role.user.model.Access;
import com.elvovex.lib.role.user.model.AccessList;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.ProfileList;
import com.elvovex.lib.role.user.store.sql.AccessSqlDao;
import com.elvovex.lib.role.user.store.sql.AccountSqlDao;
import com.elvovex.lib.role.user.store.sql.ContactSqlDao;
import com.elvovex.lib.role.user.store.sql.ProfileSqlDao;
import com.elvovex.lib.role.user.store.sql.SecuritySqlDao;
import com.elvovex.lib.role.user.store.sql.SettingSqlDao;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test user store functionality.
 *
 */
public class TestUserStore {

	@Test
    public void testH2() throws Exception {
		// The URL pieces combine to "jdbc:h2:mem:~/usertestschema;DB_CLOSE_DELAY=-1"; in H2 that
		// option keeps the in-memory database alive after its connections close, so each DAO sees
		// the same data. The readable URL is the same as the writable one, so reads and writes
		// reach one database.
		String alias = "user";
        String address = "h2:mem:~/";
        String driver = "org.h2.Driver";
        String schema = "usertestschema";
        String option = ";DB_CLOSE_DELAY=-1";
        String user = "sa";
        String password = "";
        String writableURL = "jdbc:" + address + schema + option;
        String readableURL = writableURL;
        String database = "testdb";
        // Each DAO below is given the name "testdb" and must find this handler under that name, so
        // registration has to come first.
        DatabaseManager.putHandler(database, new ProxoolDatabaseHandler(alias, driver, writableURL, readableURL, user, password));

        // accounts
    	AccountDao accountDao = new AccountSqlDao(database);
    	// The root lookup that follows relies on setup having created the tables and the root
    	// account.
    	accountDao.setup(); // init db!
    	
    	Account root = accountDao.get("root");
    	Assert.assertTrue("root account available.", root != null);
    	// The password is checked by encrypting the plain text with the account id and passing the
    	// result to valid.
    	Assert.assertTrue("Initial root password is root.", accountDao.valid(root.getId(), accountDao.encrypt(root.getId(), "root")));
    	String newRootPassword = "wh <<\"'ever2!@%$#%";  // not easy to bypass/crack this!
    	accountDao.change(root.getId(), newRootPassword); // we can change it!
    	Assert.assertTrue("Root password has changed.", accountDao.valid(root.getId(), accountDao.encrypt(root.getId(), newRootPassword)));
    	// After setting the password to null, valid with null is expected to succeed.
    	accountDao.change(root.getId(), null); // we can even delete our own password!
    	Assert.assertTrue("Root password changed to null.", accountDao.valid(root.getId(), null));

    	// test user account
    	String username1 = "testuser1";
    	Account account = new Account();
    	account.setUsername(username1);
    	accountDao.create(account);
    	Assert.assertTrue("Has non-zero ID.", account.getId() != 0L);
    	Assert.assertEquals("Username stays the same.", username1, account.getUsername());
    	
    	// The name differs from the stored one only in letter case, yet the lookup is expected to
    	// find the account.
    	Account accountE = accountDao.get("TestUSer1");  // with lower-/uppercase not working, this would fail here!
    	Assert.assertNotNull("Using wrong upper/lowercase setting should still work.", accountE);
    	
    	// do not allow to create duplicate account!
    	Account accountF = new Account();
    	accountF.setUsername(username1.toUpperCase());  // but the default H2 db setting is case-sensitive!
    	// Assert.fail throws an AssertionError, which is an Error and not an Exception, so this
    	// catch does not swallow it; only an exception from create makes this step pass.
    	try {
	    	accountDao.create(accountF);
	    	Assert.fail("Duplicate account should not have been created.");  // as the account is already created!
    	} catch (Exception e) {
    		// as expected!
    	}

    	// test get account by name & ID
    	long id1 = accountDao.get(username1).getId();  // get by name
    	Account account1 = accountDao.get(id1);  // get by ID
    	Assert.assertEquals("Did we get the same account.", account, account1);
    	
    	// create one more user
    	String username2 = "testuser2";
    	Account account2 = new Account();
    	account2.setUsername(username2);
    	accountDao.create(account2);
    	Assert.assertTrue("Has non-zero ID.", account2.getId() != 0L);
    	Assert.assertEquals("Username stays the same.", username2, account2.getUsername());
    	Assert.assertFalse("Account 1 and 2 have different ID.", account1.getId() == account2.getId());
    	// The count is three because setup's root account is included alongside the two created
    	// here.
    	Assert.assertEquals("There are three accounts now (including root).", 3L, accountDao.size());
    	
    	// test list methods
    	StringList names = new StringList();
    	names.add(username1);
    	names.add(username2);
    	AccountList accounts = accountDao.list(names);
    	Assert.assertTrue("Two ids returned.", accounts.size() == 2);
    	Assert.assertTrue("Account 1 ID containd.", accounts.contains(account1));
    	Assert.assertTrue("Account 2 ID containd.", accounts.contains(account2));
    	
    	// test list methods
    	LongList ids = new LongList();
    	for (int i=0; i<accounts.size(); i++) {
	    	ids.add(accounts.get(i).getId());
    	}
    	AccountList accounts1 = accountDao.list(ids);
    	Assert.assertTrue("Two accounts returned.", accounts1.size() == 2);
    	Assert.assertTrue("Account 1 containd.", accounts1.contains(account1));
    	Assert.assertTrue("Account 2 containd.", accounts1.contains(account2));

    	// check all:
    	accounts1 = accountDao.list(0, Integer.MAX_VALUE);
    	Assert.assertTrue("Three account are returned.", accounts1.size() == 3);
    	Assert.assertTrue("Root containd.", accounts1.contains(root));
    	Assert.assertTrue("Account 1 containd.", accounts1.contains(account1));
    	Assert.assertTrue("Account 2 containd.", accounts1.contains(account2));
    	
    	// update account
    	String newUsername1 = "newusername1";
    	// The account is read again by id, renamed and updated; reading it once more confirms the
    	// new name was stored and the id kept.
    	account1 = accountDao.get(id1);
    	account1.setUsername(newUsername1);
    	accountDao.update(account1);
    	Assert.assertTrue("ID stayed the same.", id1 == account1.getId());
    	account1 = accountDao.get(id1);
    	Assert.assertEquals("Username updated.", newUsername1, account1.getUsername());
    	
    	// delete account
    	long id2 = account2.getId();
    	accountDao.remove(account2);
    	// After removal, lookup by the old id is expected to return null.
    	account2 = accountDao.get(id2);
    	Assert.assertNull("Account has been deleted.", account2);
    	
    	// contact data
    	ContactDao contactDao = new ContactSqlDao(database);
    	contactDao.setup(); // init db
    	// The contact is looked up with root's id and is expected to exist right after contact
    	// setup.
    	Contact contact = contactDao.get(root.getId());
    	Assert.assertNotNull("Contact for root available.", contact);
    	
    	// access
    	AccessDao accessDao = new AccessSqlDao(database);
    	accessDao.setup(); // init db
    	// This access entry points to the renamed first account; the checks below expect the
    	// read-back time to equal the original in timestamp and equals but to be a separate
    	// object.
    	DateTime now = new DateTime();
    	Access access = new Access();
    	access.setAccount(account1);
    	access.setDateTime(now);
    	accessDao.create(access);
    	
    	AccessList accesses = accessDao.list(0, Integer.MAX_VALUE);
    	// Exactly one entry is expected because this access table has only the row just created.
    	Assert.assertEquals("There should be one entry.", 1L, accesses.size());
    	Access access1 = accesses.get(0);
    	Assert.assertEquals("Account id matches.", account1.getId(), access1.getAccount().getId());
    	Assert.assertEquals("Timestamps should match.", now.getTimestamp(), access1.getDateTime().getTimestamp());
    	Assert.assertEquals("Time objects should match.", now, access1.getDateTime());
    	Assert.assertNotSame("Should be different objects.", now, access1.getDateTime());
    	
    	// profile
    	ProfileDao profileDao = new ProfileSqlDao(database);
    	profileDao.setup(); // init db
    	Profile profile = new Profile();
    	// Only preferences and creation are set; avatar and picture are left unset and are
    	// expected to read back as null.
    	profile.setPreferences(new BitGroup());
    	profile.setCreation(new DateTime());
    	profileDao.create(profile);
    	
    	ProfileList profiles = profileDao.list(0, Integer.MAX_VALUE);
    	// get(0) takes the first listed profile, which is the one just created since no other
    	// profile is created here.
    	Profile profile1 = profiles.get(0);
    	Assert.assertNull("Avatar is null.", profile1.getAvatar());
    	Assert.assertNull("Picture is null.", profile1.getPicture());
    	Assert.assertNotNull("Creation is not null.", profile1.getCreation());  // validate
    	
    	// setting
    	new SettingSqlDao(database).setup(); // init db
    	
    	// security
    	SecurityDao securityDao = new SecuritySqlDao(database);
    	securityDao.setup();
    	// Security setup is expected to mark root's entry as root.
    	Assert.assertTrue("Root security is set to root.", securityDao.get(root.getId()).isRoot());  // validate
        
        // done:
    	DatabaseManager.close();  // cleanup
    }

}
