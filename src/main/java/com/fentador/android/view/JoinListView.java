/*
 * Shows a list of games to join, one two-row entry per game, and reports a tapped game to a
 * registered listener. setup() must run first: it installs the adapter that update() later casts
 * and notifies, and the click handler that calls the listener. The adapter reads its count and
 * rows straight from the view's current GameList, so update() only swaps the list and requests a
 * redraw. Each visible row is a reused ItemView refilled by setIndex for its position.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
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

public class JoinListView extends ListView {
	/**
	 * Must be set before the first tap, because the click handler calls it without a null check
	 * and a tap with no listener throws NullPointerException.
	 */
	private OnGameListener listener;
	
	/**
	 * Starts as an empty list, so the adapter reports zero rows before the first update().
	 */
	private GameList games = new GameList();
	
	public JoinListView(Context context) {
		super(context);
	}

	public JoinListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup() {
		setAdapter(new ListAdapter(this.getContext()));

		setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
            	listener.onGame(getGame(position));
            }
        });
		
		setItemsCanFocus(false);
		// Opaque blue, given as ARGB, drawn behind the pressed or selected row.
		setSelector(new PaintDrawable(0xff08b1ef));
	}
	
	/**
	 * Keeps the passed list by reference, not a copy. Calling this before setup() throws
	 * NullPointerException, because getAdapter() is still null.
	 */
	public void update(GameList games) {
		this.games = games;
		
		// notify that things has changed!
		((ListAdapter)getAdapter()).notifyDataSetChanged();
	}
	
	private class ListAdapter extends BaseAdapter {
		private Context context;

		public ListAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return JoinListView.this.getGameCount();
		}

		/**
		 * Returns the position itself, not the Game; code that needs the game calls
		 * getGame(position), as the click handler does.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reusing convertView works because every row this adapter creates is an ItemView.
		 * setIndex overwrites every field, so no data from the previously shown game remains.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView itemView;
			if (convertView == null) {
				itemView = new ItemView(context);
			} else {
				itemView = (ItemView)convertView;
			}

			itemView.setIndex(position);
			return itemView;
		}
	}

	private class ItemView extends LinearLayout {
		private TextView nameView;
		private TextView mapView;
		private TextView turnView;
		private ImageView privateIcon;
		private ImageView ratedIcon;
		private TextView statusView;
		private TextView typeView;
		private TextView turnTimeView;
		private TextView playersView;
		
		public ItemView(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			
			// first row
			LinearLayout panel1 = new LinearLayout(context);
			panel1.setOrientation(LinearLayout.HORIZONTAL);
			panel1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			addView(panel1);
			
			privateIcon = new ImageView(context);
			// Sizes given as plain ints are pixels, not density-independent units, so these 14 by
			// 16 icon boxes do not scale with screen density.
			privateIcon.setLayoutParams(new LinearLayout.LayoutParams(14, 16));
			privateIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_private));
			panel1.addView(privateIcon);
			
			ratedIcon = new ImageView(context);
			ratedIcon.setLayoutParams(new LinearLayout.LayoutParams(14, 16));
			ratedIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_rated));
			panel1.addView(ratedIcon);
			
			nameView = new TextView(context);
			// Width 0 with weight 1 gives the name whatever width the fixed columns to its right
			// leave over; typeView uses the same rule on the second row.
			nameView.setLayoutParams(new LinearLayout.LayoutParams(0, 18, 1));
			nameView.setTextSize(12);
			nameView.setTextColor(0xffd0d0d0);
			panel1.addView(nameView);

			mapView = new TextView(context);
			mapView.setLayoutParams(new LinearLayout.LayoutParams(80, 18));
			mapView.setTextSize(12);
			mapView.setTextColor(0xffd0d0d0);
			panel1.addView(mapView);

			turnView = new TextView(context);
			turnView.setLayoutParams(new LinearLayout.LayoutParams(30, 18));
			turnView.setTextSize(12);
			turnView.setTextColor(0xffd0d0d0);
			panel1.addView(turnView);
			
			// No text color is set here because setIndex sets one on every bind, depending on
			// whether the game has started.
			statusView = new TextView(context);
			statusView.setLayoutParams(new LinearLayout.LayoutParams(50, 18));
			statusView.setTextSize(12);
			statusView.setGravity(Gravity.RIGHT);
			panel1.addView(statusView);

			// blank spot
			View blank1 = new View(context);
			blank1.setLayoutParams(new LinearLayout.LayoutParams(8, 18));
			panel1.addView(blank1);
			
			// 2nd row
			LinearLayout panel2 = new LinearLayout(context);
			panel2.setOrientation(LinearLayout.HORIZONTAL);
			panel2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			addView(panel2);

			typeView = new TextView(context);
			typeView.setLayoutParams(new LinearLayout.LayoutParams(0, 18, 1));
			typeView.setTextSize(12);
			typeView.setTextColor(0xffd0d0d0);
			panel2.addView(typeView);

			turnTimeView = new TextView(context);
			turnTimeView.setLayoutParams(new LinearLayout.LayoutParams(80, 18));
			turnTimeView.setTextSize(12);
			turnTimeView.setTextColor(0xffd0d0d0);
			panel2.addView(turnTimeView);

			playersView = new TextView(context);
			playersView.setLayoutParams(new LinearLayout.LayoutParams(80, 18));
			playersView.setTextSize(12);
			playersView.setTextColor(0xffd0d0d0);
			playersView.setGravity(Gravity.RIGHT);
			panel2.addView(playersView);
		
			// blank spot
			View blank2 = new View(context);
			blank2.setLayoutParams(new LinearLayout.LayoutParams(8, 18));
			panel2.addView(blank2);
		}
		
		public void setIndex(int index) {
			Game game = JoinListView.this.getGame(index);
			nameView.setText(game.getName());
			mapView.setText(game.getScenario());
			// The icons use GONE, so a game without a password or rating shifts the name left
			// instead of leaving a gap.
			privateIcon.setVisibility(game.isPassword() ? View.VISIBLE : View.GONE);
			ratedIcon.setVisibility(game.getCondition().isOn(GameUtil.CONDITION_BIT_RATED) ? View.VISIBLE : View.GONE);
			int turn = GameUtil.getTurn(game);
			// Turn 0 shows the setup status in red. Any other turn shows the started status in
			// green plus a turn label; for example, turn 7 becomes "T7".
			if (turn == 0) {
				statusView.setText(this.getResources().getString(com.fentador.androidlib.R.string.label_status_setup));
				statusView.setTextColor(0xffd07070);
				// Unlike the icons' GONE, INVISIBLE keeps the 30 pixel slot, so the status column
				// stays aligned with the rows of started games.
				turnView.setVisibility(View.INVISIBLE);
			} else {
				statusView.setText(this.getResources().getString(com.fentador.androidlib.R.string.label_status_started));
				statusView.setTextColor(0xff70d070);
				turnView.setText("T" + turn);
				turnView.setVisibility(View.VISIBLE);
			}
			typeView.setText(game.getObjective());
			turnTimeView.setText(Texter.turnTimeText(GameUtil.getTurnTime(game)));
			// Joins the label, a colon, game.getPlayers() and GameUtil.getPlayers(game) with a
			// slash; with values 3 and 6 the text ends in ": 3/6".
			playersView.setText(this.getResources().getString(com.fentador.androidlib.R.string.label_players) + ": " + game.getPlayers() + "/" + GameUtil.getPlayers(game));
		}
	}

	public Game getGame(int index) {
		return games.get(index);
	}

	public int getGameCount() {
		return games.size();
	}

	public OnGameListener getOnGameListener() {
		return listener;
	}

	public void setOnGameListener(OnGameListener listener) {
		this.listener = listener;
	}
	
	public interface OnGameListener {
		
		public void onGame(Game game);
	}
}
