/*
 * Runs the signed-in/signed-out menu for the multi-player part of the app and switches between the
 * two button panels depending on whether the user manager holds a logon. Login, registration,
 * account updates and logout send their server calls through AndroidWorker: work() does the call,
 * and show() or onError() then updates the screen. A successful login also works out subscription
 * and trial status from installed validator packages and the server time, and stores both on
 * MainApp. update() reads that status and the user's ranking, rating, wins, news and unread mail
 * to fill the signed-in panel; onResume calls it and logs in again from saved credentials if
 * needed.
 */
package com.fentador.androidlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.android.control.Configuration;
import com.fentador.android.control.Settings;
import com.fentador.android.view.AccountDialog;
import com.fentador.android.view.AndroidWorker;
import com.fentador.android.view.LoginDialog;
import com.fentador.android.view.RatingView;
import com.fentador.android.view.RegisterDialog;
import com.fentador.core.control.Coordinator;
import com.google.ads.GoogleAdView;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.comm.mail.control.MailManager;
import com.elvovex.lib.comm.news.control.NewsManager;
import com.elvovex.lib.comm.news.model.NewsMessage;
import com.elvovex.lib.comm.news.model.NewsMessageList;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.honor.model.RewardList;
import com.elvovex.lib.data.score.control.RatingUtil;
import com.elvovex.lib.data.score.control.ScoreManager;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.data.score.model.Rating;
import com.elvovex.lib.play.meta.control.MetaException;
import com.elvovex.lib.play.meta.control.MetaManager;
import com.elvovex.lib.role.user.control.UserManager;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.Setting;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MultiMenuActivity extends Activity {
	/**
	 * Shared by all instances; used only to log warnings when reading user data fails.
	 */
	private static Logger logger = Logger.getLogger("com.fentador.android");

	/**
	 * Passed as the origin argument to registration and login; onCreate sets it to null.
	 */
	private String origin;
	
	/**
	 * Holds the login and register buttons and is shown only while the user manager has no logon.
	 */
	private LinearLayout signedOutPanel; 
	private Button loginButton;
	private Button registerButton;
	/**
	 * Holds the buttons and stats for a logged-in user; it and signedOutPanel are always switched
	 * together so that only one is visible.
	 */
	private LinearLayout signedInPanel;
	private Button gamesButton; 
	private Button accountButton;
	private Button standingsButton; 
	private Button logoutButton; 
	private Button forumsButton; 
	private TextView usernameField; 
	private TextView rankingField; 
	private RatingView ratingField; 
	private TextView gamesWonField;
	private Button chatButton;  
	private Button mailButton;  
	private TextView subscriptionField;
	private TextView purchaseField;
	private TextView newsField;
	
	public MultiMenuActivity() {
		super();
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // hide the title
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        // full screen?
		if (Settings.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
        // The no-title feature and the fullscreen flag must be set before setContentView, because
        // Android rejects window features requested after content has been added.
        setContentView(R.layout.activity_multi_menu);
        
        this.origin = null;
        
		// create controls
		signedOutPanel = (LinearLayout) this.findViewById(R.id.menu_panel_signed_out);
		loginButton = (Button) this.findViewById(R.id.menu_button_login);
		registerButton = (Button) this.findViewById(R.id.menu_button_register);
		signedInPanel = (LinearLayout) this.findViewById(R.id.menu_panel_signed_in);
		gamesButton = (Button) this.findViewById(R.id.menu_button_games);
		accountButton = (Button) this.findViewById(R.id.menu_button_account);
		standingsButton = (Button) this.findViewById(R.id.menu_button_standings);
		logoutButton = (Button) this.findViewById(R.id.menu_button_logout);
		forumsButton = (Button) this.findViewById(R.id.menu_button_forums);
		usernameField = (TextView) this.findViewById(R.id.label_username);
		rankingField = (TextView) this.findViewById(R.id.label_ranking);
		ratingField = (RatingView) this.findViewById(R.id.label_rating);
		gamesWonField = (TextView) this.findViewById(R.id.label_games_won);
		chatButton = (Button) this.findViewById(R.id.button_chat);
		mailButton = (Button) this.findViewById(R.id.button_mail);
		subscriptionField = (TextView) this.findViewById(R.id.label_subscription);
		purchaseField = (TextView) this.findViewById(R.id.label_purchase);
		newsField = (TextView) this.findViewById(R.id.label_news);
		
		// attach listeners
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// open the login dialog
				final LoginDialog loginDialog = new LoginDialog(MultiMenuActivity.this);
				// Username and password are read before dismiss, and the server login then runs in
				// the background through login(), which does nothing visible on failure.
				loginDialog.setOnActionListener(new LoginDialog.OnActionListener() {
					@Override
					public void onLogin() {
						String username = loginDialog.getUsername();
						String password = loginDialog.getPassword();
						loginDialog.dismiss();
						// start login
						MultiMenuActivity.this.login(username, password);
					}
					@Override
					public void onCancel() {
						loginDialog.dismiss();
					}
				});
				loginDialog.show();
				// The dialog is prefilled with the credentials saved by the last successful login,
				// or by the last account update.
				loginDialog.setUsername(Settings.getUsername(MultiMenuActivity.this));
				loginDialog.setPassword(Settings.getPassword(MultiMenuActivity.this));
			}
		});
		
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final RegisterDialog registerDialog = new RegisterDialog(MultiMenuActivity.this);
				registerDialog.setOnActionListener(new RegisterDialog.OnActionListener() {
					@Override
					public void onRegister() {
						final String username = registerDialog.getUsername();
						final String password = registerDialog.getPassword();
						final String email = registerDialog.getEmail();
						// hide() rather than dismiss() keeps the dialog and the values typed into
						// it, so onError can show it again for the user to correct them.
						registerDialog.hide();
						AndroidWorker worker = new AndroidWorker(MultiMenuActivity.this) {
							@Override
							public Object work() throws Exception {
								MainApp mainApp = (MainApp) getApplicationContext();
								Coordinator coord = mainApp.getCoordinator();
								// do register
								UserManager userManager = coord.getUserManager();
								// The fourth argument is passed as null, and origin comes from the
								// activity field.
								userManager.create(username, password, email, null, origin);
								return null;
							}
							@Override
							public void show(Object result) {
								// The dialog is dismissed for good only after the server accepted
								// the registration; the user must still log in separately.
								registerDialog.dismiss();
								new AlertDialog.Builder(MultiMenuActivity.this).setTitle(R.string.register_success_title).setMessage(R.string.register_success_text).setPositiveButton(R.string.button_ok_text , new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) { }
								}).show();
							}
							@Override
							public void onError() {
								// show dialog again
								registerDialog.show();
							}
						};
						worker.start();						
					}
					@Override
					public void onCancel() {
						registerDialog.dismiss();
					}
				});
				registerDialog.show();
			}
		});

		gamesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final MainApp app = (MainApp) getApplicationContext();
				// Games open only with a subscription or an active trial, both set by login();
				// otherwise a dialog offers to open the purchase URL in a browser.
				if (!app.hasSubscription() && !app.isTrial()) {
					new AlertDialog.Builder(MultiMenuActivity.this).setTitle(R.string.title_no_subscription).setMessage(R.string.text_no_subscription).setPositiveButton(R.string.button_purchase_text , new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getSubscriptionPurchaseURL()));
							startActivity(intent);
					    }
					}).setNegativeButton(R.string.button_cancel_text, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) { }
					}).show();
				}
				else {
					Intent intent = new Intent(MultiMenuActivity.this, MultiGamesActivity.class);
					startActivity(intent);
				}
			}
		});

		accountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final AccountDialog accountDialog = new AccountDialog(MultiMenuActivity.this);
				accountDialog.setOnActionListener(new AccountDialog.OnActionListener() {
					@Override
					public void onUpdate() {
						final String password = accountDialog.getPassword();
						final String email = accountDialog.getEmail();
						final BitGroup notifications = accountDialog.getNotifications();
						// As with registration, hide() keeps the entered values so onError can
						// bring the same dialog back.
						accountDialog.hide();
						AndroidWorker worker = new AndroidWorker(MultiMenuActivity.this) {
							@Override
							public Object work() throws Exception {
								MainApp mainApp = (MainApp) getApplicationContext();
								Coordinator coord = mainApp.getCoordinator();
								// do account update
								UserManager userManager = coord.getUserManager();
								// All of these calls need a logon; getLogon() returns null when
								// signed out, but this button sits on the signed-in panel only.
								Account account = userManager.getLogon().getAccount();
								Contact contact = userManager.getContact(account);
								contact.setEmail(email);
								Setting setting = userManager.getSetting(account);
								setting.setNotifications(notifications);
								// Contact, password and settings are sent in this order; if one
								// call throws, the earlier changes have already been sent and
								// onError shows the dialog again.
								userManager.updateContact(contact);
								userManager.changePassword(account, password);
								userManager.updateSetting(setting);
								return null;
							}
							@Override
							public void show(Object result) {
								// The stored password is changed only after every server update
								// succeeded, so auto-login in onResume keeps using a password the
								// server accepts.
								Settings.setPassword(MultiMenuActivity.this, password);
								accountDialog.dismiss();
								new AlertDialog.Builder(MultiMenuActivity.this).setTitle(R.string.update_success_title).setMessage(R.string.update_success_text).setPositiveButton(R.string.button_ok_text , new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) { }
								}).show();
							}
							@Override
							public void onError() {
								// show dialog
								accountDialog.show();
							}
						};
						worker.start();						
					}
					@Override
					public void onCancel() {
						accountDialog.dismiss();
					}
				});
				accountDialog.show();
				// These lookups run on the UI thread after the dialog is shown; any failure only
				// logs a warning and leaves the dialog open with whatever fields were set.
				try {
					// set password
					accountDialog.setPassword(Settings.getPassword(MultiMenuActivity.this));
					
					// retrieve account info
					MainApp mainApp = (MainApp) getApplicationContext();
					Coordinator coord = mainApp.getCoordinator();
					UserManager userManager = coord.getUserManager();
					Account account = userManager.getLogon().getAccount();
					// set email
					Contact contact = userManager.getContact(account);
					accountDialog.setEmail(contact.getEmail());					
					// set notifications
					Setting setting = userManager.getSetting(account);
					accountDialog.setNotifications(setting.getNotifications());
				} catch (Exception e) {
					logger.log(Level.WARNING, "Error obtaining data.", e);
				}
			}
		});

		standingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// launch the multi standings view
				Intent intent = new Intent(MultiMenuActivity.this, MultiStatsActivity.class);
				// The extra key is this package's name plus ".Manager" and its value is 1L, the
				// same id update() passes to getScoreManager and getHonorManager.
				intent.putExtra(MultiMenuActivity.class.getPackage().getName() + ".Manager", 1L);
				startActivity(intent);
			}
		});

		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// background thread so we don't block the UI
				AndroidWorker worker = new AndroidWorker(MultiMenuActivity.this) {
					@Override
					public Object work() throws Exception {
						MainApp mainApp = (MainApp) getApplicationContext();
						Coordinator coord = mainApp.getCoordinator();
						// do logout server-side
						UserManager userManager = coord.getUserManager();
						userManager.logout();
						return null;
					}
					@Override
					public void show(Object result) {
						// The panels switch only after the server logout succeeded; on error the
						// user stays on the signed-in panel.
						signedInPanel.setVisibility(View.GONE);
						signedOutPanel.setVisibility(View.VISIBLE);
					}
					@Override
					public void onError() {
						// nothing to do
					}
				};
				worker.start();
			}
		});

		forumsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			    // Opens the forums URL from Configuration in an external viewer, such as a
			    // browser.
			    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Configuration.getForumsURL()));
			    startActivity(intent);
			}
		});

		chatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// launch the multi chat view
				Intent intent = new Intent(MultiMenuActivity.this, MultiChatActivity.class);
				startActivity(intent);
			}
		});

		mailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// launch the multi mail activity
				Intent intent = new Intent(MultiMenuActivity.this, MultiMailActivity.class);
				startActivity(intent);
			}
		});
		
		// display ad
		Configuration.display((GoogleAdView) findViewById(R.id.menu_adview));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// check that the app is valid
    	if (!((MainApp) getApplicationContext()).isValid()) {
    		// When MainApp reports itself invalid, the menu closes on every resume and no server
    		// calls are made.
    		finish();
    	}
    	else {
    		// update the user info
    		update();
    		
			// to start off, check if we're already signed in or not
			MainApp mainApp = (MainApp) getApplicationContext();
			Coordinator coord = mainApp.getCoordinator();
			UserManager userManager = coord.getUserManager();
			// update() has already set the panels; here a missing logon starts a background login
			// when a non-empty username is saved, even if the saved password is null or empty.
			if (userManager.getLogon()==null) {
				// we're not signed in
				// do we have a pw/username saved?
				String username = Settings.getUsername(MultiMenuActivity.this);
				String password = Settings.getPassword(MultiMenuActivity.this);
				if (username!=null && !username.equals("")) {
					login(username, password);
				}
			}
    	}
    }
    
    // do the actual call to the server to login
	private void login(final String username, final String password) {
		// The server version is checked before logging in, so an incompatible server fails with a
		// localized MetaException before any credentials are sent.
		AndroidWorker worker = new AndroidWorker(MultiMenuActivity.this) {
			@Override
			public Object work() throws Exception {
				MainApp mainApp = (MainApp) getApplicationContext();
				Coordinator coord = mainApp.getCoordinator();
				// verify the protocol version
				MetaManager metaManager = coord.getMetaManager();
				if (!Coordinator.META_VERSION.equals(metaManager.getVersion())) {
					throw new MetaException(getResources().getString(R.string.text_incompatible_version));
				}
				// get the server time
				long serverTime = metaManager.getTime();
				// login
				UserManager userManager = coord.getUserManager();
				userManager.login(username, password, origin);
				// retrieve the profile to check the account creation date
				DateTime accountCreation = userManager.getProfile(userManager.getAccount()).getCreation();
				// The array order is a contract with show(): index 0 holds the server time as a
				// Long and index 1 holds the account creation DateTime.
				return new Object[] {new Long(serverTime), accountCreation};
			}
			@Override
			public void show(Object result) {
				// determine subscription
				Intent intent = new Intent();
				// Subscriptions are found by asking the package manager for activities that handle
				// this action in the default category; each matching package stands for one
				// purchased subscription.
				intent.setAction("com.fentador.android.subscription.VALIDATOR");
				intent.addCategory("android.intent.category.DEFAULT");
				List<ResolveInfo> services = MultiMenuActivity.this.getPackageManager().queryIntentActivities(intent, 0);				
				// Although named activeTo, this is the server time from work(); it is compared
				// with local end dates instead of the device clock.
				long activeTo = (Long) ((Object[])result)[0];
				DateTime subscription = null;
				for (int i=0; i<services.size(); i++) {
					ActivityInfo info = services.get(i).activityInfo;
					// check if we're a subscription registratur
					String subscriptionApp = info.packageName;
					if (subscriptionApp.startsWith("com.fentador.android.subscription")) {
						// The package suffix skips the dot and the one character after it, then
						// reads four digits of year, two of month and the rest as a month count; a
						// name that breaks this layout makes parseInt throw.
						String suffix = subscriptionApp.substring(subscriptionApp.lastIndexOf('.') + 2);
						int year = Integer.parseInt(suffix.substring(0, 4));
						int month = Integer.parseInt(suffix.substring(4, 6));
						int duration = Integer.parseInt(suffix.substring(6));
						// For example, month 3 with duration 6 gives the first of month 3 plus 6
						// months, which is the first of month 9, minus 1 ms: the last millisecond
						// of month 8, in UTC.
						DateTime end = DateTime.createUTC(year, month, 1);
						end.addMonths(duration);
						end.addMilliseconds(-1);
						// set current subscription to the latest (if active now)
						if (activeTo<end.getTimestamp() && (subscription==null || subscription.before(end))) {
							// Only ends still after the server time count, and the latest one
							// wins; with no such package the subscription is stored as null.
							subscription = end;
						}
					}
				}
				((MainApp) getApplicationContext()).setSubscription(subscription);
			    // set trial active
			    DateTime createDate = (DateTime)((Object[])result)[1];
			    // The trial lasts 7 days from account creation; addDays changes the returned
			    // creation DateTime itself, and the trial holds while the server time comes before
			    // that point.
			    createDate.addDays(7);
			    ((MainApp) getApplicationContext()).setTrial(activeTo<createDate.getTimestamp());
			    // update user info
				update();
				// set to be logged in
				signedInPanel.setVisibility(View.VISIBLE);
				// update() above may already have switched these panels; setting them here as well
				// makes sure they show the logged-in state.
				signedOutPanel.setVisibility(View.GONE);
				// store settings
				Settings.setUsername(MultiMenuActivity.this, username);
				// Credentials are saved only after a successful login, so onResume and the login
				// dialog reuse them next time.
				Settings.setPassword(MultiMenuActivity.this, password);
			}
			@Override
			public void onError() {
				// nothing to do here
			}
		};
		worker.start();
	}

    // request the user info/stats
    private void update() {
    	// get the current logon status
		MainApp mainApp = (MainApp) getApplicationContext();
		// Called from onResume and after each successful login; it always sets the panels from the
		// current logon and fills the fields only when one exists.
		Coordinator coord = mainApp.getCoordinator();
		UserManager userManager = coord.getUserManager();
		
		if (userManager.getLogon()!=null) {
			signedInPanel.setVisibility(View.VISIBLE);
			signedOutPanel.setVisibility(View.GONE);

			// Every lookup below sits in one try block, so the first failure logs a warning and
			// leaves the remaining fields as they were.
			try {
				// get the user account
				Account account = userManager.getLogon().getAccount();
		
				// get rank
				ScoreManager scoreManager = coord.getScoreManager(1L);
				// getScoreManager and getHonorManager are both asked for id 1L, the same value the
				// standings button passes to MultiStatsActivity.
				Ranking ranking = scoreManager.getRanking(account);
				
				// get rating
				Rating rating = scoreManager.getRating(account);
				// A player with no games has no stored rating, so a default one is created locally
				// for display.
				if (rating==null) {
					// nothing played yet
					rating = RatingUtil.create(account);
				}
				
				// get games won
				RewardList rewards = coord.getHonorManager(1L).getRewardList(account, 0L, 100L);
				// Stays 0 when no reward has award id 1; if several match, the count of the last
				// one in the list wins.
				long gamesWon = 0;
				// Only the rewards returned for the arguments 0L and 100L are scanned for the wins
				// count.
				for (int i=0; i<rewards.size(); i++) {
					Reward reward = rewards.get(i);
					if (reward.getAward().getId() == 1) {
						gamesWon = reward.getCount();
					}
				}
				
				// updating name
				usernameField.setText(account.getUsername());
				
				// updating ranking
				if (ranking!=null) {
					// For example, rank 3 is shown as "3.", and a null ranking shows the
					// not-available label.
					rankingField.setText("" + ranking.getRank() + ".");
				}
				else {
					rankingField.setText(getString(R.string.label_not_available));
				}
		
				ratingField.setRating(rating);

				// Shows wins over total competitions, for example 5 wins in 12 competitions as "5
				// / 12".
				gamesWonField.setText("" + gamesWon + " / " + rating.getCompetitions());

				// updating info
				if (!mainApp.hasSubscription()) {
					// Three states are shown: trial in blue bold with the purchase line hidden,
					// expired in red with a purchase link, or subscribed with its end date.
					if (mainApp.isTrial()) {
						subscriptionField.setText(getString(R.string.label_free_trial));
						subscriptionField.setTextColor(0xFF31748D);
						subscriptionField.setTypeface(Typeface.DEFAULT_BOLD);
						purchaseField.setVisibility(View.GONE);
					}
					else {
						subscriptionField.setText(getString(R.string.label_subscription_expired));
						subscriptionField.setTextColor(0xFFB04040);
						String caption = getString(R.string.label_click_to_purchase);
						String purchaseUrl = Configuration.getSubscriptionPurchaseURL();
						// The purchase URL is wrapped in an HTML anchor, and LinkMovementMethod
						// makes the link in the TextView respond to taps.
						purchaseField.setText(Html.fromHtml("<a href=\""+purchaseUrl+"\">"+caption+"</a>"));        		
						purchaseField.setMovementMethod(LinkMovementMethod.getInstance());
						purchaseField.setTextColor(0xFFB04040);
						purchaseField.setLinkTextColor(0xFFB04040);
					}
				}
				else {
					// Reached only when hasSubscription() is true; the end date set by login() is
					// formatted in local time.
					DateTime validTo = mainApp.getSubscription();
					subscriptionField.setText(getString(R.string.label_subscription_valid_until));
					subscriptionField.setTextColor(0xFF31748D);
					subscriptionField.setTypeface(Typeface.DEFAULT_BOLD);
					purchaseField.setText(validTo.formatLocal("MMM d, yyyy"));
					purchaseField.setTextColor(0xFF31748D);
					purchaseField.setTypeface(Typeface.DEFAULT_BOLD);
				}
				
				// latest news
				NewsManager newsManager = coord.getMetaManager().getNewsManager();
				// The list is requested with 0L and 1L, and only its first entry is shown, as date
				// and title.
				NewsMessageList newsList = newsManager.getMessageList(coord.getNewsChannelForAdmin(), 0L, 1L);
				if (newsList.size()>0) {
					NewsMessage msg = newsList.get(0);
					newsField.setText(msg.getDateTime().formatLocal("MMM d, yyyy") + ". " + msg.getTitle());
				}
				else {
					newsField.setText(getString(R.string.label_not_available));
				}
				
				// check for new mail
				MailManager mailManager = mainApp.getCoordinator().getMailManager();
				// Because update() runs on every resume, this dialog comes back each time the menu
				// returns while unread mail remains.
				if (mailManager.getUnreadMessageSize()>0) {
					new AlertDialog.Builder(MultiMenuActivity.this)
							.setTitle(R.string.title_new_messages)
							.setMessage(R.string.text_new_messages)
							.setPositiveButton(R.string.button_ok_text , new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) { }
							}).show();
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Error loading user info.", e); 
			}
		}
		else {
			// Signed out: only the login and register panel is shown, and the stat fields keep
			// whatever they showed before.
			signedInPanel.setVisibility(View.GONE);
			signedOutPanel.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Closes the menu; the public signature taking a View matches what Android requires of click
     * handlers set in a layout.
     */
    public void onClickBack(View target) {
    	finish();
    }
}
