package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.ExchangeType;

import java.io.IOException;

/**
 * Transfers an ExchangeType as a presence flag followed by its ordinal,
 * so the order of the constants is part of the format.
 */
public final class ExchangeTypeIO {

	private ExchangeTypeIO() {
	}

	public static ExchangeType read(Input input) throws IOException {
		// An ordinal outside values() throws ArrayIndexOutOfBoundsException, not IOException.
		return input.readBool() ? ExchangeType.values()[input.readInt()] : null;
	}

	public static void write(Output output, ExchangeType object) throws IOException {
		// Null is one false flag and nothing else. GOOGLE is written as true, 1.
		output.writeBool(object != null);
		if (object != null) {
			output.writeInt(object.ordinal());
		}
	}

}
