/*
 * Turns a License's product, order, issuer and name into a text code and back, using
 * IdentityManager with a private key to create and a public key to verify. create joins the three
 * numbers in hex and the name with '|', caps the text at 53 characters, hands it to
 * IdentityManager, then wraps the result in 64-character lines between dash rulers. verify removes
 * dashes, line breaks, tabs and spaces before verifying, so the wrapped form can be pasted back as
 * is.
 */
package com.elvovex.lib.cash.order.control;

import com.elvovex.lib.cash.order.model.License;
import com.elvovex.lib.math.crypto.IdentityManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LicenseManager {
	
	/** The divider to split information in license code. */
	private static final char DIVIDER = '|';
	
	/** Private constructor. */
	private LicenseManager() {
	}
	
	/** Creates a license code from given license information. */
	public static String create(License license, PrivateKey encoder) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
		// create the license text
		String string =
				Long.toHexString(license.getProduct()) + DIVIDER +
				Long.toHexString(license.getOrder()) + DIVIDER +
				Long.toHexString(license.getIssuer()) + DIVIDER +
				license.getName();
		// keep at most 53 characters
		if (string.length() > 53) {
			// The cap trims from the end, so the name loses characters first; for product 0xff,
			// order 0x1a and issuer 3, the prefix "ff|1a|3|" is 8 characters, leaving 45 for the
			// name.
			string = string.substring(0, 53);
		}
		// encrypt
		String code = IdentityManager.create(string, encoder);
		// format into a grid for human reading pleasure
		StringBuilder builder = new StringBuilder();
		builder.append("----------------------------------------------------------------\r\n");
		for (int c=0; c<code.length(); c++) {
			builder.append(code.charAt(c));
			// A break follows every 64th character and the last one, so a 130-character code gives
			// lines of 64, 64 and 2.
			if (c%64 == 63 || c == code.length()-1) builder.append("\r\n");
		}
		builder.append("----------------------------------------------------------------\r\n");
		return builder.toString();
	}
	
	/**
	 * Verifies a license code and returns the license information it contains.
	 */
	public static License verify(String code, PublicKey decoder) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
		// verify
		String string = IdentityManager.verify(code.replace("-", "").replace("\r\n", "").replace("\n", "").replace("\t", "").replace(" ", ""), decoder);
		// parse information
		License license = new License();
		// Each number is read in base 16 up to the next divider; if a divider is missing, indexOf
		// returns -1 and substring throws.
		license.setProduct(Long.parseLong(string.substring(0, string.indexOf(DIVIDER)), 16));
		string = string.substring(string.indexOf(DIVIDER)+1);
		license.setOrder(Long.parseLong(string.substring(0, string.indexOf(DIVIDER)), 16));		
		string = string.substring(string.indexOf(DIVIDER)+1);
		license.setIssuer(Long.parseLong(string.substring(0, string.indexOf(DIVIDER)), 16));		
		string = string.substring(string.indexOf(DIVIDER)+1);
		// The name is whatever follows the third divider, so a '|' inside the name is kept.
		license.setName(string);
		return license;
	}
	
}
