/*
 * Checks usernames against three rules whose messages double as translation keys with English
 * fallbacks in the "key[i18n]: text" form; getViolations returns the failing rule messages and
 * isValid is true when none fail.
 */
package com.elvovex.lib.text.validator;

import com.elvovex.lib.base.type.list.StringList;

/**
 * (Verifies the validity of usernames.)
 * 
 */
public final class UsernameValidator {

	private static final int MIN_CHARS = 1;
	private static final int MAX_CHARS = 25;
	
	private static final String VALID_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	
	private UsernameValidator() {
		// no instances
	}

	public static StringList getRules() {
		StringList result = new StringList();
		result.add("error.UsernameMin"+MIN_CHARS+"Chars[i18n]: Username has to be at least "+MIN_CHARS+" characters long.");
		result.add("error.UsernameMax"+MAX_CHARS+"Chars[i18n]: Username has to be equal or less than "+MAX_CHARS+" characters long.");
		result.add("error.UsernameInvalidChars[i18n]: Username contains invalid characters. Valid: " + VALID_CHARS);
		
		return result;
	}
	
	public static StringList getViolations(String username) {
		StringList rules = getRules();
		StringList result = new StringList();

		// Rules are looked up by position, so getRules must keep the order length-min, length-max,
		// invalid-characters.
		if (username.length() < MIN_CHARS) {
			result.add(rules.get(0));
		}
		
		if (username.length() > MAX_CHARS) {
			result.add(rules.get(1));
		}
		
		// Only ASCII letters and digits pass; the loop stops at the first bad character so the
		// rule is reported once, e.g. "ab_c" yields a single violation.
		for (int i = 0; i < username.length(); i++) {
			boolean valid = false;
			for (int k = 0; k < VALID_CHARS.length(); k++) {
				if (username.charAt(i) == VALID_CHARS.charAt(k)) {
					valid = true;
				}
			}
			if (!valid) {
				result.add(rules.get(2));
				break;
			}
		}
		
		return result;
	}
	
	public static boolean isValid(String username) {
		return getViolations(username).size() == 0;
	}

}
