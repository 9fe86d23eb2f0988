package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.PurchaseStatus;

import java.io.IOException;

/**
 * Transfers a PurchaseStatus as a presence flag followed by its ordinal,
 * so the order of the constants is part of the format.
 */
public final class PurchaseStatusIO {

	private PurchaseStatusIO() {
	}

	public static PurchaseStatus read(Input input) throws IOException {
		// A false flag reads as null; an ordinal outside the constants throws
		// ArrayIndexOutOfBoundsException.
		return input.readBool() ? PurchaseStatus.values()[input.readInt()] : null;
	}

	public static void write(Output output, PurchaseStatus object) throws IOException {
		// The flag is written even for null, so read always consumes it first.
		output.writeBool(object != null);
		if (object != null) {
			output.writeInt(object.ordinal());
		}
	}

}
