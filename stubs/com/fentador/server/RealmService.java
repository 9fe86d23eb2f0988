// Stand-in for the game's server, which is not part of the project: its realms of direct games,
// played on the project's engine.
package com.fentador.server;

import com.elvovex.lib.base.io.IOUtil;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.net.IONetHandler;
import com.elvovex.lib.base.net.http.HandlerHttpService;
import com.elvovex.lib.base.net.http.HttpServiceList;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.score.model.Ranking;
import com.elvovex.lib.disp.record.control.RecordAdapter;
import com.elvovex.lib.play.game.control.GameException;
import com.elvovex.lib.play.game.control.impl.GameHandlerControl;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.control.impl.turn.TurnLogic;
import com.elvovex.lib.play.game.control.impl.turn.TurnUpdater;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.GameReport;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.play.game.transfer.GameIO;
import com.elvovex.lib.play.mode.control.ModeException;
import com.elvovex.lib.play.mode.control.ModeLogic;
import com.elvovex.lib.play.mode.control.impl.ModeHandlerControl;
import com.elvovex.lib.play.mode.control.impl.ModeLocalControl;
import com.elvovex.lib.play.mode.control.impl.direct.DirectControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.role.user.model.AccountList;
import com.elvovex.lib.role.user.model.Logon;
import com.elvovex.lib.role.user.transfer.AccountIO;
import com.elvovex.lib.role.user.transfer.LogonIO;
import com.fentador.core.control.Coordinator;
import com.fentador.core.control.GameUtil;
import com.fentador.core.control.WorldMachine;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the game's server: one realm of direct games (con/realm{N}m, realm{N}g, realm{N}w).
 * The project's TurnLogic runs the games on the project's engine (WorldMachine) over the stores of
 * GameStore, its TurnUpdater plays the turns that fall due, and a DirectLogic (the project's
 * ModeLogic) creates, lists and joins them. The calls come in through the project's
 * ModeHandlerControl and GameHandlerControl, extended by the codes of DirectClientControl (16-19)
 * and TurnClientControl (9-16).
 */
public class RealmService {

	private static Logger logger = Logger.getLogger("com.fentador.server");

	private TurnUpdater updater;

	public RealmService(long realm, UserService users, ScoreService scores, HonorService honors, HttpServiceList services, String url, String contentType) {
		WorldMachine engine = new WorldMachine();
		GameStore.Games games = new GameStore.Games();
		GameStore.Players players = new GameStore.Players();
		GameStore.Worlds worlds = new GameStore.Worlds(engine);
		WallService wall = new WallService(users);
		RecordAdapter record = (source, message) -> logger.warning(source + ": " + message);
		TurnLogic turnLogic = new TurnLogic("realm" + realm + "g", Coordinator.META_VERSION, users, null, null, null, null,
			new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), record, null, null, games, players, wall, null,
			engine, worlds, new GameStore.Changes(), new GameStore.Entries(), worlds);
		DirectLogic directLogic = new DirectLogic(turnLogic, users, record, games, players, scores, honors);
		TurnLocalControl turnControl = new TurnLocalControl(users, directLogic, turnLogic);
		services.add(new HandlerHttpService(new IONetHandler(new DirectHandler(new DirectLocalControl(users, directLogic, turnControl))), url + "realm" + realm + "m", contentType));
		services.add(new HandlerHttpService(new IONetHandler(new TurnHandler(turnControl)), url + "realm" + realm + "g", contentType));
		services.add(new HandlerHttpService(new IONetHandler(wall), url + "realm" + realm + "w", contentType));
		updater = new TurnUpdater(turnLogic);
	}

	public void close() {
		updater.close();
	}

	/** The mode logic of direct games; a reported game rates its players and rewards its winners. */
	static class DirectLogic extends ModeLogic {

		private ScoreService scores;
		private HonorService honors;

		DirectLogic(TurnLogic logic, UserService users, RecordAdapter record, GameStore.Games games, GameStore.Players players, ScoreService scores, HonorService honors) {
			super(logic, users, null, null, null, null, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), record, null, null, games, players);
			this.scores = scores;
			this.honors = honors;
		}

		@Override
		protected void report(GameReport report) {
			scores.rate(report.getRankings());
			for (Ranking ranking : report.getRankings()) {
				if (ranking.getRank() == 1) {
					Award award = new Award(Coordinator.AWARD_GAMES_WON, null);
					Reward reward = honors.getReward(ranking.getAccount(), award);
					if (reward == null) {
						reward = new Reward();
						reward.setAccount(ranking.getAccount());
						reward.setAward(award);
						honors.createReward(reward);
					}
					reward.setCount(reward.getCount() + 1);
				}
			}
		}

		void createGame(String name, String password, Account host, Object world) throws ModeException, IOException {
			create(name, password, host, world);
		}

		void deleteGame(Game game, Account host) throws ModeException, IOException {
			delete(game, host);
		}

		void joinGame(Game game, String password, Account player, Object option) throws ModeException, IOException {
			join(game, password, player, option);
		}

		void disjoinGame(Game game, Account player) throws ModeException, IOException {
			disjoin(game, player);
		}

	}

	/** The direct control on the server: the logon's account creates, deletes, joins and leaves. */
	static class DirectLocalControl extends ModeLocalControl implements DirectControl {

		private UserService users;
		private DirectLogic logic;

		DirectLocalControl(UserService users, DirectLogic logic, TurnControl control) {
			super(users, new BitGroup(), logic, control);
			this.users = users;
			this.logic = logic;
		}

		@Override
		public TurnCoder getCoder() {
			return ((TurnControl) getGameControl()).getCoder();
		}

		private Account check(Logon logon, Account account) throws ModeException {
			if (!users.valid(logon)) throw new ModeException("error.NotLoggedIn[i18n]: You are not logged in.");
			if (account != null && !account.equals(logon.getAccount())) throw new ModeException("error.AccessDenied[i18n]: Access denied.");
			return users.getAccount(logon.getAccount().getId());
		}

		private Game find(Game game) throws ModeException, IOException {
			Game stored = game != null ? logic.getGame(game.getId()) : null;
			if (stored == null) throw new ModeException("error.UnknownGame[i18n]: The game does not exist.");
			return stored;
		}

		@Override
		public void createGame(Logon logon, String name, String password, Object world) throws ModeException, IOException {
			Account host = check(logon, null);
			if (name == null || name.trim().length() == 0) throw new ModeException("error.GameNameEmpty[i18n]: The game needs a name.");
			if (logic.getGame(name) != null) throw new ModeException("error.GameExists[i18n]: A game with this name exists already.");
			logic.createGame(name, password, host, world);
		}

		@Override
		public void deleteGame(Logon logon, Game game) throws ModeException, IOException {
			logic.deleteGame(find(game), check(logon, null));
		}

		@Override
		public void joinGame(Logon logon, Game game, String password, Account account, Object option) throws ModeException, IOException {
			logic.joinGame(find(game), password, check(logon, account), option);
		}

		@Override
		public void disjoinGame(Logon logon, Game game, Account account) throws ModeException, IOException {
			logic.disjoinGame(find(game), check(logon, account));
		}

	}

	/** The mode handler with the direct calls from code 16. */
	static class DirectHandler extends ModeHandlerControl {

		private DirectControl control;

		DirectHandler(DirectControl control) {
			super(control);
			this.control = control;
		}

		@Override
		public void handle(Input input, Output output) throws IOException {
			try {
				int method = input.readByte();
				if (method < offset) {
					handle(input, output, method);
					return;
				}
				Logon logon = LogonIO.read(input);
				try {
					switch (method - offset) {
					case 0: { // createGame(Logon, String, String, Object)
						String name = input.readString();
						String password = input.readString();
						Object world = control.getGameControl().getCoder().decodeWorld(input);
						input.close();
						control.createGame(logon, name, password, world);
						break;
					}
					case 1: { // deleteGame(Logon, Game)
						Game game = GameIO.read(input);
						input.close();
						control.deleteGame(logon, game);
						break;
					}
					case 2: { // joinGame(Logon, Game, String, Account, Object)
						Game game = GameIO.read(input);
						String password = input.readString();
						Account account = AccountIO.read(input);
						Object option = ((TurnControl) control.getGameControl()).getCoder().decodeOption(input);
						input.close();
						control.joinGame(logon, game, password, account, option);
						break;
					}
					case 3: { // disjoinGame(Logon, Game, Account)
						Game game = GameIO.read(input);
						Account account = AccountIO.read(input);
						input.close();
						control.disjoinGame(logon, game, account);
						break;
					}
					default:
						throw new RuntimeException("Method not implemented: " + method);
					}
					output.writeBool(true);
				} catch (ModeException e) {
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				output.close();
			} catch (IOException e) {
				logger.log(Level.WARNING, "Processing problem.", e);
			} finally {
				IOUtil.closeResources(input, output);
			}
		}

	}

	/**
	 * The turn control on the server: any logon sees a game and its world, its players play it, its
	 * host starts it once.
	 */
	static class TurnLocalControl implements TurnControl {

		private UserService users;
		private ModeLogic games;
		private TurnLogic logic;

		TurnLocalControl(UserService users, ModeLogic games, TurnLogic logic) {
			this.users = users;
			this.games = games;
			this.logic = logic;
		}

		/** The stored game, for a valid logon that is a player (or any logon when anyone may). */
		private Game find(Logon logon, Game game, boolean player) throws GameException, IOException {
			if (!users.valid(logon)) throw new GameException("error.NotLoggedIn[i18n]: You are not logged in.");
			Game stored = game != null ? games.getGame(game.getId()) : null;
			if (stored == null) throw new GameException("error.UnknownGame[i18n]: The game does not exist.");
			if (player && games.getStatus(stored, logon.getAccount()) == null) throw new GameException("error.NotJoined[i18n]: The game is not joined.");
			return stored;
		}

		@Override public TurnCoder getCoder() { return logic.getCoder(); }
		@Override public long getTime() { return games.getTime(); }
		@Override public Version getVersion() { return games.getVersion(); }
		@Override public Game getGame(Logon logon, String name) throws IOException { return games.getGame(name); }
		@Override public Game getGame(Logon logon, long id) throws IOException { return games.getGame(id); }
		@Override public AccountList getPlayerList(Logon logon, Game game, long start, long limit) throws IOException { return games.getPlayerList(game, start, limit); }
		@Override public long getPlayerSize(Logon logon, Game game) throws IOException { return games.getPlayerSize(game); }
		@Override public AccountList getPlayerList(Logon logon, Game game, BitGroup set, BitGroup mask, long start, long limit) throws IOException { return games.getPlayerList(game, set, mask, start, limit); }
		@Override public long getPlayerSize(Logon logon, Game game, BitGroup set, BitGroup mask) throws IOException { return games.getPlayerSize(game, set, mask); }
		@Override public BitGroup getStatus(Logon logon, Game game, Account account) throws IOException { return games.getStatus(game, account); }

		@Override
		public Object getWorld(Logon logon, Game game) throws GameException, IOException {
			return logic.getWorld(find(logon, game, false), logon.getAccount());
		}

		@Override
		public Object getChange(Logon logon, Game game, long index) throws GameException, IOException {
			return logic.getChange(find(logon, game, false), logon.getAccount(), index);
		}

		@Override
		public List<Object> getChanges(Logon logon, Game game, long index, long endIndex) throws GameException, IOException {
			return logic.getChanges(find(logon, game, false), logon.getAccount(), index, endIndex);
		}

		@Override
		public void submit(Logon logon, Game game, Object order) throws GameException, IOException {
			logic.submit(find(logon, game, true), logon.getAccount(), order);
		}

		@Override
		public void reset(Logon logon, Game game) throws GameException, IOException {
			logic.reset(find(logon, game, true), logon.getAccount());
		}

		@Override
		public void command(Logon logon, Game game, Object command) throws GameException, IOException {
			logic.command(find(logon, game, true), logon.getAccount(), command);
		}

		@Override
		public void start(Logon logon, Game game) throws GameException, IOException {
			Game stored = find(logon, game, false);
			if (!logon.getAccount().equals(stored.getHost())) throw new GameException("error.NotHost[i18n]: Only the host may start the game.");
			if (GameUtil.getTurn(stored) > 0) throw new GameException("error.AlreadyStarted[i18n]: The game is started already.");
			logic.start(stored, logon.getAccount());
		}

		@Override
		public void update(Logon logon, Game game) throws GameException, IOException {
			logic.update(find(logon, game, true), logon.getAccount());
		}

	}

	/** The game handler with the turn calls from code 9. */
	static class TurnHandler extends GameHandlerControl {

		private TurnControl control;

		TurnHandler(TurnControl control) {
			super(control);
			this.control = control;
		}

		@Override
		public void handle(Input input, Output output) throws IOException {
			try {
				int method = input.readByte();
				if (method < 9) {
					handle(input, output, method);
					return;
				}
				Logon logon = LogonIO.read(input);
				Game game = GameIO.read(input);
				TurnCoder coder = control.getCoder();
				try {
					switch (method) {
					case 9: { // getWorld(Logon, Game)
						input.close();
						Object world = control.getWorld(logon, game);
						output.writeBool(true);
						coder.encodeWorld(output, world);
						break;
					}
					case 10: { // getChange(Logon, Game, long)
						long index = input.readLong();
						input.close();
						Object change = control.getChange(logon, game, index);
						output.writeBool(true);
						coder.encodeChange(output, change);
						break;
					}
					case 11: { // getChanges(Logon, Game, long, long)
						long index = input.readLong();
						long endIndex = input.readLong();
						input.close();
						List<Object> changes = control.getChanges(logon, game, index, endIndex);
						output.writeBool(true);
						output.writeInt(changes.size());
						for (Object change : changes) {
							coder.encodeChange(output, change);
						}
						break;
					}
					case 12: { // submit(Logon, Game, Object)
						Object order = coder.decodeEntry(input);
						input.close();
						control.submit(logon, game, order);
						output.writeBool(true);
						break;
					}
					case 14: { // command(Logon, Game, Object)
						Object command = coder.decodeCommand(input);
						input.close();
						control.command(logon, game, command);
						output.writeBool(true);
						break;
					}
					case 13: // reset(Logon, Game)
					case 15: // start(Logon, Game)
					case 16: { // update(Logon, Game)
						input.close();
						if (method == 13) control.reset(logon, game);
						else if (method == 15) control.start(logon, game);
						else control.update(logon, game);
						output.writeBool(true);
						break;
					}
					default:
						throw new RuntimeException("Method not implemented: " + method);
					}
				} catch (GameException e) {
					output.writeBool(false);
					output.writeString(e.getMessage());
				}
				output.close();
			} catch (IOException e) {
				logger.log(Level.WARNING, "Processing problem.", e);
			} finally {
				IOUtil.closeResources(input, output);
			}
		}

	}

}
