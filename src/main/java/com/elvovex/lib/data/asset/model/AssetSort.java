package com.elvovex.lib.data.asset.model;

/**
 * The order in which asset infos are listed (sent by ordinal).
 */
public enum AssetSort {
	/**
	 * Ordinals are on the wire, so only append new constants; never reorder or remove any.
	 */
	DATE_TIME,
	NAME,
	SIZE_INC,
	SIZE_DEC;
}
