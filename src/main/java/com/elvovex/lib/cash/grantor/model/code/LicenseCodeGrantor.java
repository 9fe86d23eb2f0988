package com.elvovex.lib.cash.grantor.model.code;

import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.cash.grantor.model.CodeGrantor;
import com.elvovex.lib.cash.order.control.LicenseManager;
import com.elvovex.lib.cash.order.model.License;
import com.elvovex.lib.math.crypto.KeyManager;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.security.PublicKey;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Grants only when the last license code verifies against licenseDecoder and names the same
 * product id as this grantor.
 */
public class LicenseCodeGrantor extends CodeGrantor {

	// class fields
	
	/** The unique grantor name. */
	public static final String NAME = "License";
	
	// class members
	
	/** Internal logging facility. */
	private static Logger logger = Logger.getLogger("com.elvovex.lib");

	// members
	
	/** The product this code grantor is enabled for. */
	private long product;
	
	/** The last license code to validate. */
	private String licenseCode;
	
	/** The last license (or null if the provided code was not valid) to validate. */
	private License license = null;
	
	/** The decoder public key to verify code with. */
	private PublicKey licenseDecoder;
	
	// constructors
	
	/** Public constructor. */
	public LicenseCodeGrantor(PublicKey licenseDecoder) {
		this.licenseDecoder = licenseDecoder;
	}
	
	/** Default constructor. */
	public LicenseCodeGrantor() {
		this(null);
	}

	// methods
	
	/** @see CodeGrantor#getParam() */
	@Override
	public String getParam() {
		// Format is "<product>;<base64 of the encoded public key>", the same format setParam reads
		// back.
		return (licenseDecoder == null) ? null : product + ";" + Base64.encode(licenseDecoder.getEncoded());
	}

	/** @see CodeGrantor#setParam(String) */
	@Override
	public void setParam(String param) {
		// Any parse or key error leaves product at 0 and is only logged. The decoder keeps its
		// previous value, because the assignment after the failing step never runs.
		try {
			String[] array = param.split(";");
			this.product = Long.parseLong(array[0]);
			this.licenseDecoder = KeyManager.createPublicKey("RSA", Base64.decode(array[1]));
		} catch (Exception ex) {
			this.product = 0;
			logger.log(Level.WARNING, "Error setting a license decoder.", ex);
		}
	}

	/** Return the licenseDecoder. */
	public PublicKey getLicenseDecoder() {
		return licenseDecoder;
	}

	/** Sets the licenseDecoder. */
	public void setLicenseDecoder(PublicKey licenseDecoder) {
		this.licenseDecoder = licenseDecoder;
	}

	/** Return the product. */
	public long getProduct() {
		return product;
	}

	/** Sets the product. */
	public void setProduct(long product) {
		this.product = product;
	}

	/** @see CodeGrantor#getLicenseCode() */
	@Override
	public String getLicenseCode() {
		return licenseCode;
	}

	/** @see CodeGrantor#setLicenseCode(String) */
	@Override
	public void setLicenseCode(String code) {
		this.licenseCode = code;
		try {
			// Set the decoder before the code: the code is verified once, here, and a later
			// setLicenseDecoder does not re-check it.
			license = LicenseManager.verify(code, licenseDecoder);
		} catch (Exception ex) {
			// not a license...
			this.license = null;
		}
	}

	/** Return the license. */
	public License getLicense() {
		return license;
	}

	/** Sets the license. */
	public void setLicense(License license) {
		this.license = license;
	}

	/** @see CodeGrantor#getName() */
	@Override
	public String getName() {
		return NAME;
	}

	/** @see CodeGrantor#getExpiration() */
	@Override
	public DateTime getExpiration() {
		// only return non-expired for the given product code
		return (license != null) ? ((license.getProduct() == product) ? null : DateTime.MIN_DATE_TIME) : DateTime.MIN_DATE_TIME;
	}
	
}
