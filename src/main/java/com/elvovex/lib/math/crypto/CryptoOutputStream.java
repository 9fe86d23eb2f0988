package com.elvovex.lib.math.crypto;

import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;

/**
 * Encrypts what is written with a secret key, in the default transformation of its algorithm;
 * close writes the final, padded block.
 */
public class CryptoOutputStream extends CipherOutputStream {

	public CryptoOutputStream(OutputStream out, SecretKey key) throws GeneralSecurityException {
		super(out, cipher(Cipher.ENCRYPT_MODE, key));
	}

	/**
	 * Shared with CryptoInputStream. Only the key's algorithm name is used, so the provider's
	 * default mode and padding apply to both streams.
	 */
	static Cipher cipher(int mode, SecretKey key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(key.getAlgorithm());
		cipher.init(mode, key);
		return cipher;
	}
}
