package com.elvovex.lib.role.user.model;

/**
 * Where a login or a registration comes from: origin, source, device id and operating system.
 */
public class Reference {

	/**
	 * These are the same four fields as in Access, with the same upper-case accessors, so bean
	 * introspection names them ORIG, SRC, UID and OS.
	 */
	private String orig;
	private String src;
	private String uid;
	private String os;

	public String getORIG() {
		return orig;
	}

	public void setORIG(String orig) {
		this.orig = orig;
	}

	public String getSRC() {
		return src;
	}

	public void setSRC(String src) {
		this.src = src;
	}

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getOS() {
		return os;
	}

	public void setOS(String os) {
		this.os = os;
	}
}
