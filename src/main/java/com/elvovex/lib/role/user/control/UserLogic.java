/*
 * Holds the server-side adapters, the stores and a user engine, and serves single account and
 * contact lookups. update pages through accountDao in steps of PAGE and hands the engine a new
 * UserStoreImpl for each account. That inner class reads the outer adapter fields and maps
 * directly, so every store shares the same adapters and differs only in its account.
 */
package com.elvovex.lib.role.user.control;

import com.elvovex.lib.cash.product.control.ProductAdapter;
import com.elvovex.lib.comm.mail.control.MailAdapter;
import com.elvovex.lib.data.event.control.EventAdapter;
import com.elvovex.lib.data.honor.control.HonorAdapter;
import com.elvovex.lib.data.score.control.ScoreAdapter;
import com.elvovex.lib.data.value.control.ValueAdapter;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Contact;
import com.elvovex.lib.role.user.model.UserEngine;
import com.elvovex.lib.role.user.model.UserStore;
import com.elvovex.lib.role.user.store.AccessDao;
import com.elvovex.lib.role.user.store.AccountDao;
import com.elvovex.lib.role.user.store.ContactDao;
import com.elvovex.lib.role.user.store.SecurityDao;
import com.elvovex.lib.role.user.store.SettingDao;

import java.io.IOException;
import java.util.Map;

/**
 * Server logic of the users: reads accounts and contacts from the stores, and its periodic
 * update (run by UserUpdater) lets the user engine update every account through a user store.
 */
public class UserLogic {

	/** The name the logic records its errors under. */
	private static final String NAME = "user";

	/** Accounts handed to the engine per page. */
	private static final long PAGE = 100;

	/**
	 * Shared adapters; every UserStoreImpl returns these same instances.
	 */
	private UserAdapter userAdapter;
	private UserNotifier userNotifier;
	private MailAdapter mailAdapter;
	private ProductAdapter productAdapter;
	/**
	 * Keyed by value id; the store passes the engine's id straight to get, so with a standard map
	 * an id that has no entry yields null.
	 */
	private Map<Long, ValueAdapter> valueAdapters;
	private Map<Long, EventAdapter> eventAdapters;
	private Map<Long, ScoreAdapter> scoreAdapters;
	private Map<Long, HonorAdapter> honorAdapters;
	private RecordAdapter recordAdapter;
	private AccountDao accountDao;
	private ContactDao contactDao;
	private SettingDao settingDao;
	private SecurityDao securityDao;
	private AccessDao accessDao;
	private UserEngine engine;

	/**
	 * Stores every argument as given; no argument is checked or copied here.
	 */
	public UserLogic(UserAdapter userAdapter, UserNotifier userNotifier, MailAdapter mailAdapter, ProductAdapter productAdapter, Map<Long, ValueAdapter> valueAdapters, Map<Long, EventAdapter> eventAdapters, Map<Long, ScoreAdapter> scoreAdapters, Map<Long, HonorAdapter> honorAdapters, RecordAdapter recordAdapter, AccountDao accountDao, ContactDao contactDao, SettingDao settingDao, SecurityDao securityDao, AccessDao accessDao, UserEngine engine) {
		this.userAdapter = userAdapter;
		this.userNotifier = userNotifier;
		this.mailAdapter = mailAdapter;
		this.productAdapter = productAdapter;
		this.valueAdapters = valueAdapters;
		this.eventAdapters = eventAdapters;
		this.scoreAdapters = scoreAdapters;
		this.honorAdapters = honorAdapters;
		this.recordAdapter = recordAdapter;
		this.accountDao = accountDao;
		this.contactDao = contactDao;
		this.settingDao = settingDao;
		this.securityDao = securityDao;
		this.accessDao = accessDao;
		this.engine = engine;
	}

	public String getName() {
		return NAME;
	}

	/**
	 * Returns the same adapter that each account store hands to the engine.
	 */
	public RecordAdapter getRecordAdapter() throws IOException {
		return recordAdapter;
	}

	public Account getAccount(long id) throws IOException {
		return accountDao.get(id);
	}

	/**
	 * Looks up the contact by the account's id, so contacts are keyed by account id; a null
	 * account throws NullPointerException here.
	 */
	public Contact getContact(Account account) throws IOException {
		return contactDao.get(account.getId());
	}

	/** Lets the engine update every account. */
	public void update() throws UserException, IOException {
		// The count is read once, and the loop stops at it. For example, a size of 250 gives
		// starts 0, 100 and 200, and the last request asks for 100 accounts but receives up to 50.
		long size = accountDao.size();
		for (long start = 0; start < size; start += PAGE) {
			AccountList accounts = accountDao.list(start, PAGE);
			// Walks each page as it is returned, so a short or empty page just ends that step
			// while start still advances by PAGE.
			for (int i = 0; i < accounts.size(); i++) {
				// Builds a new store for each account. Nothing here catches exceptions, so a
				// UserException or IOException from the engine stops the whole run and later
				// accounts are not visited.
				engine.update(new UserStoreImpl(accounts.get(i)));
			}
		}
	}

	/** The store of one account, as the engine sees it. */
	private class UserStoreImpl implements UserStore {

		/**
		 * Fixed at construction; getAccount returns this same object on every call.
		 */
		private Account account;

		private UserStoreImpl(Account account) {
			this.account = account;
		}

		@Override
		public Account getAccount() throws IOException {
			return account;
		}

		@Override
		public EventAdapter getEventAdapter(long valueId) throws IOException {
			// The event, honor, score and value lookups all go to outer maps keyed by value id,
			// and they return whatever those maps hold.
			return eventAdapters.get(valueId);
		}

		@Override
		public HonorAdapter getHonorAdapter(long valueId) throws IOException {
			return honorAdapters.get(valueId);
		}

		@Override
		public MailAdapter getMailAdapter() throws IOException {
			return mailAdapter;
		}

		@Override
		public ProductAdapter getProductAdapter() throws IOException {
			return productAdapter;
		}

		@Override
		public RecordAdapter getRecordAdapter() throws IOException {
			return recordAdapter;
		}

		@Override
		public ScoreAdapter getScoreAdapter(long valueId) throws IOException {
			return scoreAdapters.get(valueId);
		}

		@Override
		public UserAdapter getUserAdapter() throws IOException {
			return userAdapter;
		}

		@Override
		public UserNotifier getUserNotifier() throws IOException {
			return userNotifier;
		}

		@Override
		public ValueAdapter getValueAdapter(long id) throws IOException {
			return valueAdapters.get(id);
		}

	}

}
