/*
 * Converts a Payload to and from the stream as a presence flag, then its id as a long, then its
 * bytes. read and write use the flag to carry null; readObject and writeObject carry only the
 * fields, so both sides must use the same pair.
 */
package com.elvovex.lib.data.payload.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.payload.model.Payload;

import java.io.IOException;

public final class PayloadIO {

	private PayloadIO() { }
	
	public static Payload read(Input input) throws IOException {
		// A false flag means null was written, and no field data follows it.
		if (input.readBool()) {
			Payload object = new Payload();
			readObject(input, object);
			return object;
		} else {
			return null;
		}
	}
	
	public static void write(Output output, Payload object) throws IOException {
		if (object != null) {
			// send availability
			output.writeBool(true);
			// send object content
			writeObject(output, object);
		} else {
			// send not available
			output.writeBool(false);
		}
	}

	/**
	 * Fields are read in the order writeObject writes them, id first and then bytes; changing one
	 * side breaks the other.
	 */
	public static void readObject(Input input, Payload object) throws IOException {
		object.setId(input.readLong());
		object.setBytes(input.readBytes());
	}
	
	public static void writeObject(Output output, Payload object) throws IOException {
		output.writeLong(object.getId());
		output.writeBytes(object.getBytes());
	}
	
}
