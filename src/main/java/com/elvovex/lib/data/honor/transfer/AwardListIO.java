package com.elvovex.lib.data.honor.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.honor.model.Award;
import com.elvovex.lib.data.honor.model.AwardList;

import java.io.IOException;

/**
 * Utility class for reading and writing award lists.
 * 
 */
public final class AwardListIO {

	// no creation of this class
	private AwardListIO() {}

	/**
	 * Reads an award list from an input stream.
	 */
	public static AwardList read(Input input) throws IOException {
		// A leading boolean flags whether a list follows; false decodes to null.
		AwardList object = null;
		// null?
		if (input.readBool()) {
			object = new AwardList();
			readObject(input, object);
		}
		return object;
	}

	/**
	 * Write award lists to an output stream.
	 */
	public static void write(Output output, AwardList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			// null:
			output.writeBool(false);
		}
	}

	/**
	 * Reads an award list from an input stream.
	 */
	public static void readObject(Input input, AwardList object) throws IOException {
		// read # of awards
		int size = input.readInt();
		// read award objects:
		for (int x=0; x<size; x++) {
			// Each element carries its own null flag, so null entries survive a round trip.
			Award award = AwardIO.read(input);
			object.add(award);
		}
	}
	
	/**
	 * Writes an award list to an output stream.
	 */
	public static void writeObject(Output output, AwardList object) throws IOException {
		// write number of awards
		int size = object.size();
		// The count has to be written before the elements so readObject knows how many to read.
		output.writeInt(size);
		// write award objects:
		for (int x=0; x<size; x++) {
			AwardIO.write(output, object.get(x));
		}		
	}

}
