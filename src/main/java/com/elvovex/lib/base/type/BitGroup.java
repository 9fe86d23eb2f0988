package com.elvovex.lib.base.type;

/**
 * A mutable group of 32 bits, addressed by bit index (0 is the lowest bit).
 */
public class BitGroup {

	private int bits;

	public BitGroup() {
		this(0);
	}

	public BitGroup(int bits) {
		this.bits = bits;
	}

	public int getBits() {
		return bits;
	}

	/**
	 * Returns whether the bit at the given index is set.
	 */
	public boolean isOn(int index) {
		// Java uses only the low five bits of the shift, so index 32 acts as 0 and index 33 as 1.
		return (bits & (1 << index)) != 0;
	}

	/**
	 * Sets or clears the bit at the given index.
	 */
	public void setOn(int index, boolean on) {
		if (on) {
			// Index 31 is the sign bit, so setting it makes getBits negative.
			bits |= 1 << index;
		} else {
			bits &= ~(1 << index);
		}
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof BitGroup) && ((BitGroup)object).bits == bits;
	}

	@Override
	public int hashCode() {
		return bits;
	}

	@Override
	public String toString() {
		// Leading zeros are dropped: bits 5 prints as "101", and 0 prints as "0".
		return Integer.toBinaryString(bits);
	}
}
