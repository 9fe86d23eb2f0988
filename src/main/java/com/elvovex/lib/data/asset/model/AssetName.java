/*
 * A lightweight pair of an asset's id and name, set together by the only constructor and each
 * changeable later through its setter.
 */
package com.elvovex.lib.data.asset.model;

/**
 * The id and name of an asset.
 */
public class AssetName {

	private long id;
	private String name;

	public AssetName(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
