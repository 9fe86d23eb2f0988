/*
 * Holds one script: a numeric id, the name of its language and its code as text, each set and read
 * through plain accessors.
 */
package com.elvovex.lib.exec.script.model;

/**
 * A script: its language and code.
 */
public class Script {

	private long id;
	private String lang;
	private String code;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
