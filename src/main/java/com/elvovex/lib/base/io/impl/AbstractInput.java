/*
 * Decodes composite values on top of the primitive read methods a subclass supplies, each starting
 * with a boolean presence flag where false yields null. The layouts mirror the write methods of
 * AbstractOutput, so values must be read back in the same order and with the same methods they
 * were written with; reading out of order misaligns every later value.
 */
package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Input;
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

public abstract class AbstractInput implements Input {

	public DateTime readDateTime() throws IOException {
		// check null value
		if (readBool() == true) {
			// A present value is followed by its timestamp as a long.
			return new DateTime(readLong());
		} else {
			// null
			return null;
		}
	}
	
	public BaseList readList() throws IOException {
		// check null value
		BaseList list;
		if (readBool() == true) {
			// Layout is flag, element count, type code, then the elements; the count comes before
			// the type code, so they must be read in this order.
			int size = readInt();

			// read list type
			byte listType = readByte();
			// Codes 0 to 6 must match those chosen in AbstractOutput.writeList; for example a
			// present IntList of two elements reads as true, 2, 3, then two ints.
			switch (listType) {
			case (byte)0: // string
				StringList stringList = new StringList();
				list = stringList;
				for (int i = 0; i < size; i++) {
					stringList.add(readString());
				}
				break;
			case (byte)1: // bool
				BoolList boolList = new BoolList();
				list = boolList;
				for (int i = 0; i < size; i++) {
					boolList.add(new Boolean(readBool()));
				}
				break;
			case (byte)2: // byte
				ByteList byteList = new ByteList();
				list = byteList;
				for (int i = 0; i < size; i++) {
					byteList.add(new Byte(readByte()));
				}
				break;
			case (byte)3: // int
				IntList intList = new IntList();
				list = intList;
				for (int i = 0; i < size; i++) {
					intList.add(new Integer(readInt()));
				}
				break;
			case (byte)4: // long
				LongList longList = new LongList();
				list = longList;
				for (int i = 0; i < size; i++) {
					longList.add(new Long(readLong()));
				}
				break;
			case (byte)5: // float
				FloatList floatList = new FloatList();
				list = floatList;
				for (int i = 0; i < size; i++) {
					floatList.add(new Float(readFloat()));
				}
				break;
			case (byte)6: // double
				DoubleList doubleList = new DoubleList();
				list = doubleList;
				for (int i = 0; i < size; i++) {
					doubleList.add(new Double(readDouble()));
				}
				break;
			default:
				// An unknown code throws after the flag, count and code are already consumed.
				throw new RuntimeException("List type not supported: " + listType);
			}
		} else {
			// null
			list = null;
		}
		
		return list;
	}
	
	public Version readVersion() throws IOException {
		// check null value
		if (readBool() == true) {
			return new Version(readString());
		} else {
			// null
			return null;
		}
	}
	
	public BitGroup readBitGroup() throws IOException {
		// check null value
		if (readBool() == true) {
			return new BitGroup(readInt());
		} else {
			// null
			return null;
		}
	}
	
	@Override
	public Gender readGender() throws IOException {
		// check null value
		if (readBool() == true) {
			// The int is the ordinal stored by writeGender, so reordering Gender constants changes
			// what stored values mean; an out-of-range int throws ArrayIndexOutOfBoundsException.
			return Gender.values()[readInt()];
		} else {
			// null
			return null;
		}
	}
	
}
