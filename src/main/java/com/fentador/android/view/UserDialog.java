/*
 * Shows a dialog card for one account: its username, rank, rating, games won against competitions,
 * and its friend and block state. It also has buttons to toggle the friend and block bonds, write
 * mail, or close. display sets the account before showing the dialog, and onCreate then reads the
 * score, honor and bond managers from the application's Coordinator and fills the layout. The
 * friend and block buttons hold their current state only in their captions; each click reads both
 * captions, calls BondManager, flips the caption and rebuilds the title through updateUserInfo.
 * Each change and each sent mail is reported to the optional OnActionListener.
 */
package com.fentador.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentador.androidlite.MainApp;
import com.fentador.androidlib.R;
import com.fentador.core.control.Coordinator;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.data.honor.control.HonorManager;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.data.score.control.ScoreManager;
import com.elvovex.lib.data.score.control.XEloRatingUtil;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.role.bond.control.BondManager;
import com.elvovex.lib.role.user.model.Account;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UserDialog extends Dialog {

	private static Logger logger = Logger.getLogger("com.fentador.android");
	
	/**
	 * Decoded from the avatar drawable on first use, then shared by every dialog instance for as
	 * long as the class stays loaded.
	 */
	private static Bitmap avatarIcon;

	private Account account;
	
	private UserDialog(Context context) {
		super(context);
	}
	
	/**
	 * The account is stored before show() because showing the dialog runs onCreate, which reads
	 * it; a listener can only be attached to the returned dialog afterwards, and clicks check it
	 * for null.
	 */
	public static UserDialog display(Context context, Account account) {
		UserDialog dialog = new UserDialog(context);
		dialog.account = account;
		dialog.show();
		return dialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, so this order is
		// required.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // remove title
		setContentView(R.layout.dialog_user);
		setCancelable(true);
		
		if (avatarIcon == null) avatarIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.avatar);
		((ImageView) findViewById(R.id.avatar_icon)).setImageBitmap(avatarIcon);
		
		// A failure in any lookup below is only logged; the avatar is already shown, but the later
		// labels and button listeners stay unset.
		try {
			MainApp app = (MainApp) getContext().getApplicationContext();
			Coordinator coordinator = app.getCoordinator();
			
			// score
            ScoreManager scoreManager = coordinator.getScoreManager(1);
            Ranking ranking = scoreManager.getRanking(account);
            Rating rating = scoreManager.getRating(account);
            
            // default rating
            if (rating == null) {
            	// An account with no stored rating gets a freshly created one, so the rating view
            	// and the competitions count below always have a value.
            	rating = XEloRatingUtil.create(account);
            }
            
            // reward
            HonorManager honorManager = coordinator.getHonorManager(1);
            RewardList rewards = honorManager.getRewardList(account, 0, 100);
            // Stays 0 when no reward carries award id 1; if several rewards do, the last one in
            // the list wins.
            long gamesWon = 0;
            for (int i = 0; i < rewards.size(); i++) {
            	Reward reward = rewards.get(i);
            	// award id 1 counts the games won
            	if (reward.getAward().getId() == 1) {
            		gamesWon = reward.getCount();
            	}
            }

            // load bonds
            BondManager bondManager = app.getCoordinator().getBondManager();
            boolean friend = bondManager.isFriend(account);
            boolean block = bondManager.isBlock(account);

            // fill in controls
            ((TextView) findViewById(R.id.label_username)).setText(account.getUsername());
            String rankingsInfo;
            if (ranking != null) {
            	// A rank of 3 shows as "3."; with no ranking the not-available label is used
            	// instead.
            	rankingsInfo = String.valueOf(ranking.getRank()) + ".";
            }
            else {
            	rankingsInfo = getContext().getString(R.string.label_not_available);
            }
            ((TextView) findViewById(R.id.label_ranking)).setText(rankingsInfo);
            ((RatingView) findViewById(R.id.label_rating)).setRating(rating);
            ((TextView) findViewById(R.id.label_games_won)).setText(String.valueOf(gamesWon) + " / " + String.valueOf(rating.getCompetitions()));

            // listeners
            ((Button) findViewById(R.id.button_close)).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					dismiss();
				}
            	
            });
            
			// this lists has to be unique...
            final String friendText = getContext().getString(R.string.button_remove_friend_text);
            final String notFriendText = getContext().getString(R.string.button_add_friend_text);
            final String blockText = getContext().getString(R.string.button_remove_block_text);
            final String notBlockText = getContext().getString(R.string.button_add_block_text);
            
            // friend
            final Button friendButton = (Button) findViewById(R.id.button_friend);
            final Button blockButton = (Button) findViewById(R.id.button_block);
            // The title is set from the stored bonds before any click can change them.
            updateUserInfo(friend, block);
    		friendButton.setText(friend ? friendText : notFriendText); // note: this list has to be unique
    		friendButton.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View view) {
    				try {
		    			// Both states are re-read from the captions, so this handler also sees a
		    			// block that was toggled earlier by the other button.
		    			final boolean friend = friendButton.getText().equals(friendText);
		    			final boolean block = blockButton.getText().equals(blockText);
		    			
		    			if (friend) {
		    				// Caption, title and listener update only after the BondManager call
		    				// returns; if the call throws, the old state stays on screen and a
		    				// warning is logged.
		    				bondManager.delFriend(account);
		    				friendButton.setText(notFriendText);
		    				updateUserInfo(false, block);
		    				if (listener != null) listener.onRemoveFriend(account);
		    			}
		    			else {
		    				bondManager.putFriend(account);
		    				friendButton.setText(friendText);
		    				updateUserInfo(true, block);
		    				if (listener != null) listener.onAddFriend(account);
		    			}
    				}
    				catch (Exception e) {
    					logger.log(Level.WARNING, "Cannot update friend.", e);
    				}
    			}
    		});
            
    		// block
    		blockButton.setText(block ? blockText : notBlockText); // note: this list has to be unique
    		blockButton.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View view) {
    				try {
		    			final boolean friend = friendButton.getText().equals(friendText);
		    			final boolean block = blockButton.getText().equals(blockText);

		    			if (block) {
		    				// Mirrors the friend handler: the block bond is changed first, and the
		    				// caption, title and listener follow.
		    				bondManager.delBlock(account);
		    				blockButton.setText(notBlockText);
		    				updateUserInfo(friend, false);
		    				if (listener != null) listener.onRemoveBlock(account);
		    			}
		    			else {
		    				bondManager.putBlock(account);
		    				blockButton.setText(blockText);
		    				updateUserInfo(friend, true);
		    				if (listener != null) listener.onAddBlock(account);
		    			}
    				}
    				catch (Exception e) {
    					logger.log(Level.WARNING, "Cannot update block.", e);
    				}
    			}
    		});
            
    		// write button
    		final Button writeButton = (Button) findViewById(R.id.button_write);
    		writeButton.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				// Opens a mail dialog addressed to this account's username; a sent message is
    				// passed on to this dialog's listener.
    				MailSendDialog mailDialog = MailSendDialog.display(getContext(), account.getUsername(), "", "");
    				mailDialog.setOnActionListener(new MailSendDialog.OnActionListener() {
    					@Override
    					public void onSend(MailMessage message) {
    						if (listener != null) listener.onSend(message);
    					}
    				});
    			}
    		});
    		
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error loading user info.", e);
		}
	}
	
	/**
	 * Builds the title from the user-info label, followed by the friend and blocked labels in
	 * parentheses when either is set. With both set it reads "title (friend, blocked)"; with
	 * neither, only the title shows.
	 */
	private void updateUserInfo(boolean friend, boolean block) {
		String info = getContext().getString(R.string.title_user_info);
		if (friend || block) {
			info += " (";
			if (friend) info += getContext().getString(R.string.label_friend);
			if (block) {
				if (friend) info += ", ";
				info += getContext().getString(R.string.label_blocked);
			}
			info += ")";
		}
		((TextView) findViewById(R.id.label_user_info)).setText(info);
	}
	
	public OnActionListener getOnActionListener() {
		return listener;
	}
	
	public void setOnActionListener(OnActionListener listener) {
		this.listener = listener;
	}
	
	public static interface OnActionListener {
		
		public void onAddFriend(Account account);
		
		public void onRemoveFriend(Account account);

		public void onAddBlock(Account account);
		
		public void onRemoveBlock(Account account);
		
		public void onSend(MailMessage message);

	}
	
	/**
	 * Optional; every callback above checks it for null, and it can be replaced while the dialog
	 * is open.
	 */
	private OnActionListener listener;
}
