/*
 * A plain holder of query criteria that AssetDao.list(filter, start, limit) and
 * AssetDao.size(filter) take; it does no matching itself, so the rules for applying each field lie
 * with the store that reads it.
 */
package com.elvovex.lib.data.asset.model;

import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.role.user.model.Account;

/**
 * Selects asset infos: by owner, enabled state (null = either), condition bits, and sort order.
 */
public class AssetFilter {

	private Account owner;
	/**
	 * Boxed rather than primitive, so a third state beside true and false can be held.
	 */
	private Boolean enabled;
	/**
	 * Of the same BitGroup type as AssetInfo.condition; the set and the mask are kept as two
	 * separate groups.
	 */
	private BitGroup conditionSet;
	private BitGroup conditionMask;
	/**
	 * May be null, since AssetSortIO writes a false presence flag for null and reads it back as
	 * null.
	 */
	private AssetSort sort;

	public Account getOwner() {
		return owner;
	}

	public void setOwner(Account owner) {
		this.owner = owner;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public BitGroup getConditionSet() {
		return conditionSet;
	}

	public void setConditionSet(BitGroup conditionSet) {
		this.conditionSet = conditionSet;
	}

	public BitGroup getConditionMask() {
		return conditionMask;
	}

	public void setConditionMask(BitGroup conditionMask) {
		this.conditionMask = conditionMask;
	}

	public AssetSort getSort() {
		return sort;
	}

	public void setSort(AssetSort sort) {
		this.sort = sort;
	}

}
