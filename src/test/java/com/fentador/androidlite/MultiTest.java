/*
 * Shared helpers for the multiplayer screen tests, and tests of the account, standings, chat and
 * mail screens, each against a GameServer started before and stopped after it. until() polls a
 * condition while running the main looper, since worker results reach the screens through it.
 * register() and player() create accounts through separate test coordinators; menu() brings the
 * app to its multiplayer menu and optionally logs in through login()'s dialog. alert(), type() and
 * field() read and fill dialogs. MultiGameTest and MultiPlayTest reuse these helpers.
 */
package com.fentador.androidlite;

import static com.fentador.androidlite.Play.open;
import static com.fentador.androidlite.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentador.android.view.MailManagerView;
import com.fentador.core.control.Coordinator;
import com.fentador.server.GameServer;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.role.user.control.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The multiplayer menu and its social screens against the game-server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiTest {

	@Before
	public void start() throws Exception {
		GameServer.start();
	}

	@After
	public void stop() {
		GameServer.stop();
	}

	/** Waits (at most 20 s) for the workers' results to reach the screen. */
	static void until(BooleanSupplier done) throws InterruptedException {
		// Deadline 20000 ms from now; each round checks the condition, then the deadline, runs the
		// looper, and sleeps 20 ms. A condition never met fails with "timed out" after about 20 s.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the callbacks workers have posted to the main thread, which is how their
			// results get on screen.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static boolean alert(int title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// False when no alert has been shown yet, or it is closed; otherwise compares the title
		// with the resolved string.
		return dialog != null && dialog.isShowing() && shadowOf(dialog).getTitle().toString().equals(RuntimeEnvironment.getApplication().getString(title));
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static String field(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void register(String name) throws Exception {
		// A throwaway coordinator, not logged in; every account gets the password "pw", which
		// menu() and player() log in with.
		Coordinator.createTestCoordinator(false).getUserManager().create(name, "pw", "", null, null);
	}

	/** Another player, on a client of its own. */
	static Coordinator player(String name) throws Exception {
		register(name);
		// A coordinator of its own, so this player's login is separate from the app's.
		Coordinator coordinator = Coordinator.createTestCoordinator(false);
		coordinator.getUserManager().login(name, "pw", null);
		return coordinator;
	}

	/**
	 * The host's way in: the start screen sets up the app, the run makes it valid and opens the
	 * multiplayer menu, where the user logs in (unless name is null).
	 */
	static MultiMenuActivity menu(String name, String password) throws Exception {
		// Building MainActivity first sets the app up; valify() must follow before the menu is
		// built.
		Robolectric.buildActivity(MainActivity.class).setup();
		((MainApp) RuntimeEnvironment.getApplication()).valify();
		final MultiMenuActivity menu = Robolectric.buildActivity(MultiMenuActivity.class).setup().get();
		// With a null name nobody logs in here; account() uses this to register, and to watch the
		// menu log in by itself.
		if (name != null) {
			login(menu, name, password);
			until(() -> menu.findViewById(R.id.menu_panel_signed_in).getVisibility() == View.VISIBLE);
		}
		return menu;
	}

	static void login(MultiMenuActivity menu, String name, String password) {
		menu.findViewById(R.id.menu_button_login).performClick();
		// The dialog the login button has just opened.
		Dialog login = ShadowDialog.getLatestDialog();
		type(login, R.id.input_username, name);
		type(login, R.id.input_password, password);
		login.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void account() throws Exception {
		// Logs in as the admin account to post news, which the menu shows after login.
		Coordinator root = Coordinator.createTestCoordinator(false);
		root.getUserManager().login("root", "root", null);
		NewsMessage news = new NewsMessage();
		news.setChannel(root.getNewsChannelForAdmin());
		news.setTitle("Season opens");
		root.getMetaManager().getNewsManager().createMessage(news);

		// register
		final MultiMenuActivity menu = menu(null, null);
		menu.findViewById(R.id.menu_button_register).performClick();
		Dialog register = ShadowDialog.getLatestDialog();
		type(register, R.id.input_username, "alice");
		type(register, R.id.input_password, "secret");
		type(register, R.id.input_email, "alice@example.org");
		register.findViewById(R.id.button_register).performClick();
		// Registration ends with the success alert.
		until(() -> alert(R.string.register_success_title));

		// a wrong password gives the server's error; the right one signs in with the trial
		login(menu, "alice", "wrong");
		until(() -> alert(R.string.error_title));
		// The message comes from the server's reply.
		assertEquals("Wrong username or password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		login(menu, "alice", "secret");
		until(() -> menu.findViewById(R.id.menu_panel_signed_in).getVisibility() == View.VISIBLE);
		assertEquals("alice", text(menu, R.id.label_username));
		assertEquals(menu.getString(R.string.label_free_trial), text(menu, R.id.label_subscription));
		// The ranking is shown as a number followed by a period.
		assertEquals("2.", text(menu, R.id.label_ranking));
		// The rating: digits, a period, two decimals, then "(±n)".
		assertTrue(text(menu, R.id.label_rating).matches("\\d+\\.\\d\\d \\(±\\d+\\)"));
		assertEquals("0 / 0", text(menu, R.id.label_games_won));
		// The newest news title ends the label, after ". ".
		assertTrue(text(menu, R.id.label_news).endsWith(". Season opens"));

		// update the account: email, notifications, password
		menu.findViewById(R.id.menu_button_account).performClick();
		Dialog account = ShadowDialog.getLatestDialog();
		assertEquals("alice@example.org", field(account, R.id.input_email));
		type(account, R.id.input_email, "alice@example.net");
		type(account, R.id.input_password, "secret2");
		((CheckBox) account.findViewById(R.id.notification_new_turn)).setChecked(true);
		account.findViewById(R.id.button_update).performClick();
		until(() -> alert(R.string.update_success_title));

		// log out; the account keeps the update
		menu.findViewById(R.id.menu_button_logout).performClick();
		until(() -> menu.findViewById(R.id.menu_panel_signed_out).getVisibility() == View.VISIBLE);
		// After logout the app's coordinator has no logon.
		assertNull(((MainApp) menu.getApplication()).getCoordinator().getUserManager().getLogon());
		// An independent client confirms the update on the server by logging in with the new
		// password.
		UserManager check = Coordinator.createTestCoordinator(false).getUserManager();
		check.login("alice", "secret2", null);
		assertEquals("alice@example.net", check.getContact(check.getAccount()).getEmail());
		// The ticked new-turn notification is on at index 2 of the account's notifications.
		assertTrue(check.getSetting(check.getAccount()).getNotifications().isOn(2));
		// the menu opened again signs in by itself, with the new password
		final MultiMenuActivity again = menu(null, null);
		// Waits for either outcome, so a failed automatic login ends the wait at once instead of
		// after 20 s; the assert then requires the signed-in panel.
		until(() -> again.findViewById(R.id.menu_panel_signed_in).getVisibility() == View.VISIBLE || alert(R.string.error_title));
		assertEquals(View.VISIBLE, again.findViewById(R.id.menu_panel_signed_in).getVisibility());
	}

	@Test
	public void standings() throws Exception {
		Coordinator bob = player("bob");
		register("alice");
		MultiMenuActivity menu = menu("alice", "pw");
		ActivityController<MultiStatsActivity> stats = open(menu, R.id.menu_button_standings, MultiStatsActivity.class);
		// The rows are asserted right after this call, so it is what fills the ranking list.
		stats.get().onWindowFocusChanged(true);
		ViewGroup rows = (ViewGroup) stats.get().findViewById(R.id.ranking_list);
		// Three rows; bob's is row 1, ranked second.
		assertEquals(3, rows.getChildCount());
		assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("2. bob"));

		// bob's dialog: friend, then block
		rows.getChildAt(1).performClick();
		Dialog user = ShadowDialog.getLatestDialog();
		assertEquals("bob", field(user, R.id.label_username));
		user.findViewById(R.id.button_friend).performClick();
		user.findViewById(R.id.button_block).performClick();
		// The info title lists both bonds in parentheses: friend, then blocked.
		assertEquals(menu.getString(R.string.title_user_info) + " (" + menu.getString(R.string.label_friend) + ", "
			+ menu.getString(R.string.label_blocked) + ")", field(user, R.id.label_user_info));
		Coordinator app = ((MainApp) menu.getApplication()).getCoordinator();
		assertTrue(app.getBondManager().isFriend(bob.getUserManager().getAccount()));
		assertTrue(app.getBondManager().isBlock(bob.getUserManager().getAccount()));
	}

	@Test
	public void chat() throws Exception {
		register("alice");
		MultiMenuActivity menu = menu("alice", "pw");
		ActivityController<MultiChatActivity> controller = open(menu, R.id.button_chat, MultiChatActivity.class);
		final MultiChatActivity chat = controller.get();
		((EditText) chat.findViewById(R.id.post_text)).setText("hello all");
		chat.findViewById(R.id.button_send).performClick();
		// The post comes back in the chat text as "name: text".
		until(() -> text(chat, R.id.chat_text).contains("alice: hello all"));
		// The title counts the users in the chat: alice alone gives "(1)".
		until(() -> text(chat, R.id.title_text).equals(chat.getString(R.string.title_chat) + " (1)"));
		// Pausing the screen ends the test with the chat left in the paused state.
		controller.pause();
	}

	@Test
	public void mail() throws Exception {
		Coordinator bob = player("bob");
		register("alice");
		// Sent before alice logs in, so her login raises the "new messages" alert.
		bob.getMailManager().sendMessage(bob.getUserManager().getAccount("alice"), "Hi", "Want to play?");
		MultiMenuActivity menu = menu("alice", "pw");
		assertTrue(alert(R.string.title_new_messages));
		MultiMailActivity mail = open(menu, R.id.button_mail, MultiMailActivity.class).get();
		MailManagerView inbox = (MailManagerView) mail.findViewById(R.id.tab_inbox);
		MailManagerView sent = (MailManagerView) mail.findViewById(R.id.tab_sent);

		// read, then reply
		((ViewGroup) inbox.findViewById(R.id.mail_message_list)).getChildAt(0).performClick();
		// The opened message ends with subject, a blank line and body.
		assertTrue(((TextView) inbox.findViewById(R.id.mail_message_text)).getText().toString().endsWith("Hi\n\nWant to play?"));
		// Opening it leaves no unread mail.
		assertEquals(0, ((MainApp) mail.getApplication()).getCoordinator().getMailManager().getUnreadMessageSize());
		inbox.findViewById(R.id.mail_button_reply).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		assertEquals("bob", field(send, R.id.input_recipient));
		// The reply is addressed to the sender, with "RE: " before the subject.
		assertEquals("RE: Hi", field(send, R.id.input_subject));
		send.findViewById(R.id.button_action).performClick();
		// The sent list holds the newest message first.
		assertEquals("RE: Hi", sent.getMessageList().get(0).getSubject());

		// forward to someone unknown, then to bob
		inbox.findViewById(R.id.mail_button_forward).performClick();
		send = ShadowDialog.getLatestDialog();
		assertEquals("FW: Hi", field(send, R.id.input_subject));
		type(send, R.id.input_recipient, "nobody");
		send.findViewById(R.id.button_action).performClick();
		// An unknown recipient gives an error alert; the send dialog stays, so the recipient can
		// be typed again.
		assertTrue(alert(R.string.error_title));
		type(send, R.id.input_recipient, "bob");
		send.findViewById(R.id.button_action).performClick();
		// Bob now holds the reply and the forward.
		assertEquals(2, bob.getMailManager().getInboxMessageList(0, 10).size());

		// delete
		inbox.findViewById(R.id.mail_button_delete).performClick();
		// Deleting the only message shows the "none" view and empties the inbox on the server.
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.mail_message_none).getVisibility());
		assertEquals(0, ((MainApp) mail.getApplication()).getCoordinator().getMailManager().getInboxMessageList(0, 10).size());

		// friends: an unknown name is refused, bob is added, and written to
		mail.findViewById(R.id.bond_button_add_friend).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		type(add, R.id.input_username, "nobody");
		add.findViewById(R.id.button_action).performClick();
		assertTrue(alert(R.string.error_title));
		// An unknown name gives the "user not found" error.
		assertEquals(mail.getString(R.string.error_text_user_not_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		type(add, R.id.input_username, "bob");
		add.findViewById(R.id.button_action).performClick();
		ViewGroup friends = (ViewGroup) mail.findViewById(R.id.bond_list);
		assertEquals("bob", ((TextView) friends.getChildAt(0)).getText().toString());
		friends.getChildAt(0).performClick();
		Dialog user = ShadowDialog.getLatestDialog();
		// Write opens the send dialog with bob already as recipient; only the subject is typed.
		user.findViewById(R.id.button_write).performClick();
		send = ShadowDialog.getLatestDialog();
		type(send, R.id.input_subject, "Game tonight");
		send.findViewById(R.id.button_action).performClick();
		assertEquals("Game tonight", sent.getMessageList().get(0).getSubject());
		// The message is in alice's sent list and in bob's inbox.
		assertEquals("Game tonight", bob.getMailManager().getInboxMessageList(0, 10).get(0).getSubject());
	}
}
