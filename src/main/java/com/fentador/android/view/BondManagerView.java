/*
 * Friend list panel. setFriendList rebuilds one tappable text row per account and shows the "none"
 * label when the list is empty. setup wires the write and add-friend buttons, and must run after
 * the layout is inflated because it finds them by id. Every tap only calls the listener, so the
 * listener must be set before the user can tap.
 */
package com.fentador.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.androidlib.R;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;

/**
 * The friends: a tap on a friend reports the account; write and add friend go to the listener.
 * Blocks are set in the user dialog.
 */
public class BondManagerView extends LinearLayout {

	private AccountList friends = new AccountList();
	private OnBondListener listener;

	public BondManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup() {
		findViewById(R.id.bond_button_write).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onWrite();
			}
		});
		findViewById(R.id.bond_button_add_friend).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onAddFriend();
			}
		});
	}

	public AccountList getFriendList() {
		return friends;
	}

	/**
	 * Keeps the given list by reference, so getFriendList returns that same list; later changes to
	 * it are not shown until setFriendList runs again.
	 */
	public void setFriendList(AccountList friends) {
		this.friends = friends;
		findViewById(R.id.bond_none).setVisibility(friends.size() > 0 ? GONE : VISIBLE);
		LinearLayout list = (LinearLayout) findViewById(R.id.bond_list);
		list.removeAllViews();
		for (int i = 0; i < friends.size(); i++) {
			// A final copy for each row makes every click report its own account rather than the
			// loop's last one.
			final Account friend = friends.get(i);
			TextView row = new TextView(getContext());
			row.setPadding(4, 8, 4, 8);
			row.setTextColor(0xffeeeeee);
			row.setText(friend.getUsername());
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					listener.onFriend(friend);
				}
			});
			list.addView(row);
		}
	}

	public void setOnBondListener(OnBondListener listener) {
		this.listener = listener;
	}

	public interface OnBondListener {
		public void onFriend(Account account);
		public void onWrite();
		public void onAddFriend();
	}
}
