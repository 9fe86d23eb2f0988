package com.elvovex.lib.data.honor.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.honor.model.Award;

import java.io.IOException;

/**
 * Utility class for reading and writing of award objects.
 * 
 */
public final class AwardIO {

	// no creation of this class
	private AwardIO() {}

	/**
	 * Reads an award object from an input stream.
	 */
	public static Award read(Input input) throws IOException {
		// A leading boolean flags whether an award follows; false decodes to null.
		Award object = null;
		// null?
		if (input.readBool()) {
			object = new Award();
			readObject(input, object);
		}
		return object;
	}

	/**
	 * Write awards to an output stream.
	 */
	public static void write(Output output, Award object) throws IOException {
		// The presence flag must be written before the fields, mirroring read.
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			// null:
			output.writeBool(false);
		}
	}

	/**
	 * Reads an award object from an input stream.
	 */
	public static void readObject(Input input, Award object) throws IOException {
		// read id
		object.setId(input.readLong());
		// read name:
		object.setName(input.readString());
	}
	
	/**
	 * Writes an award to an output stream.
	 */
	public static void writeObject(Output output, Award object) throws IOException {
		// write id:
		output.writeLong(object.getId());
		// write name
		output.writeString(object.getName());		
	}

}
