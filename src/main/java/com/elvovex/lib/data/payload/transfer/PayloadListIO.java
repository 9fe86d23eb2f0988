/*
 * Converts a PayloadList to and from the stream as a presence flag, then an int count, then each
 * element through PayloadIO.write. Each element carries its own flag, so null entries come back as
 * null entries.
 */
package com.elvovex.lib.data.payload.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.payload.model.PayloadList;

import java.io.IOException;

public final class PayloadListIO {

	private PayloadListIO() { }

	public static PayloadList read(Input input) throws IOException {
		if (input.readBool()) {
			PayloadList list = new PayloadList();
			readObject(input, list);
			return list;
		} else {
			return null;
		}
	}

	public static void write(Output output, PayloadList list) throws IOException {
		if (list != null) {
			// send availability
			output.writeBool(true);
			// send object content
			writeObject(output, list);
		} else {
			// send not available
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, PayloadList list) throws IOException {
		// The count comes before the elements, and a count of zero leaves the list unchanged.
		// Elements are appended, so anything already in the given list stays in front of them.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			list.add(PayloadIO.read(input));
		}
	}

	public static void writeObject(Output output, PayloadList list) throws IOException {
		// The size is written before the items because readObject reads the count first to know
		// how many elements follow.
		int size = list.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++ ) {
			PayloadIO.write(output, list.get(i));
		}
	}

}
