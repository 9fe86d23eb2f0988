/*
 * Lists wall messages, with each row showing the author beside an icon, the posting time and the
 * text. setup must run first. It stores the icon, installs an empty list so the adapter can count
 * rows before any data arrives, and attaches the adapter. refresh swaps in a new list and tells
 * the adapter to redraw. Rows are ItemViews filled by index from the current list, and both inner
 * classes read the outer view's fields directly.
 */
package com.fentador.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvovex.lib.comm.wall.model.WallMessage;
import com.elvovex.lib.comm.wall.model.WallMessageList;

public class WallListView extends ListView {

	private Bitmap userIcon;
	private WallMessageList messages;
	
	public WallListView(Context context) {
		super(context);
	}

	public WallListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	void setup(Bitmap userIcon) {
		this.userIcon = userIcon;
		this.messages = new WallMessageList();
		this.setAdapter(new ListAdapter(this.getContext()));
		// A black selector matches the black row background, so pressed or selected rows don't
		// visibly change.
		this.setSelector(new ColorDrawable(0xff000000));
	}
	
	void refresh(WallMessageList messages) {
		this.messages = messages;
		((ListAdapter) this.getAdapter()).notifyDataSetChanged();
	}
	
	void cleanup() {
		this.messages = null;
		this.userIcon = null;
	}
	
	private class ListAdapter extends BaseAdapter {

		private Context context;

		public ListAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return messages.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows get their message through ItemView.setIndex, not
			// through this value.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemView itemView;
			// Recycled rows are cast back to ItemView and only re-filled, so the row layout is
			// built only for new views.
			if (convertView == null) {
				itemView = new ItemView(this.context);
			}
			else {
				itemView = (ItemView) convertView;
			}
			itemView.setIndex(position);
			return itemView;
		}
		
	}
	
	private class ItemView extends LinearLayout {
		private TextView userView;
		private TextView timeView;
		private TextView textView;
		
		public ItemView(Context context) {
			super(context);
			setOrientation(LinearLayout.VERTICAL);
			// Rows fill the list's width and are only as tall as their text.
			setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			setBackgroundColor(0xff000000);
			
			LinearLayout headPanel = new LinearLayout(context);
			headPanel.setOrientation(HORIZONTAL);
			headPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			addView(headPanel);
			
			userView = new TextView(context);
			// Zero width with weight 1 lets the author name take whatever width the time label
			// leaves.
			userView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// Every row shows the same icon that was passed to setup, left of the name.
			userView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(userIcon), null, null, null);
			userView.setTextSize(10);
			userView.setTextColor(0xffe0e0e0);
			headPanel.addView(userView);
			
			timeView = new TextView(context);
			timeView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			timeView.setTextSize(10);
			timeView.setTextColor(0xffe0e0e0);
			headPanel.addView(timeView);
			
			textView = new TextView(context);
			textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setTextSize(12);
			textView.setTextColor(0xfff0f0f0);
			addView(textView);

		}
		
		public void setIndex(int index) {
			WallMessage message = messages.get(index);
			// A leading space separates the name from the icon; a message without an account shows
			// "<unknown>".
			userView.setText(message.getAccount() != null ? " " + message.getAccount().getUsername() : " <unknown>");
			// The time is formatted in local time as month, day, year and a 24-hour clock.
			timeView.setText(message.getDateTime().formatLocal("MMM d, yyyy 'at' HH:mm"));
			textView.setText(message.getText());
		}
	};

}
