/*
 * Runs the whole user stack inside one JUnit test, from an HTTP client down to an in-memory H2
 * database. The SQL DAOs share one pooled database, feed a local adapter and mail notifier into
 * UserLogic, and UserLocalControl is wrapped in a handler and served by SimpleHttpServer. The
 * UserManager reaches that server through UserClientControl, so each manager call crosses HTTP,
 * the handler, the control and the logic before touching the tables. The steps are ordered: login
 * and logout checks, account creation while logged out, then reads and updates after logging in as
 * root. The very first login already depends on the root account being present.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.db.TransactionManager;
import com.elvovex.lib.base.db.bitronix.BitronixTransactionHandler;
import com.elvovex.lib.base.db.proxool.ProxoolDatabaseHandler;
import com.elvovex.lib.base.mail.Mailer;
import com.elvovex.lib.base.mail.Sender;
import com.elvovex.lib.base.net.IONetClient;
import com.elvovex.lib.base.net.IONetHandler;
import com.elvovex.lib.base.net.http.HandlerHttpService;
import com.elvovex.lib.base.net.http.HttpService;
import com.elvovex.lib.base.net.http.HttpServiceList;
import com.elvovex.lib.base.net.http.impl.java.JavaHttpClient;
import com.elvovex.lib.base.net.http.impl.simple.SimpleHttpServer;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.disp.picture.model.RemotePicture;
import com.elvovex.lib.exec.script.store.ScriptDao;
import com.elvovex.lib.exec.script.store.sql.ScriptSqlDao;
import com.elvovex.lib.role.user.control.impl.UserClientControl;
import com.elvovex.lib.role.user.control.impl.UserHandlerControl;
import com.elvovex.lib.role.user.control.impl.UserLocalAdapter;
import com.elvovex.lib.role.user.control.impl.UserLocalControl;
import com.elvovex.lib.role.user.control.impl.UserLocalNotifier;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Profile;
import com.elvovex.lib.role.user.model.Setting;
import com.elvovex.lib.role.user.model.UserEngineAdapter;
import com.elvovex.lib.role.user.store.AccessDao;
import com.elvovex.lib.role.user.store.AccountDao;
import com.elvovex.lib.role.user.store.ContactDao;
import com.elvovex.lib.role.user.store.MasterDao;
import com.elvovex.lib.role.user.store.ProfileDao;
import com.elvovex.lib.role.user.store.SecurityDao;
import com.elvovex.lib.role.user.store.SettingDao;
import com.elvovex.lib.role.user.store.sql.AccessSqlDao;
import com.elvovex.lib.role.user.store.sql.AccountSqlDao;
import com.elvovex.lib.role.user.store.sql.ContactSqlDao;
import com.elvovex.lib.role.user.store.sql.MasterSqlDao;
import com.elvovex.lib.role.user.store.sql.ProfileSqlDao;
import com.elvovex.lib.role.user.store.sql.SecuritySqlDao;
import com.elvovex.lib.role.user.store.sql.SettingSqlDao;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test the client-server user control.
 * NOTE: This also tests the logic in the process.
 */
public class TestUserControl {

	/**
	 * The handler is set through a static call on TransactionManager, and it happens before any
	 * DAO is built or set up.
	 */
	@Test
	public void testClientServer() throws Exception {
		// transaction manager
		TransactionManager.setHandler(new BitronixTransactionHandler());
		
		// Collects the HTTP services that are handed to the server when it opens; only the user
		// service is added.
		HttpServiceList services = new HttpServiceList();
        // The same content type is given to the server-side service and to the client, so both
        // ends agree on it.
        String contentType = "application/octet-stream";

        // we use a test db
		// H2 Driver
		String alias = "user";
		// Joined with the schema below, the URL becomes "jdbc:h2:mem:~/usertestschema", an
		// in-memory H2 database, so nothing is kept across runs.
		String address = "h2:mem:~/";
		String driver = "org.h2.Driver";
		String schema = "usertestschema";
		String user = "sa";
		String password = "";
        // build url
        String writableURL = "jdbc:" + address + schema;
        // The read and write URLs are equal, so reads and writes go to one database.
        String readableURL = writableURL;
        // DatabaseManager registers the handler under this key, and every DAO below is built with
        // the same key.
        String database = "testdb";

        // create the pooling adapter
        DatabaseManager.putHandler(database, new ProxoolDatabaseHandler(alias, driver, writableURL, readableURL, user, password));

        // now the database access layers
        AccountDao accountDao = new AccountSqlDao(database, "t_account");
        // Each DAO gets its own table name and runs setup before the adapter is built from it.
        accountDao.setup();
        ContactDao contactDao = new ContactSqlDao(database, "t_contact");
        contactDao.setup();
        ProfileDao profileDao = new ProfileSqlDao(database, "t_profile");
        profileDao.setup();
        SettingDao settingDao = new SettingSqlDao(database, "t_setting");
        settingDao.setup();  		
        // The script DAO sits in the same database; it backs the getScript call that the root
        // check relies on.
        ScriptDao scriptDao = new ScriptSqlDao(database, "t_script");
        scriptDao.setup();
        SecurityDao securityDao = new SecuritySqlDao(database, "t_security");
        securityDao.setup();
        MasterDao masterDao = new MasterSqlDao(database, "t_master");
        masterDao.setup();
        AccessDao accessDao = new AccessSqlDao(database, "t_access");
        accessDao.setup();

        // user process logic
        UserAdapter userAdapter = new UserLocalAdapter(accountDao, accessDao, contactDao, profileDao, settingDao, scriptDao, securityDao, masterDao);
        // setup a notifier
        Sender sender = new Sender();
        // The sender holds the outgoing mail settings used by UserLocalNotifier.
        sender.setId(1L);
        sender.setEmail("no-reply@email.com");
        sender.setName("XYZ Notifier");
        sender.setHost("smtp.email.com");
        sender.setPort(465);
        sender.setProtocol(Mailer.Protocol.SSL);
        sender.setUser("username@email.com");
        sender.setPassword("password");
        String headerTemplate = "Company: ${title}";
        String bodyTemplate = "Hi ${user},\n\n${message}\n\nThanks\nXYZ";
        UserNotifier userNotifier = new UserLocalNotifier(headerTemplate, bodyTemplate, sender);
        // The anonymous UserEngineAdapter subclass overrides nothing, so the engine keeps the
        // adapter's inherited behaviour.
        UserLogic userLogic = new UserLogic(userAdapter, userNotifier, null, null, null, null, null, null, null, accountDao, contactDao, settingDao, securityDao, accessDao, new UserEngineAdapter() {});

        // user control as service on the server
        // set the user levels
        BitGroup levels = new BitGroup();

        // create an local instance
        UserLocalControl userControl = new UserLocalControl(levels, userLogic);

        // create handler
        UserHandlerControl userHandler = new UserHandlerControl(userControl);
        
        // create service
        HttpService userService = new HandlerHttpService(new IONetHandler(userHandler), "/universe1/user", contentType);
        // register service
        services.add(userService);

        // create server
        String serverAddress = "127.0.0.1";
        // The port must be free. The client URL is built from the same address, port and
        // "/universe1/user" path as the service.
        int serverPort = 8081;
		SimpleHttpServer server = new SimpleHttpServer();
		// Requests can only reach the user handler after open binds the service list.
		server.open(serverAddress, serverPort, services);

        // client to the server
        String clientAddress = "http://" + serverAddress + ":" + serverPort + "/universe1/user";
        
        // client-side manager
		UserManager manager = new UserManager(new UserClientControl(new IONetClient(new JavaHttpClient(clientAddress, contentType))));

        // test the login
        //////////////////
		// log in through the manager
		manager.login("root", "root", "Very long origin string bla bla bla bla bla bla bla bla bla bla bla bla bla bla bla bla bla bla");
		// logon
		Assert.assertNotNull("Successful login.", manager.getLogon());
		// Logout clears the logon that the manager holds, which the next assertion checks.
		manager.logout();
		// logon?
		Assert.assertNull("Successful logout.", manager.getLogon());
		// login again but with wrong password - now it should fail
		try {
			// should fail as password is wrong
			manager.login("root", "wrong password", null);
			// Reached only if login returned normally. Any exception other than UserException
			// propagates and fails the test.
			Assert.fail("Login with wrong password should fail.");
		} catch (UserException e) {
			// success, it's supposed to fail
		}
		// logon?
		Assert.assertNull("Still logged out.", manager.getLogon());

		
		// The same string serves as both username and password in the create call.
		String user1 = "user1";
		
		// test creation of a User & Account
		//////////////////////////////////////////////////////////
		// create account user1
		manager.create(user1, user1, null, null, "JUnit");
		// get it
		Account account1 = manager.getAccount(user1);
		// The lookup runs while logged out, because the wrong-password attempt left the logon
		// null.
		Assert.assertNotNull(account1);
		// can read default profile
		Profile profile1 = manager.getProfile(account1);
		Assert.assertNotNull(profile1);
		// A newly created profile has no picture; the root profile below gets one.
		Assert.assertNull(profile1.getPicture());

		
		// NOTE: the following stuff requires root account to be available with username root, password root!
		////////////////////////////////////////////////

		// root account
		Account root = manager.getAccount("root");
		// security available
		Assert.assertTrue("Root has root permission.", manager.getSecurity(root).isRoot());
		// script available
		Assert.assertNotNull("Root has a script.", manager.getScript(root));

		
		// login again as root now to continue
		////////////////////////////////////////////////////////
		manager.login("root", "root", "JUnit");

		// modify profile (avatar)
		Profile profile = manager.getProfile(manager.getAccount());
		// The picture is stored, but only the birthday is asserted after the update.
		RemotePicture picture = new RemotePicture();
		picture.setPath("http://www.pictures.com/pic.png");
		profile.setPicture(picture);
		DateTime birthday = new DateTime();
		profile.setBirthday(birthday);
		manager.updateProfile(profile);
		// The birthday must come back equal after the round trip over HTTP, through the logic,
		// into the database and back.
		Assert.assertEquals(birthday, manager.getProfile(manager.getAccount()).getBirthday());

		// modify setting (parameters)
		Setting setting = manager.getSetting(manager.getAccount());
		String parameters = "parameter abcd";
		setting.setParameters(parameters);
		manager.updateSetting(setting);
		// The same round trip is checked for the settings parameters string.
		Assert.assertEquals(parameters, manager.getSetting(manager.getAccount()).getParameters());

		
		// cleanup
        ///////////
        DatabaseManager.close();
	}
	
}
