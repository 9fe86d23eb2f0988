/*
 * read and write use the boolean flag to handle a null Vote and hand the body to readObject and
 * writeObject. Those two methods must keep the same field order. If only one side is reordered,
 * count and total come back swapped, and every later value on the stream is misread. readObject
 * fills an existing Vote, so it needs a non-null target.
 */
package com.elvovex.lib.comm.vote.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.vote.model.Vote;

import java.io.IOException;

/**
 * Object input/output utility for the Vote class: a presence flag, then id, count and total.
 */
public final class VoteIO {

	private VoteIO() {
	}

	public static Vote read(final Input input) throws IOException {
		Vote object = null;
		// A false flag yields null, so a null written by write reads back as null.
		if (input.readBool()) {
			object = new Vote();
			readObject(input, object);
		}
		return object;
	}

	public static void write(final Output output, final Vote object) throws IOException {
		output.writeBool(object != null);
		if (object != null) {
			writeObject(output, object);
		}
	}

	public static void readObject(final Input input, final Vote object) throws IOException {
		object.setId(input.readLong());
		object.setCount(input.readLong());
		object.setTotal(input.readLong());
	}

	public static void writeObject(final Output output, final Vote object) throws IOException {
		output.writeLong(object.getId());
		output.writeLong(object.getCount());
		output.writeLong(object.getTotal());
	}
}
