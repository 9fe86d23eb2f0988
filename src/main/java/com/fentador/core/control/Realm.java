/*
 * Enumerates the game realms. Each constant is a fixed record: a numeric id, translation keys for
 * its label and description, a display color, an admin permission group, an optional map
 * restriction list and two availability flags. find looks a realm up by id by scanning the
 * constants in order. toString turns the label key into translated text through the Translator, so
 * a realm shows as its localized name wherever it is printed.
 */
package com.fentador.core.control;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.text.translate.Translator;

public enum Realm {

	/**
	 * MOBILE is the only constant with a map restriction array, and the only one passing false for
	 * legacyAvailable; every other realm passes null for the array.
	 */
	MOBILE(1, "label.Mobile[i18n]: Mobile", "text.RealmMobile[i18n]: The \"Mobile\" realm has a limited set of smaller size maps that also function on mobile devices. Currently, games created in this realm will be playable on Android and vice versa games created on Android will show up here.",	0xFFC671FF, Coordinator.PERMISSION_ADMIN_REALM_MOBILE, new long[] { 43, 7, 10, 11, 13, 9, 12, 1 }, false, true),
	CASUAL(2, "label.Casual[i18n]: Casual",					"text.RealmCasual[i18n]: The \"Casual\" realm is for fun and casual games. Please play here if you are a novice or would like to escape the more competitive games.",										0xFFED7DED, Coordinator.PERMISSION_ADMIN_REALM_CASUAL, null,									true, true),
	STANDARD(3, "label.Standard[i18n]: Standard",			"text.RealmStandard[i18n]: The \"Standard\" realm is for serious players. Games can get very competitive. Nevertheless, please treat other players with respect and watch your language!",	0xFFB5B5B5, Coordinator.PERMISSION_ADMIN_REALM_STANDARD, null,									true, true),
	CLAN(4, "label.Clan[i18n]: Clan",						"text.RealmClan[i18n]: The \"Clan\" realm is designed for clans and clan members. If you are in a clan, please play here, if you are not in a clan, enter at your own risk.",				0xFFB5B5B5, Coordinator.PERMISSION_ADMIN_REALM_CLAN, null, 										true, true),
	/**
	 * TOURNEY, LEAGUE, LADDER and AIWAR pass false for noClansAvailable, while the first four
	 * realms pass true.
	 */
	TOURNEY(5, "label.Tourney[i18n]: Tourney",				"text.RealmTourney[i18n]: The \"Tourney\" realm host the tournaments of Age of Conquest. This is also the place where the Championship tournaments happen!",						0xFF00BFF3, Coordinator.PERMISSION_ADMIN_REALM_TOURNEY, null,									true, false),
	LEAGUE(6, "label.League[i18n]: League",					"text.RealmLeague[i18n]: The \"League\" realm is for league games.",																															0xFF00BFF3, Coordinator.PERMISSION_ADMIN_REALM_LEAGUE, null,									true, false),
	LADDER(7, "label.Ladder[i18n]: Ladder",					"text.RealmLadder[i18n]: The \"Ladder\" realm is for ladder games.",																															0xFF00BFF3, Coordinator.PERMISSION_ADMIN_REALM_LADDER, null,									true, false),
	AIWAR(8, "label.AIWar[i18n]: AI War",					"text.RealmAIWar[i18n]: The \"AI War\" realm is where the AI battles happen. Compete with your AI against others for ultimate victory! ",  						0xFF00BFF3, Coordinator.PERMISSION_ADMIN_REALM_AIWAR, null,										true, false);

	/**
	 * Ids run from 1 to 8 in declaration order and are all distinct, so find can match at most one
	 * constant for a given id.
	 */
	private long id;
	private String name;
	private String description;
	private int color;
	private BitGroup permission;
	private long[] mapRestrictions;
	private boolean legacyAvailable;
	private boolean noClansAvailable;
	
	/**
	 * Each argument is stored as given; the restriction array is kept by reference, not copied.
	 */
	private Realm(long id, String name, String description, int color, BitGroup permission, long[] mapRestrictions, boolean legacyAvailable, boolean noClansAvailable) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.color = color;
		this.permission = permission;
		this.mapRestrictions = mapRestrictions;
		this.legacyAvailable = legacyAvailable;
		this.noClansAvailable = noClansAvailable;
	}
	
	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public String getDescription() {
		return description;
	}

	public int getColor() {
		return color;
	}
	
	public BitGroup getPermission() {
		return permission;
	}
	
	/**
	 * Returns the stored array itself, so every caller shares the same instance; it is null for
	 * every realm except MOBILE, and callers must handle that.
	 */
	public long[] getMapRestrictions() {
		return mapRestrictions;
	}

	public boolean isLegacyAvailable() {
		return legacyAvailable;
	}
	
	public boolean isNoClansAvailable() {
		return noClansAvailable;
	}

	/**
	 * Walks values() in declaration order and returns the first constant whose id equals the
	 * argument, or null when none matches. For example, find(5) yields TOURNEY and find(0) yields
	 * null.
	 */
	public static Realm find(long id) {
		for (int i = 0; i < Realm.values().length; i++) {
			if (id == Realm.values()[i].getId()) {
				return Realm.values()[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the translated label instead of the constant name, so string concatenation and UI
	 * lists show localized text.
	 */
	@Override
	public String toString() {
		return Translator.getString(name);
	}
	
}
