/*
 * Exercises the crypto package under JUnit with five tests. They cover a DESede round trip through
 * CryptoOutputStream and CryptoInputStream, RSA wrapping of a DESede key through CryptoCodec, and
 * RSA encryption with the private key followed by decryption with the public key. They also cover
 * identity codes made and checked with RSA keys rebuilt from Base64, and a salted hash. Each test
 * generates fresh keys through KeyManager, so the printed output differs from run to run.
 */
package com.elvovex.lib.math.crypto;

import com.elvovex.lib.math.codec.CryptoCodec;
import com.elvovex.lib.math.codec.StringCodec;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

import org.junit.Assert;
import org.junit.Test;

public class TestCryptoPackage {
	@Test
	public void testCryptoInputOutputStream() throws Exception {
		String algorithm = "DESede";
		SecretKey key = KeyManager.generateSecretKey(algorithm);
		
		// create source data
		byte[] source = new byte[] {
			(byte)0x1F, (byte)0x8F, (byte)0x00, (byte)0xFF, (byte)0x1, (byte)0x7F, (byte)0x80, (byte)0x4, 
			(byte)0x2, (byte)0xFE, (byte)0x5B, (byte)0x48, (byte)0x12, (byte)0x9, (byte)0x0, (byte)0x0, 
			(byte)0xFF, (byte)0x64, (byte)0x60, (byte)0x20, (byte)0xE0};
		
		// crypto write
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		// The bytes are taken from the buffer only after close, so anything the stream writes
		// while closing is included.
		OutputStream out = new CryptoOutputStream(byteOut, key);
		out.write(source, 0, source.length);
		out.close();
		
		// check crypto transfer
		int found = 0;  // we shouldn't get more than 25% match of encrypted data
		// Compares the arrays position by position and assumes the encrypted output is at least as
		// long as the 21-byte source; 21 / 4 in integer division allows at most 5 equal bytes.
		byte[] transfer = byteOut.toByteArray();
		for (int i = 0; i < source.length; i++) {
			if (source[i] == transfer[i]) found++;
		}
		Assert.assertTrue("Most bytes are encrypted.", found <= (source.length / 4));
		
		// crypto read
		CryptoInputStream in = new CryptoInputStream(new ByteArrayInputStream(transfer), key);
		byte[] target = new byte[source.length];
		for (int i = 0; i < source.length; i++) {
			// Reads one byte at a time through read(), narrowing each int result to a byte.
			target[i] = (byte)in.read();
		}
		// After exactly 21 bytes the stream must report end of data, so no extra bytes come back
		// out.
		Assert.assertTrue("All data is read", in.read() == -1);
		in.close();
		
		// check source / target
		for (int i = 0; i < source.length; i++) {
			Assert.assertEquals("Source = Target.", source[i], target[i]);
		}
	}
	
	@Test
	public void testKeyEncryption() throws Exception {
		// some keys used
		SecretKey symmetricKey = KeyManager.generateSecretKey("DESede");
		KeyPair asymmetricKeyPair = KeyManager.generateKeyPair("RSA");
		PublicKey rsaPublicKey = asymmetricKeyPair .getPublic();
		PrivateKey rsaPrivateKey = asymmetricKeyPair .getPrivate();
		
		// The raw encoded DESede key is the plaintext that the RSA encryption below wraps.
		byte[] dataBytes = symmetricKey.getEncoded();
		
		// encrypt the symmetric key
        byte[] encryptedBytes = CryptoCodec.encrypt(dataBytes, rsaPublicKey);
        
        // we should see that the encrypted is different
        int numberOfBytes = Math.min(dataBytes.length, encryptedBytes.length);
        // Only the first min(length) bytes of the two arrays are compared, so with fewer than 20
        // the difference check would prove little.
        if (numberOfBytes < 20) {
        	Assert.fail("The encrypted key seems to have a low number of bytes: " + numberOfBytes);
        }
        
        // Stays true only if every compared byte matches, so one differing byte is enough to pass.
        boolean same = true;
        for (int i = 0; i < numberOfBytes; i++) {
            if (dataBytes[i] != encryptedBytes[i]) same = false;
        }
        Assert.assertFalse("Bytes should be different.", same);

        // decrypt back to the key (checking using the original key)
        byte[] decryptedBytes = CryptoCodec.decrypt(encryptedBytes, rsaPrivateKey);

        // should be the same
        if (dataBytes.length != decryptedBytes.length) {
        	Assert.fail("Different number of bytes returned.");
        } else {
        	for (int i = 0; i < dataBytes.length; i++) {
        		Assert.assertEquals("Check byte [" + i + "].", dataBytes[i], decryptedBytes[i]);
        	}
        }
	}

	@Test
	public void testKeyGeneration() throws Exception {
		// let's generate a key
		KeyPair asymmetricKeyPair = KeyManager.generateKeyPair("RSA", 512);
		PublicKey rsaPublicKey = asymmetricKeyPair .getPublic();
		PrivateKey rsaPrivateKey = asymmetricKeyPair .getPrivate();
		
		// message to test with
		String original = "Some Random Message";
		
		// encrypt the message with the private key
		String encrypted = Base64.encode(CryptoCodec.encrypt(StringCodec.decode(original), rsaPrivateKey));
		// The ciphertext travels as a Base64 string; decrypting it below with the public key of
		// the same pair must restore the original text.
		Assert.assertNotSame("Original message is different from encrypted message.", original, encrypted);
		
		// decrypt the message with the public key
		String decrypted = StringCodec.encode(CryptoCodec.decrypt(Base64.decode(encrypted), rsaPublicKey));
		Assert.assertEquals("Decrypted message should be the same as original.", original, decrypted);
		
		System.out.println("Message for test: " + original + " | " + encrypted + " | " + decrypted);
	}

	@Test
	public void testIdentityGeneration() throws Exception {
		// let's generate a key
		KeyPair asymmetricKeyPair = KeyManager.generateKeyPair("RSA", 1024);
		PublicKey rsaPublicKey = asymmetricKeyPair .getPublic();
		PrivateKey rsaPrivateKey = asymmetricKeyPair .getPrivate();
		
		// encode keys as Base64
		String rsaPublicKeyString = Base64.encode(rsaPublicKey.getEncoded());
		String rsaPrivateKeyString = Base64.encode(rsaPrivateKey.getEncoded());
		System.out.println("Public Key:\n" + rsaPublicKeyString);
		System.out.println("Private Key:\n" + rsaPrivateKeyString);

		PublicKey publicKey = KeyManager.createPublicKey("RSA", Base64.decode(rsaPublicKeyString));
		PrivateKey privateKey = KeyManager.createPrivateKey("RSA", Base64.decode(rsaPrivateKeyString));
		
		// test create code and verify code
		String original = "Alex Example";
		// The code is made with the rebuilt private key, and verify, given the rebuilt public key,
		// returns the string the code was made from.
		String code = IdentityManager.create(original, privateKey);
		Assert.assertNotSame(original, code);
		
		String originalAgain = IdentityManager.verify(code, publicKey);
		try {
			IdentityManager.verify("4A5F4EB6B93DD351D56B80E3C8BFAD69774D87FDC5BDF99EBA6FEB79ECE07D9A4F3A7A07417B784", publicKey);
			// Assert.fail throws an AssertionError, which catch (Exception) does not catch, so the
			// test fails if verify accepts the fixed string.
			Assert.fail("Verification should have failed.");
		} catch (Exception e) {
			// ok
		}
		Assert.assertEquals(original, originalAgain);
		
		System.out.println("Original String: " + original);
		System.out.println("Identity Code: " + code);		
	}
	
	@Test
	public void testHashManager() throws Exception {
		// hash a string with a salt
		String original = "root";
		long salt = 1;
		// No expected value is asserted; the hash is printed for inspection.
		String hash = HashManager.hashStringToBase64(original, salt);
		Assert.assertNotSame("Hash is different from original.", original, hash);
		System.out.println("Hash(" + original + ", " + salt + ") => " + hash);
	}

}
