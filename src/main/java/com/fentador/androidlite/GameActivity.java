/*
 * Main game screen activity. It builds a Director from the static TurnManager, loads the map and
 * the art, and wires every order panel and map tap to itself. Orders from the panels go to the
 * director's recorder and then refresh the labels. The Next button steps through a queue of
 * post-turn panels (events, income, standings) and ends the turn once the queue is empty. When the
 * player's orders are already in, a Handler-based poll checks the server every five seconds and
 * loads the turn once it has been played. Most actions also pass a trigger name to the tutorial
 * through fire, and onPause saves single-player games.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fentador.android.control.Instruction;
import com.fentador.android.control.Settings;
import com.fentador.android.control.Statistic;
import com.fentador.android.control.StatisticLoader;
import com.fentador.android.control.Storage;
import com.fentador.android.control.Tutorial;
import com.fentador.android.view.ActionAdjustView;
import com.fentador.android.view.ActionBuildView;
import com.fentador.android.view.ActionDiplomacyView;
import com.fentador.android.view.ActionDisbandView;
import com.fentador.android.view.ActionEspionageView;
import com.fentador.android.view.ActionGatherView;
import com.fentador.android.view.ActionMessageView;
import com.fentador.android.view.ActionMoveView;
import com.fentador.android.view.ActionPurchaseView;
import com.fentador.android.view.ActionRecruitView;
import com.fentador.android.view.ActionSabotageView;
import com.fentador.android.view.ActionSupportView;
import com.fentador.android.view.DiplomacyView;
import com.fentador.android.view.EntityTextView;
import com.fentador.android.view.EventIncomeView;
import com.fentador.android.view.FlagResource;
import com.fentador.android.view.ItemResource;
import com.fentador.android.view.MapView;
import com.fentador.android.view.SongListPlayer;
import com.fentador.android.view.SoundPlayer;
import com.fentador.android.view.StandingsView;
import com.fentador.android.view.TriggerView;
import com.fentador.android.view.TurnTextView;
import com.fentador.android.view.TutorialView;
import com.fentador.android.view.WaitView;
import com.fentador.core.control.Director;
import com.fentador.core.control.GameUtil;
import com.fentador.core.control.Texter;
import com.fentador.core.model.World;
import com.fentador.core.model.event.AnnounceEvent;
import com.fentador.core.model.event.EconomyEvent;
import com.fentador.core.model.event.Event;
import com.fentador.core.model.event.EventList;
import com.fentador.core.model.event.PlagueEvent;
import com.fentador.core.model.map.Map;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.Finances;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.Inquiry;
import com.fentador.core.model.talk.Message;
import com.fentador.core.model.talk.Notice;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.world.Building;
import com.fentador.core.model.world.Espionage;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.Sabotage;
import com.fentador.core.store.MapLoader;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnSingleControl;
import com.elvovex.lib.play.game.model.Game;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The game screen: the map, the player's labels and orders, the end of the turn and the panels
 * of the turn's events, income and standings, with the tutorial on top when asked for.
 */
public class GameActivity extends Activity implements MapView.OnMapListener,
		ActionMoveView.OnActionMoveListener, ActionRecruitView.OnActionRecruitListener,
		ActionGatherView.OnActionGatherListener, ActionDisbandView.OnActionDisbandListener,
		ActionPurchaseView.OnActionPurchaseListener, ActionSupportView.OnActionSupportListener,
		ActionEspionageView.OnActionEspionageListener, ActionSabotageView.OnActionSabotageListener,
		ActionDiplomacyView.OnActionDiplomacyListener, ActionMessageView.OnActionMessageListener,
		ActionBuildView.OnActionBuildListener, ActionAdjustView.OnActionAdjustListener {

	private static Logger logger = Logger.getLogger("com.fentador.android");

	/**
	 * The game to play; set by the screen that starts this one.
	 */
	public static TurnManager manager;

	/**
	 * Built from manager in onCreate; it supplies the current world, the player entity and the
	 * recorder that takes orders.
	 */
	private Director director;
	private SoundPlayer soundPlayer;
	private SongListPlayer songListPlayer;
	private ItemResource itemResource;
	private FlagResource flagResource;

	private MapView mapView;
	private TutorialView tutorialView;
	private TriggerView triggerView;
	private EventIncomeView incomeView;
	private WaitView waitView;
	private View standingsPanel;
	private ActionMoveView moveView;
	private ActionRecruitView recruitView;
	private ActionGatherView gatherView;
	private ActionDisbandView disbandView;
	private ActionPurchaseView purchaseView;
	private ActionSupportView supportView;
	private ActionEspionageView espionageView;
	private ActionSabotageView sabotageView;
	private ActionDiplomacyView diplomacyView;
	private ActionMessageView messageView;
	private ActionBuildView buildView;
	private ActionAdjustView adjustView;

	/**
	 * The province chosen on the map; setupTurn clears it at each new turn.
	 */
	private Province selected;
	/**
	 * Set by the Move button, so the next map tap picks the move's target instead of changing the
	 * selection.
	 */
	private boolean pickTarget;
	/** The notice shown in the menu's Messages tab. */
	private Notice notice;
	/**
	 * True once the game's goal is reached; after that, Next with nothing left only shows a toast
	 * and never ends another turn.
	 */
	private boolean ended;

	/** The panels still to show this turn: trigger events, then the income booked, then the standings. */
	private List<Object> panels = new ArrayList<Object>();
	/**
	 * Marker for the standings panel inside panels; onNext compares it by identity.
	 */
	private static final Object STANDINGS = new Object();

	/**
	 * Created while the activity is constructed on the main thread, so poll runs there and may
	 * update views.
	 */
	private Handler handler = new Handler();

	/**
	 * While the player's orders are in: the wait shows the time left to the turn's deadline, the
	 * orders and End Turn are put away, and the server is asked every few seconds whether it has
	 * played the turn, which the screen then loads.
	 */
	private Runnable poll = new Runnable() {
		public void run() {
			try {
				Game game = manager.getControl().getGame(manager.getSession().getLogon(), manager.getGame().getId());
				// The server is ahead of the local world when its turn number is greater, e.g.
				// server turn 8 against local turn 7.
				boolean played = GameUtil.getTurn(game) > director.getWorld().getTurn();
				// Views change only on the first run, while the wait is not yet shown, or once the
				// turn is played; later polls leave the countdown alone.
				if (played || waitView.getVisibility() != View.VISIBLE) {
					waitView.display(played ? null : GameUtil.getNextTurn(game));
					findViewById(R.id.game_view_order_input).setVisibility(played ? View.VISIBLE : View.GONE);
					findViewById(R.id.game_button_next).setVisibility(played ? View.VISIBLE : View.GONE);
				}
				if (played) {
					// Loading the played turn ends the loop, because the return skips the next
					// post.
					turn(false);
					return;
				}
			} catch (Exception e) {
				// Errors are only logged and the poll retries, so a failed request does not end
				// the wait.
				logger.log(Level.WARNING, "Turn polling error.", e);
			}
			// Reposts itself every 5000 ms until a played turn is found or onDestroy removes it.
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features are fixed once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game);
		// Without a game handed over in manager the screen closes at once.
		if (manager == null) {
			finish();
			return;
		}
		boolean ready;
		try {
			director = new Director(manager);
			BitGroup status = manager.getStatus();
			// Ready means the player's orders for this turn are already in; the poll then starts
			// at the end of onCreate.
			ready = status != null && status.isOn(GameUtil.PLAYER_STATUS_BIT_READY);
			World world = director.getWorld();
			// a multiplayer game's map comes with its id, the single-player map is the app's own
			InputStream mapInput = getAssets().open(world.getMapId() == 0 ? "map.dat" : "map_" + world.getMapId() + "/map.dat");
			Map map = MapLoader.load(mapInput);
			mapInput.close();
			itemResource = new ItemResource(this);
			flagResource = new FlagResource(this, world.getMapId(), world.getEntityList());
			soundPlayer = new SoundPlayer(this);
			songListPlayer = new SongListPlayer(this, world.getMapId(), world.getSongList());
			songListPlayer.randomize();

			mapView = (MapView) findViewById(R.id.game_view_map);
			mapView.setup(director, map.getFormation(), itemResource);
			mapView.setOnMapListener(this);
		} catch (Exception e) {
			// Any loading failure closes the screen; songListPlayer may then still be null, which
			// onPause and onDestroy test before cleaning up.
			logger.log(Level.SEVERE, "Game loading error.", e);
			finish();
			return;
		}
		((EntityTextView) findViewById(R.id.game_view_entity_label)).setup(flagResource);
		((EntityTextView) findViewById(R.id.game_view_province_entity_label)).setup(flagResource);
		tutorialView = (TutorialView) findViewById(R.id.game_view_tutorial);
		triggerView = (TriggerView) findViewById(R.id.game_view_event_trigger);
		incomeView = (EventIncomeView) findViewById(R.id.game_view_event_income);
		standingsPanel = findViewById(R.id.game_view_standings);
		moveView = (ActionMoveView) findViewById(R.id.game_view_order_action_move);
		recruitView = (ActionRecruitView) findViewById(R.id.game_view_order_action_recruit);
		gatherView = (ActionGatherView) findViewById(R.id.game_view_order_action_gather);
		disbandView = (ActionDisbandView) findViewById(R.id.game_view_order_action_disband);
		purchaseView = (ActionPurchaseView) findViewById(R.id.game_view_order_action_purchase);
		supportView = (ActionSupportView) findViewById(R.id.game_view_order_action_support);
		espionageView = (ActionEspionageView) findViewById(R.id.game_view_order_action_espionage);
		sabotageView = (ActionSabotageView) findViewById(R.id.game_view_order_action_sabotage);
		diplomacyView = (ActionDiplomacyView) findViewById(R.id.game_view_order_action_diplomacy);
		messageView = (ActionMessageView) findViewById(R.id.game_view_order_action_message);
		moveView.setOnActionMoveListener(this);
		recruitView.setOnActionRecruitListener(this);
		gatherView.setOnActionGatherListener(this);
		disbandView.setOnActionDisbandListener(this);
		purchaseView.setOnActionPurchaseListener(this);
		supportView.setOnActionSupportListener(this);
		espionageView.setOnActionEspionageListener(this);
		sabotageView.setOnActionSabotageListener(this);
		diplomacyView.setOnActionDiplomacyListener(this);
		messageView.setOnActionMessageListener(this);
		moveView.setup(director, soundPlayer);
		recruitView.setup(director, soundPlayer);
		gatherView.setup(director, soundPlayer);
		disbandView.setup(director, soundPlayer);
		purchaseView.setup(director, soundPlayer);
		supportView.setup(director, soundPlayer);
		espionageView.setup(director, soundPlayer);
		sabotageView.setup(director, soundPlayer);
		diplomacyView.setup(director, soundPlayer);
		messageView.setup(director, soundPlayer);
		// One build panel serves both the fortify and the tower button, with the building kind
		// passed to display.
		buildView = (ActionBuildView) findViewById(R.id.game_view_order_action_build);
		buildView.setOnActionBuildListener(this);
		buildView.setup(director, soundPlayer);
		// The menu's Empire tab is itself the adjust panel for tax and spending.
		adjustView = (ActionAdjustView) findViewById(R.id.game_menu_tab_entity);
		adjustView.setOnActionAdjustListener(this);
		adjustView.setup(director, soundPlayer);
		((StandingsView) findViewById(R.id.game_view_standings_table)).setup(director, flagResource);
		((DiplomacyView) findViewById(R.id.game_view_diplomacy_view)).setup(director, flagResource);
		// The game's setup switches hide the matching order buttons; their click handlers are
		// still registered below.
		if (director.getWorld().getSetup().isNoDiplomacy()) findViewById(R.id.game_button_diplomacy).setVisibility(View.GONE);
		if (director.getWorld().getSetup().isNoMessaging()) findViewById(R.id.game_button_message).setVisibility(View.GONE);
		if (director.getWorld().getSetup().isNoManagement()) {
			findViewById(R.id.game_button_fortify).setVisibility(View.GONE);
			findViewById(R.id.game_button_tower).setVisibility(View.GONE);
		}
		// Read before the first display, so a game opened after its end shows the finished toast
		// and never ends another turn.
		ended = director.getWorld().getGoal().isReached();
		triggerView.setup();
		incomeView.setup();
		waitView = (WaitView) findViewById(R.id.game_view_wait);
		waitView.setup(director.getWorld().getSetup().isUpdateEarly());
		tutorialView.setup(getIntent().getBooleanExtra(Tutorial.class.getName(), false));
		tutorialView.handleTutorial();
		// Queued first, so the first Next after opening shows the standings, and the button reads
		// Next rather than End Turn until then.
		panels.add(STANDINGS);
		setupTurn();
		// Resumes waiting for a turn whose orders were already submitted.
		if (ready) poll.run();

		// Move only arms target picking; the move panel opens from onProvince on the next tap.
		order(R.id.game_button_move, true, new Runnable() {
			public void run() {
				pickTarget = true;
				fire("Move");
			}
		});
		order(R.id.game_button_recruit, true, new Runnable() {
			public void run() {
				recruitView.display(selected);
				fire("Recruit");
			}
		});
		order(R.id.game_button_gather, true, new Runnable() {
			public void run() {
				gatherView.display(selected);
			}
		});
		order(R.id.game_button_disband, true, new Runnable() {
			public void run() {
				disbandView.display(selected);
			}
		});
		order(R.id.game_button_fortify, true, new Runnable() {
			public void run() {
				buildView.display(selected, Building.FORTIFICATION);
			}
		});
		order(R.id.game_button_tower, true, new Runnable() {
			public void run() {
				buildView.display(selected, Building.TOWER);
			}
		});
		// Purchase and the empire orders act on a province the player does not own; the empire
		// orders pass its owner to the panel.
		order(R.id.game_button_purchase, false, new Runnable() {
			public void run() {
				purchaseView.display(selected);
			}
		});
		order(R.id.game_button_support, false, new Runnable() {
			public void run() {
				supportView.display(selected.getOwner());
			}
		});
		order(R.id.game_button_espionage, false, new Runnable() {
			public void run() {
				espionageView.display(selected.getOwner());
				// A panel that stayed closed offered nothing, and offered turns that into the
				// refusal toast.
				offered(espionageView);
			}
		});
		order(R.id.game_button_sabotage, false, new Runnable() {
			public void run() {
				sabotageView.display(selected.getOwner());
				offered(sabotageView);
			}
		});
		order(R.id.game_button_diplomacy, false, new Runnable() {
			public void run() {
				diplomacyView.display(selected.getOwner());
				offered(diplomacyView);
			}
		});
		order(R.id.game_button_message, false, new Runnable() {
			public void run() {
				messageView.display(selected.getOwner());
			}
		});
		TabHost tabs = (TabHost) findViewById(R.id.game_menu_tabhost);
		tabs.setup();
		tabs.addTab(tabs.newTabSpec("diplomacy").setIndicator(getString(R.string.tab_diplomacy)).setContent(R.id.game_menu_tab_diplomacy));
		tabs.addTab(tabs.newTabSpec("messages").setIndicator(getString(R.string.tab_messages)).setContent(R.id.game_menu_tab_messages));
		tabs.addTab(tabs.newTabSpec("empire").setIndicator(getString(R.string.tab_empire)).setContent(R.id.game_menu_tab_entity));
		// Each tab title is recoloured through the platform title view inside its indicator.
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.menu_label_color));
		}
		// Toggling the menu refreshes the message list and the empire values, even when the menu
		// closes.
		findViewById(R.id.game_button_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				View menu = findViewById(R.id.game_view_menu);
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				showMessages();
				adjustView.display();
			}
		});
		findViewById(R.id.game_button_accept).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Answers are refused while waiting; otherwise the recorder's result decides. The
				// list is rebuilt either way, which also hides the detail view.
				entered(!isWaiting() && director.getRecorder().enterInquiry((Inquiry) notice, true), "InquiryAction");
				showMessages();
			}
		});
		findViewById(R.id.game_button_decline).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				entered(!isWaiting() && director.getRecorder().enterInquiry((Inquiry) notice, false), "InquiryAction");
				showMessages();
			}
		});
		findViewById(R.id.game_button_reply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Replying while waiting gives the refusal toast instead of opening the message
				// panel.
				if (isWaiting()) {
					entered(false, null);
					return;
				}
				findViewById(R.id.game_view_menu).setVisibility(View.GONE);
				messageView.display(notice.getSender());
			}
		});
		// A single alert if any notice of this turn is addressed to the player.
		tellNotices();
		if (ended) Toast.makeText(this, R.string.toast_finished, Toast.LENGTH_LONG).show();
		findViewById(R.id.game_button_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				onNext();
			}
		});
	}

	/**
	 * An order button runs its order for the selected province; the province orders only for the
	 * player's own, purchase and the empire orders only for another's or a neutral one.
	 */
	private void order(int id, final boolean own, final Runnable order) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// No selection means no order. A neutral province counts as not the player's own,
				// since its null owner differs from the player.
				if (selected != null && (selected.getOwner() == director.getEntity()) == own) order.run();
			}
		});
	}

	/**
	 * A panel that lists no option the player can afford stays closed, and the order is refused.
	 */
	private void offered(View panel) {
		// Checked right after display, which decides whether the panel is visible.
		if (panel.getVisibility() != View.VISIBLE) entered(false, null);
	}

	/**
	 * Shows the turn and the player's labels; the director holds the turn's world.
	 */
	private void setupTurn() {
		((TurnTextView) findViewById(R.id.game_view_turn_label)).setTurn(director.getWorld().getTurn());
		((TurnTextView) findViewById(R.id.game_view_turn_label)).setMaxTurn(director.getWorld().getGoal().getMaxTurn());
		((EntityTextView) findViewById(R.id.game_view_entity_label)).display(director.getEntity());
		// A new turn starts with no selection, so the province panel is hidden.
		selected = null;
		showLabels();
	}

	/**
	 * Refreshes money, moves and the province panel from the director, sets the button to End Turn
	 * only when no panel is queued or open, and passes the selection to the map for its highlight.
	 */
	private void showLabels() {
		Entity entity = director.getEntity();
		((TextView) findViewById(R.id.game_view_money_label)).setText(Texter.moneyText(entity.getMoney()));
		((TextView) findViewById(R.id.game_view_moves_label)).setText(Texter.movesText(entity.getMoves()));
		findViewById(R.id.game_view_province_panel).setVisibility(selected == null ? View.GONE : View.VISIBLE);
		if (selected != null) {
			((TextView) findViewById(R.id.game_view_province_name_label)).setText(selected.getName());
			((EntityTextView) findViewById(R.id.game_view_province_entity_label)).display(selected.getOwner());
			((TextView) findViewById(R.id.game_view_province_population_label)).setText(Texter.populationText(selected.getPopulation()));
			((TextView) findViewById(R.id.game_view_province_economy_label)).setText(Texter.economyText(selected.getEconomy()));
		}
		((Button) findViewById(R.id.game_button_next)).setText(panels.isEmpty() && !isPanelShown() ? R.string.button_end_turn_text : R.string.button_next_text);
		mapView.setSelected(selected);
	}

	/**
	 * The player's notices of the running turn: those made in the turn before, which came with
	 * this one, and those the player makes now.
	 */
	private NoticeList notices() {
		// Example: in turn 5 this returns the notices filed under turn 4.
		return director.getEntity().getNoticeList().getNoticesForTurn(director.getWorld().getTurn() - 1);
	}

	/**
	 * Lists the notices in the menu's Messages tab; choosing one shows it, with the answers to an
	 * inquiry addressed to the player and the reply to another's message.
	 */
	private void showMessages() {
		NoticeList notices = notices();
		LinearLayout list = (LinearLayout) findViewById(R.id.game_view_message_list);
		list.removeAllViews();
		for (int i = 0; i < notices.size(); i++) {
			final Notice item = notices.get(i);
			TextView row = new TextView(this);
			row.setPadding(4, 6, 4, 6);
			row.setTextColor(0xffeeeeee);
			// Only the first line of each text is listed, e.g. "A → B: first line".
			row.setText(item.getSender().getName() + " \u2192 " + item.getRecipient().getName() + ": " + item.getText().split("\n")[0]);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Entity entity = director.getEntity();
					notice = item;
					((TextView) findViewById(R.id.game_view_message_text)).setText(item.getSender().getName() + ":\n" + item.getText());
					// Answer buttons appear only for an inquiry addressed to the player; Reply
					// appears only for someone else's message, and only when messaging is allowed.
					boolean inquiry = item instanceof Inquiry && item.getRecipient() == entity;
					findViewById(R.id.game_button_accept).setVisibility(inquiry ? View.VISIBLE : View.GONE);
					findViewById(R.id.game_button_decline).setVisibility(inquiry ? View.VISIBLE : View.GONE);
					findViewById(R.id.game_button_reply).setVisibility(item instanceof Message && item.getSender() != entity
						&& !director.getWorld().getSetup().isNoMessaging() ? View.VISIBLE : View.GONE);
					findViewById(R.id.game_view_message_detail).setVisibility(View.VISIBLE);
				}
			});
			list.addView(row);
		}
		findViewById(R.id.game_view_message_none).setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
		// Rebuilding the list closes any open message detail.
		findViewById(R.id.game_view_message_detail).setVisibility(View.GONE);
	}

	/**
	 * Tells the player of the notices that came with the turn.
	 */
	private void tellNotices() {
		NoticeList notices = notices();
		for (int i = 0; i < notices.size(); i++) {
			// One alert however many notices arrived; notices the player sent do not count.
			if (notices.get(i).getRecipient() == director.getEntity()) {
				new AlertDialog.Builder(this)
					.setTitle(R.string.title_new_notices)
					.setMessage(R.string.text_new_notices)
					.setPositiveButton(R.string.button_ok_text, null)
					.show();
				return;
			}
		}
	}

	private void fire(String trigger) {
		// Orders and navigation report a trigger name here, and the tutorial decides whether it
		// advances.
		tutorialView.tutorial().handle(trigger);
	}

	public void onProvince(Province province) {
		soundPlayer.playProvinceSelection();
		// In target mode the tap chooses the destination, and the current selection stays as the
		// move's source.
		if (pickTarget) {
			pickTarget = false;
			moveView.display(selected, province);
			fire("Target");
		} else {
			selected = province;
			showLabels();
		}
	}

	public void onDrag() {
		fire("Drag");
	}

	/**
	 * Accepted orders are entered through the director's recorder; the labels then show what is
	 * left.
	 */
	private void entered(boolean accepted, String trigger) {
		if (accepted) {
			showLabels();
			// Callers pass a null trigger only together with accepted false, so fire is never
			// reached with null.
			fire(trigger);
		} else {
			Toast.makeText(this, R.string.toast_input, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Order panels report provinces and entities by their index in the world's lists.
	 */
	private Province province(int index) {
		return director.getWorld().getProvinceList().get(index);
	}

	private Entity entity(int index) {
		return director.getWorld().getEntityList().get(index);
	}

	/**
	 * Each panel callback enters its order only when its flag is set; otherwise the panel closed
	 * without an order and nothing happens.
	 */
	public void onActionMove(int source, int target, boolean accept, int military, boolean ruler) {
		if (accept) entered(director.getRecorder().enterMove(province(source), province(target), military, ruler), "MoveAction");
	}

	public void onActionRecruit(int source, boolean accept, int military) {
		if (accept) entered(director.getRecorder().enterRecruit(province(source), military), "RecruitAction");
	}

	public void onActionGather(int province, boolean active, long money) {
		if (active) entered(director.getRecorder().enterGather(province(province), money), "GatherAction");
	}

	public void onActionDisband(int province, boolean active, int military) {
		if (active) entered(director.getRecorder().enterDisband(province(province), military), "DisbandAction");
	}

	public void onActionPurchase(int source, boolean accept) {
		if (accept) entered(director.getRecorder().enterPurchase(province(source)), "PurchaseAction");
	}

	public void onActionSupport(int entity, boolean accept, long money) {
		if (accept) entered(director.getRecorder().enterSupport(entity(entity), money), "SupportAction");
	}

	public void onActionEspionage(int entity, boolean active, Espionage espionage) {
		if (active) entered(director.getRecorder().enterEspionage(entity(entity), espionage), "EspionageAction");
	}

	public void onActionSabotage(int entity, boolean accept, Sabotage sabotage) {
		if (accept) entered(director.getRecorder().enterSabotage(entity(entity), sabotage), "SabotageAction");
	}

	public void onActionDiplomacy(int entity, boolean active, DiplomacyRequest request) {
		if (active) entered(director.getRecorder().enterDiplomacy(entity(entity), request), "DiplomacyAction");
	}

	public void onActionCancel(int entity, boolean active) {
		if (active) entered(director.getRecorder().enterCancel(entity(entity)), "DiplomacyAction");
	}

	public void onActionMessage(int entity, boolean active, String text) {
		if (active) entered(director.getRecorder().enterMessage(entity(entity), text), "MessageAction");
	}

	public void onActionBuild(int province, Building building, boolean accept) {
		if (accept) entered(director.getRecorder().enterBuild(province(province), building), "BuildAction");
	}

	public void onActionAdjust(int taxRate, int spendingEconomy, int spendingMilitary) {
		// Unlike the panel callbacks, the adjust callback checks isWaiting itself before entering.
		entered(!isWaiting() && director.getRecorder().enterAdjust(taxRate, spendingEconomy, spendingMilitary), "AdjustAction");
	}

	/**
	 * True while the player's orders are in and the turn is awaited; the menu may still be read,
	 * but an order from it is refused.
	 */
	private boolean isWaiting() {
		return waitView.getVisibility() == View.VISIBLE;
	}

	/**
	 * True while a panel of the turn is open.
	 */
	private boolean isPanelShown() {
		return triggerView.getVisibility() == View.VISIBLE || incomeView.getVisibility() == View.VISIBLE || standingsPanel.getVisibility() == View.VISIBLE;
	}

	/**
	 * In the tutorial, Next acts only at a step that asks for it: one waiting for Next, or for the
	 * income that Next brings.
	 */
	private boolean isNextAsked() {
		Instruction instruction = tutorialView.tutorial().getInstruction();
		// No instruction means no tutorial step is active, so Next always acts.
		return instruction == null || "Next".equals(instruction.getTrigger()) || "Income".equals(instruction.getTrigger());
	}

	/**
	 * Closes the open panel and shows the next one of the turn; with none open and none left, ends
	 * the turn.
	 */
	private void onNext() {
		if (!isNextAsked()) return;
		boolean shown = isPanelShown();
		// The tutorial hears Next only when there is a panel to close or one to show.
		if (shown || !panels.isEmpty()) fire("Next");
		// Closes whichever panel is open before deciding what comes next.
		triggerView.display(null);
		incomeView.display(null);
		standingsPanel.setVisibility(View.GONE);
		if (!panels.isEmpty()) {
			// First in, first out: trigger events in the order they arrived, then the income, then
			// the standings.
			Object panel = panels.remove(0);
			if (panel == STANDINGS) {
				standingsPanel.setVisibility(View.VISIBLE);
				((StandingsView) findViewById(R.id.game_view_standings_table)).display(true);
				soundPlayer.playAudio(R.raw.audio_screen_standings);
			} else if (panel instanceof Finances) {
				incomeView.display((Finances) panel);
				soundPlayer.playAudio(R.raw.audio_screen_income);
				fire("Income");
			} else {
				triggerView.display((Event) panel);
				soundPlayer.playAudio(R.raw.audio_generic_event);
			}
			showLabels();
		} else if (shown) {
			showLabels();
		} else if (ended) {
			Toast.makeText(this, R.string.toast_finished, Toast.LENGTH_LONG).show();
		} else if (Settings.isConfirmEndTurn(this)) {
			// Asks for confirmation when the setting is on; No leaves the turn open.
			new AlertDialog.Builder(this)
				.setTitle(R.string.confirm_end_turn_title)
				.setMessage(R.string.confirm_end_turn_text)
				.setPositiveButton(R.string.button_yes_text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						endTurn();
					}
				})
				.setNegativeButton(R.string.button_no_text, null)
				.show();
		} else {
			endTurn();
		}
	}

	/**
	 * Submits the orders; the engine plays the turn with the computer players, or the player waits
	 * for the others.
	 */
	private void endTurn() {
		fire("Next");
		turn(true);
	}

	/**
	 * Shows the new turn, its events, the income booked and the standings; the end of the turn
	 * submits the orders first, the wait reads the world again. With no turn played, an ended game
	 * shows nothing new and a running one waits for the turn.
	 */
	private void turn(boolean end) {
		try {
			// endTurn submits the orders and plays the turn; reload rereads the world while
			// waiting. A null list means no new turn came.
			EventList events = end ? director.endTurn() : director.reload();
			if (events == null) {
				setupTurn();
				// Still the same turn: poll again until the server plays it, unless the game is
				// already over.
				if (!director.getWorld().getGoal().isReached()) poll.run();
				return;
			}
			soundPlayer.playAudio(R.raw.audio_game_turn_start);
			// Only announcement, economy and plague events get their own panel; other events are
			// not queued.
			for (int i = 0; events != null && i < events.size(); i++) {
				Event event = events.get(i);
				if (event instanceof AnnounceEvent || event instanceof EconomyEvent || event instanceof PlagueEvent) {
					panels.add(event);
				}
			}
			// The player's finances sit at the player's index in the entity list, e.g. the third
			// entity's income is element 2.
			panels.add(events.getFinances().get(director.getWorld().getEntityList().indexOf(director.getEntity())));
			panels.add(STANDINGS);
			setupTurn();
			// the menu closes over the new turn, its tabs then show the new turn
			findViewById(R.id.game_view_menu).setVisibility(View.GONE);
			showMessages();
			adjustView.display();
			fire("Turn");
			tellNotices();
			World world = director.getWorld();
			// A dead player only takes the game's ended state; the win check below runs only on
			// the turn the goal is first reached.
			if (!director.getEntity().isAlive()) {
				ended = world.getGoal().isReached();
				Toast.makeText(this, R.string.toast_dead, Toast.LENGTH_LONG).show();
			} else if (!ended && world.getGoal().isReached()) {
				ended = true;
				Toast.makeText(this, R.string.toast_goal, Toast.LENGTH_LONG).show();
				soundPlayer.playMusic(R.raw.music_game_end_fanfare);
				// The win is counted when the top standing's entity name equals the player's name.
				if (world.getGoal().getEntityStandings().get(0).getEntity().getName().equals(director.getEntity().getName())) {
					Statistic statistic = StatisticLoader.getStatistic(this);
					statistic.setGamesWon(statistic.getGamesWon() + 1);
					StatisticLoader.persistStatistic(this, statistic);
				}
			}
		} catch (Exception e) {
			// Failures are only logged, and the screen stays on the old turn.
			logger.log(Level.SEVERE, "Turn error.", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// songListPlayer is null when loading failed.
		if (songListPlayer != null && Settings.isPlayMusic(this)) songListPlayer.play();
	}

	/**
	 * Leaving the screen saves the game, for Continue.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (songListPlayer == null) return;
		songListPlayer.pause();
		// Only single-player games are saved locally; any other control returns here.
		if (!(manager.getControl() instanceof TurnSingleControl)) return;
		try {
			Output output = Storage.getOutput(this);
			((TurnSingleControl) manager.getControl()).save(output);
			output.close();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Game saving error.", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (songListPlayer == null) return;
		// Stops the poll so it does not run after the views are gone, and clears the wait display
		// before releasing the players and the art.
		handler.removeCallbacks(poll);
		waitView.display(null);
		songListPlayer.release();
		soundPlayer.release();
		tutorialView.cleanup();
		((StandingsView) findViewById(R.id.game_view_standings_table)).cleanup();
		triggerView.cleanup();
		itemResource.recycle();
		flagResource.recycle();
	}

}
