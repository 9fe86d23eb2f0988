/*
 * Encodes composite values as sequences of primitive writes supplied by a subclass, so every
 * concrete output gets the same layout. Each method first writes a boolean flag: true followed by
 * the payload when the value is present, false alone for null. AbstractInput reads these layouts
 * back, so the order of writes here and the list type codes must stay in step with it.
 */
package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Gender;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.BaseList;
import com.elvovex.lib.base.type.list.BoolList;
import com.elvovex.lib.base.type.list.ByteList;
import com.elvovex.lib.base.type.list.DoubleList;
import com.elvovex.lib.base.type.list.FloatList;
import com.elvovex.lib.base.type.list.IntList;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;

import java.io.IOException;

public abstract class AbstractOutput implements Output {

	public void writeDateTime(final DateTime dateTimeValue) throws IOException {
		// check null value
		if (dateTimeValue != null) {
			writeBool(true);
			// Only the timestamp is stored, so a DateTime is restored from that single long.
			writeLong(dateTimeValue.getTimestamp());
		} else {
			writeBool(false);
		}
	}

	public void writeList(final BaseList list) throws IOException {
		// check null value
		if (list != null) {
			writeBool(true);
			
			// first write size
			int size = list.size();
			// The count is written before the type code; for an empty list the value ends right
			// after the code.
			writeInt(size);

			// second write the type
			if (list instanceof StringList) {
				final StringList theList = (StringList)list;
				// Each list class gets a fixed code, 0 for strings through 6 for doubles, that
				// AbstractInput.readList switches on.
				writeByte((byte)0);
				for (int i = 0; i < size; i++) {
					// A wrongly typed element throws here after the size and type have already
					// been written.
					writeString(theList.get(i));
				}
			} else if (list instanceof BoolList) {
				final BoolList theList = (BoolList)list;
				writeByte((byte)1);
				for (int i = 0; i < size; i++) {
					writeBool(((Boolean)theList.get(i)).booleanValue());
				}
			} else if (list instanceof ByteList) {
				final ByteList theList = (ByteList)list;
				writeByte((byte)2);
				for (int i = 0; i < size; i++) {
					writeByte(((Byte)theList.get(i)).byteValue());
				}
			} else if (list instanceof IntList) {
				final IntList theList = (IntList)list;
				writeByte((byte)3);
				for (int i = 0; i < size; i++) {
					writeInt(((Integer)theList.get(i)).intValue());
				}
			} else if (list instanceof LongList) {
				final LongList theList = (LongList)list;
				writeByte((byte)4);
				for (int i = 0; i < size; i++) {
					writeLong(((Long)theList.get(i)).longValue());
				}
			} else if (list instanceof FloatList) {
				final FloatList theList = (FloatList)list;
				writeByte((byte)5);
				for (int i = 0; i < size; i++) {
					writeFloat(((Float)theList.get(i)).floatValue());
				}
			} else if (list instanceof DoubleList) {
				final DoubleList theList = (DoubleList)list;
				writeByte((byte)6);
				for (int i = 0; i < size; i++) {
					writeDouble(((Double)theList.get(i)).doubleValue());
				}
			} else {
				// An unsupported list type throws after the true flag and the count are written,
				// leaving a partial value in the output.
				throw new RuntimeException("List is not supported (provide your own implementation): " + list);
			}	
		} else {
			writeBool(false);
		}
	}
	
	/**
	 * Write the value to the output. Automatically handles null value.
	 */
	public void writeVersion(final Version versionValue) throws IOException {
		// check null value
		if (versionValue != null) {
			writeBool(true);
			// The version is stored through its string form and rebuilt from that string on read.
			writeString(versionValue.getString());
		} else {
			writeBool(false);
		}
	}
	
	/**
	 * Write the value to the output. Automatically handles null value.
	 */
	public void writeBitGroup(final BitGroup bitGroupValue) throws IOException {
		// check null value
		if (bitGroupValue != null) {
			writeBool(true);
			writeInt(bitGroupValue.getBits());
		} else {
			writeBool(false);
		}
	}
	
	@Override
	public void writeGender(Gender genderValue) throws IOException {
		// check null value
		if (genderValue != null) {
			writeBool(true);
			// The ordinal is stored, so the encoding depends on the declaration order of the
			// Gender constants.
			writeInt(genderValue.ordinal());
		} else {
			writeBool(false);
		}
	}
	
}
