package com.elvovex.lib.math.crypto;

import com.elvovex.lib.math.codec.CryptoCodec;
import com.elvovex.lib.math.codec.StringCodec;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Turns a text into an identity code, the uppercase hex of the text encrypted with a private key,
 * and verifies a code with the matching public key.
 */
public final class IdentityManager {

	private IdentityManager() {
	}

	public static String create(String text, PrivateKey key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
		byte[] bytes = CryptoCodec.encrypt(StringCodec.decode(text), key);
		StringBuilder code = new StringBuilder();
		for (byte b : bytes) {
			// Two uppercase hex digits per byte. The mask b & 0xFF keeps negative bytes positive,
			// so byte -1 becomes "FF".
			code.append(String.format("%02X", b & 0xFF));
		}
		return code.toString();
	}

	/**
	 * Returns the text of the code; a code not made with the matching private key fails.
	 */
	public static String verify(String code, PublicKey key) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
		// Each byte is read back from two hex digits, the way create wrote them. For example,
		// "0AFF" gives bytes 10 and -1, since 255 cast to byte is -1.
		byte[] bytes = new byte[code.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte)Integer.parseInt(code.substring(2 * i, 2 * i + 2), 16);
		}
		return StringCodec.encode(CryptoCodec.decrypt(bytes, key));
	}
}
