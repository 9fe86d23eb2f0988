/*
 * Streams an AssetInfoList as an int count followed by each entry through AssetInfoIO, whose
 * per-entry presence flag lets null entries round-trip.
 */
package com.elvovex.lib.data.asset.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.asset.model.AssetInfoList;

import java.io.IOException;

public final class AssetInfoListIO {

	private AssetInfoListIO() {
		// not used
	}

	public static AssetInfoList read(Input input) throws IOException {
		if (input.readBool()) {
			AssetInfoList object = new AssetInfoList();
			readObject(input, object);
			return object;
		} else {
			return null;
		}
	}
	
	public static void write(Output output, AssetInfoList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			output.writeBool(false);
		}
	}

	/**
	 * Appends to whatever the list already holds; a count of zero or less reads nothing and leaves
	 * it unchanged.
	 */
	public static void readObject(Input input, AssetInfoList object) throws IOException {
		int size = input.readInt();
		for (int i = 0; i < size; i++) {
			object.add(AssetInfoIO.read(input));
		}
	}

	public static void writeObject(Output output, AssetInfoList object) throws IOException {
		int size = object.size();
		// The count goes first so the reader knows how many entries to consume.
		output.writeInt(size);
		for (int i = 0; i < size; i++) {
			AssetInfoIO.write(output, object.get(i));
		}
	}

}
