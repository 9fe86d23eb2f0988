/*
 * Lists building kinds, each holding a translation key with default text; geti18n returns the raw
 * key and toString the translated text.
 */
package com.fentador.core.model.world;

import com.elvovex.lib.text.translate.Translator;

public enum Building {
	
	FORTIFICATION("label.Fortification[i18n]: Fortification"),
	TOWER("label.WatchTower[i18n]: Watch Tower"),
	TOWN("label.Town[i18n]: Town");
	
	private final String i18n;
	
	private Building(String i18n) {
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
