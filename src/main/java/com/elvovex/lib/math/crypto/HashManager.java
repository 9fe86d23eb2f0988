package com.elvovex.lib.math.crypto;

import com.elvovex.lib.math.codec.StringCodec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Hashes salted texts.
 */
public final class HashManager {

	private HashManager() {
	}

	/**
	 * Returns the Base64 of the SHA-256 hash of the salt followed by the text.
	 */
	public static String hashStringToBase64(String text, long salt) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		// The salt is prepended as decimal text. For example, salt 42 and text "ab" hash the
		// string "42ab".
		return Base64.getEncoder().encodeToString(digest.digest(StringCodec.decode(salt + text)));
	}
}
