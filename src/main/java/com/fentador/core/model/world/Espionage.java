/*
 * Lists espionage actions, each holding a translation key with default text; geti18n returns the
 * raw key, while toString passes it through the Translator for display.
 */
package com.fentador.core.model.world;

import com.elvovex.lib.text.translate.Translator;

public enum Espionage {

	WEALTH("text.EspionageWealth[i18n]: Spy on Wealth"),
	MILITARY("text.EspionageMilitar[i18n]: Spy on Military Power"),
	MESSAGES("text.EspionageMessages[i18n]: Read their Messages"),
	RULER("text.EspionageRuler[i18n]: Locate the Ruler");

	private final String i18n;
	
	private Espionage(String i18n) {
		this.i18n = i18n;
	}
	
	public String geti18n() {
		return i18n;
	}
	
	@Override
	public String toString() {
		return Translator.getString(i18n);
	}
	
}
