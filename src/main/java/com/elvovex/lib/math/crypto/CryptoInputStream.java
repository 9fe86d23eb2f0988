package com.elvovex.lib.math.crypto;

import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;

/**
 * Decrypts what a CryptoOutputStream wrote with the same secret key.
 */
public class CryptoInputStream extends CipherInputStream {

	public CryptoInputStream(InputStream in, SecretKey key) throws GeneralSecurityException {
		// Uses the same cipher setup as CryptoOutputStream, so both ends agree on the
		// transformation.
		super(in, CryptoOutputStream.cipher(Cipher.DECRYPT_MODE, key));
	}
}
