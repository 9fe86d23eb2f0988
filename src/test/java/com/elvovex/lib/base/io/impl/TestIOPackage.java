/*
 * Writes one fixed run of values through an Output, then reads it back through an Input and
 * asserts each value. It does this once with the stream pair and once with the byte array pair.
 * check consumes values in exactly the order write produced them, so adding, removing or moving a
 * call in one needs the same change in the other. The run covers nulls, empty values, extreme
 * numbers, offset slices and each typed list, and ends with a double close on both sides.
 */
package com.elvovex.lib.base.io.impl;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Gender;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.BoolList;
import com.elvovex.lib.base.type.list.ByteList;
import com.elvovex.lib.base.type.list.DoubleList;
import com.elvovex.lib.base.type.list.FloatList;
import com.elvovex.lib.base.type.list.IntList;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.base.type.list.StringList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Assert;
import org.junit.Test;

/**
 * Every primitive and composite goes through the stream and the byte array implementations and
 * comes back unchanged.
 */
public class TestIOPackage {

	@Test
	public void testRoundTrip() throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		StreamOutput streamOutput = new StreamOutput(stream);
		write(streamOutput);
		// The stream output was closed inside write, so toByteArray here holds the complete
		// encoding.
		check(new StreamInput(new ByteArrayInputStream(stream.toByteArray())));

		ByteArrayOutput bytesOutput = new ByteArrayOutput();
		write(bytesOutput);
		// Both Output implementations must produce identical bytes for the same calls, so either
		// Input can read what either Output wrote.
		Assert.assertArrayEquals(stream.toByteArray(), bytesOutput.toByteArray());
		check(new ByteArrayInput(bytesOutput.toByteArray()));
	}

	private static void write(Output output) throws Exception {
		// Characters outside ASCII, one of them outside Latin-1, check that strings survive the
		// encoding both ways.
		output.writeString("h\u00e9llo \u4e16");
		// A null and an empty string are written one after the other because check expects them
		// back as null and "" respectively, not as each other.
		output.writeString(null);
		output.writeString("");
		output.writeBool(true);
		output.writeByte((byte)-7);
		output.writeInt(-123456);
		// Long.MIN_VALUE catches sign or width errors in the 64-bit encoding.
		output.writeLong(Long.MIN_VALUE);
		output.writeFloat(1.5f);
		output.writeDouble(-2.25);
		output.writeBytes(new byte[] {1, -1});
		output.writeBytes(null);
		// Writes only the slice at offset 1, length 2, that is the bytes 8 and 7.
		output.writeBytes(new byte[] {9, 8, 7, 6}, 1, 2);
		output.writeDateTime(new DateTime(1234567890123L));
		output.writeDateTime(null);
		output.writeVersion(new Version("1.0.13"));
		output.writeVersion(null);
		// The top bit is set, so the bits form a negative int and sign handling is exercised.
		output.writeBitGroup(new BitGroup(0x80000005));
		output.writeBitGroup(null);
		output.writeGender(Gender.FEMALE);
		output.writeGender(null);
		StringList strings = new StringList();
		strings.add("a");
		strings.add(null);
		output.writeList(strings);
		BoolList bools = new BoolList();
		bools.add(true);
		output.writeList(bools);
		ByteList bytes = new ByteList();
		bytes.add((byte)3);
		output.writeList(bytes);
		IntList ints = new IntList();
		ints.add(4);
		output.writeList(ints);
		LongList longs = new LongList();
		longs.add(5L);
		longs.add(-6L);
		output.writeList(longs);
		FloatList floats = new FloatList();
		floats.add(7.5f);
		output.writeList(floats);
		DoubleList doubles = new DoubleList();
		doubles.add(8.25);
		output.writeList(doubles);
		output.writeList(null);
		// The second close must not throw.
		output.close();
		output.close();
	}

	private static void check(Input input) throws Exception {
		Assert.assertEquals("h\u00e9llo \u4e16", input.readString());
		Assert.assertNull(input.readString());
		Assert.assertEquals("", input.readString());
		Assert.assertTrue(input.readBool());
		Assert.assertEquals(-7, input.readByte());
		Assert.assertEquals(-123456, input.readInt());
		Assert.assertEquals(Long.MIN_VALUE, input.readLong());
		Assert.assertEquals(1.5f, input.readFloat(), 0);
		Assert.assertEquals(-2.25, input.readDouble(), 0);
		Assert.assertArrayEquals(new byte[] {1, -1}, input.readBytes());
		Assert.assertNull(input.readBytes());
		// raw is one longer than the slice, so reading at offset 1 fills raw[1] and raw[2] with 8
		// and 7 and leaves raw[0] at its default 0, giving {0, 8, 7}.
		byte[] raw = new byte[3];
		input.readBytes(raw, 1, 2);
		Assert.assertArrayEquals(new byte[] {0, 8, 7}, raw);
		Assert.assertEquals(new DateTime(1234567890123L), input.readDateTime());
		Assert.assertNull(input.readDateTime());
		Assert.assertEquals(new Version("1.0.13"), input.readVersion());
		Assert.assertNull(input.readVersion());
		Assert.assertEquals(0x80000005, input.readBitGroup().getBits());
		Assert.assertNull(input.readBitGroup());
		Assert.assertEquals(Gender.FEMALE, input.readGender());
		Assert.assertNull(input.readGender());
		// readList returns the concrete list class that was written, so the casts here and below
		// check that the list type survives, not just the values.
		StringList strings = (StringList)input.readList();
		Assert.assertEquals(2, strings.size());
		Assert.assertEquals("a", strings.get(0));
		Assert.assertNull(strings.get(1));
		Assert.assertTrue(((BoolList)input.readList()).get(0));
		Assert.assertEquals(3, ((ByteList)input.readList()).get(0));
		Assert.assertEquals(4, ((IntList)input.readList()).get(0));
		LongList longs = (LongList)input.readList();
		Assert.assertEquals(-6L, longs.get(1));
		Assert.assertEquals(7.5f, ((FloatList)input.readList()).get(0), 0);
		Assert.assertEquals(8.25, ((DoubleList)input.readList()).get(0), 0);
		Assert.assertNull(input.readList());
		input.close();
		input.close();
	}
}
