/*
 * Shows one multiplayer game and runs the player's actions on it. onCreate reads the realm and
 * game ids from the intent and wires the buttons. load runs on every onResume and after start or
 * reset; it fetches the manager, game and turn manager on a worker, then sets the texts, button
 * visibility and wall. The buttons go through act, with reset and delete first passing a yes/no
 * dialog, and Play hands the loaded turn manager to GameActivity through its static field.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentador.android.control.Settings;
import com.fentador.android.view.AndroidWorker;
import com.fentador.android.view.WallManagerView;
import com.fentador.core.control.GameUtil;
import com.fentador.core.control.Texter;
import com.elvovex.lib.play.game.control.impl.turn.TurnManager;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.mode.control.impl.direct.DirectManager;

/**
 * One multiplayer game: its state and wall, and what the player can do with it: play the turn,
 * take back the orders sent, start it or delete it (host), leave it before it starts.
 */
public class MultiViewActivity extends Activity {

	private long realmId;
	private long gameId;
	/**
	 * manager, game and turnManager are only filled by load's background work; the buttons and act
	 * use whatever the last load left here.
	 */
	private DirectManager manager;
	private Game game;
	private TurnManager turnManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_multi_view);

		// A missing extra reads as 0.
		realmId = getIntent().getLongExtra(MultiViewActivity.class.getPackage().getName() + ".Manager", 0);
		gameId = getIntent().getLongExtra(MultiViewActivity.class.getPackage().getName() + ".Game", 0);

		findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// GameActivity takes the turn manager from its static field rather than from the
				// intent, so the field is set just before that screen starts.
				GameActivity.manager = turnManager;
				startActivity(new Intent(MultiViewActivity.this, GameActivity.class));
			}
		});
		findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				act(0);
			}
		});
		findViewById(R.id.button_reset).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				confirm(R.string.confirm_reset_orders_title, R.string.confirm_reset_orders_text, 1);
			}
		});
		findViewById(R.id.button_disjoin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Leaving a game runs without a confirmation, unlike reset and delete.
				act(2);
			}
		});
		findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				confirm(R.string.confirm_delete_game_title, R.string.confirm_delete_multi_game_text, 3);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!((MainApp) getApplicationContext()).isValid()) {
			finish();
		}
		else {
			// Loading on each resume also refreshes the game after the player returns from
			// GameActivity.
			load();
		}
	}

	/** Loads the game and shows it with the actions open to the player. */
	private void load() {
		new AndroidWorker(this) {
			@Override
			public Object work() throws Exception {
				manager = (DirectManager) ((MainApp) getApplicationContext()).getCoordinator().getModeManager(realmId);
				game = manager.getGame(gameId);
				turnManager = (TurnManager) manager.getGameManager(game);
				return game;
			}
			@Override
			public void show(Object result) {
				// Turn 0 means the game is still being set up. The status text shows setup, Start
				// shows for the host and Leave for anyone else, and Play and Reset stay hidden.
				int turn = GameUtil.getTurn(game);
				boolean host = manager.getAccount().equals(game.getHost());
				// On a running turn the status reads the turn number and the time from now to the
				// next turn's timestamp. That time is fixed when the game loads and only changes
				// on the next load.
				boolean ended = game.getCondition().isOn(GameUtil.CONDITION_BIT_ENDED);
				((TextView) findViewById(R.id.activity_title)).setText(game.getName());
				((TextView) findViewById(R.id.label_turn_time)).setText(Texter.turnTimeText(GameUtil.getTurnTime(game)));
				((TextView) findViewById(R.id.text_view_time)).setText(turn == 0 ? getString(R.string.label_status_setup)
					: ended ? getString(R.string.label_status_ended)
					: getString(R.string.label_turn) + " " + turn + ", " + getString(R.string.label_time_left) + " "
						+ Texter.timeLeftText(GameUtil.getNextTurn(game).getTimestamp() - System.currentTimeMillis()));
				// Past setup Play always shows, while Reset also needs the game not to have ended,
				// and Delete shows for the host whatever the turn. For example, a host on turn 3
				// of a running game sees Play, Reset and Delete.
				findViewById(R.id.button_play).setVisibility(turn > 0 ? View.VISIBLE : View.GONE);
				findViewById(R.id.button_reset).setVisibility(turn > 0 && !ended ? View.VISIBLE : View.GONE);
				findViewById(R.id.button_start).setVisibility(turn == 0 && host ? View.VISIBLE : View.GONE);
				findViewById(R.id.button_disjoin).setVisibility(turn == 0 && !host ? View.VISIBLE : View.GONE);
				findViewById(R.id.button_delete).setVisibility(host ? View.VISIBLE : View.GONE);
				WallManagerView wallView = (WallManagerView) findViewById(R.id.wall_panel);
				wallView.setup(manager.getWallManager(game), BitmapFactory.decodeResource(getResources(), R.drawable.avatar));
				wallView.refresh();
			}
			@Override
			public void onError() {
				// If the game can't be loaded, the screen closes.
				finish();
			}
		}.start();
	}

	/**
	 * Only the Yes button runs the action; No has no listener and just closes the dialog.
	 */
	private void confirm(int title, int text, final int action) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(text)
			.setPositiveButton(R.string.button_yes_text, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					act(action);
				}
			})
			.setNegativeButton(R.string.button_no_text, null).show();
	}

	/** Runs an action on the server: 0 start, 1 reset the orders, 2 disjoin, 3 delete. */
	private void act(final int action) {
		new AndroidWorker(this) {
			@Override
			public Object work() throws Exception {
				// Any code other than 0, 1 or 2 falls through to deleting the game.
				if (action == 0) turnManager.start();
				else if (action == 1) turnManager.getControl().reset(manager.getSession().getLogon(), game);
				else if (action == 2) manager.getControl().disjoinGame(manager.getSession().getLogon(), game, manager.getAccount());
				else manager.getControl().deleteGame(manager.getSession().getLogon(), game);
				return null;
			}
			@Override
			public void show(Object result) {
				// After leaving or deleting (2 and 3) the screen closes; after start or reset it
				// loads again to show the new turn and buttons.
				if (action >= 2) finish();
				else load();
			}
			// A failed action is ignored and the screen stays as it was.
			@Override
			public void onError() {}
		}.start();
	}

	public void onClickBack(View view) {
		finish();
	}
}
