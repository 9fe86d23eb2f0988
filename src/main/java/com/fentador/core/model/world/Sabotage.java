/*
 * Lists sabotage actions with translation keys; geti18n gives the raw key and toString its
 * translated text via the Translator.
 */
package com.fentador.core.model.world;

import com.elvovex.lib.text.translate.Translator;

public enum Sabotage {

	STEAL("text.SabotageStealMoney[i18n]: Steal from Treasury"),
	REVOLT("text.SabotageRevolt[i18n]: Provoke Revolt (Reduce Morale)");

	private final String i18n;
	
	private Sabotage(String i18n) {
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
