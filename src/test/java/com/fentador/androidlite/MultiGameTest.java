/*
 * Robolectric tests that join and create multiplayer games through the app's screens, against a
 * GameServer started before each test and stopped after it. start() logs in a second client as bob
 * and has him create a two-turn game named "Duel" on the mobile realm. join() leads alice from the
 * join list through the filter dialog, nation pick, game view and wall to her own games list, and
 * checks each step in bob's view of the server. create() checks the subscription gate, fakes an
 * installed subscription, then creates a private game and checks its scenario, turn time and
 * invitation mail. duel() is shared with MultiPlayTest.
 */
package com.fentador.androidlite;

import static com.fentador.androidlite.MultiTest.alert;
import static com.fentador.androidlite.MultiTest.login;
import static com.fentador.androidlite.MultiTest.menu;
import static com.fentador.androidlite.MultiTest.player;
import static com.fentador.androidlite.MultiTest.register;
import static com.fentador.androidlite.MultiTest.until;
import static com.fentador.androidlite.Play.open;
import static com.fentador.androidlite.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fentador.androidlib.MultiCreateActivity;
import com.fentador.core.control.Coordinator;
import com.fentador.core.control.GameUtil;
import com.fentador.core.control.Realm;
import com.fentador.core.model.World;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.setup.TurnConstraint;
import com.fentador.core.store.MapLoader;
import com.fentador.server.GameServer;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.impl.direct.DirectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.ForType;

import java.util.Date;

/**
 * The multiplayer games against the stand-in: join a game, its view and wall, create one, play a
 * turn with the other player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class MultiGameTest {

	/**
	 * Second client, logged in as bob; the tests read server-side results through it rather than
	 * through the app.
	 */
	private Coordinator bob;
	/**
	 * Bob's game manager for the mobile realm; the cast holds only while that realm's mode manager
	 * is a DirectManager.
	 */
	private DirectManager bobGames;
	/**
	 * The game start() creates; join() expects it to be the only game in the join list.
	 */
	private Game duel;

	/** Bob creates the duel, as MultiCreateActivity does. */
	@Before
	public void start() throws Exception {
		// Started before player() and duel() so that their coordinator calls have a server; stop()
		// ends it after each test.
		GameServer.start();
		bob = player("bob");
		bobGames = (DirectManager) bob.getModeManager(Realm.MOBILE.getId());
		duel = duel(bobGames);
	}

	/**
	 * Two turns by default, which is why MultiPlayTest.play shows "Turn: 1/2".
	 */
	static Game duel(DirectManager host) throws Exception {
		return duel(host, 2);
	}

	static Game duel(DirectManager host, int maxTurn) throws Exception {
		// The same asset that create() reloads to compare scenario names.
		Map map = MapLoader.load(RuntimeEnvironment.getApplication().getAssets().open("map_1/map.dat"));
		// Uses the map's first scenario; create() later picks the second one through the spinner.
		World world = map.createWorld(1, map.getScenarioList().get(0));
		world.setName("Duel");
		// 86400 s is one day, so a fresh turn's clock in MultiPlayTest starts at "-23:59".
		world.getSetup().getTurnConstraint().setDuration(86400);
		// Lets a turn run once every player has submitted, before the day is up;
		// MultiPlayTest.play depends on this when bob submits.
		world.getSetup().setUpdateEarly(true);
		// The last turn: after it the game's goal is counted, as MultiPlayTest checks.
		world.getGoal().setMaxTurn(maxTurn);
		// Created without a password, then looked up again by name; callers rely on "Duel" being
		// the name.
		host.createGame("Duel", null, world);
		return host.getGame("Duel");
	}

	@After
	public void stop() {
		GameServer.stop();
	}

	@Test
	public void join() throws Exception {
		// Posted before alice joins, so the wall she sees later already holds one message.
		bobGames.getWallManager(duel).appendMessage("Welcome!");
		register("alice");
		MultiMenuActivity menu = menu("alice", "pw");
		MultiGamesActivity games = open(menu, R.id.menu_button_games, MultiGamesActivity.class).get();
		final MultiJoinActivity join = open(games, R.id.button_join, MultiJoinActivity.class).get();
		final ListView list = (ListView) join.findViewById(R.id.join_list);
		// The list is filled by a worker; until() keeps running the main looper until the result
		// is shown.
		until(() -> list.getCount() == 1);

		// a filter without games in setup hides it
		join.findViewById(R.id.button_filter).performClick();
		// The dialog the filter button has just opened.
		Dialog filter = ShadowDialog.getLatestDialog();
		((CheckBox) filter.findViewById(R.id.filter_not_started)).setChecked(false);
		// With "not started" cleared, the only game, still in setup, is filtered out: count 0, and
		// the filter indicator is shown.
		filter.findViewById(R.id.button_filter).performClick();
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, join.findViewById(R.id.filter_active).getVisibility());
		join.findViewById(R.id.button_filter).performClick();
		filter = ShadowDialog.getLatestDialog();
		((CheckBox) filter.findViewById(R.id.filter_not_started)).setChecked(true);
		// Ticking the box again brings the game back: count 1.
		filter.findViewById(R.id.button_filter).performClick();
		assertEquals(1, list.getCount());

		// select a nation and join
		list.performItemClick(null, 0, 0);
		// Robolectric only records started activities, so each next screen is built by hand from
		// the recorded intent.
		Intent intent = shadowOf(join).getNextStartedActivity();
		final MultiSelectActivity select = Robolectric.buildActivity(MultiSelectActivity.class, intent).setup().get();
		// The content stays hidden until the game's details arrive.
		until(() -> select.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		assertEquals("Duel", text(select, R.id.label_name));
		((Spinner) select.findViewById(R.id.spinner_entity)).setSelection(1);
		// Joins as the entity at spinner position 1, which is index 1 of the world's entity list
		// checked below.
		select.findViewById(R.id.button_join).performClick();
		// peek leaves the intent in place for getNextStartedActivity below.
		until(() -> shadowOf(select).peekNextStartedActivity() != null);
		// The world is read through bob's manager, so this checks the join reached the server.
		World world = (World) ((TurnManager) bobGames.getGameManager(duel)).getWorld();
		assertEquals("alice", world.getEntityList().get(1).getAccount().getUsername());

		// the game's view and wall
		intent = shadowOf(select).getNextStartedActivity();
		final MultiViewActivity view = Robolectric.buildActivity(MultiViewActivity.class, intent).setup().get();
		until(() -> text(view, R.id.activity_title).equals("Duel"));
		assertEquals(View.VISIBLE, view.findViewById(R.id.button_disjoin).getVisibility());
		final ListView wall = (ListView) view.findViewById(R.id.wall_post_list);
		// The one message is bob's welcome.
		assertEquals(1, wall.getCount());
		((EditText) view.findViewById(R.id.wall_post_text)).setText("Good luck!");
		view.findViewById(R.id.wall_post_button).performClick();
		// The post appears at once, and on the server as the first entry of the list, ahead of the
		// older welcome.
		assertEquals(2, wall.getCount());
		assertEquals("Good luck!", bobGames.getWallManager(duel).getMessageList(0, 10).get(0).getText());

		// the player's games list it
		games = Robolectric.buildActivity(MultiGamesActivity.class).setup().get();
		final ListView mine = (ListView) games.findViewById(R.id.game_list);
		until(() -> mine.getCount() == 1);
		mine.performItemClick(null, 0, 0);
		// Tapping one's own game opens its view screen.
		assertEquals(MultiViewActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * A device's spinner takes the position and reports it at its next layout, once it has items,
	 * as after a user's pick; Robolectric's keeps its position and reports the selection at once,
	 * before MultiCreateActivity has made its other lists.
	 */
	@Implements(AbsSpinner.class)
	public static class EmptySpinner extends ShadowAbsSpinner {
		/**
		 * The real spinner this shadow stands for.
		 */
		@RealObject
		private AbsSpinner spinner;

		/**
		 * Replaces ShadowAbsSpinner's setSelection, which would report the selection at once.
		 */
		@Implementation
		protected void setSelection(int position) {
			// Calls AbsSpinner's own setSelection through the reflector, bypassing the shadow, so
			// the selection is reported only when the widget itself does so.
			reflector(Direct.class, spinner).setSelection(position);
		}

		@ForType(AbsSpinner.class)
		interface Direct {
			@org.robolectric.util.reflector.Direct
			void setSelection(int position);
		}
	}

	/**
	 * The EmptySpinner shadow applies to this test only.
	 */
	@Test
	@Config(shadows = EmptySpinner.class)
	public void create() throws Exception {
		register("alice");
		final MultiMenuActivity menu = menu("alice", "pw");
		MultiCreateActivity create = Robolectric.buildActivity(MultiCreateActivity.class).setup().get();
		// The map offers three scenarios.
		assertEquals(3, ((Spinner) create.findViewById(R.id.spinner_scenario)).getCount());
		// A trial account sees the subscription panel.
		assertEquals(View.VISIBLE, create.findViewById(R.id.panel_subscription).getVisibility());
		// a trial does not create games: the subscription gate stays
		create.findViewById(R.id.button_create).performClick();
		// Create is refused while on the trial, with the "no subscription" alert.
		assertTrue(alert(R.string.title_no_subscription));

		// alice has bought a year from this month on, befriends bob, creates a private game and invites him
		Intent validator = new Intent("com.fentador.android.subscription.VALIDATOR").addCategory(Intent.CATEGORY_DEFAULT);
		// Registers an activity for the validator intent whose package name holds the current
		// four-digit year (%tY), the two-digit month of the same Date (%<tm) and a literal "12".
		ResolveInfo registrar = new ResolveInfo();
		registrar.activityInfo = new ActivityInfo();
		registrar.activityInfo.packageName = String.format("com.fentador.android.subscription.s%tY%<tm12", new Date());
		shadowOf(create.getPackageManager()).addResolveInfoForIntent(validator, registrar);
		// Logout and login make the app check the subscription again with the package manager
		// entry in place.
		menu.findViewById(R.id.menu_button_logout).performClick();
		until(() -> menu.findViewById(R.id.menu_panel_signed_out).getVisibility() == View.VISIBLE);
		login(menu, "alice", "pw");
		until(() -> text(menu, R.id.label_subscription).equals(menu.getString(R.string.label_subscription_valid_until)));
		Coordinator app = ((MainApp) menu.getApplication()).getCoordinator();
		// Makes bob a friend, so "invite friends" reaches him.
		app.getBondManager().putFriend(app.getUserManager().getAccount("bob"));
		// A new create screen, which now hides the subscription panel.
		final MultiCreateActivity mine = Robolectric.buildActivity(MultiCreateActivity.class).setup().get();
		assertEquals(View.GONE, mine.findViewById(R.id.panel_subscription).getVisibility());
		((EditText) mine.findViewById(R.id.field_name)).setText("Friends");
		((CheckBox) mine.findViewById(R.id.checkbox_public)).setChecked(false);
		((EditText) mine.findViewById(R.id.field_password)).setText("secret");
		((Spinner) mine.findViewById(R.id.spinner_scenario)).setSelection(1);
		((Spinner) mine.findViewById(R.id.spinner_duration)).setSelection(0);
		// Runs the work queued by the spinner selections before the invite box and the create
		// button are used.
		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) mine.findViewById(R.id.checkbox_invite_friends)).setChecked(true);
		mine.findViewById(R.id.button_create).performClick();
		// Creating opens the selection screen for the new game.
		until(() -> shadowOf(mine).peekNextStartedActivity() != null);
		Game game = bobGames.getGame("Friends");
		Map map = MapLoader.load(mine.getAssets().open("map_1/map.dat"));
		// Spinner position 1 chose the map's second scenario.
		assertEquals(map.getScenarioList().get(1).getName(), game.getScenario());
		// Duration position 0 maps to TurnConstraint.DURATIONS[0].
		assertEquals(TurnConstraint.DURATIONS[0], GameUtil.getTurnTime(game));
		// The selection screen gets the game id in an extra keyed by the package name plus
		// ".Game".
		assertEquals(game.getId(), shadowOf(mine).getNextStartedActivity().getLongExtra(MultiSelectActivity.class.getPackage().getName() + ".Game", 0));
		// The invitation arrives in bob's inbox, with the game's password at the end of its body.
		MailMessage mail = bob.getMailManager().getInboxMessageList(0, 10).get(0);
		assertEquals("Join Friends", mail.getSubject());
		assertTrue(mail.getBody().endsWith("Password: secret"));
	}
}
