/*
 * Each element is written through VoteIO.write with its own presence flag, so null entries survive
 * the round trip at their index. For example, [v1, null, v3] is written as true, 3, true+fields,
 * false, true+fields.
 */
package com.elvovex.lib.comm.vote.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.vote.model.VoteList;

import java.io.IOException;

/**
 * Object input/output utility for a Vote list: a presence flag, the count, then each vote.
 */
public final class VoteListIO {

	private VoteListIO() {
	}

	public static VoteList read(final Input input) throws IOException {
		VoteList object = null;
		if (input.readBool()) {
			object = new VoteList();
			// The count is an int, so read performs exactly that many element reads.
			int size = input.readInt();
			for (int i = 0; i < size; i++) {
				object.add(VoteIO.read(input));
			}
		}
		return object;
	}

	public static void write(final Output output, final VoteList object) throws IOException {
		output.writeBool(object != null);
		if (object != null) {
			// The list size is written as an int, matching readInt in read.
			output.writeInt(object.size());
			for (int i = 0; i < object.size(); i++) {
				VoteIO.write(output, object.get(i));
			}
		}
	}
}
