/*
 * Serializes a NewsChannelList in the binary format as a presence flag, an int count and then each
 * channel through NewsChannelIO, which adds its own per-entry presence flag.
 */
package com.elvovex.lib.comm.news.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.comm.news.model.NewsChannelList;

import java.io.IOException;

/**
 * Writes and reads news channel lists to and from IO.
 * 
 */
public final class NewsChannelListIO {

	private NewsChannelListIO() {
		// this is NOT instanciatable!
	}

	public static NewsChannelList read(Input input) throws IOException {
		NewsChannelList object = null;
		boolean not_null = input.readBool();
		if (not_null) {
			object = new NewsChannelList();
			NewsChannelListIO.readObject(input, object);
		}
		return object;
	}

	public static void write(Output output, NewsChannelList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			NewsChannelListIO.writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	public static void readObject(Input input, NewsChannelList object) throws IOException {
		// Each entry carries its own flag, so null entries survive the round trip: a list [a,
		// null] is written as true, 2, true, "a", false and read back as two elements, the second
		// null. A count of zero gives an empty list.
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(NewsChannelIO.read(input));
		}
	}
	
	public static void writeObject(Output output, NewsChannelList object) throws IOException {
		int size = object.size();
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			NewsChannelIO.write(output, object.get(i));
		}
	}
	
}
