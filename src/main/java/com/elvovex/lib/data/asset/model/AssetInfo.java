/*
 * A mutable description of one asset without its payload bytes, which travel apart in
 * AssetArchive; AssetDao.create and update take both together, while the info lookups and list
 * queries of AssetDao return only this description.
 */
package com.elvovex.lib.data.asset.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.role.user.model.Account;

/**
 * The description of an asset (a downloadable map): everything but its archive.
 */
public class AssetInfo {

	private long id;
	private String name;
	private Account owner;
	/**
	 * Primitive here, while AssetFilter.enabled is a Boolean: a stored asset is always either
	 * enabled or not, and only the filter has an "either" case.
	 */
	private boolean enabled;
	private String description;
	private Picture picture;
	private String website;
	private String parameters;
	/**
	 * The bits that AssetFilter's conditionSet and conditionMask, both of the same BitGroup type,
	 * put criteria on.
	 */
	private BitGroup condition;
	private Version version;
	/**
	 * AssetSort.DATE_TIME names an order by a date and time, and this is the only such field of an
	 * info.
	 */
	private DateTime dateTime;
	/**
	 * A long, so values beyond Integer.MAX_VALUE fit; AssetSort's SIZE_INC and SIZE_DEC name
	 * orders by size.
	 */
	private long size;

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

	public Account getOwner() {
		return owner;
	}

	public void setOwner(Account owner) {
		this.owner = owner;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public BitGroup getCondition() {
		return condition;
	}

	public void setCondition(BitGroup condition) {
		this.condition = condition;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public void setDateTime(DateTime dateTime) {
		this.dateTime = dateTime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

}
