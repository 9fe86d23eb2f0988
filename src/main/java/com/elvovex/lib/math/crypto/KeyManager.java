package com.elvovex.lib.math.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Generates keys and rebuilds them from their encoded forms.
 */
public final class KeyManager {

	private KeyManager() {
	}

	public static SecretKey generateSecretKey(String algorithm) throws NoSuchAlgorithmException {
		// The key size is the provider's default for the algorithm.
		return KeyGenerator.getInstance(algorithm).generateKey();
	}

	/**
	 * Generates a key pair of the algorithm's default size.
	 */
	public static KeyPair generateKeyPair(String algorithm) throws NoSuchAlgorithmException {
		return KeyPairGenerator.getInstance(algorithm).generateKeyPair();
	}

	public static KeyPair generateKeyPair(String algorithm, int size) throws NoSuchAlgorithmException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
		// The size is algorithm-specific, such as the modulus length in bits for RSA. An
		// unsupported size throws InvalidParameterException.
		generator.initialize(size);
		return generator.generateKeyPair();
	}

	/**
	 * Rebuilds a public key from its X.509 encoding.
	 */
	public static PublicKey createPublicKey(String algorithm, byte[] encoded) throws GeneralSecurityException {
		// The algorithm must match the one the key was made with. A mismatched or corrupt encoding
		// throws InvalidKeySpecException.
		return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(encoded));
	}

	/**
	 * Rebuilds a private key from its PKCS#8 encoding.
	 */
	public static PrivateKey createPrivateKey(String algorithm, byte[] encoded) throws GeneralSecurityException {
		// As with createPublicKey, the algorithm must match the key, or InvalidKeySpecException is
		// thrown.
		return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(encoded));
	}
}
