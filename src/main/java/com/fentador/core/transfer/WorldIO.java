/*
 * Converts a whole World to and from the Input and Output streams. readObject and writeObject walk
 * the same sections in the same order: header and setup, waters, teams, provinces, entities,
 * province owners, then relations and notices, then triggers, songs, goal and stats. Links between
 * objects are written as list indices. On reading, every element of a list is created first and
 * its fields filled in afterwards, so indices that point forward still resolve. The market is
 * never stored. Stats.setup is called only once the rest of the world has been rebuilt.
 */
package com.fentador.core.transfer;

import com.fentador.core.model.World;
import com.fentador.core.model.goal.DominationGoal;
import com.fentador.core.model.goal.Goal;
import com.fentador.core.model.goal.StandardGoal;
import com.fentador.core.model.goal.Stats;
import com.fentador.core.model.goal.TownMasterGoal;
import com.fentador.core.model.map.Song;
import com.fentador.core.model.map.SongList;
import com.fentador.core.model.player.Difficulty;
import com.fentador.core.model.player.Diplomacy;
import com.fentador.core.model.player.Entity;
import com.fentador.core.model.player.EntityList;
import com.fentador.core.model.player.Relation;
import com.fentador.core.model.player.Team;
import com.fentador.core.model.player.TeamList;
import com.fentador.core.model.setup.Setup;
import com.fentador.core.model.setup.TurnConstraint;
import com.fentador.core.model.talk.DiplomacyInquiry;
import com.fentador.core.model.talk.DiplomacyRequest;
import com.fentador.core.model.talk.Message;
import com.fentador.core.model.talk.Notice;
import com.fentador.core.model.talk.NoticeList;
import com.fentador.core.model.talk.TradeInquiry;
import com.fentador.core.model.trigger.AnnounceTrigger;
import com.fentador.core.model.trigger.EconomyTrigger;
import com.fentador.core.model.trigger.PlagueTrigger;
import com.fentador.core.model.trigger.Trigger;
import com.fentador.core.model.trigger.TriggerList;
import com.fentador.core.model.world.Market;
import com.fentador.core.model.world.Province;
import com.fentador.core.model.world.ProvinceList;
import com.fentador.core.model.world.Water;
import com.fentador.core.model.world.WaterList;
import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.list.FloatList;
import com.elvovex.lib.role.user.transfer.AccountIO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a whole world (a saved game, or a world sent over the network). Provinces,
 * entities, teams and waters are referred to by index (-1 for none); enumerations travel as
 * ordinals; notices, triggers and goals carry a type code.
 */
public final class WorldIO {

	private WorldIO() {
	}

	public static World read(Input in) throws IOException {
		// The world is null when the flag is false. A present world is created here and filled in
		// place by readObject.
		World world = null;
		if (in.readBool()) {
			world = new World();
			readObject(in, world);
		}
		return world;
	}

	public static void write(Output out, World world) throws IOException {
		out.writeBool(world != null);
		if (world != null) {
			writeObject(out, world);
		}
	}

	/**
	 * Fields come back in exactly the order writeObject writes them. There are no markers, so one
	 * extra or missing read shifts every value that follows.
	 */
	public static void readObject(Input in, World world) throws IOException {
		world.setName(in.readString());
		world.setMapId(in.readLong());
		world.setTurn(in.readInt());
		Setup setup = new Setup();
		setup.setMap(in.readString());
		setup.setScenario(in.readString());
		setup.setDescription(in.readString());
		setup.setTeamPlay(in.readBool());
		setup.setNoDiplomacy(in.readBool());
		setup.setNoMessaging(in.readBool());
		setup.setNoManagement(in.readBool());
		setup.setNoExtendedActions(in.readBool());
		setup.setNoLegacy(in.readBool());
		setup.setRated(in.readBool());
		setup.setSeeAll(in.readBool());
		setup.setRandomPlacement(in.readBool());
		setup.setRandomFill(in.readBool());
		// This flag is the one Trigger.trigger checks before it lets a random trigger fire.
		setup.setRandomEvents(in.readBool());
		setup.setDeclareWar(in.readBool());
		setup.setTransactions(in.readBool());
		setup.setUpdateEarly(in.readBool());
		// The maximum number of clan players travels as a single byte.
		setup.setMaxClanPlayers(in.readByte());
		TurnConstraint constraint = new TurnConstraint();
		constraint.setDuration(in.readInt());
		setup.setTurnConstraint(constraint);
		world.setSetup(setup);
		// The market is not part of the stream, so every world that is read starts with a new
		// Market.
		world.setMarket(new Market());
		// waters
		WaterList waters = new WaterList();
		// All waters are created before any neighbor list is read, because a neighbor index can
		// point at a water that comes later.
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			Water water = new Water();
			water.setNeighbors(new WaterList());
			waters.add(water);
		}
		for (int i = 0; i < size; i++) {
			int count = in.readInt();
			for (int k = 0; k < count; k++) {
				// Neighbor indices go straight to List.get. Unlike teams, provinces and entities
				// below, there is no -1 case here.
				waters.get(i).getNeighbors().add(waters.get(in.readInt()));
			}
		}
		world.setWaterList(waters);
		// teams
		TeamList teams = new TeamList();
		size = in.readInt();
		for (int i = 0; i < size; i++) {
			Team team = new Team();
			team.setName(in.readString());
			teams.add(team);
		}
		world.setTeamList(teams);
		// provinces
		ProvinceList provinces = new ProvinceList();
		size = in.readInt();
		// Provinces are also created first, so that neighbor indices pointing at later provinces
		// resolve.
		for (int i = 0; i < size; i++) {
			provinces.add(new Province());
		}
		for (int i = 0; i < size; i++) {
			Province province = provinces.get(i);
			province.setName(in.readString());
			province.setMilitary(in.readInt());
			province.setTown(in.readBool());
			province.setFortified(in.readBool());
			province.setTower(in.readBool());
			province.setPopulation(in.readInt());
			province.setEconomy(in.readInt());
			province.setVisible(in.readBool());
			// Neighbors are rebuilt from indices into the province list. The water list is already
			// complete at this point, so water indices resolve too.
			province.setNeighbors(new ProvinceList());
			int count = in.readInt();
			for (int k = 0; k < count; k++) {
				province.getNeighbors().add(provinces.get(in.readInt()));
			}
			province.setWaters(new WaterList());
			count = in.readInt();
			for (int k = 0; k < count; k++) {
				province.getWaters().add(waters.get(in.readInt()));
			}
		}
		world.setProvinceList(provinces);
		// entities
		EntityList entities = new EntityList();
		size = in.readInt();
		// Entities get an empty Diplomacy and NoticeList and are set on the world before their
		// fields are read. readNotice looks up senders and recipients through
		// world.getEntityList(), so they must be in place first.
		for (int i = 0; i < size; i++) {
			Entity entity = new Entity();
			entity.setDiplomacy(new Diplomacy());
			entity.setNoticeList(new NoticeList());
			entities.add(entity);
		}
		world.setEntityList(entities);
		for (int i = 0; i < size; i++) {
			Entity entity = entities.get(i);
			entity.setName(in.readString());
			// A team index of -1 becomes no team.
			entity.setTeam(team(teams, in.readInt()));
			entity.setColor(in.readInt());
			// The account is embedded inline in AccountIO's own format.
			entity.setAccount(AccountIO.read(in));
			int difficulty = in.readInt();
			// A value of -1 means no difficulty and becomes null; any other value indexes
			// Difficulty.values(). For example, 2 picks values()[2].
			entity.setDifficulty(difficulty >= 0 ? Difficulty.values()[difficulty] : null);
			entity.setMoney(in.readLong());
			entity.setMoves(in.readInt());
			entity.setMorale(in.readInt());
			entity.setTaxRate(in.readInt());
			entity.setSpendingEconomy(in.readInt());
			entity.setSpendingMilitary(in.readInt());
			// A ruler position of -1 becomes null.
			entity.setRulerPosition(province(provinces, in.readInt()));
			entity.setDeathTurn(in.readInt());
			entity.setRatingOverallChange(in.readDouble());
		}
		// Owners are read after all entities exist, one index per province in province order. An
		// index of -1 leaves the province without an owner.
		for (int i = 0; i < provinces.size(); i++) {
			provinces.get(i).setOwner(entity(entities, in.readInt()));
		}
		for (int i = 0; i < size; i++) {
			Entity entity = entities.get(i);
			int count = in.readInt();
			for (int k = 0; k < count; k++) {
				Entity other = entities.get(in.readInt());
				// Each relation entry is the other entity's index, then its Relation ordinal as a
				// byte, then an int duration.
				entity.getDiplomacy().putRelation(other, Relation.values()[in.readByte()]);
				entity.getDiplomacy().putDuration(other, in.readInt());
			}
			count = in.readInt();
			for (int k = 0; k < count; k++) {
				// Notices are read only after every entity exists, because they name their sender
				// and recipient by index.
				entity.getNoticeList().add(readNotice(in, world));
			}
		}
		// triggers and songs
		TriggerList triggers = new TriggerList();
		size = in.readInt();
		for (int i = 0; i < size; i++) {
			Trigger trigger;
			byte type = in.readByte();
			// Trigger code 0 is an announcement, 1 is a plague, and any other value is an economy
			// trigger. The turn and random flag, common to all triggers, follow the type-specific
			// field.
			if (type == 0) {
				AnnounceTrigger announce = new AnnounceTrigger();
				announce.setText(in.readString());
				trigger = announce;
			} else if (type == 1) {
				PlagueTrigger plague = new PlagueTrigger();
				plague.setEffect(in.readFloat());
				trigger = plague;
			} else {
				EconomyTrigger economy = new EconomyTrigger();
				economy.setAdjustment(in.readLong());
				trigger = economy;
			}
			trigger.setTurn(in.readInt());
			trigger.setRandom(in.readBool());
			triggers.add(trigger);
		}
		world.setTriggerList(triggers);
		SongList songs = new SongList();
		size = in.readInt();
		for (int i = 0; i < size; i++) {
			Song song = new Song();
			song.setName(in.readString());
			songs.add(song);
		}
		world.setSongList(songs);
		// goal and statistics
		byte type = in.readByte();
		// Goal code 0 is standard, 1 is domination, and any other value is town master. Only the
		// maximum turn is stored for a goal.
		Goal goal = type == 0 ? new StandardGoal() : type == 1 ? new DominationGoal() : new TownMasterGoal();
		goal.setMaxTurn(in.readInt());
		world.setGoal(goal);
		Stats stats = new Stats();
		stats.setBeginTurn(in.readInt());
		size = in.readInt();
		// A size of -1, which writeObject writes for null points, leaves the points unset. A size
		// of 0 instead sets an empty list.
		if (size >= 0) {
			List<FloatList> points = new ArrayList<FloatList>();
			for (int i = 0; i < size; i++) {
				FloatList list = new FloatList();
				int count = in.readInt();
				for (int k = 0; k < count; k++) {
					list.add(in.readFloat());
				}
				points.add(list);
			}
			stats.setPoints(points);
		}
		// Stats.setup runs after everything else is on the world.
		stats.setup(world);
		world.setStats(stats);
	}

	public static void writeObject(Output out, World world) throws IOException {
		// Each write here must keep the same position as its matching read in readObject.
		out.writeString(world.getName());
		out.writeLong(world.getMapId());
		out.writeInt(world.getTurn());
		Setup setup = world.getSetup();
		out.writeString(setup.getMap());
		out.writeString(setup.getScenario());
		out.writeString(setup.getDescription());
		out.writeBool(setup.isTeamPlay());
		out.writeBool(setup.isNoDiplomacy());
		out.writeBool(setup.isNoMessaging());
		out.writeBool(setup.isNoManagement());
		out.writeBool(setup.isNoExtendedActions());
		out.writeBool(setup.isNoLegacy());
		out.writeBool(setup.isRated());
		out.writeBool(setup.isSeeAll());
		out.writeBool(setup.isRandomPlacement());
		out.writeBool(setup.isRandomFill());
		out.writeBool(setup.isRandomEvents());
		out.writeBool(setup.isDeclareWar());
		out.writeBool(setup.isTransactions());
		out.writeBool(setup.isUpdateEarly());
		out.writeByte(setup.getMaxClanPlayers());
		out.writeInt(setup.getTurnConstraint().getDuration());
		// waters
		WaterList waters = world.getWaterList();
		out.writeInt(waters.size());
		for (int i = 0; i < waters.size(); i++) {
			WaterList neighbors = waters.get(i).getNeighbors();
			out.writeInt(neighbors.size());
			for (int k = 0; k < neighbors.size(); k++) {
				// Each neighbor is written as its position in the world's water list, found with
				// indexOf.
				out.writeInt(waters.indexOf(neighbors.get(k)));
			}
		}
		// teams
		TeamList teams = world.getTeamList();
		out.writeInt(teams.size());
		for (int i = 0; i < teams.size(); i++) {
			out.writeString(teams.get(i).getName());
		}
		// provinces
		ProvinceList provinces = world.getProvinceList();
		out.writeInt(provinces.size());
		for (int i = 0; i < provinces.size(); i++) {
			Province province = provinces.get(i);
			out.writeString(province.getName());
			out.writeInt(province.getMilitary());
			out.writeBool(province.isTown());
			out.writeBool(province.isFortified());
			out.writeBool(province.isTower());
			out.writeInt(province.getPopulation());
			out.writeInt(province.getEconomy());
			out.writeBool(province.isVisible());
			out.writeInt(province.getNeighbors().size());
			for (int k = 0; k < province.getNeighbors().size(); k++) {
				// Neighbor provinces are written as indices into the same list, which is why the
				// reader creates every province before reading any links.
				out.writeInt(provinces.indexOf(province.getNeighbors().get(k)));
			}
			out.writeInt(province.getWaters().size());
			for (int k = 0; k < province.getWaters().size(); k++) {
				out.writeInt(waters.indexOf(province.getWaters().get(k)));
			}
		}
		// entities
		EntityList entities = world.getEntityList();
		out.writeInt(entities.size());
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			out.writeString(entity.getName());
			// indexOf gives -1 for a team that is not in the list, and readObject turns -1 back
			// into null.
			out.writeInt(teams.indexOf(entity.getTeam()));
			out.writeInt(entity.getColor());
			AccountIO.write(out, entity.getAccount());
			// A null difficulty is written as -1, the value the reader maps back to null.
			out.writeInt(entity.getDifficulty() != null ? entity.getDifficulty().ordinal() : -1);
			out.writeLong(entity.getMoney());
			out.writeInt(entity.getMoves());
			out.writeInt(entity.getMorale());
			out.writeInt(entity.getTaxRate());
			out.writeInt(entity.getSpendingEconomy());
			out.writeInt(entity.getSpendingMilitary());
			// A ruler position that is not in the province list is written as -1.
			out.writeInt(provinces.indexOf(entity.getRulerPosition()));
			out.writeInt(entity.getDeathTurn());
			out.writeDouble(entity.getRatingOverallChange());
		}
		// Owners are written after the whole entity block, in province order, so the reader can
		// resolve them against entities that already exist.
		for (int i = 0; i < provinces.size(); i++) {
			out.writeInt(entities.indexOf(provinces.get(i).getOwner()));
		}
		for (int i = 0; i < entities.size(); i++) {
			Diplomacy diplomacy = entities.get(i).getDiplomacy();
			// Only the entities this Diplomacy lists are written, each with its relation and
			// duration.
			EntityList others = diplomacy.getEntities();
			out.writeInt(others.size());
			for (int k = 0; k < others.size(); k++) {
				out.writeInt(entities.indexOf(others.get(k)));
				out.writeByte((byte) diplomacy.getRelation(others.get(k)).ordinal());
				out.writeInt(diplomacy.getDuration(others.get(k)));
			}
			NoticeList notices = entities.get(i).getNoticeList();
			out.writeInt(notices.size());
			for (int k = 0; k < notices.size(); k++) {
				writeNotice(out, world, notices.get(k));
			}
		}
		// triggers and songs
		TriggerList triggers = world.getTriggerList();
		out.writeInt(triggers.size());
		for (int i = 0; i < triggers.size(); i++) {
			Trigger trigger = triggers.get(i);
			// Codes 0 and 1 are chosen by class. Any other trigger must be an EconomyTrigger,
			// because it is cast to one and given code 2.
			if (trigger instanceof AnnounceTrigger) {
				out.writeByte((byte) 0);
				out.writeString(((AnnounceTrigger) trigger).getText());
			} else if (trigger instanceof PlagueTrigger) {
				out.writeByte((byte) 1);
				out.writeFloat(((PlagueTrigger) trigger).getEffect());
			} else {
				out.writeByte((byte) 2);
				out.writeLong(((EconomyTrigger) trigger).getAdjustment());
			}
			out.writeInt(trigger.getTurn());
			out.writeBool(trigger.isRandom());
		}
		SongList songs = world.getSongList();
		out.writeInt(songs.size());
		for (int i = 0; i < songs.size(); i++) {
			out.writeString(songs.get(i).getName());
		}
		// goal and statistics
		Goal goal = world.getGoal();
		// Goal codes match readObject: StandardGoal is 0, DominationGoal is 1, and any other goal
		// is 2.
		out.writeByte((byte) (goal instanceof StandardGoal ? 0 : goal instanceof DominationGoal ? 1 : 2));
		out.writeInt(goal.getMaxTurn());
		Stats stats = world.getStats();
		out.writeInt(stats.getBeginTurn());
		List<FloatList> points = stats.getPoints();
		// A null points list is written as size -1 with no entries, and the loop condition also
		// guards against null.
		out.writeInt(points != null ? points.size() : -1);
		for (int i = 0; points != null && i < points.size(); i++) {
			out.writeInt(points.get(i).size());
			for (int k = 0; k < points.get(i).size(); k++) {
				out.writeFloat(points.get(i).get(k));
			}
		}
	}

	/**
	 * A notice: type code (0 message, 1 diplomacy inquiry, 2 trade inquiry), sender, recipient,
	 * turn, then its own fields.
	 */
	private static Notice readNotice(Input in, World world) throws IOException {
		// Code 0 is a Message, 1 is a DiplomacyInquiry, and any other value is a TradeInquiry.
		byte type = in.readByte();
		Notice notice;
		if (type == 0) {
			notice = new Message();
		} else if (type == 1) {
			notice = new DiplomacyInquiry();
		} else {
			notice = new TradeInquiry();
		}
		// Sender and recipient resolve against the world's entity list, which must already be set.
		// An index of -1 gives null.
		notice.setSender(entity(world.getEntityList(), in.readInt()));
		notice.setRecipient(entity(world.getEntityList(), in.readInt()));
		notice.setTurn(in.readInt());
		// The type-specific fields follow the common ones: the text, a DiplomacyRequest ordinal,
		// or two province indices.
		if (type == 0) {
			((Message) notice).setText(in.readString());
		} else if (type == 1) {
			((DiplomacyInquiry) notice).setRequest(DiplomacyRequest.values()[in.readByte()]);
		} else {
			((TradeInquiry) notice).setSource(province(world.getProvinceList(), in.readInt()));
			((TradeInquiry) notice).setTarget(province(world.getProvinceList(), in.readInt()));
		}
		return notice;
	}

	private static void writeNotice(Output out, World world, Notice notice) throws IOException {
		// Any notice that is neither a Message nor a DiplomacyInquiry gets code 2 and is later
		// cast to TradeInquiry.
		out.writeByte((byte) (notice instanceof Message ? 0 : notice instanceof DiplomacyInquiry ? 1 : 2));
		out.writeInt(world.getEntityList().indexOf(notice.getSender()));
		out.writeInt(world.getEntityList().indexOf(notice.getRecipient()));
		out.writeInt(notice.getTurn());
		if (notice instanceof Message) {
			out.writeString(notice.getText());
		} else if (notice instanceof DiplomacyInquiry) {
			out.writeByte((byte) ((DiplomacyInquiry) notice).getRequest().ordinal());
		} else {
			out.writeInt(world.getProvinceList().indexOf(((TradeInquiry) notice).getSource()));
			out.writeInt(world.getProvinceList().indexOf(((TradeInquiry) notice).getTarget()));
		}
	}

	/**
	 * These three lookups map any negative index, as written for a missing link, to null. Other
	 * indices go straight to List.get, which throws when the index is past the end.
	 */
	private static Team team(TeamList teams, int index) {
		return index >= 0 ? teams.get(index) : null;
	}

	private static Entity entity(EntityList entities, int index) {
		return index >= 0 ? entities.get(index) : null;
	}

	private static Province province(ProvinceList provinces, int index) {
		return index >= 0 ? provinces.get(index) : null;
	}

}
