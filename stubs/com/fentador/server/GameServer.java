// Stand-in for the game's server, which is not part of the project: the in-memory server on
// 127.0.0.1:8081 that the app's test coordinator calls.
package com.fentador.server;

import com.elvovex.lib.base.db.TransactionHandler;
import com.elvovex.lib.base.db.TransactionManager;
import com.elvovex.lib.base.io.IOHandler;
import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.net.IONetHandler;
import com.elvovex.lib.base.net.http.HandlerHttpService;
import com.elvovex.lib.base.net.http.HttpServiceList;
import com.elvovex.lib.base.net.http.impl.simple.SimpleHttpServer;
import com.elvovex.lib.comm.chat.store.ChatChannelDao;
import com.elvovex.lib.comm.chat.store.mem.ChatChannelMemDao;
import com.elvovex.lib.comm.news.control.impl.NewsHandlerControl;
import com.elvovex.lib.role.bond.control.impl.BondHandlerControl;
import com.fentador.core.control.Coordinator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * Stand-in for the game's server: an in-memory server on 127.0.0.1 at Coordinator.TEST_SERVER_PORT
 * with the services that Coordinator.createTestCoordinator(false) calls under /universe1/con/:
 * user, mail, bond, chat, score1, honor1, metax (time, version), metai (news), metaw, uberw
 * (walls) and the direct realms 1-4 (realm{N}m, g, w). Start it with main, or with start() and
 * stop() in a test; nothing is kept when it stops.
 */
public final class GameServer {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	private static SimpleHttpServer server;
	private static List<RealmService> realms;
	private static ScheduledExecutorService maintainer;

	private GameServer() {
	}

	public static void main(String[] args) throws IOException {
		start();
		logger.info("Game server stand-in listening on " + Coordinator.TEST_SERVER_ADDRESS + ":" + Coordinator.TEST_SERVER_PORT);
	}

	/** Starts the server with empty stores, unless it runs already. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		TransactionManager.setHandler(new MemoryTransactionHandler());
		String url = "/universe1/con/";
		String contentType = "application/octet-stream";
		HttpServiceList services = new HttpServiceList();
		UserService users = new UserService();
		BondService bonds = new BondService(users);
		ScoreService scores = new ScoreService(users);
		HonorService honors = new HonorService();
		ChatChannelDao chat = new ChatChannelMemDao();
		IOHandler meta = (input, output) -> {
			try {
				int method = input.readByte();
				input.close();
				if (method == 0) output.writeLong(System.currentTimeMillis());
				else if (method == 1) output.writeVersion(Coordinator.META_VERSION);
				else throw new RuntimeException("Method not implemented: " + method);
				output.close();
			} finally {
				IOUtil.closeResources(input, output);
			}
		};
		add(services, url + "user", users);
		add(services, url + "mail", new MailService(users, bonds));
		add(services, url + "bond", new BondHandlerControl(bonds));
		add(services, url + "chat", new ChatService(users, chat));
		add(services, url + "score1", scores);
		add(services, url + "honor1", honors);
		add(services, url + "metax", meta);
		add(services, url + "metai", new NewsHandlerControl(new NewsService(users)));
		add(services, url + "metaw", new WallService(users));
		add(services, url + "uberw", new WallService(users));
		realms = new ArrayList<RealmService>();
		for (long realm = 1; realm <= 4; realm++) {
			realms.add(new RealmService(realm, users, scores, honors, services, url, contentType));
		}
		maintainer = Executors.newSingleThreadScheduledExecutor(runnable -> {
			Thread thread = new Thread(runnable, "chat maintainer");
			thread.setDaemon(true);
			return thread;
		});
		maintainer.scheduleWithFixedDelay(() -> {
			try {
				chat.maintain();
			} catch (IOException e) {
				logger.log(Level.WARNING, "Chat maintenance failed.", e);
			}
		}, 5, 5, TimeUnit.SECONDS);
		server = new SimpleHttpServer();
		server.open(Coordinator.TEST_SERVER_ADDRESS, Coordinator.TEST_SERVER_PORT, services);
	}

	/** Stops the server and drops its stores. */
	public static synchronized void stop() {
		if (server == null) {
			return;
		}
		server.close();
		maintainer.shutdownNow();
		for (RealmService realm : realms) {
			realm.close();
		}
		server = null;
	}

	private static void add(HttpServiceList services, String context, IOHandler handler) {
		services.add(new HandlerHttpService(new IONetHandler(handler), context, "application/octet-stream"));
	}

	/**
	 * Transactions for the logics over memory stores: nothing to commit or roll back, only the
	 * status per thread that UberTransaction asks for.
	 */
	private static class MemoryTransactionHandler implements TransactionHandler, UserTransaction {

		private ThreadLocal<Integer> status = ThreadLocal.withInitial(() -> Status.STATUS_NO_TRANSACTION);

		@Override
		public void close() {
		}

		@Override
		public InitialContext getInitialContext() {
			try {
				return new InitialContext(true) {
					// Any name looks up this handler, unlike a JNDI lookup, which throws
					// NameNotFoundException for a name that is not bound.
					@Override
					public Object lookup(String name) {
						return MemoryTransactionHandler.this;
					}
				};
			} catch (NamingException e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Unlike a JTA UserTransaction, commit, rollback and setRollbackOnly never throw without
		 * an active transaction. Commit after setRollbackOnly ends quietly instead of throwing
		 * RollbackException, and the timeout is ignored.
		 */
		@Override public void begin() { status.set(Status.STATUS_ACTIVE); }
		@Override public void commit() { status.set(Status.STATUS_NO_TRANSACTION); }
		@Override public void rollback() { status.set(Status.STATUS_NO_TRANSACTION); }
		@Override public void setRollbackOnly() { status.set(Status.STATUS_MARKED_ROLLBACK); }
		@Override public int getStatus() { return status.get(); }
		@Override public void setTransactionTimeout(int seconds) { }

	}

}
