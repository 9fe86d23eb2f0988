/*
 * Runs the game screen under Robolectric on a fixed 400 by 700 dp screen, driving it with clicks
 * and taps as a user would. Most tests build a World from the bundled map and hand it to a
 * TurnManager over TurnSingleControl with a WorldMachine. play then opens GameActivity, which
 * takes its game from the static GameActivity.manager. The helpers read labels, give an order and
 * end the turn, all on the game field, so that field must be set before they are called. endTurn
 * gathers the triggered flag over every turn a test passes.
 */
package com.fentador.androidlite;

import static com.fentador.androidlite.Play.open;
import static com.fentador.androidlite.Play.press;
import static com.fentador.androidlite.Play.tap;
import static com.fentador.androidlite.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.fentador.android.control.Settings;
import com.fentador.android.control.StatisticLoader;
import com.fentador.core.control.Texter;
import com.fentador.core.control.WorldMachine;
import com.fentador.core.model.World;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.player.Difficulty;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.fentador.core.store.MapLoader;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnSingleControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen through the real turn engine: the tutorial game from MainActivity, and a game
 * set up on SingleCreateActivity in which every order is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp")
public class GameTest {

	/**
	 * The activity every helper reads and clicks; each test sets it before calling them.
	 */
	private GameActivity game;
	/**
	 * Set by endTurn once any passed screen shows the winter trigger event, and it stays set for
	 * the rest of the test.
	 */
	private boolean triggered;

	/**
	 * Asserts that the tutorial panel shows the given string resource.
	 */
	private void step(int text) {
		assertEquals(game.getString(text), text(game, R.id.game_view_tutorial_text));
	}

	private void click(int id) {
		game.findViewById(id).performClick();
	}

	private boolean visible(int id) {
		return game.findViewById(id).isShown();
	}

	/**
	 * Strips everything but digits and minus signs before parsing, so a label such as "Gold:
	 * -1,250" reads as -1250; a label with no digits left makes parseLong throw.
	 */
	private long money(int id) {
		return Long.parseLong(text(game, id).replaceAll("[^0-9-]", ""));
	}

	/**
	 * Returns the first entity with an account, or null if there is none.
	 */
	private Entity player(World world) {
		for (Entity entity : world.getEntityList()) {
			if (entity.getAccount() != null) return entity;
		}
		return null;
	}

	@Test
	public void tutorial() throws Exception {
		// setup takes the activity through create, start and resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = open(main, R.id.main_button_tutorial, GameActivity.class).get();
		// Opening the tutorial already counts as one game played.
		assertEquals(1, StatisticLoader.getStatistic(main).getGamesPlayed());
		World world = (World) GameActivity.manager.getWorld();
		ProvinceList provinces = world.getProvinceList();
		Province own = world.getProvinces(player(world)).get(0);
		Province target = own.getNeighbors().get(0);

		step(R.string.tutorial_intro);
		click(R.id.game_button_next); // not asked for yet: the standings wait for their step
		assertFalse(visible(R.id.game_view_standings));
		// Three tutorial steps lead on to the map step.
		for (int i = 0; i < 3; i++) click(R.id.game_view_tutorial_button);
		step(R.string.tutorial_map2);
		Play.touch(game.findViewById(R.id.game_view_map), 0.2f, 0.2f, 0.5f, 0.5f);
		for (int i = 0; i < 5; i++) click(R.id.game_view_tutorial_button);
		step(R.string.tutorial_next);
		click(R.id.game_button_next);
		assertTrue(visible(R.id.game_view_standings));
		click(R.id.game_view_tutorial_button);
		click(R.id.game_button_next); // closes the standings, the turn goes on
		assertFalse(visible(R.id.game_view_standings));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(R.id.game_view_tutorial_button);
		step(R.string.tutorial_recruit1);

		// tap takes the province's index in the world's list, so that index must come from the
		// same ProvinceList.
		tap(game, provinces.indexOf(own));
		assertEquals(own.getName(), text(game, R.id.game_view_province_name_label));
		click(R.id.game_button_recruit);
		step(R.string.tutorial_recruit2);
		click(R.id.game_button_recruit_ok);
		assertEquals("2.0", text(game, R.id.game_view_moves_label));
		step(R.string.tutorial_move1);
		click(R.id.game_button_move);
		tap(game, provinces.indexOf(target));
		assertTrue(visible(R.id.game_view_order_action_move));
		click(R.id.game_button_move_ok);
		// The move order takes the moves label from 2.0 to 1.0.
		assertEquals("1.0", text(game, R.id.game_view_moves_label));
		step(R.string.tutorial_turn);
		click(R.id.game_button_next);
		// Declining the end-turn confirmation keeps the turn and the tutorial step where they
		// were.
		press(DialogInterface.BUTTON_NEGATIVE);
		step(R.string.tutorial_turn);

		// The gold before the turn ends, which is compared below with the gold after it.
		long money = money(R.id.game_view_money_label);
		click(R.id.game_button_next);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Turn: 2", text(game, R.id.game_view_turn_label));
		step(R.string.tutorial_eventsI);
		Long income = null;
		// Clicks through the event panels, at most ten times, until the tutorial reaches its end
		// step, keeping the last income shown; if no income panel shows, income stays null and
		// unboxing it below throws.
		for (int i = 0; i < 10 && !game.getString(R.string.tutorial_end).equals(text(game, R.id.game_view_tutorial_text)); i++) {
			click(R.id.game_button_next);
			if (visible(R.id.game_view_event_income)) income = money(R.id.result_total);
		}
		// the income shown is the one the turn booked
		assertEquals(money(R.id.game_view_money_label) - money, (long) income);
		step(R.string.tutorial_end);
		click(R.id.game_view_tutorial_button);
		// After the last step the tutorial panel is hidden, and the menu opens on diplomacy.
		assertFalse(visible(R.id.game_view_tutorial));
		click(R.id.game_button_menu);
		assertTrue(visible(R.id.game_view_diplomacy_view));
	}

	/**
	 * Gives the order of the button for the province and accepts it; the player's moves drop as
	 * the recorder takes it. The turn then ends, so the moves are back for the next order.
	 */
	private void order(int province, int button, int ok) throws Exception {
		// The moves label before the order, used to see that the order was taken.
		String moves = text(game, R.id.game_view_moves_label);
		tap(game, province);
		click(button);
		SeekBar money = (SeekBar) game.findViewById(R.id.game_support_money_seekbar);
		// Sets the support money bar to a tenth of its maximum, so a maximum of 500 gives 50.
		money.setProgress(money.getMax() / 10);
		click(ok);
		assertNotEquals(moves, text(game, R.id.game_view_moves_label));
		endTurn();
	}

	/**
	 * Clicks End Turn until the turn label changes, which passes any event panels shown in
	 * between; the loop never ends if the turn does not advance.
	 */
	private void endTurn() {
		String turn = text(game, R.id.game_view_turn_label);
		while (turn.equals(text(game, R.id.game_view_turn_label))) {
			click(R.id.game_button_next);
			// Each screen passed on the way is checked for the winter trigger event.
			triggered |= visible(R.id.game_view_event_trigger) && text(game, R.id.game_view_info_text).equals("Winter is coming.");
		}
	}

	@Test
	public void create() {
		SingleCreateActivity create = Robolectric.buildActivity(SingleCreateActivity.class).setup().get();
		Spinner scenario = (Spinner) create.findViewById(R.id.spinner_scenario);
		assertEquals(3, scenario.getCount());
		// The difficulty spinner holds every Difficulty value plus one more entry.
		assertEquals(Difficulty.values().length + 1, ((Spinner) create.findViewById(R.id.spinner_difficulty)).getCount());
		scenario.setSelection(1);
		// Spinner selection callbacks are posted to the main looper, and idling runs them so the
		// entity spinner lists scenario 1's four entities.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner entity = (Spinner) create.findViewById(R.id.spinner_entity);
		assertEquals(4, entity.getCount());
		entity.setSelection(2);
		game = open(create, R.id.button_play, GameActivity.class).get();
		// The game's entity label starts with the chosen entity's name.
		assertTrue(text(game, R.id.game_view_entity_label).startsWith(entity.getSelectedItem().toString()));
	}

	/**
	 * Replaces the static manager before the activity is built, since the activity takes its game
	 * from it; end-turn confirmation is turned off so End Turn goes straight through.
	 */
	private void play(World world, Entity me) throws Exception {
		WorldMachine.setup(world, me, Difficulty.EASY);
		GameActivity.manager = new TurnManager(new TurnSingleControl(world, new WorldMachine()));
		GameActivity.manager.start();
		Settings.setConfirmEndTurn(RuntimeEnvironment.getApplication(), false);
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private World world(int scenario) throws Exception {
		// Loads a new world on each call, so a test that plays twice starts the second game from
		// the beginning.
		Map map = MapLoader.load(RuntimeEnvironment.getApplication().getAssets().open("map.dat"));
		return World.create("Game", map, map.getScenarioList().get(scenario));
	}

	/**
	 * The duel ends after its first turn, won by the player who holds the isles.
	 */
	@Test
	public void won() throws Exception {
		World world = world(0);
		Entity me = world.getEntityList().get(0);
		// Every unowned province goes to the player and the goal ends at turn 2, so the first
		// turn's end decides the duel.
		for (Province province : world.getProvinceList()) {
			if (province.getOwner() == null) province.setOwner(me);
		}
		world.getGoal().setMaxTurn(2);
		// the game's song plays, made on its own thread
		final List<MediaPlayer> songs = new ArrayList<MediaPlayer>();
		// Gives every media source a duration of 1000 ms, so the shadow players can be prepared
		// and played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Only players created off the main thread are kept, which picks out the song.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> { if (Looper.myLooper() != Looper.getMainLooper()) songs.add(player); });
		play(world, me);
		MultiTest.until(() -> !songs.isEmpty() && songs.get(0).isPlaying());
		// Three clicks get through the first turn's panels to the end of the game.
		for (int i = 0; i < 3; i++) click(R.id.game_button_next);
		assertEquals(1, StatisticLoader.getStatistic(game).getGamesWon());
		// income and standings once; then End Turn plays nothing, shows no panels again and asks
		// nothing: the game has finished, as it tells when it is opened again
		Settings.setConfirmEndTurn(game, true);
		// Clears earlier dialogs, so only a dialog raised by the clicks below would count.
		ShadowAlertDialog.reset();
		for (int i = 0; i < 5; i++) click(R.id.game_button_next);
		assertFalse(visible(R.id.game_view_event_income) || visible(R.id.game_view_standings));
		assertEquals(game.getString(R.string.button_end_turn_text), text(game, R.id.game_button_next));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(game.getString(R.string.toast_finished), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A newly built activity on the same manager shows the finished toast at once.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(game.getString(R.string.toast_finished), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The player's empire falls in the duel's first turn, which ends the game: End Turn then tells
	 * that the game has finished, and no game is won.
	 */
	@Test
	public void lost() throws Exception {
		World world = world(0);
		Entity me = world.getEntityList().get(0);
		// Every province of the player goes to the second entity, so the player holds nothing from
		// the start.
		for (Province province : world.getProvinces(me)) province.setOwner(world.getEntityList().get(1));
		play(world, me);
		Settings.setConfirmEndTurn(game, true);
		// Clicks at most five times until the end-turn confirmation appears, since confirmation
		// was turned back on after play.
		for (int i = 0; i < 5 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) click(R.id.game_button_next);
		press(DialogInterface.BUTTON_POSITIVE);
		// Ending that turn reports the player's death.
		assertEquals(game.getString(R.string.toast_dead), ShadowToast.getTextOfLatestToast());
		ShadowAlertDialog.reset();
		for (int i = 0; i < 5; i++) click(R.id.game_button_next);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(game.getString(R.string.toast_finished), ShadowToast.getTextOfLatestToast());
		assertEquals(0, StatisticLoader.getStatistic(game).getGamesWon());
	}

	/**
	 * A rich empire of the four kingdoms gives every order once.
	 */
	@Test
	public void orders() throws Exception {
		World world = world(1);
		Entity me = world.getEntityList().get(0);
		// 500000 gold keeps every order below affordable.
		me.setMoney(500000);
		play(world, me);

		ProvinceList provinces = world.getProvinceList();
		// After the loop, neutral is the last unowned province and other the last province held by
		// another entity, in list order; either stays 0 if none exists.
		int own = provinces.indexOf(world.getProvinces(me).get(0)), other = 0, neutral = 0;
		for (int i = 0; i < provinces.size(); i++) {
			if (provinces.get(i).getOwner() == null) neutral = i;
			else if (provinces.get(i).getOwner() != me) other = i;
		}
		// a shipped move quotes its cost, also right after a march from the same province
		int far = 0;
		while (far == own || provinces.get(own).getNeighbors().contains(provinces.get(far))) far++;
		// First a march to a neighbour, then a move to far from the same province; only the second
		// shows the cost text.
		for (int target : new int[] {provinces.indexOf(provinces.get(own).getNeighbors().get(0)), far}) {
			tap(game, own);
			click(R.id.game_button_move);
			tap(game, target);
			assertEquals(target == far, visible(R.id.game_move_units_cost_text));
		}
		// The quote uses the unit count the last move left on the bar.
		int units = ((SeekBar) game.findViewById(R.id.game_move_units_seekbar)).getProgress();
		assertEquals(game.getString(R.string.label_cost_shipping) + ": " + Texter.moneyText(world.getMarket().getShippingCost(units)), text(game, R.id.game_move_units_cost_text));
		// Cancelling leaves no move order, so the orders below start from the first turn.
		click(R.id.game_button_move_cancel);
		// Each order ends a turn, so the eight orders take the game from turn 1 to turn 9.
		order(own, R.id.game_button_gather, R.id.game_button_gather_ok);
		order(own, R.id.game_button_disband, R.id.game_button_disband_ok);
		order(neutral, R.id.game_button_purchase, R.id.game_button_purchase_yes);
		order(other, R.id.game_button_espionage, R.id.game_button_espionage_ok);
		order(other, R.id.game_button_sabotage, R.id.game_button_sabotage_ok);
		order(other, R.id.game_button_diplomacy, R.id.game_button_diplomacy_ok);
		order(other, R.id.game_button_message, R.id.game_button_message_ok);
		// The support panel is confirmed with the gather OK button's id.
		order(other, R.id.game_button_support, R.id.game_button_gather_ok);
		assertEquals("Turn: 9", text(game, R.id.game_view_turn_label));
		assertTrue(triggered); // the announcement of turn 3
	}

	/**
	 * The menu's Messages tab: the espionage report comes with the next turn; a computer answers
	 * an alliance request in the turn after it came in, and the alliance then stands.
	 */
	@Test
	public void messages() throws Exception {
		World world = world(1);
		Entity me = world.getEntityList().get(0);
		me.setMoney(500000);
		for (Province province : world.getProvinces(me)) province.setMilitary(20000);
		play(world, me);
		ProvinceList provinces = world.getProvinceList();
		int other = 0;
		while (provinces.get(other).getOwner() == null || provinces.get(other).getOwner() == me || me.getDiplomacy().getRelation(provinces.get(other).getOwner()) != Relation.NEUTRAL) other++;
		// The owner's index in the entity list, used to find that entity in the manager's world
		// later.
		int them = world.getEntityList().indexOf(provinces.get(other).getOwner());

		// the turn ends with the menu open: it closes over the new turn, its tab lists the report
		click(R.id.game_button_menu);
		// The order ends the turn while the menu is open.
		order(other, R.id.game_button_espionage, R.id.game_button_espionage_ok);
		assertFalse(visible(R.id.game_view_menu));
		assertTrue(MultiTest.alert(R.string.title_new_notices));
		LinearLayout list = (LinearLayout) game.findViewById(R.id.game_view_message_list);
		assertEquals(1, list.getChildCount());
		click(R.id.game_button_menu);
		((TabHost) game.findViewById(R.id.game_menu_tabhost)).setCurrentTab(1);
		list.getChildAt(0).performClick();
		assertTrue(text(game, R.id.game_view_message_text).contains("Espionage Report"));
		// A report has nothing to accept, so Accept stays hidden.
		assertFalse(visible(R.id.game_button_accept));
		click(R.id.game_button_menu);

		// Diplomacy sends the request in one turn, and the message order ends the following turn,
		// in which the computer answers.
		order(other, R.id.game_button_diplomacy, R.id.game_button_diplomacy_ok);
		order(other, R.id.game_button_message, R.id.game_button_message_ok);
		// The relation is read from the manager's current world rather than from the local world.
		World now = (World) GameActivity.manager.getWorld();
		assertEquals(Relation.ALLIANCE, now.getEntityList().get(0).getDiplomacy().getRelation(now.getEntityList().get(them)));
		click(R.id.game_button_menu);
		String rows = "";
		// Collects every row's text, so a failing assertion prints all the rows.
		for (int i = 0; i < list.getChildCount(); i++) rows += ((TextView) list.getChildAt(i)).getText() + "\n";
		assertTrue(rows, rows.contains("Request Accepted: Alliance"));
	}

	/**
	 * Empire management: the Empire tab raises the tax rate and the tax it brings, the own
	 * province gets a fortification and a tower, and the next turns hold them. Without management
	 * none of it is offered.
	 */
	@Test
	public void management() throws Exception {
		World world = world(1);
		Entity me = world.getEntityList().get(0);
		me.setMoney(500000);
		play(world, me);
		int own = world.getProvinceList().indexOf(world.getProvinces(me).get(0));
		click(R.id.game_button_menu);
		((TabHost) game.findViewById(R.id.game_menu_tabhost)).setCurrentTab(2);
		View tab = game.findViewById(R.id.game_menu_tab_entity);
		TextView rate = (TextView) tab.findViewById(R.id.inc_dec_tax_rate).findViewById(R.id.label_value);
		TextView tax = (TextView) tab.findViewById(R.id.income_tax);
		int before = Integer.parseInt(rate.getText().toString());
		String taxBefore = tax.getText().toString();
		// One click on increase raises the rate by one and changes the tax shown with it.
		tab.findViewById(R.id.inc_dec_tax_rate).findViewById(R.id.button_inc).performClick();
		assertEquals(String.valueOf(before + 1), rate.getText());
		assertNotEquals(taxBefore, tax.getText().toString());
		click(R.id.game_button_menu);
		order(own, R.id.game_button_fortify, R.id.game_button_build_yes);
		order(own, R.id.game_button_tower, R.id.game_button_build_yes);
		World now = (World) GameActivity.manager.getWorld();
		// The two orders end two turns, and the manager's world still holds both buildings and the
		// raised rate.
		assertTrue(now.getProvinceList().get(own).isFortified());
		assertTrue(now.getProvinceList().get(own).isTower());
		assertEquals(before + 1, now.getEntityList().get(0).getTaxRate());

		world = world(1);
		// A second world with management off: the build buttons are hidden, and the Empire tab
		// shows without its tax control.
		world.getSetup().setNoManagement(true);
		play(world, world.getEntityList().get(0));
		assertFalse(visible(R.id.game_button_fortify));
		assertFalse(visible(R.id.game_button_tower));
		click(R.id.game_button_menu);
		((TabHost) game.findViewById(R.id.game_menu_tabhost)).setCurrentTab(2);
		assertTrue(visible(R.id.game_menu_tab_entity));
		assertFalse(visible(R.id.inc_dec_tax_rate));
	}

	/**
	 * The order's panel lists nothing the player can afford: the order is refused, the panel stays
	 * closed.
	 */
	private void refused(int province, int button, int panel) throws Exception {
		tap(game, province);
		click(button);
		// The panel must stay hidden and the input toast must appear.
		assertFalse(visible(panel));
		assertEquals(game.getString(R.string.toast_input), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Without gold espionage and sabotage, without moves diplomacy offer nothing; the game goes on.
	 */
	@Test
	public void nothingToOffer() throws Exception {
		World world = world(1);
		// No gold, so espionage and sabotage have nothing to offer.
		world.getEntityList().get(0).setMoney(0);
		play(world, world.getEntityList().get(0));
		int other = 0;
		while (world.getProvinceList().get(other).getOwner() == null || world.getProvinceList().get(other).getOwner() == world.getEntityList().get(0)) other++;
		refused(other, R.id.game_button_espionage, R.id.game_view_order_action_espionage);
		refused(other, R.id.game_button_sabotage, R.id.game_view_order_action_sabotage);

		world = world(1);
		// No moves, so diplomacy has nothing to offer.
		world.getEntityList().get(0).setMoves(0);
		play(world, world.getEntityList().get(0));
		refused(other, R.id.game_button_diplomacy, R.id.game_view_order_action_diplomacy);
		// The turn still ends after the refusals.
		endTurn();
		assertEquals("Turn: 2", text(game, R.id.game_view_turn_label));
	}

	/**
	 * The purchase panel quotes what the turn charges, as its notice tells.
	 */
	@Test
	public void purchaseQuote() throws Exception {
		World world = world(1);
		Entity me = world.getEntityList().get(0);
		me.setMoney(500000);
		play(world, me);
		int neutral = 0;
		while (world.getProvinceList().get(neutral).getOwner() != null) neutral++;
		tap(game, neutral);
		click(R.id.game_button_purchase);
		// The last word of the quote is the price, and the purchase message must end with " for
		// <price> gold.".
		String quote = text(game, R.id.game_view_purchase_text);
		click(R.id.game_button_purchase_yes);
		endTurn();
		click(R.id.game_button_menu);
		((TabHost) game.findViewById(R.id.game_menu_tabhost)).setCurrentTab(1);
		LinearLayout list = (LinearLayout) game.findViewById(R.id.game_view_message_list);
		// The purchase message is expected to be the first row on the Messages tab.
		String charged = ((TextView) list.getChildAt(0)).getText().toString();
		assertTrue(charged + " / " + quote, charged.endsWith(" for " + quote.substring(quote.lastIndexOf(' ') + 1) + " gold."));
	}

}
