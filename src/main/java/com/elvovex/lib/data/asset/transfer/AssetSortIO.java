package com.elvovex.lib.data.asset.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.asset.model.AssetSort;

import java.io.IOException;

/**
 * Transfers an AssetSort as a presence flag followed by its ordinal,
 * so the order of the constants is part of the format.
 */
public final class AssetSortIO {

	private AssetSortIO() {
	}

	public static AssetSort read(Input input) throws IOException {
		// An ordinal outside the constants makes values() throw ArrayIndexOutOfBoundsException,
		// not IOException.
		return input.readBool() ? AssetSort.values()[input.readInt()] : null;
	}

	public static void write(Output output, AssetSort object) throws IOException {
		// The flag goes first so that read can return null without reading an ordinal.
		output.writeBool(object != null);
		if (object != null) {
			output.writeInt(object.ordinal());
		}
	}

}
