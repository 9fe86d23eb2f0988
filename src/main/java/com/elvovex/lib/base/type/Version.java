package com.elvovex.lib.base.type;

/**
 * An immutable version such as "1.0.13", equal when the strings are.
 */
public class Version {

	private final String string;

	public Version(String string) {
		this.string = string;
	}

	/**
	 * Returns the default version, "1.0.0".
	 */
	public static Version getDefault() {
		// Returns a new instance on each call, equal to any other "1.0.0".
		return new Version("1.0.0");
	}

	public String getString() {
		return string;
	}

	@Override
	public boolean equals(Object object) {
		// Strings are compared as they are, so "1.0" and "1.0.0" are different versions. No
		// ordering is defined.
		return (object instanceof Version) && string.equals(((Version)object).string);
	}

	@Override
	public int hashCode() {
		return string.hashCode();
	}

	@Override
	public String toString() {
		return string;
	}
}
