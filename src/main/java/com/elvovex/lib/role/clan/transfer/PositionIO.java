package com.elvovex.lib.role.clan.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.role.clan.model.Position;

import java.io.IOException;

/**
 * Object input/output utility for the Position enum: a presence flag, then the ordinal.
 */
public final class PositionIO {

	private PositionIO() {
	}

	public static Position read(final Input input) throws IOException {
		// The flag is read first. A true flag followed by an ordinal outside values() throws
		// ArrayIndexOutOfBoundsException.
		return input.readBool() ? Position.values()[input.readInt()] : null;
	}

	public static void write(final Output output, final Position object) throws IOException {
		// A null position writes only the false flag, with no ordinal after it.
		output.writeBool(object != null);
		if (object != null) {
			output.writeInt(object.ordinal());
		}
	}
}
