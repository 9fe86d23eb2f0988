/*
 * Plain holder of one account's security state, read and written only through its accessors;
 * nothing here checks how the values relate, so an account can, for example, be banned and enabled
 * at once.
 */
package com.elvovex.lib.role.user.model;

import com.elvovex.lib.base.type.BitGroup;

/**
 * The security state of an account: enabled, root, meta, flags, banned and permissions.
 */
public class Security {

	private long id;
	private boolean enabled;
	private boolean root;
	private boolean meta;
	private int flags;
	private boolean banned;
	private BitGroup permissions;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public boolean isMeta() {
		return meta;
	}

	public void setMeta(boolean meta) {
		this.meta = meta;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public boolean isBanned() {
		return banned;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	/**
	 * Returns the stored BitGroup itself, so a caller that changes it changes this Security as
	 * well.
	 */
	public BitGroup getPermissions() {
		return permissions;
	}

	public void setPermissions(BitGroup permissions) {
		this.permissions = permissions;
	}
}
