package com.elvovex.lib.cash.order.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.cash.order.model.OrderStatus;

import java.io.IOException;

/**
 * Transfers an OrderStatus as a presence flag followed by its ordinal,
 * so the order of the constants is part of the format.
 */
public final class OrderStatusIO {

	private OrderStatusIO() {
	}

	public static OrderStatus read(Input input) throws IOException {
		// An ordinal outside values() throws ArrayIndexOutOfBoundsException, not IOException.
		return input.readBool() ? OrderStatus.values()[input.readInt()] : null;
	}

	public static void write(Output output, OrderStatus object) throws IOException {
		// Null is one false flag and nothing else. REFUNDED is written as true, 3.
		output.writeBool(object != null);
		if (object != null) {
			output.writeInt(object.ordinal());
		}
	}

}
