/*
 * Lists games in three consecutive sections: playing, ready and eliminated. Each row shows a rated
 * icon, name, status, turn and time left to the next turn. update swaps in the three lists and
 * refreshes the adapter, while getGame and getStatus map a flat list position back to a section.
 * From startup until cleanup, a low-priority thread posts a redraw to the UI thread about every
 * 900 ms so countdowns tick. setup must run first, since it creates the adapter and the handler
 * the thread posts to.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.fentador.core.control.GameUtil;
import com.fentador.core.control.Texter;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameList;

import java.util.logging.Level;
import java.util.logging.Logger;

public class GameListView extends ListView implements Runnable {
	
	//////////////////////////////////////////////////////////////////////////////////// members
	
	// logger
	private static final Logger logger = Logger.getLogger("com.fentador.android");

	// game status
	private static final int STATUS_PLAYING = 1;
	private static final int STATUS_READY = 2;
	private static final int STATUS_ELIMINATED = 3;

	// on game listener
	private OnGameListener listener;
	
	// view updater
	private Handler handler;
	/**
	 * The running updater; run loops only while this field still refers to its own thread, so
	 * clearing or replacing it stops the loop.
	 */
	private Thread thread;
	
	// data
	private long timeDifference = 0;
	/**
	 * Lists start empty so counts and lookups work before the first update; timeDifference is
	 * added to the local clock when computing time left.
	 */
	private GameList gamesPlaying = new GameList();
    private GameList gamesReady = new GameList();
    private GameList gamesEliminated = new GameList();
	
	//////////////////////////////////////////////////////////////////////////////////// constructors
	
	/*
	 * Constructors.
	 */
	public GameListView(Context context) {
		super(context);
	}
	public GameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//////////////////////////////////////////////////////////////////////////////////// operations

	/**
	 * Sets up the view.
	 */
	public void setup() {
		// adapter
		this.setAdapter(new ListAdapter(this.getContext()));

		// add on selection click handler
		this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A click passes on only the game at that position; the listener must be set before
			// the first click.
			public void onItemClick(AdapterView parent, View view, int index, long id) {
				listener.onGame(getGame(index));
			}
		});
		
		// items don't take focus, so the list selection stays visible
		this.setItemsCanFocus(false);

		// set selector color
		this.setSelector(new PaintDrawable(0xFF08B1EF));
		
		// handler
		this.handler = new Handler();
	}

	/**
	 * Updates the view with new data.
	 */
	public void update(long timeDifference, GameList gamesPlaying, GameList gamesReady, GameList gamesEliminated) {
		// The lists are kept by reference and the adapter is told to rebuild its rows.
		this.timeDifference = timeDifference;
		this.gamesPlaying = gamesPlaying;
		this.gamesReady = gamesReady;
		this.gamesEliminated = gamesEliminated;
		((ListAdapter) getAdapter()).notifyDataSetChanged();
	}

	public Game getGame(int index) {
		// Positions run through playing, then ready, then eliminated: with 2 playing and 3 ready,
		// position 4 maps to ready index 2 and position 6 to eliminated index 1.
		if (index < this.gamesPlaying.size()) {
			return this.gamesPlaying.get(index);
		} else if (index < this.gamesPlaying.size() + this.gamesReady.size()) {
			int readyIndex = index - this.gamesPlaying.size();
			return this.gamesReady.get(readyIndex);
		} else {
			int finishedIndex = index - this.gamesPlaying.size() - this.gamesReady.size();
			return this.gamesEliminated.get(finishedIndex);
		}
	}
	
    public int getGameCount() {
    	// Any null list makes the count zero, so the adapter shows no rows.
    	if (this.gamesPlaying != null && gamesReady != null && this.gamesEliminated != null) {
    		return this.gamesPlaying.size() + gamesReady.size() + this.gamesEliminated.size();
    	} else {
    		return 0;
    	}
    }
    
    public int getStatus(int index) {
    	// Uses the same section boundaries as getGame, so the two must change together.
    	if (index < this.gamesPlaying.size()) {
    		return STATUS_PLAYING;
    	} else if (index < this.gamesPlaying.size() + this.gamesReady.size()) {
    		return STATUS_READY;
    	} else {
    		return STATUS_ELIMINATED;
    	}
    }
	
	/////////////////////////////////////////////////////////////////////////////// support methods
	
	/**
	 * Start up the view update thread.
	 */
	public void startup() {
		// Resets the data before starting, so old rows are not shown while the first update is
		// pending.
		this.timeDifference = 0;
		this.gamesPlaying = new GameList();
		this.gamesReady = new GameList();
		this.gamesEliminated = new GameList();
		((ListAdapter) getAdapter()).notifyDataSetChanged();

		// start the view update thread
		thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**
	 * The thread method for the running view.
     */
	public void run() {
		// invalidateViews must run on the UI thread, so the loop only posts this runnable through
		// the handler created in setup.
		final Runnable updater = new Runnable() {
			public void run() {
				invalidateViews();				
			}
		};
		Thread thisThread = Thread.currentThread();
		// Comparing against the field lets cleanup, or a later startup that replaces it, end this
		// loop after the current sleep.
		while (thread == thisThread) {
			handler.post(updater);
			
			// just sleep for a while
			try { Thread.sleep(900); } catch (InterruptedException e) { logger.log(Level.WARNING, "Threading problem.", e); }
		}
	}

	/**
	 * Only clears the field; the thread notices at its next loop check, up to about 900 ms later.
	 */
	public void cleanup() {
		// stop the view update thread
		this.thread = null;
	}
	
	/**
	 * Returns the on game listener attached.
	 * @return the on game listener attached.
	 */
	public OnGameListener getOnGameListener() {
		return listener;
	}

	/**
	 * Sets the on game listener.
	 */
	public void setOnGameListener(OnGameListener listener) {
		this.listener = listener;
	}

	
	/////////////////////////////////////////////////////////////////////////////////// adapter class

	/*
	 * List adapter for this list.
	 */
	private class ListAdapter extends BaseAdapter {
		private Context context;
		
		public ListAdapter(Context context) {
			this.context = context;
		}
		
		public int getCount() {
			return getGameCount();
		}

		public Object getItem(int position) {
			// Items are identified by position alone; rows fetch their game through getGame.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// reuse the item view if possible
			final ItemView itemView;
			// Recycled rows are ItemViews made by this adapter and are refilled for the new
			// position.
			if (convertView == null) {
				itemView = new ItemView(this.context);
			} else {
				itemView = (ItemView) convertView;
			}
			itemView.setIndex(position);
			return itemView;
		}
	}

	/*
	 * Custom view for each item displayed in the list.
	 */
	private class ItemView extends LinearLayout {
		private TextView nameView;
		private TextView statusView;
		private TextView turnView;
		private TextView timeView;
		private ImageView ratedIcon;

		public ItemView(Context context) {
			super(context);
			
			this.setOrientation(VERTICAL);
			this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

			// head panel and layout
			LinearLayout headPanel = new LinearLayout(context);
			headPanel.setOrientation(HORIZONTAL);
			headPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			this.addView(headPanel);
			
			// fill in rated icon
			ratedIcon = new ImageView(context);
			ratedIcon.setLayoutParams(new LinearLayout.LayoutParams(14, 16));
			ratedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_rated));
			headPanel.addView(ratedIcon);
			
			// fill in name
			nameView = new TextView(context);
			// The name takes the width left over by the fixed status, turn, time and spacer
			// columns through its weight of 1.
			nameView.setLayoutParams(new LinearLayout.LayoutParams(0, 18, 1));
			nameView.setTextSize(12);
			nameView.setTextColor(0xFFD0D0D0);
			headPanel.addView(nameView);
			
			// fill in info
			statusView = new TextView(context);
			statusView.setLayoutParams(new LinearLayout.LayoutParams(50, 18));
			statusView.setTextSize(12);
			headPanel.addView(statusView);
			
			// fill in turn
			turnView = new TextView(context);
			turnView.setLayoutParams(new LinearLayout.LayoutParams(30, 18));
			turnView.setTextSize(12);
			turnView.setTextColor(0xFFD0D0D0);
			headPanel.addView(turnView);

			// fill in time
			timeView = new TextView(context);
			timeView.setLayoutParams(new LinearLayout.LayoutParams(80, 18));
			timeView.setGravity(Gravity.RIGHT);
			timeView.setTextSize(12);
			headPanel.addView(timeView);
			
			// spacer
			View spacer = new View(context);
			spacer.setLayoutParams(new LinearLayout.LayoutParams(8, 18));
			headPanel.addView(spacer);
		}

		/**
		 * Resets every field for the position, since a recycled row may still show another game.
		 */
		public void setIndex(int index) {
			Game game = getGame(index);
			this.nameView.setText(game.getName());
			this.ratedIcon.setVisibility(game.getCondition().isOn(GameUtil.CONDITION_BIT_RATED) ? VISIBLE : GONE);
			
			// turn or setup
			int turn = GameUtil.getTurn(game);
			// Turn 0 means setup: status and turn are hidden and the time column shows the setup
			// label instead.
			if (turn == 0) {
				// game in setup phase
				this.statusView.setVisibility(GONE);
				this.turnView.setVisibility(GONE);
				this.timeView.setText(getResources().getString(R.string.label_status_setup));
				this.timeView.setTextColor(0xFFD0D0D0);
			} else {
				int status = getStatus(index);
				if (status == STATUS_PLAYING) {
					this.statusView.setText(getResources().getString(R.string.label_status_play));
					this.statusView.setTextColor(0xFFD07070);
				} else if (status == STATUS_READY) {
					this.statusView.setText(getResources().getString(R.string.label_status_done));
					this.statusView.setTextColor(0xFF70D070);
				} else if (status == STATUS_ELIMINATED) {
					this.statusView.setText(getResources().getString(R.string.label_status_dead));
					this.statusView.setTextColor(0xFFD0D0D0);
				}
				this.statusView.setVisibility(VISIBLE);
				
				// turn
				this.turnView.setText("T" + GameUtil.getTurn(game));
				this.turnView.setVisibility(VISIBLE);
				
				// end or time left
				if (game.getCondition().isOn(GameUtil.CONDITION_BIT_ENDED)) {
					// game has ended
					this.timeView.setText(getResources().getString(R.string.label_status_ended));
					this.timeView.setTextColor(0xFFD0D0D0);
				} else {
					// Time left uses the local clock corrected by timeDifference: next turn at
					// 100000 ms, local time 40000 and a difference of 5000 leave 55000 ms.
					long timeLeft = GameUtil.getNextTurn(game).getTimestamp() - (System.currentTimeMillis() + timeDifference);
					if (timeLeft >= 0) {
						this.timeView.setText(Texter.timeLeftText(timeLeft));
						// Under 15 minutes (900000 ms) the time takes the same colour as the
						// playing status, except for eliminated games, which keep the plain
						// colour.
						if (status == STATUS_ELIMINATED || timeLeft >= 15*60*1000) {
							this.timeView.setTextColor(0xFFD0D0D0);
						} else {
							this.timeView.setTextColor(0xFFD07070);
						}
					} else {
						// A passed deadline shows the updating label instead of a negative time.
						this.timeView.setText(getResources().getString(R.string.label_updating));
						this.timeView.setTextColor(0xFFD07070);
					}
				}
			}
		}
	}

	
	////////////////////////////////////////////////////////////////////////////////////////// classes

	/**
	 * Listener for game selection events performed in this view.
	 * @see GameListView#setOnGameListener(OnGameListener).
	 */
	public interface OnGameListener {
		public void onGame(Game game);
	}

}
