package com.elvovex.lib.base.type;

/**
 * A gender; the ordinal is what is stored and sent, so the order of the constants must not change.
 */
public enum Gender {
	/**
	 * MALE is stored as 0 and FEMALE as 1. New constants can only go at the end.
	 */
	MALE, FEMALE
}
