package com.elvovex.lib.text.translate;

import java.util.Locale;

/**
 * The leet-speak translation; its locale carries the variant "L33T" that shows as its name.
 */
public final class L33tBundle {

	/**
	 * Locale keeps the variant's case, so match L33T exactly.
	 */
	public static final Locale LOCALE = new Locale("en", "", "L33T");

	private L33tBundle() {
	}
}
