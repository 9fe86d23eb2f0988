/*
 * Robolectric tests that play multiplayer duels to their end, with native graphics so the
 * screenshots render. play() has alice host a two-turn duel that both players join through their
 * managers; alice starts and plays from the screens while bob submits through his TurnManager, and
 * the test checks the waiting state, the turn run with her recruit, the final win count and the
 * delete prompt. talk() runs a four-turn duel in which bob's Director sends a message and an
 * alliance request that alice reads and accepts on screen. GameActivity.manager is static state
 * the game screen reads; talk() sets it directly, play() through the play button. shows() searches
 * a view tree for a text.
 */
package com.fentador.androidlite;

import static com.fentador.androidlite.MultiTest.menu;
import static com.fentador.androidlite.MultiTest.player;
import static com.fentador.androidlite.MultiTest.register;
import static com.fentador.androidlite.MultiTest.until;
import static com.fentador.androidlite.Play.open;
import static com.fentador.androidlite.Play.tap;
import static com.fentador.androidlite.Play.text;
import static com.fentador.androidlite.StartTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentador.android.control.Settings;
import com.fentador.core.control.Coordinator;
import com.fentador.core.control.Director;
import com.fentador.core.control.Realm;
import com.fentador.core.model.World;
import com.fentador.core.model.action.ActionList;
import com.fentador.core.model.action.RecruitAction;
import com.fentador.core.model.event.Event;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.goal.EntityStanding;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.server.GameServer;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.impl.direct.DirectManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * A multiplayer game against the stand-in, started, played to its end and counted, with
 * screenshots of the signed-in menu (target/multi-menu.png) and of the game (target/multi-game.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class MultiPlayTest {

	@After
	public void stop() {
		// Runs even when a test fails part-way, so the server never outlives its test.
		GameServer.stop();
	}

	@Test
	public void play() throws Exception {
		// Each test starts the server itself; there is no @Before here.
		GameServer.start();
		register("alice");
		MultiMenuActivity menu = menu("alice", "pw");
		// Screenshot of the signed-in menu.
		save(menu, "target/multi-menu.png");

		// alice's duel, joined by both
		Coordinator bob = player("bob");
		DirectManager bobGames = (DirectManager) bob.getModeManager(Realm.MOBILE.getId());
		// Alice's manager comes from the app's own coordinator, so the screens and the test share
		// its state.
		DirectManager aliceGames = (DirectManager) ((MainApp) menu.getApplication()).getCoordinator().getModeManager(Realm.MOBILE.getId());
		Game duel = MultiGameTest.duel(aliceGames);
		// The last argument is the entity index: alice takes 1 and bob 0, matching
		// getEntityList().get(1) below.
		aliceGames.joinGame(duel, null, 1);
		bobGames.joinGame(duel, null, 0);
		// Bob's turn manager, used to submit his turn and read the server's world.
		TurnManager bobTurns = (TurnManager) bobGames.getGameManager(duel);

		// my games, the game's view: start, play
		MultiGamesActivity games = open(menu, R.id.menu_button_games, MultiGamesActivity.class).get();
		final ListView mine = (ListView) games.findViewById(R.id.game_list);
		until(() -> mine.getCount() == 1);
		mine.performItemClick(null, 0, 0);
		final MultiViewActivity view = Robolectric.buildActivity(MultiViewActivity.class, shadowOf(games).getNextStartedActivity()).setup().get();
		// The start button shows once the game's state has loaded.
		until(() -> view.findViewById(R.id.button_start).getVisibility() == View.VISIBLE);
		view.findViewById(R.id.button_start).performClick();
		until(() -> view.findViewById(R.id.button_play).getVisibility() == View.VISIBLE);
		GameActivity game = open(view, R.id.button_play, GameActivity.class).get();
		// Turn 1 of the duel's two.
		assertEquals("Turn: 1/2", text(game, R.id.game_view_turn_label));
		save(game, "target/multi-game.png");

		// an order, then the end of the turn: it waits for bob, and takes no more orders
		World mine1 = (World) GameActivity.manager.getWorld();
		// Moves before the order, to prove below that the recruit was counted.
		String moves = text(game, R.id.game_view_moves_label);
		// Tap takes the province's index in the world's province list; here alice's (entity 1)
		// first province.
		tap(game, mine1.getProvinceList().indexOf(mine1.getProvinces(mine1.getEntityList().get(1)).get(0)));
		game.findViewById(R.id.game_button_recruit).performClick();
		game.findViewById(R.id.game_button_recruit_ok).performClick();
		assertNotEquals(moves, text(game, R.id.game_view_moves_label));
		// Without confirmation, the end-turn click acts at once instead of opening a dialog.
		Settings.setConfirmEndTurn(game, false);
		// Steps through at most three panels until the button reads "end turn"; the cap keeps a
		// changed flow from looping forever.
		for (int i = 0; i < 3 && !text(game, R.id.game_button_next).equals(game.getString(R.string.button_end_turn_text)); i++) {
			game.findViewById(R.id.game_button_next).performClick(); // the turn's panels
		}
		game.findViewById(R.id.game_button_next).performClick();
		assertEquals("Turn: 1/2", text(game, R.id.game_view_turn_label));
		// Bob's world is still at turn 1: the turn waits for his orders.
		assertEquals(1, ((World) bobTurns.getWorld()).getTurn());
		final GameActivity waiting = game;
		// The one-day turn clock, read while the turn waits.
		until(() -> text(waiting, R.id.label_time_left).startsWith("-23:59"));
		assertTrue(game.findViewById(R.id.label_early_updates).isShown());
		// Neither the next nor the recruit button is shown once the turn is ended.
		assertFalse(game.findViewById(R.id.game_button_next).isShown() || game.findViewById(R.id.game_button_recruit).isShown());

		// my games show the orders in; the game reopens waiting
		games = Robolectric.buildActivity(MultiGamesActivity.class).setup().get();
		final ListView list = (ListView) games.findViewById(R.id.game_list);
		until(() -> list.getCount() == 1);
		// Builds row 0 directly from the adapter so its views can be searched for the "done"
		// status.
		assertTrue(shows(list.getAdapter().getView(0, null, list), game.getString(R.string.label_status_done)));
		// Reopening the game shows the waiting view, as its orders are already in.
		game = open(view, R.id.button_play, GameActivity.class).get();
		assertTrue(game.findViewById(R.id.game_view_wait).isShown());
		// its menu is read, but takes no tax change
		game.findViewById(R.id.game_button_menu).performClick();
		TextView rate = (TextView) game.findViewById(R.id.inc_dec_tax_rate).findViewById(R.id.label_value);
		String taxRate = rate.getText().toString();
		game.findViewById(R.id.inc_dec_tax_rate).findViewById(R.id.button_inc).performClick();
		// Pressing + leaves the tax rate as it was.
		assertEquals(taxRate, rate.getText().toString());

		// bob plays: the turn runs, with alice's recruit, and the waiting screen loads the next turn
		bobTurns.submit(new ActionList());
		bobTurns.update();
		assertEquals(2, ((World) bobTurns.getWorld()).getTurn());
		boolean recruit = false;
		// Scans turn 2's change for alice's (entity 1) RecruitAction.
		for (Event event : (EventList) bobTurns.getChange(2)) recruit |= event instanceof RecruitAction && ((RecruitAction) event).getEntity() == 1;
		assertTrue(recruit);
		// Advances the main looper's clock five seconds so alice's waiting screen can fetch the
		// new turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("Turn: 2/2", text(game, R.id.game_view_turn_label));
		assertFalse(game.findViewById(R.id.game_view_wait).isShown() || game.findViewById(R.id.game_view_menu).isShown());

		// that was the duel's last turn: its report rates both players and counts the winner's win
		int rank = 0;
		// Standings with no account are skipped; rank keeps 0 if alice is not found.
		for (EntityStanding standing : ((World) bobTurns.getWorld()).getGoal().getEntityStandings()) {
			if (standing.getEntity().getAccount() != null && standing.getEntity().getAccount().getUsername().equals("alice")) rank = standing.getRank();
		}
		menu = Robolectric.buildActivity(MultiMenuActivity.class).setup().get();
		// One game played: "1 / 1" if alice ranked first, otherwise "0 / 1".
		assertEquals((rank == 1 ? 1 : 0) + " / 1", text(menu, R.id.label_games_won));

		// the host's delete asks about the multiplayer game
		view.findViewById(R.id.button_delete).performClick();
		// The view screen's delete asks with the multiplayer text.
		assertEquals(view.getString(R.string.confirm_delete_multi_game_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** True if the view or one inside it shows the text. */
	static boolean shows(View view, String text) {
		// A TextView matches on its exact text.
		boolean shows = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
		// Only a ViewGroup enters the loop; each child's result is OR-ed in, so any match deep in
		// the tree gives true.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			shows |= shows(((ViewGroup) view).getChildAt(i), text);
		}
		return shows;
	}

	/**
	 * Bob's message and alliance request reach alice's Messages tab with the next turn; she
	 * accepts, and with the turn after both see the alliance.
	 */
	@Test
	public void talk() throws Exception {
		GameServer.start();
		register("alice");
		MultiMenuActivity menu = menu("alice", "pw");
		DirectManager bobGames = (DirectManager) player("bob").getModeManager(Realm.MOBILE.getId());
		DirectManager aliceGames = (DirectManager) ((MainApp) menu.getApplication()).getCoordinator().getModeManager(Realm.MOBILE.getId());
		// Four turns, so the game lasts past the two turns this test plays.
		Game duel = MultiGameTest.duel(aliceGames, 4);
		aliceGames.joinGame(duel, null, 1);
		bobGames.joinGame(duel, null, 0);
		// GameActivity reads this static manager; setting and starting it first lets the screen be
		// built without an intent.
		GameActivity.manager = (TurnManager) aliceGames.getGameManager(duel);
		GameActivity.manager.start();
		// Bob plays through a Director over his own turn manager.
		Director bob = new Director((TurnManager) bobGames.getGameManager(duel));
		// Entity 1 is alice, as joined above.
		Entity alice = bob.getWorld().getEntityList().get(1);
		bob.getRecorder().enterMessage(alice, "Friends?");
		bob.getRecorder().enterDiplomacy(alice, DiplomacyRequest.ALLIANCE);
		// Submits bob's turn 1 with the message and the request.
		bob.endTurn();

		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Settings.setConfirmEndTurn(game, false);
		// Clicks through at most four times until the label leaves turn 1; alice's end of turn
		// plus bob's earlier submission lets the turn run.
		for (int i = 0; i < 4 && text(game, R.id.game_view_turn_label).equals("Turn: 1/4"); i++) {
			game.findViewById(R.id.game_button_next).performClick();
		}
		assertEquals("Turn: 2/4", text(game, R.id.game_view_turn_label));
		// The new turn brings the "new notices" alert.
		assertTrue(MultiTest.alert(R.string.title_new_notices));
		game.findViewById(R.id.game_button_menu).performClick();
		LinearLayout list = (LinearLayout) game.findViewById(R.id.game_view_message_list);
		// Two entries: bob's message and his alliance request.
		assertEquals(2, list.getChildCount());
		list.getChildAt(0).performClick();
		assertTrue(text(game, R.id.game_view_message_text).endsWith("Friends?"));
		game.findViewById(R.id.game_button_reply).performClick();
		// Reply opens the message order; cancel closes it again.
		assertTrue(game.findViewById(R.id.game_view_order_action_message).isShown());
		game.findViewById(R.id.game_button_message_cancel).performClick();
		game.findViewById(R.id.game_button_menu).performClick();
		list.getChildAt(1).performClick();
		game.findViewById(R.id.game_button_accept).performClick();
		// Ends alice's turn 2, after which she waits for bob.
		for (int i = 0; i < 4 && text(game, R.id.game_view_turn_label).equals("Turn: 2/4"); i++) {
			game.findViewById(R.id.game_button_next).performClick();
		}
		// while she waits for bob, the message is read but not answered
		list.getChildAt(0).performClick();
		game.findViewById(R.id.game_button_reply).performClick();
		// While waiting, reply opens no message order.
		assertFalse(game.findViewById(R.id.game_view_order_action_message).isShown());
		// Bob's end of turn 2 runs it, with alice's acceptance.
		bob.endTurn();
		assertEquals(Relation.ALLIANCE, bob.getEntity().getDiplomacy().getRelation(bob.getWorld().getEntityList().get(1)));
		// Bob's notices for turn 2 report the accepted request.
		assertTrue(bob.getEntity().getNoticeList().getNoticesForTurn(2).get(0).getText().startsWith("Request Accepted"));
		// A new game screen reloads alice's world, where the alliance is also in place.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		World world = (World) GameActivity.manager.getWorld();
		assertEquals(Relation.ALLIANCE, world.getEntityList().get(1).getDiplomacy().getRelation(world.getEntityList().get(0)));
	}
}
