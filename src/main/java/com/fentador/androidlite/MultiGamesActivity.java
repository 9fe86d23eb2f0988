/*
 * Shows the player's multiplayer games in a GameListView and routes taps: a game opens
 * MultiViewActivity with the realm and game ids as extras, while Join and Chat open their own
 * screens. Each onResume either closes the screen when the application reports itself invalid, or
 * starts the list and fetches three game lists plus a clock offset on a background worker. onPause
 * cleans the list up again.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fentador.android.control.Settings;
import com.fentador.android.view.AndroidWorker;
import com.fentador.android.view.GameListView;
import com.fentador.core.control.GameUtil;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;
import com.elvovex.lib.play.mode.control.ModeManager;

/**
 * The player's multiplayer games; a game opens its view, Join lists the games to join.
 */
public class MultiGamesActivity extends Activity implements GameListView.OnGameListener {

	/** My realm. */
	private long realmId = 1;

	private GameListView gameListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_multi_games);

		gameListView = (GameListView) findViewById(R.id.game_list);
		gameListView.setup();
		gameListView.setOnGameListener(this);

		findViewById(R.id.button_join).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(MultiGamesActivity.this, MultiJoinActivity.class));
			}
		});
		findViewById(R.id.button_chat).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(MultiGamesActivity.this, MultiChatActivity.class));
			}
		});
	}

	public void onGame(Game game) {
		Intent intent = new Intent(this, MultiViewActivity.class);
		// The extra keys are the package name plus ".Manager" and ".Game", the same keys
		// MultiViewActivity reads back, so the two must change together. realmId travels under the
		// Manager key.
		intent.putExtra(MultiViewActivity.class.getPackage().getName() + ".Manager", realmId);
		intent.putExtra(MultiViewActivity.class.getPackage().getName() + ".Game", game.getId());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!((MainApp) getApplicationContext()).isValid()) {
			finish();
		}
		else {
			// startup here is matched by cleanup in onPause.
			gameListView.startup();
			new AndroidWorker(this) {
				@Override
				public Object work() throws Exception {
					ModeManager manager = ((MainApp) getApplicationContext()).getCoordinator().getModeManager(realmId);
					// my games by my status in them: to play, orders in, empire dead
					BitGroup ready = new BitGroup(), eliminated = new BitGroup(), both = new BitGroup();
					ready.setOn(GameUtil.PLAYER_STATUS_BIT_READY, true);
					eliminated.setOn(GameUtil.PLAYER_STATUS_BIT_ELIMINATED, true);
					both.setOn(GameUtil.PLAYER_STATUS_BIT_READY, true);
					both.setOn(GameUtil.PLAYER_STATUS_BIT_ELIMINATED, true);
					// Each query passes a group of status bits and a second group to match them
					// against. Playing passes no bits against both ready and eliminated, done
					// passes ready against both, and dead passes eliminated against eliminated
					// alone, giving the three groups named above.
					GameList playing = manager.getControl().getGameList(manager.getSession().getLogon(), manager.getAccount(), new BitGroup(), both, 0, 100);
					GameList done = manager.getControl().getGameList(manager.getSession().getLogon(), manager.getAccount(), ready, both, 0, 100);
					GameList dead = manager.getControl().getGameList(manager.getSession().getLogon(), manager.getAccount(), eliminated, eliminated, 0, 100);
					// Server time minus device time: with the server at 5000 ms and the device at
					// 4200 ms the offset is 800, which goes to the list with the games.
					long timeDifference = manager.getControl().getTime() - System.currentTimeMillis();
					return new Object[] {new Long(timeDifference), playing, done, dead};
				}
				@Override
				public void show(Object result) {
					// The casts here follow the array order built in work: offset, then playing,
					// done and dead.
					Object[] data = (Object[]) result;
					gameListView.update((Long) data[0], (GameList) data[1], (GameList) data[2], (GameList) data[3]);
				}
				// A failed fetch is ignored and the list keeps what it showed.
				@Override
				public void onError() {}
			}.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameListView.cleanup();
	}

	public void onClickBack(View view) {
		finish();
	}
}
