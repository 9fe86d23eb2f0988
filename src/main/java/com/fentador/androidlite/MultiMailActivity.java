package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.BondManagerView;
import com.fentador.android.view.FriendAddDialog;
import com.fentador.android.view.MailManagerView;
import com.fentador.android.view.MailSendDialog;
import com.fentador.android.view.UserDialog;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.comm.mail.control.MailManager;
import com.elvovex.lib.comm.mail.model.MailMessage;
import com.elvovex.lib.comm.mail.model.MailMessageList;
import com.elvovex.lib.role.bond.control.BondManager;
import com.elvovex.lib.role.user.control.UserManager;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.text.translate.Translator;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The mail screen for multiplayer. When accessing the user screen
 * the user can read other user information, write the user and add friends. */
public class MultiMailActivity extends Activity {

	/**
	 * Shared logger name with the other multiplayer screens.
	 */
	private static Logger logger = Logger.getLogger("com.fentador.android");
	
	/** Tab layout. */
	private TabHost tabHost;
	/** Inbox manager view. */
	private MailManagerView inboxManagerView;
	/** Sent manager view. */
	private MailManagerView sentManagerView;
	/** Bond manager view. */
	private BondManagerView bondManagerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set the full screen flag if requested
		if (Settings.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		// construct view
		setContentView(R.layout.activity_multi_mail);
		
		// construct the tabs from this activity
		tabHost = (TabHost) findViewById(R.id.game_view_tabhost);
	    // TabHost.setup() is needed before addTab when the host is found by id instead of a
	    // TabActivity.
	    tabHost.setup();
	        
	    String tabLabel;
	    
	    // create inbox tab
	    tabLabel = getResources().getString(R.string.label_inbox);
	    // The tab spec tags only have to be unique; each tab's content is a view already in the
	    // layout.
	    tabHost.addTab(tabHost.newTabSpec("tab_spec1")
	    		.setIndicator(tabLabel)
	    		.setContent(R.id.tab_inbox));
	    // create sent tab
	    tabLabel = getResources().getString(R.string.label_sent);
	    tabHost.addTab(tabHost.newTabSpec("tab_spec2")
	                .setIndicator(tabLabel)
	                .setContent(R.id.tab_sent));
	    // create friend tab
	    tabLabel = getResources().getString(R.string.label_friends);
	    tabHost.addTab(tabHost.newTabSpec("tab_spec3")
	                .setIndicator(tabLabel)
	                .setContent(R.id.tab_friends));
	    
	    // setup inbox view
        inboxManagerView = (MailManagerView) findViewById(R.id.tab_inbox);
        inboxManagerView.setup(true);
		inboxManagerView.setOnMailListener(new MailManagerView.OnMailListener() {
			/** Callback function on a read. */
			public void onRead(MailMessage message) {
				// mark message as read
				markRead(message);
			}

			/** Callback function on a reply. */
			public void onReply(MailMessage message) {
				String subject;
				String body;
				String username;
				
				// get sender's username
				if (message.getSender() != null) {
					username = message.getSender().getUsername();
				} else {
					// A message without a sender opens the reply with an empty recipient, for the
					// user to fill in.
					username = "";
				}
				
				// get RE: subject message
				subject = message.getSubject();
				// The prefix is added only once, so replying to "RE: x" keeps "RE: x" and does not
				// become "RE: RE: x".
				if (!subject.startsWith("RE:")) {
					subject = "RE: " + subject;
				}

				// compose the body as quoted
				body = "\n--\n" + message.getBody();
				
				// show send message
				sendMail(username, subject, body);
			}
			
			/** Callback function on forward. */
			public void onForward(MailMessage message) {
				String subject;
				String body;
				String username;
				
				// not to anyone
				username = "";
				// get FW: subject message
				subject = message.getSubject();
				if (!subject.startsWith("FW:")) {
					subject = "FW: " + subject;
				}
				// compose the body as quoted
				body = "\n--\n" + message.getBody();
				
				// show send message
				sendMail(username, subject, body);
			}

			/** Callback function on a trash/delete. */
			public void onDelete(MailMessage message) {
				// remove message from inbox
				deleteMail(message);
			}
		});
        
        // setup send view
        sentManagerView = (MailManagerView) findViewById(R.id.tab_sent);
        sentManagerView.setup(false);
		// Sent messages cannot be read or replied to here, so those callbacks do nothing.
		sentManagerView.setOnMailListener(new MailManagerView.OnMailListener() {
			/** Callback function, not implemented. */
			public void onRead(MailMessage message) {}

			/** Callback function, not implemented. */
			public void onReply(MailMessage message) {}

			/** Callback function on forward. */
			public void onForward(MailMessage message) {
				String subject;
				String body;
				String username;
				
				// not to anyone
				username = "";
				// get FW: subject message
				subject = message.getSubject();
				if (!subject.startsWith("FW:")) {
					subject = "FW: " + subject;
				}
				// compose the body as quoted
				body = "\n--\n" + message.getBody();
				
				// show send message
				sendMail(username, subject, body);
			}

			/** Callback function on a trash/delete. */
			public void onDelete(MailMessage message) {
				// remove message from sent
				deleteMail(message);
			}
		});
		
		bondManagerView = (BondManagerView) findViewById(R.id.tab_friends);
		bondManagerView.setup();
		bondManagerView.setOnBondListener(new BondManagerView.OnBondListener() {

			public void onFriend(Account account) {
				MultiMailActivity.this.viewUser(account);
			}
			
			public void onWrite() {
				sendMail("", "", "");
			}
			
			public void onAddFriend() {
				addFriend();
			}
		});
		
		// load data
		try {
			// get the mail manager
			MainApp app = (MainApp) getApplicationContext();
            MailManager manager = app.getCoordinator().getMailManager();
            
            // load inbox
            MailMessageList list = manager.getInboxMessageList(0, 50);
            inboxManagerView.setMessageList(list);

            // load sent
            list = manager.getSentMessageList(0, 50);
            sentManagerView.setMessageList(list);
        } catch (Exception error) {
        		logger.log(Level.WARNING, "Cannot load messages.", error);
        }
        // load data
		try {
			// get the bond manager
		    MainApp app = (MainApp) getApplicationContext();
		    BondManager manager = app.getCoordinator().getBondManager();
		    
		    // load friends
		    AccountList friendList = manager.getFriendList(0, 100);
		    bondManagerView.setFriendList(friendList);
		} catch (Exception error) {
			logger.log(Level.WARNING, "Cannot load messages.", error);
		}
        
		GoogleAdView adView = (GoogleAdView) findViewById(R.id.adview);
        Configuration.display(adView);
	}
	
	/**
	 * The dialog's callbacks update local lists directly instead of reloading from the server.
	 */
	private void viewUser(Account account) {
		// show modal user dialog
		UserDialog dialog = UserDialog.display(this, account);
		dialog.setOnActionListener(new UserDialog.OnActionListener() {
			public void onSend(MailMessage message) {
				MailMessageList list = sentManagerView.getMessageList();
				// add new message to send list
				list.add(0, message);
				sentManagerView.setMessageList(list);
			}

			public void onRemoveFriend(Account account) {
				// refresh list
				AccountList friends = bondManagerView.getFriendList();
				// The contains checks keep the friend list free of duplicates and avoid removing
				// an absent entry.
				if (friends.contains(account)) {
					friends.remove(account);
				}
				bondManagerView.setFriendList(friends);
			}

			public void onAddFriend(Account account) {
				// refresh list
				AccountList friends = bondManagerView.getFriendList();
				if (!friends.contains(account)) {
					friends.add(account);
				}
				bondManagerView.setFriendList(friends);
			}
			public void onAddBlock(Account account) {}
			public void onRemoveBlock(Account account) {}
		});
	}
	
	private void markRead(final MailMessage message) {
		try {
			// create mail manager object
			MainApp app = (MainApp) getApplicationContext();
            MailManager mailManager = app.getCoordinator().getMailManager();
            
            // mark message as read
            mailManager.readMessage(message);
        } catch (Exception error) {
            // This log text says deleting, but the operation here is marking as read.
            logger.log(Level.WARNING, "Error deleting message.", error);
        }
	}
	
	private void deleteMail(final MailMessage message) {
		try {
			// create mail manager object
			MainApp app = (MainApp) getApplicationContext();
            MailManager mailManager = app.getCoordinator().getMailManager();
            
            // trash message
            mailManager.trashMessage(message);
        } catch (Exception error) {
            logger.log(Level.WARNING, "Error deleting message.", error);
        }
	}
	
	/**
	 * Empty strings open a blank form; a message that is sent is added to the top of the sent tab.
	 */
	private void sendMail(String username, String subject, String body) {
		// show mail send form
		MailSendDialog dialog = MailSendDialog.display(this, username, subject, body);
		dialog.setOnActionListener(new MailSendDialog.OnActionListener() {
			public void onSend(MailMessage message) {
				MailMessageList list = sentManagerView.getMessageList();
				// add new message to send list
				list.add(0, message);
				sentManagerView.setMessageList(list);
			}
		});
	}
	
	private void addFriend() {
		// create modal dialog
		final FriendAddDialog dialog = new FriendAddDialog(this);
		
		dialog.setOnActionListener(new FriendAddDialog.OnActionListener() {
			/** Callback function on action click. */
			public void onAction() {
				try {
					// get username
					String username = dialog.getUsername();
					// find corresponding account
					MainApp app = (MainApp) getApplicationContext();
					UserManager userManager = app.getCoordinator().getUserManager();
					Account friend = userManager.getAccount(username);
					
					// An unknown username shows a not-found alert and leaves the dialog open so
					// the name can be corrected.
					if (friend != null) {
						// bond with the new player
						BondManager bondManager = app.getCoordinator().getBondManager();
						// The server bond is stored first; the local list is changed only if that
						// call does not throw.
						bondManager.putFriend(friend);
						
						// refresh list
						AccountList friends = bondManagerView.getFriendList();
						if (!friends.contains(friend)) {
							friends.add(friend);
						}
						bondManagerView.setFriendList(friends);
						
						// all done, close the dialog
						dialog.dismiss();
					} else {
						// error player not found
						new AlertDialog.Builder(MultiMailActivity.this)
						.setTitle(R.string.error_title)
						.setMessage(R.string.error_text_user_not_found)
						.setPositiveButton(R.string.button_ok_text, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						}).show();
					}
				} catch (Exception e) {
					// show the error
					new AlertDialog.Builder(MultiMailActivity.this)
					.setTitle(R.string.error_title)
					.setMessage(Translator.getString(e.getMessage()))
					.setPositiveButton(R.string.button_ok_text, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					}).show();
				}
			}

			/** Callback function on cancel click. */
			public void onCancel() {
				// just close the dialog
				dialog.dismiss();
			}
		});
		
		// show the dialog page
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// verify if stuff still OK
		if (!((MainApp)getApplicationContext()).isValid()) {
			finish();
		}
	}
	
	public void onClickBack(View view) {
        finish();
    }
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
                
        // cleanup
        inboxManagerView.cleanup();
        inboxManagerView = null;
        
        sentManagerView.cleanup();
        sentManagerView = null;
    }
}
