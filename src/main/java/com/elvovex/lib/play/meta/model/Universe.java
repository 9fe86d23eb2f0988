/*
 * Plain data holder describing one universe: its id, name and version, plus an engine name with an
 * arguments string for each service it configures. It also holds its realms, a mail sender, a
 * monitor string and lists of assets, values, scores, honors and events. Every member is a private
 * field with a plain getter and setter, and nothing is checked, copied or computed. Fields keep
 * Java defaults, 0 for id and null for the rest, until set.
 */
package com.elvovex.lib.play.meta.model;

import com.elvovex.lib.base.mail.Sender;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.data.asset.model.AssetList;
import com.elvovex.lib.data.event.model.EventList;
import com.elvovex.lib.data.honor.model.HonorList;
import com.elvovex.lib.data.score.model.ScoreList;
import com.elvovex.lib.data.value.model.ValueList;

public class Universe {

	// for every universe:
	private long id;
	private String name;
	private Version version;

	// user / account management (core functionality):
	private String userEngine;
	/**
	 * Engines come in pairs of a name and an arguments string, each stored as given with no
	 * parsing here, so any meaning belongs to the code that reads them.
	 */
	private String userArguments;
	
	// admin management (advanced functionality):
	private String mailEngine;
	/**
	 * Each admin service below keeps the same pair layout as the user engine. Adding a service
	 * means a new engine field, an arguments field and their four accessors.
	 */
	private String mailArguments;
	private String bondEngine;
	private String bondArguments;
	private String clanEngine;
	private String clanArguments;
	private String clanWallEngine;
	private String clanWallArguments;
	private String clanVoteEngine;
	private String clanVoteArguments;
	private String statEngine;  // stat. tracking
	private String statArguments;
	private String chatEngine;  // chats
	private String chatArguments;
	private String orderEngine;
	private String orderArguments;
	private String uberWallEngine;
	private String uberWallArguments;
	private String metaNewsEngine;
	private String metaNewsArguments;
	private String metaWallEngine;
	private String metaWallArguments;
	
	// realms
	private RealmList realms;
	
	/**
	 * The sender is held as set, and no default is built for it.
	 */
	private Sender sender;
	/**
	 * The monitor is a free-form string; this class places no format on it.
	 */
	private String monitor;
	
	// modules and for easier access:
	private AssetList assets;
	/**
	 * The module lists are kept by reference, so a caller that mutates a list returned by a getter
	 * changes the universe's own data.
	 */
	private ValueList values;
	private ScoreList scores;
	private HonorList honors;
	private EventList events;
	

	// ----------------------------------------
	// general:
	
	public long getId() {
		// Id stays 0 until setId runs, so 0 cannot tell an unset universe from one given id 0.
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public Version getVersion() {
		// Version is null until set.
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}
	
	
	// ----------------------------------------
	// user / account management (core functionality):
	
	public String getUserEngine() {
		return userEngine;
	}
	
	/**
	 * Parameter names vary between name and engine across these setters, but each stores an engine
	 * name.
	 */
	public void setUserEngine(String name) {
		userEngine = name;
	}
	
	public String getUserArguments() {
		return userArguments;
	}
	
	public void setUserArguments(String arguments) {
		userArguments = arguments;
	}

	
	// ----------------------------------------
	// admin management (advanced functionality):
	
	public String getMailEngine() {
		return mailEngine;
	}
	
	public void setMailEngine(String engine) {
		mailEngine = engine;
	}
	
	public String getMailArguments() {
		return mailArguments;
	}
	
	public void setMailArguments(String arguments) {
		mailArguments = arguments;
	}
	
	public String getBondEngine() {
		return bondEngine;
	}
	
	public void setBondEngine(String name) {
		bondEngine = name;
	}
	
	public String getBondArguments() {
		return bondArguments;
	}
	
	public void setBondArguments(String arguments) {
		bondArguments = arguments;
	}
	
	public String getClanEngine() {
		return clanEngine;
	}
	
	public void setClanEngine(String name) {
		clanEngine = name;
	}
	
	public String getClanArguments() {
		return clanArguments;
	}
	
	public void setClanArguments(String arguments) {
		clanArguments = arguments;
	}
	
	public String getClanWallEngine() {
		return clanWallEngine;
	}
	
	public void setClanWallEngine(String name) {
		clanWallEngine = name;
	}
	
	public String getClanWallArguments() {
		return clanWallArguments;
	}
	
	public void setClanWallArguments(String arguments) {
		clanWallArguments = arguments;
	}
	
	public String getClanVoteEngine() {
		return clanVoteEngine;
	}
	
	public void setClanVoteEngine(String name) {
		clanVoteEngine = name;
	}
	
	public String getClanVoteArguments() {
		return clanVoteArguments;
	}
	
	public void setClanVoteArguments(String arguments) {
		clanVoteArguments = arguments;
	}
	
	public String getStatEngine() {
		return statEngine;
	}
	
	public void setStatEngine(String name) {
		statEngine = name;
	}
	
	public String getStatArguments() {
		return statArguments;
	}
	
	public void setStatArguments(String arguments) {
		statArguments = arguments;
	}
	
	public String getChatEngine() {
		return chatEngine;
	}
	
	public void setChatEngine(String name) {
		chatEngine = name;
	}
	
	public String getChatArguments() {
		return chatArguments;
	}
	
	public void setChatArguments(String arguments) {
		chatArguments = arguments;
	}
	
	public String getOrderEngine() {
		return orderEngine;
	}

	public void setOrderEngine(String name) {
		orderEngine = name;
	}
	
	public String getOrderArguments() {
		return orderArguments;
	}
	
	public void setOrderArguments(String arguments) {
		orderArguments = arguments;
	}
	
	public Sender getSender() {
		return sender;
	}
	
	/**
	 * The parameter is called setting but holds the Sender itself.
	 */
	public void setSender(Sender setting) {
		sender = setting;
	}

	public String getMonitor() {
		return monitor;
	}

	public void setMonitor(String monitor) {
		this.monitor = monitor;
	}

	// ----------------------------------------
		// uber wall (advanced functionality):
		
		public String getUberWallEngine() {
			return uberWallEngine;
		}
		
		/**
		 * The uber wall pair follows the same rule: name and arguments are independent, and either
		 * may be set without the other.
		 */
		public void setUberWallEngine(String name) {
			uberWallEngine = name;
		}
		
		public String getUberWallArguments() {
			return uberWallArguments;
		}
		
		public void setUberWallArguments(String arguments) {
			uberWallArguments = arguments;
		}
	
	// ----------------------------------------
	// meta news / wall (advanced functionality):
	
	public String getMetaNewsEngine() {
		return metaNewsEngine;
	}
	
	/**
	 * The meta news and meta wall engines are stored like the others; nothing in this class links
	 * them to any control object.
	 */
	public void setMetaNewsEngine(String name) {
		metaNewsEngine = name;
	}
	
	public String getMetaNewsArguments() {
		return metaNewsArguments;
	}
	
	public void setMetaNewsArguments(String arguments) {
		metaNewsArguments = arguments;
	}
	
	public String getMetaWallEngine() {
		return metaWallEngine;
	}
	
	public void setMetaWallEngine(String name) {
		metaWallEngine = name;
	}
	
	public String getMetaWallArguments() {
		return metaWallArguments;
	}
	
	public void setMetaWallArguments(String arguments) {
		metaWallArguments = arguments;
	}
	
	
	// ----------------------------------------
	// realm management
	
	public RealmList getRealms() {
		// Returns the stored RealmList itself, or null if setRealms was never called.
		return realms;
	}
	
	public void setRealms(RealmList realms) {
		// Stores the reference without copying; to keep a private copy, pass new RealmList(old).
		this.realms = realms;
	}
	
	
	// ----------------------------------------
	// universe modules:

	public AssetList getAssets() {
		return assets;
	}

	public void setAssets(AssetList assets) {
		this.assets = assets;
	}

	public ValueList getValues() {
		return values;
	}

	public void setValues(ValueList values) {
		this.values = values;
	}
	
	public ScoreList getScores() {
		return scores;
	}

	public void setScores(ScoreList score) {
		// The parameter names are singular, but each setter replaces the whole list.
		this.scores = score;
	}

	public HonorList getHonors() {
		return honors;
	}

	public void setHonors(HonorList honor) {
		this.honors = honor;
	}

	public EventList getEvents() {
		return events;
	}

	public void setEvents(EventList event) {
		// Replaces the event list by reference, and passing null clears it.
		this.events = event;
	}
	
}
