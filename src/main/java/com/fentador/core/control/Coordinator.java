/*
 * Builds the client-side managers for one game server and hands them out to the rest of the
 * client. One of three public factories picks a host, a port and whether to wrap controls; create
 * then makes one client control per HTTP endpoint over IONetClient and JavaHttpClient. When delay
 * is set, it wraps each control in its matching delay control, then passes the controls into
 * managers that all share one UserManager. Getters return those managers, some from maps keyed by
 * realm id or by the STAT_ and ASSET_ constants. Helper methods open named chat and news channels
 * and return null on any failure.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.net.IONetClient;
import com.elvovex.lib.base.net.disc.DiscoveryManager;
import com.elvovex.lib.base.net.http.impl.java.JavaHttpClient;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.cash.order.control.OrderControl;
import com.elvovex.lib.cash.order.control.OrderManager;
import com.elvovex.lib.cash.order.control.impl.OrderClientControl;
import com.elvovex.lib.cash.order.control.impl.OrderDelayControl;
import com.elvovex.lib.cash.order.control.impl.google.GoogleClientControl;
import com.elvovex.lib.cash.order.control.impl.google.GoogleControl;
import com.elvovex.lib.cash.order.control.impl.google.GoogleDelayControl;
import com.elvovex.lib.cash.order.control.impl.google.GoogleManager;
import com.elvovex.lib.cash.product.control.ProductControl;
import com.elvovex.lib.cash.product.control.ProductManager;
import com.elvovex.lib.cash.product.control.impl.ProductClientControl;
import com.elvovex.lib.cash.product.control.impl.ProductDelayControl;
import com.elvovex.lib.comm.chat.control.ChatControl;
import com.elvovex.lib.comm.chat.control.ChatManager;
import com.elvovex.lib.comm.chat.control.impl.ChatClientControl;
import com.elvovex.lib.comm.chat.control.impl.ChatDelayControl;
import com.elvovex.lib.comm.chat.model.ChatChannel;
import com.elvovex.lib.comm.mail.control.MailControl;
import com.elvovex.lib.comm.mail.control.MailManager;
import com.elvovex.lib.comm.mail.control.impl.MailClientControl;
import com.elvovex.lib.comm.mail.control.impl.MailDelayControl;
import com.elvovex.lib.comm.news.control.NewsControl;
import com.elvovex.lib.comm.news.control.impl.NewsClientControl;
import com.elvovex.lib.comm.news.control.impl.NewsDelayControl;
import com.elvovex.lib.comm.news.model.NewsChannel;
import com.elvovex.lib.comm.vote.control.VoteControl;
import com.elvovex.lib.comm.vote.control.impl.VoteClientControl;
import com.elvovex.lib.comm.vote.control.impl.VoteDelayControl;
import com.elvovex.lib.comm.wall.control.WallControl;
import com.elvovex.lib.comm.wall.control.impl.WallClientControl;
import com.elvovex.lib.comm.wall.control.impl.WallDelayControl;
import com.elvovex.lib.data.asset.control.AssetControl;
import com.elvovex.lib.data.asset.control.AssetManager;
import com.elvovex.lib.data.asset.control.impl.AssetClientControl;
import com.elvovex.lib.data.asset.control.impl.AssetDelayControl;
import com.elvovex.lib.data.count.control.CountControl;
import com.elvovex.lib.data.count.control.impl.CountClientControl;
import com.elvovex.lib.data.count.control.impl.CountDelayControl;
import com.elvovex.lib.data.event.control.EventControl;
import com.elvovex.lib.data.event.control.EventManager;
import com.elvovex.lib.data.event.control.impl.EventClientControl;
import com.elvovex.lib.data.event.control.impl.EventDelayControl;
import com.elvovex.lib.data.honor.control.HonorControl;
import com.elvovex.lib.data.honor.control.HonorManager;
import com.elvovex.lib.data.honor.control.impl.HonorClientControl;
import com.elvovex.lib.data.honor.control.impl.HonorDelayControl;
import com.elvovex.lib.data.note.control.NoteControl;
import com.elvovex.lib.data.note.control.impl.NoteClientControl;
import com.elvovex.lib.data.note.control.impl.NoteDelayControl;
import com.elvovex.lib.data.score.control.ScoreControl;
import com.elvovex.lib.data.score.control.ScoreManager;
import com.elvovex.lib.data.score.control.impl.ScoreClientControl;
import com.elvovex.lib.data.score.control.impl.ScoreDelayControl;
import com.elvovex.lib.data.value.control.ValueControl;
import com.elvovex.lib.data.value.control.ValueManager;
import com.elvovex.lib.data.value.control.impl.ValueClientControl;
import com.elvovex.lib.data.value.control.impl.ValueDelayControl;
import com.elvovex.lib.play.game.control.impl.turn.TurnControl;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnClientControl;
import com.elvovex.lib.play.game.control.impl.turn.impl.TurnDelayControl;
import com.elvovex.lib.play.game.model.Game;
import com.elvovex.lib.play.game.model.turn.TurnCoder;
import com.elvovex.lib.play.meta.control.MetaControl;
import com.elvovex.lib.play.meta.control.MetaManager;
import com.elvovex.lib.play.meta.control.impl.MetaClientControl;
import com.elvovex.lib.play.meta.control.impl.MetaDelayControl;
import com.elvovex.lib.play.mode.control.ModeManager;
import com.elvovex.lib.play.mode.control.impl.direct.DirectControl;
import com.elvovex.lib.play.mode.control.impl.direct.DirectManager;
import com.elvovex.lib.play.mode.control.impl.direct.impl.DirectClientControl;
import com.elvovex.lib.play.mode.control.impl.direct.impl.DirectDelayControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyControl;
import com.elvovex.lib.play.mode.control.impl.tourney.TourneyManager;
import com.elvovex.lib.play.mode.control.impl.tourney.impl.TourneyClientControl;
import com.elvovex.lib.play.mode.control.impl.tourney.impl.TourneyDelayControl;
import com.elvovex.lib.play.mode.model.tourney.Tourney;
import com.elvovex.lib.role.bond.control.BondControl;
import com.elvovex.lib.role.bond.control.BondManager;
import com.elvovex.lib.role.bond.control.impl.BondClientControl;
import com.elvovex.lib.role.bond.control.impl.BondDelayControl;
import com.elvovex.lib.role.clan.control.ClanControl;
import com.elvovex.lib.role.clan.control.ClanManager;
import com.elvovex.lib.role.clan.control.impl.ClanClientControl;
import com.elvovex.lib.role.clan.control.impl.ClanDelayControl;
import com.elvovex.lib.role.uber.control.UberManager;
import com.elvovex.lib.role.user.control.UserControl;
import com.elvovex.lib.role.user.control.UserManager;
import com.elvovex.lib.role.user.control.impl.UserClientControl;
import com.elvovex.lib.role.user.control.impl.UserDelayControl;
import com.elvovex.lib.role.user.model.Account;
import com.elvovex.lib.text.formatter.NumberUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds every manager for one server connection; instances exist only through the static
 * factories, and each call builds a fresh, independent set of controls and managers.
 */
public final class Coordinator {

	/**
	 * Key of the only entry in the asset manager map; the map-related endpoints in create all
	 * start with asset1.
	 */
	public static final long ASSET_MAPS = 1;

	public static final int GRACE = 10000;

	/**
	 * Passed unchanged into the MetaManager built in create.
	 */
	public static final String OFFLINE_URL = "http://www.strategy-app.example/maintenance.info";

	/**
	 * Port used only by createLocal.
	 */
	public static final int LOCAL_SERVER_PORT = 8082;

	/**
	 * Port used only by createTestCoordinator; the test host is chosen inside that method.
	 */
	public static final int TEST_SERVER_PORT = 8081;
	/**
	 * Port used only by createLiveCoordinator, which is also the only factory that does not wrap
	 * controls in delay controls.
	 */
	public static final int LIVE_SERVER_PORT = 80;

	public static final String TEST_SERVER_ADDRESS = "127.0.0.1";
	/**
	 * Host used by createLiveCoordinator.
	 */
	public static final String LIVE_SERVER_ADDRESS = "203.0.113.10";

	/**
	 * Passed twice in create for the maps asset endpoint: once to its JavaHttpClient and once to
	 * the AssetClientControl built on it.
	 */
	public static final int ASSET_MAPS_UPLOAD_THROTTLE = 2048;
	public static final int ASSET_MAPS_DOWNLOAD_THROTTLE = 16384;

	public static final String URL_APPLICATION = "http://www.strategy-app.example";

	public static final String URL_FORUMS = "http://www.board-site.example/board/viewforum.php?f=47";
	public static final String URL_SUPPORT = "http://www.board-site.example/board/viewforum.php?f=7";

	public static final String URL_COMPANY = "http://www.studio-co.example";
	public static final String URL_DEVELOPMENT = "http://blog.studio-co.example";
	public static final String URL_STORE = "http://www.cafepress.com/studio-co";

	/**
	 * Keys of the score manager map; each key gets its own endpoint, score1 to score3, matching
	 * the key's value.
	 */
	public static final long STAT_SCORE_OVERALL = 1;
	public static final long STAT_SCORE_SEASON_USER = 2;
	public static final long STAT_SCORE_SEASON_TEAM = 3;

	/**
	 * STAT_VALUE and STAT_HONOR share the value 1 without clashing, because they key separate maps
	 * (valueManagers and honorManagers).
	 */
	public static final long STAT_VALUE = 1;
	public static final long STAT_HONOR = 1;

	/**
	 * Keys of the event manager map; each maps to endpoint event1 to event4 with the same number.
	 */
	public static final long STAT_EVENT_GAMES = 1;
	public static final long STAT_EVENT_SCORE = 2;
	public static final long STAT_EVENT_SCORE_TOP = 3;
	public static final long STAT_EVENT_CONTEST = 4;

	/**
	 * Award ids are fixed numbers, not positions: AWARD_CHAMPIONSHIP is 5 although it is declared
	 * before the ids 2 to 4, so code must compare values and never rely on declaration order.
	 */
	public static final long AWARD_GAMES_WON = 1;

	public static final long AWARD_CHAMPIONSHIP = 5;
	public static final long AWARD_CONTEST_1ST_PLACE = 2;
	public static final long AWARD_CONTEST_2ND_PLACE = 3;
	public static final long AWARD_CONTEST_3RD_PLACE = 4;
	public static final long AWARD_SCORE_TOP = 6;

    public static final long QUALITY_TOP_SCORE_USER = 1;
    public static final long QUALITY_TOP_SCORE_TEAM = 2;
	
	public static final long PRODUCT_MEMBERSHIP = 1;
	public static final long PRODUCT_STANDALONE = 2;
	public static final long PRODUCT_MEMBERSHIP_ANDROID = 3;

	public static final Version META_VERSION = new Version("1.0.13");

	/**
	 * Each admin mask holds one distinct bit: bits 0 to 3 here, 4 to 8 below, then a realm block
	 * from bit 16 to bit 23. No two masks overlap, so any set of them can be OR-combined and
	 * tested independently.
	 */
	public static final BitGroup PERMISSION_ADMIN_META = new BitGroup(0x1);
	public static final BitGroup PERMISSION_ADMIN_GAME = new BitGroup(0x2);
	public static final BitGroup PERMISSION_ADMIN_USER = new BitGroup(0x4);
	public static final BitGroup PERMISSION_ADMIN_CLAN = new BitGroup(0x8);

	public static final BitGroup PERMISSION_ADMIN_UBER = new BitGroup(1 << 4);

	public static final BitGroup PERMISSION_ADMIN_CASH = new BitGroup(1 << 5);
	public static final BitGroup PERMISSION_ADMIN_DATA = new BitGroup(1 << 6);
	public static final BitGroup PERMISSION_ADMIN_STAT = new BitGroup(1 << 7);

	public static final BitGroup PERMISSION_ADMIN_NEWS = new BitGroup(1 << 8);

	/**
	 * Realm masks start at bit 16, leaving bits 9 to 15 unassigned between the last general admin
	 * mask (bit 8) and this block.
	 */
	public static final BitGroup PERMISSION_ADMIN_REALM_MOBILE = new BitGroup(1 << 16);
	public static final BitGroup PERMISSION_ADMIN_REALM_CASUAL = new BitGroup(1 << 17);
	public static final BitGroup PERMISSION_ADMIN_REALM_STANDARD = new BitGroup(1 << 18);
	public static final BitGroup PERMISSION_ADMIN_REALM_CLAN = new BitGroup(1 << 19);

	public static final BitGroup PERMISSION_ADMIN_REALM_TOURNEY = new BitGroup(1 << 20);
	public static final BitGroup PERMISSION_ADMIN_REALM_LEAGUE = new BitGroup(1 << 21);

	public static final BitGroup PERMISSION_ADMIN_REALM_LADDER = new BitGroup(1 << 22);
	public static final BitGroup PERMISSION_ADMIN_REALM_AIWAR = new BitGroup(1 << 23);

	/**
	 * Built once when the class loads, from the mask constants above. Java runs static
	 * initialisers in text order, so this field must stay below every mask it reads. Each row
	 * prints a mask as six hex digits after an X. Six digits are enough for the largest mask, 1 <<
	 * 23 = 0x800000.
	 */
	public static final String PERMISSION_TOOLTIP = new StringBuilder()
			.append("<html>").append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_META.getBits(), 6)).append(" = Meta Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_GAME.getBits(), 6)).append(" = Game Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_USER.getBits(), 6)).append(" = User Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_CLAN.getBits(), 6)).append(" = Clan Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_UBER.getBits(), 6)).append(" = Uber Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_CASH.getBits(), 6)).append(" = Cash Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_DATA.getBits(), 6)).append(" = Data Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_STAT.getBits(), 6)).append(" = Stat Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_NEWS.getBits(), 6)).append(" = News Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_MOBILE.getBits(), 6)).append(" = R-Mobile Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_CASUAL.getBits(), 6)).append(" = R-Casual Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_STANDARD.getBits(), 6)).append(" = R-Standard Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_CLAN.getBits(), 6)).append(" = R-Clan Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_TOURNEY.getBits(), 6)).append(" = R-Tourney Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_LEAGUE.getBits(), 6)).append(" = R-League Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_LADDER.getBits(), 6)).append(" = R-Ladder Admin<br>")
			.append("X").append(NumberUtil.toHexString(PERMISSION_ADMIN_REALM_AIWAR.getBits(), 6)).append(" = R-AIWar Admin<br>")
			.append("X = D|M, while M = Meta<br>")
			.append("</html>").toString();

	/**
	 * One static logger shared by all instances; the channel helpers below log their failures here
	 * at WARNING level.
	 */
	private static Logger logger = Logger.getLogger("com.fentador.core");

	/**
	 * Built first in create, because every other manager takes it as a constructor argument. It is
	 * the one user state that all of them share.
	 */
	private UserManager userManager;
	private MailManager mailManager;
	private BondManager bondManager;

	private ClanManager clanManager;

	private ProductManager productManager;
	private OrderManager orderManager;
	private GoogleManager googleManager;

	private ChatManager chatManager;
	private UberManager uberManager;

	private MetaManager metaManager;

    /**
     * Keyed by Realm id. Create registers MOBILE, CASUAL, STANDARD and CLAN with DirectManager and
     * TOURNEY and LEAGUE with TourneyManager; any other id yields null from getModeManager.
     */
    private Map<Long, ModeManager> modeManagers;

    /**
     * Holds a single entry under ASSET_MAPS.
     */
    private Map<Long, AssetManager> assetManagers;

    /**
     * These four maps are keyed by the STAT_ constants; each is filled once in create and never
     * changed afterwards.
     */
    private Map<Long, ScoreManager> scoreManagers;
    private Map<Long, ValueManager> valueManagers;
    private Map<Long, HonorManager> honorManagers;
    private Map<Long, EventManager> eventManagers;

    /**
     * Private so that create is the only way to get an instance; a bare instance would have every
     * manager field null.
     */
    private Coordinator() {
	}

	/**
	 * The android flag chooses only the host string; the port is always TEST_SERVER_PORT and delay
	 * wrapping is always on.
	 */
	public static Coordinator createTestCoordinator(boolean android) {
        return create((android ? "10.0.2.2" : "127.0.0.1"), TEST_SERVER_PORT, true);
	}

	/**
	 * Live setup: fixed live host and port, with delay off, so managers talk to the plain client
	 * controls directly.
	 */
	public static Coordinator createLiveCoordinator() {
		return create(LIVE_SERVER_ADDRESS, LIVE_SERVER_PORT, false);
	}

    /**
     * Asks DiscoveryManager for the host at call time, so the address reflects the machine's
     * network state when this runs; delay wrapping is on.
     */
    public static Coordinator createLocal() {
        return create(DiscoveryManager.getLocalAddress(), LOCAL_SERVER_PORT, true);
    }

	/**
	 * Works in a fixed order. It builds client controls, wraps them when delay is true, builds the
	 * turn controls before the mode controls that take them, and builds the UserManager before any
	 * manager that needs it. With delay true, each Client control is replaced by its Delay
	 * counterpart, which takes the client control as its only argument. The variables keep the
	 * same interface types, so the manager-building code is identical in both cases.
	 */
	private static Coordinator create(final String address, final int port, final boolean delay) {
    	Coordinator coordinator = new Coordinator();
    	
		// initialize controls
		String pre = "http://"+ address +":"+ port +"/universe1/";
		// Two bases are built: pre ends in universe1/, and url adds con/ to it. Almost every
		// endpoint hangs off url, so an endpoint name like user becomes the path
		// universe1/con/user on the chosen host and port.
		String url = pre+"con"+"/";
		// All endpoints share this binary content type.
		String contentType = "application/octet-stream";
		
		UserControl userControl = new UserClientControl(new IONetClient(new JavaHttpClient(url+"user", contentType)));
		MailControl mailControl = new MailClientControl(new IONetClient(new JavaHttpClient(url+"mail", contentType)));
		BondControl bondControl = new BondClientControl(new IONetClient(new JavaHttpClient(url+"bond", contentType)));
		// The clan endpoints use distinct suffixes (clanc, clanw, clanv) for the clan control, its
		// wall and its vote control; all three end up in one ClanManager.
		ClanControl clanControl = new ClanClientControl(new IONetClient(new JavaHttpClient(url+"clanc", contentType)));
        WallControl clanWallControl = new WallClientControl(new IONetClient(new JavaHttpClient(url+"clanw", contentType)));
        VoteControl clanVoteControl = new VoteClientControl(new IONetClient(new JavaHttpClient(url+"clanv", contentType)));
		ProductControl productControl = new ProductClientControl(new IONetClient(new JavaHttpClient(url+"product", contentType)));
		OrderControl orderControl = new OrderClientControl(new IONetClient(new JavaHttpClient(url+"order", contentType)));
		// The only endpoint built on pre instead of url, so its path is universe1/svc/exchange2
		// with no con/ segment.
		GoogleControl googleControl = new GoogleClientControl(new IONetClient(new JavaHttpClient(pre+"svc/exchange2", contentType)));
		ChatControl chatControl = new ChatClientControl(new IONetClient(new JavaHttpClient(url+"chat", contentType)));

        // Three score endpoints, score1 to score3, line up with STAT_SCORE_OVERALL,
        // STAT_SCORE_SEASON_USER and STAT_SCORE_SEASON_TEAM; the same numbering holds for event1
        // to event4 below.
        ScoreControl scoreOverallControl = new ScoreClientControl(new IONetClient(new JavaHttpClient(url+"score1", contentType)));
        ScoreControl scoreUserControl = new ScoreClientControl(new IONetClient(new JavaHttpClient(url+"score2", contentType)));
        ScoreControl scoreTeamControl = new ScoreClientControl(new IONetClient(new JavaHttpClient(url+"score3", contentType)));
        ValueControl valueControl = new ValueClientControl(new IONetClient(new JavaHttpClient(url+"value1", contentType)));
        HonorControl honorControl = new HonorClientControl(new IONetClient(new JavaHttpClient(url+"honor1", contentType)));

        EventControl eventGamesControl = new EventClientControl(new IONetClient(new JavaHttpClient(url+"event1", contentType)));
        EventControl eventScoreControl = new EventClientControl(new IONetClient(new JavaHttpClient(url+"event2", contentType)));
        EventControl eventScoreTopControl = new EventClientControl(new IONetClient(new JavaHttpClient(url+"event3", contentType)));
        EventControl eventContestControl = new EventClientControl(new IONetClient(new JavaHttpClient(url+"event4", contentType)));

		// optionally wrap the client controls in delay controls
		if (delay) {
			userControl = new UserDelayControl(userControl);
			mailControl = new MailDelayControl(mailControl);
			bondControl = new BondDelayControl(bondControl);
			clanControl = new ClanDelayControl(clanControl);
            clanWallControl = new WallDelayControl(clanWallControl);
            clanVoteControl = new VoteDelayControl(clanVoteControl);
			productControl = new ProductDelayControl(productControl);
			orderControl = new OrderDelayControl(orderControl);
			googleControl = new GoogleDelayControl(googleControl);
			chatControl = new ChatDelayControl(chatControl);
            scoreOverallControl = new ScoreDelayControl(scoreOverallControl);
            scoreUserControl = new ScoreDelayControl(scoreUserControl);
            scoreTeamControl = new ScoreDelayControl(scoreTeamControl);
            valueControl = new ValueDelayControl(valueControl);
            honorControl = new HonorDelayControl(honorControl);
            eventGamesControl = new EventDelayControl(eventGamesControl);
            eventScoreControl = new EventDelayControl(eventScoreControl);
            eventScoreTopControl = new EventDelayControl(eventScoreTopControl);
            eventContestControl = new EventDelayControl(eventContestControl);
		}

        // The uber wall control is built and wrapped after the first delay block, with its own
        // check of the same flag, so the result matches the other controls.
        WallControl uberWallControl = new WallClientControl(new IONetClient(new JavaHttpClient(url+"uberw", contentType)));

        if (delay) {
            uberWallControl = new WallDelayControl(uberWallControl);
        }

		NewsControl metaNewsControl;
        // Meta endpoints: metax for the meta control, metai for news and metaw for the wall. All
        // three go into the single MetaManager.
        MetaControl metaControl = new MetaClientControl(new IONetClient(new JavaHttpClient(url+"metax", contentType)));
        metaNewsControl = new NewsClientControl(new IONetClient(new JavaHttpClient(url+"metai", contentType)));
        WallControl metaWallControl = new WallClientControl(new IONetClient(new JavaHttpClient(url+"metaw", contentType)));

		if (delay) {
			metaControl = new MetaDelayControl(metaControl);
			metaNewsControl = new NewsDelayControl(metaNewsControl);
            metaWallControl = new WallDelayControl(metaWallControl);
		}

		// A single WorldCoder instance is shared by all six realm turn controls.
		TurnCoder coder = new WorldCoder();
        
        // realm controls
		String mobile = url+"realm" + Realm.MOBILE.getId();
		// Each realm base is url + "realm" + the realm's id. The suffix letter then selects g for
		// turns, m for mode, w for game wall, n for game notes and t for tourney wall. For
		// example, a realm id of 2 gives the turn endpoint realm2g.
		String casual = url+"realm" + Realm.CASUAL.getId();
		String standard = url+"realm" + Realm.STANDARD.getId();
		String clan = url+"realm" + Realm.CLAN.getId();
		String tourney = url+"realm" + Realm.TOURNEY.getId();
		String league = url+"realm" + Realm.LEAGUE.getId();

		// Turn controls are built first because each mode control below takes its realm's turn
		// control as a constructor argument.
		TurnControl gameControlMobile = new TurnClientControl(new IONetClient(new JavaHttpClient(mobile+"g", contentType)), coder);
		TurnControl gameControlCasual = new TurnClientControl(new IONetClient(new JavaHttpClient(casual+"g", contentType)), coder);
		TurnControl gameControlStandard = new TurnClientControl(new IONetClient(new JavaHttpClient(standard+"g", contentType)), coder);
		TurnControl gameControlClan = new TurnClientControl(new IONetClient(new JavaHttpClient(clan+"g", contentType)), coder);
		TurnControl gameControlTourney = new TurnClientControl(new IONetClient(new JavaHttpClient(tourney+"g", contentType)), coder);
		TurnControl gameControlLeague = new TurnClientControl(new IONetClient(new JavaHttpClient(league+"g", contentType)), coder);

		// The turn controls are wrapped here, before any mode control is built. Each mode control
		// therefore receives the wrapped turn control when delay is on.
		if (delay) {
			gameControlMobile = new TurnDelayControl(gameControlMobile);
			gameControlCasual = new TurnDelayControl(gameControlCasual);
			gameControlStandard = new TurnDelayControl(gameControlStandard);
			gameControlClan = new TurnDelayControl(gameControlClan);
			gameControlTourney = new TurnDelayControl(gameControlTourney);
			gameControlLeague = new TurnDelayControl(gameControlLeague);
		}

		// Direct realms get a mode, a wall and a note control. The tourney and league realms below
		// add a fourth, the t wall.
		DirectControl modeControlMobile = new DirectClientControl(new IONetClient(new JavaHttpClient(mobile+"m", contentType)), gameControlMobile);
		WallControl gameWallControlMobile = new WallClientControl(new IONetClient(new JavaHttpClient(mobile+"w", contentType)));
		NoteControl gameNoteControlMobile = new NoteClientControl(new IONetClient(new JavaHttpClient(mobile+"n", contentType)));

		DirectControl modeControlCasual = new DirectClientControl(new IONetClient(new JavaHttpClient(casual+"m", contentType)), gameControlCasual);
		WallControl gameWallControlCasual = new WallClientControl(new IONetClient(new JavaHttpClient(casual+"w", contentType)));
		NoteControl gameNoteControlCasual = new NoteClientControl(new IONetClient(new JavaHttpClient(casual+"n", contentType)));

		DirectControl modeControlStandard = new DirectClientControl(new IONetClient(new JavaHttpClient(standard+"m", contentType)), gameControlStandard);
		WallControl gameWallControlStandard = new WallClientControl(new IONetClient(new JavaHttpClient(standard+"w", contentType)));
		NoteControl gameNoteControlStandard = new NoteClientControl(new IONetClient(new JavaHttpClient(standard+"n", contentType)));

		DirectControl modeControlClan = new DirectClientControl(new IONetClient(new JavaHttpClient(clan+"m", contentType)), gameControlClan);
		WallControl gameWallControlClan = new WallClientControl(new IONetClient(new JavaHttpClient(clan+"w", contentType)));
		NoteControl gameNoteControlClan = new NoteClientControl(new IONetClient(new JavaHttpClient(clan+"n", contentType)));

		// Tourney and league each get their own TourneyCoder instance, unlike the shared
		// WorldCoder used for turns.
		TourneyCoder tourneyCoder = new TourneyCoder();
		TourneyControl modeControlTourney = new TourneyClientControl(new IONetClient(new JavaHttpClient(tourney+"m", contentType)), tourneyCoder, gameControlTourney);
		WallControl gameWallControlTourney = new WallClientControl(new IONetClient(new JavaHttpClient(tourney+"w", contentType)));
		NoteControl gameNoteControlTourney = new NoteClientControl(new IONetClient(new JavaHttpClient(tourney+"n", contentType)));
		WallControl modeWallControlTourney = new WallClientControl(new IONetClient(new JavaHttpClient(tourney+"t", contentType)));

		TourneyCoder leagueCoder = new TourneyCoder();
		TourneyControl modeControlLeague = new TourneyClientControl(new IONetClient(new JavaHttpClient(league+"m", contentType)), leagueCoder, gameControlLeague);
		WallControl gameWallControlLeague = new WallClientControl(new IONetClient(new JavaHttpClient(league+"w", contentType)));
		NoteControl gameNoteControlLeague = new NoteClientControl(new IONetClient(new JavaHttpClient(league+"n", contentType)));
		WallControl modeWallControlLeague = new WallClientControl(new IONetClient(new JavaHttpClient(league+"t", contentType)));

		// This wraps the mode, wall and note controls for all six realms. The tourney-level wall
		// controls built with suffix t are passed to TourneyManager as they are, without a delay
		// wrapper.
		if (delay) {
			modeControlMobile = new DirectDelayControl(modeControlMobile);
			gameWallControlMobile = new WallDelayControl(gameWallControlMobile);
			gameNoteControlMobile = new NoteDelayControl(gameNoteControlMobile);

			modeControlCasual = new DirectDelayControl(modeControlCasual);
			gameWallControlCasual = new WallDelayControl(gameWallControlCasual);
			gameNoteControlCasual = new NoteDelayControl(gameNoteControlCasual);

			modeControlStandard = new DirectDelayControl(modeControlStandard);
			gameWallControlStandard = new WallDelayControl(gameWallControlStandard);
			gameNoteControlStandard = new NoteDelayControl(gameNoteControlStandard);

			modeControlClan = new DirectDelayControl(modeControlClan);
			gameWallControlClan = new WallDelayControl(gameWallControlClan);
			gameNoteControlClan = new NoteDelayControl(gameNoteControlClan);

			modeControlTourney = new TourneyDelayControl(modeControlTourney);
			gameWallControlTourney = new WallDelayControl(gameWallControlTourney);
			gameNoteControlTourney = new NoteDelayControl(gameNoteControlTourney);

			modeControlLeague = new TourneyDelayControl(modeControlLeague);
			gameWallControlLeague = new WallDelayControl(gameWallControlLeague);
			gameNoteControlLeague = new NoteDelayControl(gameNoteControlLeague);
		}

		// Base for the maps asset endpoints; suffixes a, w, v and c select the asset, wall, vote
		// and count controls.
		String maps = url+"asset1";

        // Only this endpoint uses the longer JavaHttpClient constructor. It passes extra
        // arguments, including the upload throttle that is also given to AssetClientControl.
        AssetControl assetControlMaps = new AssetClientControl(new IONetClient(new JavaHttpClient(maps+"a", contentType, 90000, true, ASSET_MAPS_UPLOAD_THROTTLE)), ASSET_MAPS_UPLOAD_THROTTLE);
		WallControl assetWallControlMaps = new WallClientControl(new IONetClient(new JavaHttpClient(maps+"w", contentType)));
		VoteControl assetVoteControlMaps = new VoteClientControl(new IONetClient(new JavaHttpClient(maps+"v", contentType)));
		CountControl assetCountControlMaps = new CountClientControl(new IONetClient(new JavaHttpClient(maps+"c", contentType)));

		if (delay) {
			assetControlMaps = new AssetDelayControl(assetControlMaps);
			assetWallControlMaps = new WallDelayControl(assetWallControlMaps);
            assetVoteControlMaps = new VoteDelayControl(assetVoteControlMaps);
            assetCountControlMaps = new CountDelayControl(assetCountControlMaps);
		}

        // Manager construction starts here and every control is final by now. UserManager comes
        // first because each later manager takes it.
        coordinator.userManager = new UserManager(userControl);
        coordinator.mailManager = new MailManager(mailControl, coordinator.userManager);
        coordinator.bondManager = new BondManager(bondControl, coordinator.userManager);
        // ClanManager is the only top-level manager that takes extra controls, its wall and vote
        // controls.
        coordinator.clanManager = new ClanManager(clanControl, coordinator.userManager, clanWallControl, clanVoteControl);
        coordinator.productManager = new ProductManager(productControl, coordinator.userManager);
        coordinator.orderManager = new OrderManager(orderControl, coordinator.userManager);
        coordinator.googleManager = new GoogleManager(googleControl, coordinator.userManager);
        coordinator.chatManager = new ChatManager(chatControl, coordinator.userManager);

        // UberManager is given null as its first argument, with only the shared user manager and
        // the uber wall control.
        coordinator.uberManager = new UberManager(null, coordinator.userManager, uberWallControl);

		// MetaManager gets the meta, news and wall controls, plus OFFLINE_URL. The news channel
		// helpers later reach news through this manager's getNewsManager.
		coordinator.metaManager = new MetaManager(metaControl, coordinator.userManager, OFFLINE_URL, metaNewsControl, metaWallControl);

        coordinator.modeManagers = new HashMap<>();

        // Each realm id maps to a manager built from that realm's mode, wall and note controls.
        // Mixing up the realm variables here would send a realm's calls to another realm's
        // endpoints.
        coordinator.modeManagers.put(Realm.MOBILE.getId(), new DirectManager(modeControlMobile, coordinator.userManager, gameWallControlMobile, gameNoteControlMobile));
        coordinator.modeManagers.put(Realm.CASUAL.getId(), new DirectManager(modeControlCasual, coordinator.userManager, gameWallControlCasual, gameNoteControlCasual));
        coordinator.modeManagers.put(Realm.STANDARD.getId(), new DirectManager(modeControlStandard, coordinator.userManager, gameWallControlStandard, gameNoteControlStandard));
        coordinator.modeManagers.put(Realm.CLAN.getId(), new DirectManager(modeControlClan, coordinator.userManager, gameWallControlClan, gameNoteControlClan));

        // The two tourney-style realms pass their t wall control as a fifth argument.
        coordinator.modeManagers.put(Realm.TOURNEY.getId(), new TourneyManager(modeControlTourney, coordinator.userManager, gameWallControlTourney, gameNoteControlTourney, modeWallControlTourney));
        coordinator.modeManagers.put(Realm.LEAGUE.getId(), new TourneyManager(modeControlLeague, coordinator.userManager, gameWallControlLeague, gameNoteControlLeague, modeWallControlLeague));

        coordinator.assetManagers = new HashMap<>();

		// Single asset manager, combining the maps asset, wall, vote and count controls.
		coordinator.assetManagers.put(ASSET_MAPS, new AssetManager(assetControlMaps, coordinator.userManager, assetWallControlMaps, assetVoteControlMaps, assetCountControlMaps));

        coordinator.scoreManagers = new HashMap<>();

        // Each score key is paired with the control for the endpoint of the same number.
        coordinator.scoreManagers.put(STAT_SCORE_OVERALL, new ScoreManager(scoreOverallControl, coordinator.userManager));
        coordinator.scoreManagers.put(STAT_SCORE_SEASON_USER, new ScoreManager(scoreUserControl, coordinator.userManager));
        coordinator.scoreManagers.put(STAT_SCORE_SEASON_TEAM, new ScoreManager(scoreTeamControl, coordinator.userManager));

        coordinator.valueManagers = new HashMap<>();

        coordinator.valueManagers.put(STAT_VALUE, new ValueManager(valueControl, coordinator.userManager));

        coordinator.honorManagers = new HashMap<>();

        coordinator.honorManagers.put(STAT_HONOR, new HonorManager(honorControl, coordinator.userManager));

        coordinator.eventManagers = new HashMap<>();

        // Event keys 1 to 4 pair with the controls for event1 to event4.
        coordinator.eventManagers.put(STAT_EVENT_GAMES, new EventManager(eventGamesControl, coordinator.userManager));
        coordinator.eventManagers.put(STAT_EVENT_SCORE, new EventManager(eventScoreControl, coordinator.userManager));
        coordinator.eventManagers.put(STAT_EVENT_SCORE_TOP, new EventManager(eventScoreTopControl, coordinator.userManager));
        coordinator.eventManagers.put(STAT_EVENT_CONTEST, new EventManager(eventContestControl, coordinator.userManager));

        // Every field is now set, so all getters return non-null managers. The map getters still
        // return null for ids that were never registered.
        return coordinator;
    }

	/**
	 * Builds the path from the account's username plus .png on a separate signature host. A null
	 * account throws NullPointerException, since getUsername is called on it.
	 */
	public static String getSignatureURL(Account account) {
		return "http://sig.strategy-app.example" + "/universe1/sig/user/" + account.getUsername()+ ".png";
	}

	public UserManager getUserManager() {
		return userManager;
	}

	public MailManager getMailManager() {
		return mailManager;
	}

	public BondManager getBondManager() {
		return bondManager;
	}

	public ClanManager getClanManager() {
		return clanManager;
	}

	public ProductManager getProductManager() {
		return productManager;
	}

	public OrderManager getOrderManager() {
		return orderManager;
	}

	public GoogleManager getGoogleManager() {
		return googleManager;
	}

	public ChatManager getChatManager() {
		return chatManager;
	}

	/**
	 * Fetches the channel named Lobby. Any exception, checked or not, is logged and turned into
	 * null, so callers must handle a null channel.
	 */
	public ChatChannel getChatChannelForLobby() {
		ChatChannel channel;
		try {
			channel = this.chatManager.getChannel("Lobby");
		} catch (final Exception e) {
			logger.log(Level.WARNING, "Chat channel error.", e);
			channel = null;
		}

		return channel;
	}

    /**
     * The channel name joins the game id and name. For example, id 42 and name Alpha give "Game
     * /ID 42 /N Alpha", so the same game always maps to the same name. A null game throws
     * NullPointerException inside the try; it is caught, logged and returned as null.
     */
    public ChatChannel getChatChannelForGame(final Game game) {
        ChatChannel channel;
        try {
            channel = this.chatManager.getChannel("Game /ID "+game.getId()+" /N "+game.getName());
        } catch (final Exception e) {
            logger.log(Level.WARNING, "Chat channel error.", e);
            channel = null;
        }
        return channel;
    }

	/**
	 * Same naming scheme as the game channel, with a Tourney prefix. For example, id 7 and name
	 * Cup give "Tourney /ID 7 /N Cup", and a null tourney also ends in a logged null.
	 */
	public ChatChannel getChatChannelForTourney(final Tourney tourney) {
		ChatChannel channel;
		try {
            channel = this.chatManager.getChannel("Tourney /ID " + tourney.getId() + " /N " + tourney.getName());
		} catch (final Exception e) {
			logger.log(Level.WARNING, "Chat channel error.", e);
			channel = null;
		}
		return channel;
	}

	public UberManager getUberManager() {
		return uberManager;
	}

	public MetaManager getMetaManager() {
		return metaManager;
	}

	/**
	 * Looks up the Admin channel through the meta manager's news manager; any failure is logged
	 * and gives null.
	 */
	public NewsChannel getNewsChannelForAdmin() {
		NewsChannel channel;
		try {
			channel = this.metaManager.getNewsManager().getChannel("Admin");
		} catch (final Exception e) {
			logger.log(Level.WARNING, "News channel error.", e);
			channel = null;
		}
		return channel;
	}

	/**
	 * Same as the admin lookup but for the Public channel, with the same null-on-failure rule.
	 */
	public NewsChannel getNewsChannelForPublic() {
		NewsChannel channel;
		try {
			channel = this.metaManager.getNewsManager().getChannel("Public");
		} catch (final Exception e) {
			logger.log(Level.WARNING, "News channel error.", e);
			channel = null;
		}
		return channel;
	}

    /**
     * Plain HashMap lookup: ids not registered in create, or ids for realms without a manager,
     * return null and no exception is thrown.
     */
    public ModeManager getModeManager(long id) {
        return this.modeManagers.get(id);
    }

    /**
     * Only ASSET_MAPS is registered; any other id returns null.
     */
    public AssetManager getAssetManager(long id) {
        return this.assetManagers.get(id);
    }

    /**
     * Valid ids are STAT_SCORE_OVERALL, STAT_SCORE_SEASON_USER and STAT_SCORE_SEASON_TEAM; others
     * return null.
     */
    public ScoreManager getScoreManager(long id) {
        return this.scoreManagers.get(id);
    }

    /**
     * Only STAT_VALUE is registered.
     */
    public ValueManager getValueManager(long id) {
        return this.valueManagers.get(id);
    }

    /**
     * Only STAT_HONOR is registered.
     */
    public HonorManager getHonorManager(long id) {
        return this.honorManagers.get(id);
    }

    /**
     * Valid ids are the four STAT_EVENT_ constants; any other id returns null.
     */
    public EventManager getEventManager(long id) {
        return this.eventManagers.get(id);
    }

}
