package com.elvovex.lib.data.honor.transfer;

import com.elvovex.lib.base.io.Input;
import com.elvovex.lib.base.io.Output;
import com.elvovex.lib.data.honor.model.Reward;
import com.elvovex.lib.data.honor.model.RewardList;

import java.io.IOException;

/**
 * Utility class for reading and writing reward lists.
 * 
 */
public final class RewardListIO {

	// no creation of this class
	private RewardListIO() {}

	/**
	 * Reads an reward list from an input stream.
	 */
	public static RewardList read(Input input) throws IOException {
		// A leading boolean flags whether a list follows; false decodes to null.
		RewardList object = null;
		// null?
		if (input.readBool()) {
			object = new RewardList();
			readObject(input, object);
		}
		return object;
	}

	/**
	 * Write reward lists to an output stream.
	 */
	public static void write(Output output, RewardList object) throws IOException {
		if (object != null) {
			output.writeBool(true);
			writeObject(output, object);
		} else {
			// null:
			output.writeBool(false);
		}
	}

	/**
	 * Reads an reward list from an input stream.
	 */
	public static void readObject(Input input, RewardList object) throws IOException {
		// read # of rewards
		int size = input.readInt();
		// read objects:
		for (int x=0; x<size; x++) {
			// Each element carries its own null flag, so null entries survive a round trip.
			Reward reward = RewardIO.read(input);
			object.add(reward);
		}
	}
	
	/**
	 * Writes an reward list to an output stream.
	 */
	public static void writeObject(Output output, RewardList object) throws IOException {
		// write number of rewards
		int size = object.size();
		// The count has to be written before the elements so readObject knows how many to read.
		output.writeInt(size);
		// write objects:
		for (int x=0; x<size; x++) {
			RewardIO.write(output, object.get(x));
		}		
	}

}
