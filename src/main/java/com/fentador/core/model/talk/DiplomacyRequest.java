/*
 * Lists the diplomatic requests an entity can make. Each constant holds an i18n key followed by
 * its default text, and getText returns that string. EntryIO and WorldIO send a request as its
 * ordinal, so the order of the constants is part of their byte format.
 */
package com.fentador.core.model.talk;

/**
 * A diplomatic request, sent as a DiplomacyInquiry; its text is an i18n key.
 */
public enum DiplomacyRequest {

	ALLIANCE("label.Alliance[i18n]: Alliance"),
	PEACE("label.Peace[i18n]: Peace"),
	VASSALIZATION("label.Vassalization[i18n]: Vassalization"),
	CEASE_FIRE_2("label.CeaseFire2[i18n]: Cease Fire (2 Turns)"),
	CEASE_FIRE_3("label.CeaseFire3[i18n]: Cease Fire (3 Turns)"),
	CEASE_FIRE_4("label.CeaseFire4[i18n]: Cease Fire (4 Turns)"),
	CEASE_FIRE_5("label.CeaseFire5[i18n]: Cease Fire (5 Turns)"),
	CEASE_FIRE_6("label.CeaseFire6[i18n]: Cease Fire (6 Turns)"),
	CEASE_FIRE_7("label.CeaseFire7[i18n]: Cease Fire (7 Turns)"),
	CEASE_FIRE_8("label.CeaseFire8[i18n]: Cease Fire (8 Turns)"),
	CEASE_FIRE_10("label.CeaseFire10[i18n]: Cease Fire (10 Turns)"),
	CEASE_FIRE_12("label.CeaseFire12[i18n]: Cease Fire (12 Turns)"),
	CEASE_FIRE_15("label.CeaseFire15[i18n]: Cease Fire (15 Turns)"),
	CEASE_FIRE_20("label.CeaseFire20[i18n]: Cease Fire (20 Turns)"),
	/**
	 * Add new constants after this one. Inserting one earlier shifts every later ordinal, so
	 * stored or sent requests would decode as different requests.
	 */
	CEASE_FIRE_25("label.CeaseFire25[i18n]: Cease Fire (25 Turns)");

	private final String text;

	private DiplomacyRequest(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

}
